package dev.ObbeLia.FlowersMandalaColoringBook.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CommentHelper
{
    /**
     * Opens the app's store page, where users rate and comment.
     */
    public static void open( Activity activity )
    {
        activity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=" + activity.getPackageName() ) ) );
    }
}
