/*
 * Shows pictures by URI through one process-wide Universal Image Loader, which init configures
 * with library defaults and displayImage uses afterwards.
 */
package dev.ObbeLia.FlowersMandalaColoringBook.common;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Shows pictures by URI (such as assets://SecretGarden/a.png) through Universal Image Loader.
 */
public class ImageLoaderHelper
{
    private static final ImageLoaderHelper INSTANCE = new ImageLoaderHelper();

    public static ImageLoaderHelper getInstance()
    {
        return INSTANCE;
    }

    /**
     * Must run before any displayImage call, since the loader has no configuration until then;
     * MyApplication.onCreate calls it once at start.
     */
    public static void init( Context context )
    {
        ImageLoader.getInstance().init( ImageLoaderConfiguration.createDefault( context ) );
    }

    /**
     * Passes the URI first and the view second, the order the library takes them in.
     */
    public void displayImage( ImageView imageView, String uri )
    {
        ImageLoader.getInstance().displayImage( uri, imageView );
    }
}
