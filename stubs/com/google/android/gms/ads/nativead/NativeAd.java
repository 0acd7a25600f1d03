// Stands for com.google.android.gms.ads.nativead.NativeAd of Google Mobile Ads (play-services-ads, not served); the
// stand-in loader never delivers one.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
