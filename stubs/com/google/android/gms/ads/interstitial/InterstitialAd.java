// Stand-in for Google Mobile Ads (not served here): an interstitial. It loads when the ad unit id
// is set; showing has nothing to show, so it reports at once (later, on the main thread) that the
// ad was closed. Like the real one, an ad shows once: a second show reports a failure.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd
{
    private FullScreenContentCallback callback;
    private boolean shown;

    public static void load( Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback )
    {
        new Handler( Looper.getMainLooper() ).post( () -> {
            if ( adUnitId == null || adUnitId.isEmpty() )
            {
                loadCallback.onAdFailedToLoad( new LoadAdError( "Missing ad unit id" ) );
            }
            else
            {
                loadCallback.onAdLoaded( new InterstitialAd() );
            }
        } );
    }

    public void setFullScreenContentCallback( FullScreenContentCallback callback )
    {
        this.callback = callback;
    }

    public void show( Activity activity )
    {
        final boolean shownBefore = shown;
        shown = true;
        new Handler( Looper.getMainLooper() ).post( () -> {
            if ( callback != null && shownBefore )
            {
                callback.onAdFailedToShowFullScreenContent( new AdError( "The ad has already been shown" ) );
            }
            else if ( callback != null )
            {
                callback.onAdDismissedFullScreenContent();
            }
        } );
    }
}
