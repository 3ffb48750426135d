// Stand-in for Google Mobile Ads (not served here): the state of the SDK after initialising.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus
{
}
