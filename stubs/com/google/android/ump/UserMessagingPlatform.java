// Stand-in for the consent SDK (not served here): hands out the consent state and, later on the
// main thread, a consent form.
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform
{
    public interface OnConsentFormLoadSuccessListener
    {
        void onConsentFormLoadSuccess( ConsentForm consentForm );
    }

    public interface OnConsentFormLoadFailureListener
    {
        void onConsentFormLoadFailure( FormError formError );
    }

    public static ConsentInformation getConsentInformation( Context context )
    {
        return new ConsentInformation( context.getApplicationContext() );
    }

    public static void loadConsentForm( Context context, OnConsentFormLoadSuccessListener success,
                                        OnConsentFormLoadFailureListener failure )
    {
        ConsentForm form = new ConsentForm( getConsentInformation( context ) );
        new Handler( Looper.getMainLooper() ).post( () -> success.onConsentFormLoadSuccess( form ) );
    }
}
