// Stand-in for Google Mobile Ads (not served here): a loaded native ad, which holds nothing.
package com.google.android.gms.ads.nativead;

public class NativeAd
{
    public interface OnNativeAdLoadedListener
    {
        void onNativeAdLoaded( NativeAd nativeAd );
    }

    /** Releases the ad; the stand-in holds nothing to release. */
    public void destroy()
    {
    }
}
