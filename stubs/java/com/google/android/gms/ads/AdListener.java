// A stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
// registry here serves: only the members the app calls, so that its ad code compiles and runs. It
// never fills an ad.
package com.google.android.gms.ads;

/** Hears how an ad request ends. */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
