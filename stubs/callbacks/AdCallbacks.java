// Stands for the full-screen ad callback of Google Mobile Ads (obfuscated, not served) as ads/client/AdEventForwarder
// calls it.
package callbacks;

import com.google.android.gms.ads.AdError;

public interface AdCallbacks {
    void onAdFailedToShow(AdError error);

    void onAdOpened();

    void onAdClosed();

    void onAdClicked();

    void onAdSwipeGestureClicked();

    void onAdCompleted();
}
