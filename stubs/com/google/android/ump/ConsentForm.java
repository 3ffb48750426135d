// Stand-in for the consent SDK (not served here): showing the form says so in a toast, records
// the consent and reports the dismissal later on the main thread.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ConsentForm
{
    private final ConsentInformation consentInformation;

    ConsentForm( ConsentInformation consentInformation )
    {
        this.consentInformation = consentInformation;
    }

    public interface OnConsentFormDismissedListener
    {
        void onConsentFormDismissed( FormError formError );
    }

    public void show( Activity activity, OnConsentFormDismissedListener listener )
    {
        Toast.makeText( activity, "Consent form", Toast.LENGTH_SHORT ).show();
        consentInformation.recordConsent();
        new Handler( Looper.getMainLooper() ).post( () -> listener.onConsentFormDismissed( null ) );
    }
}
