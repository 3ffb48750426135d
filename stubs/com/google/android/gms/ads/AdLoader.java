// Stand-in for Google Mobile Ads (not served here): loads a native ad. The answer comes later on
// the main thread: an ad when the ad unit id is set, else onAdFailedToLoad, as for a missing id.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader
{
    private final Builder builder;

    AdLoader( Builder builder )
    {
        this.builder = builder;
    }

    public void loadAd( AdRequest request )
    {
        new Handler( Looper.getMainLooper() ).post( () -> {
            if ( builder.adUnitId == null || builder.adUnitId.isEmpty() )
            {
                if ( builder.adListener != null )
                {
                    builder.adListener.onAdFailedToLoad( new LoadAdError( "Missing ad unit id" ) );
                }
            }
            else if ( builder.nativeAdListener != null )
            {
                builder.nativeAdListener.onNativeAdLoaded( new NativeAd() );
            }
        } );
    }

    public static class Builder
    {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder( Context context, String adUnitId )
        {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd( NativeAd.OnNativeAdLoadedListener listener )
        {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener( AdListener listener )
        {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions( NativeAdOptions options )
        {
            return this;
        }

        public AdLoader build()
        {
            return new AdLoader( this );
        }
    }
}
