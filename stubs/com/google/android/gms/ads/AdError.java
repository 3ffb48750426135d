// Stand-in for Google Mobile Ads (not served here): why an ad did not load or show.
package com.google.android.gms.ads;

public class AdError
{
    private final String message;

    public AdError( String message )
    {
        this.message = message;
    }

    @Override
    public String toString()
    {
        return message;
    }
}
