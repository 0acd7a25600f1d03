// Stands for com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback of Google Mobile Ads
// (play-services-ads, not served).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
