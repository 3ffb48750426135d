package dev.ObbeLia.FlowersMandalaColoringBook.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import dev.ObbeLia.FlowersMandalaColoringBook.R;

/**
 * What the main menu's About and Settings items do.
 */
public class MenuActions
{
    private final Activity activity;

    public MenuActions( Activity activity )
    {
        this.activity = activity;
    }

    /**
     * A dialog with the app's name and its version name.
     */
    public void showAbout()
    {
        String version;
        try
        {
            version = activity.getPackageManager().getPackageInfo( activity.getPackageName(), 0 ).versionName;
        }
        catch ( PackageManager.NameNotFoundException e )
        {
            throw new IllegalStateException( e );
        }
        new AlertDialog.Builder( activity )
                .setTitle( R.string.app_name )
                .setMessage( activity.getString( R.string.about_version, version ) )
                .setPositiveButton( android.R.string.ok, null )
                .show();
    }

    /**
     * The app has no settings of its own: this opens the system's settings page of the app, where
     * its storage permission is granted or revoked.
     */
    public void showSettings()
    {
        activity.startActivity( new Intent( Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts( "package", activity.getPackageName(), null ) ) );
    }
}
