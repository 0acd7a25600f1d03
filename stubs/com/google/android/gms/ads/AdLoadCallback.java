// Stands for com.google.android.gms.ads.AdLoadCallback of Google Mobile Ads (play-services-ads, not served).
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
