/*
 * Writes debug messages to the platform log under one fixed tag.
 */
package dev.ObbeLia.FlowersMandalaColoringBook.util;

import android.util.Log;

public class Logger
{
    private static final String TAG = "ColoringBook";

    public static void log( String message )
    {
        Log.d( TAG, message );
    }
}
