package dev.ObbeLia.FlowersMandalaColoringBook;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import dev.ObbeLia.FlowersMandalaColoringBook.common.ImageLoaderHelper;

/**
 * The application. It sets up the image loader and hands out ad requests and the screen width.
 */
public class MyApplication extends Application
{
    private static MyApplication instance;

    public static MyApplication getInstance()
    {
        return instance;
    }

    /**
     * The display's width in pixels.
     */
    public static int getScreenWidth( Context context )
    {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
        ImageLoaderHelper.init( this );
    }

    public AdRequest getAdRequest()
    {
        return new AdRequest.Builder().build();
    }
}
