// Stand-in for the consent SDK (not served here): the consent state, kept in the app's
// SharedPreferences. Consent is REQUIRED until the form has been shown once, then OBTAINED.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation
{
    public static final class ConsentStatus
    {
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    private static final String KEY_OBTAINED = "consent_obtained";

    private final SharedPreferences preferences;

    ConsentInformation( Context context )
    {
        preferences = context.getSharedPreferences( "consent", Context.MODE_PRIVATE );
    }

    public interface OnConsentInfoUpdateSuccessListener
    {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener
    {
        void onConsentInfoUpdateFailure( FormError formError );
    }

    public void requestConsentInfoUpdate( Activity activity, ConsentRequestParameters params,
                                          OnConsentInfoUpdateSuccessListener success,
                                          OnConsentInfoUpdateFailureListener failure )
    {
        // Always reports success, ignoring the parameters and the failure listener; the SDK can
        // report failure.
        new Handler( Looper.getMainLooper() ).post( success::onConsentInfoUpdateSuccess );
    }

    public boolean isConsentFormAvailable()
    {
        // Always true; the SDK answers from its last update.
        return true;
    }

    public int getConsentStatus()
    {
        return preferences.getBoolean( KEY_OBTAINED, false ) ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
    }

    void recordConsent()
    {
        preferences.edit().putBoolean( KEY_OBTAINED, true ).apply();
    }
}
