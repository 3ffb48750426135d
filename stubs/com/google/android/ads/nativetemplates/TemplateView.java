// Stand-in for the native ad templates (not served here): once given a native ad it shows a plain
// placeholder, and destroys it when told.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout
{
    private NativeAd nativeAd;

    public TemplateView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    /**
     * Ignores the styles, unlike the real template view, which applies them to its views.
     */
    public void setStyles( NativeTemplateStyle styles )
    {
    }

    public void setNativeAd( NativeAd nativeAd )
    {
        this.nativeAd = nativeAd;
        removeAllViews();
        TextView placeholder = new TextView( getContext() );
        placeholder.setText( "Ad" );
        placeholder.setGravity( Gravity.CENTER );
        placeholder.setTextColor( Color.BLACK );
        placeholder.setBackgroundColor( Color.rgb( 255, 224, 130 ) );
        addView( placeholder, new LayoutParams( LayoutParams.MATCH_PARENT, (int) ( 60 * getResources().getDisplayMetrics().density ) ) );
    }

    public void destroyNativeAd()
    {
        if ( nativeAd != null )
        {
            nativeAd.destroy();
        }
    }
}
