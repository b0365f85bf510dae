// A stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
// registry here serves: only the members the app calls, so that its ad code compiles and runs. It
// never fills an ad.
package com.google.android.gms.ads;

/** Why no ad was loaded. */
public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
