// Stands for the ad-load callback of Google Mobile Ads (obfuscated, not served) as ads/client/AdLoadCallbackStub
// calls it.
package callbacks;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.internal.ads.LoadedAd;

public interface LoadCallback {
    void onLoaded(LoadedAd ad);

    void onLoadFailed(AdError error);
}
