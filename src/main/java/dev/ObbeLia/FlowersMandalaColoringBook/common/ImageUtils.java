package dev.ObbeLia.FlowersMandalaColoringBook.common;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

public class ImageUtils
{
    /**
     * The folder of the saved works: PaintActivity saves into it and the works page lists it.
     */
    public static File getWorksDir( Context context )
    {
        return new File( context.getFilesDir(), "works" );
    }

    /**
     * Reads the file anew on each call, since a work changes under the same name.
     */
    public static void loadImage( ImageView imageView, String path )
    {
        imageView.setImageBitmap( BitmapFactory.decodeFile( path ) );
    }
}
