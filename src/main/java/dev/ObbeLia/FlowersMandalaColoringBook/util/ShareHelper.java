package dev.ObbeLia.FlowersMandalaColoringBook.util;

import android.app.Activity;
import android.content.Intent;

import dev.ObbeLia.FlowersMandalaColoringBook.R;

public class ShareHelper
{
    /**
     * Offers a text that names the app and links its store page to the apps that send text.
     */
    public static void share( Activity activity )
    {
        String link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent send = new Intent( Intent.ACTION_SEND );
        send.setType( "text/plain" );
        send.putExtra( Intent.EXTRA_TEXT, activity.getString( R.string.share_text, activity.getString( R.string.app_name ), link ) );
        activity.startActivity( Intent.createChooser( send, activity.getString( R.string.share ) ) );
    }
}
