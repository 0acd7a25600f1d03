// Stands for com.google.android.gms.ads.LoadAdError of Google Mobile Ads (play-services-ads, not served): the
// "no fill" error that every load of the stand-in ends with.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad to show.", "com.google.android.gms.ads");
    }
}
