// Stand-in for Google Mobile Ads (not served here): a banner that, once loaded with an ad unit id
// and a size, shows a plain placeholder of that size until it is destroyed.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout
{
    private String adUnitId;
    private AdSize adSize;
    private boolean destroyed;

    public AdView( Context context )
    {
        super( context );
    }

    public void setAdUnitId( String adUnitId )
    {
        this.adUnitId = adUnitId;
    }

    public void setAdSize( AdSize adSize )
    {
        this.adSize = adSize;
    }

    public void loadAd( AdRequest request )
    {
        new Handler( Looper.getMainLooper() ).post( () -> {
            if ( destroyed || adUnitId == null || adUnitId.isEmpty() || adSize == null )
            {
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            TextView placeholder = new TextView( getContext() );
            placeholder.setText( "Ad" );
            placeholder.setGravity( Gravity.CENTER );
            placeholder.setTextColor( Color.BLACK );
            placeholder.setBackgroundColor( Color.rgb( 255, 224, 130 ) );
            addView( placeholder, new LayoutParams( (int) ( adSize.width * density ), (int) ( adSize.height * density ) ) );
        } );
    }

    public void destroy()
    {
        destroyed = true;
        removeAllViews();
    }
}
