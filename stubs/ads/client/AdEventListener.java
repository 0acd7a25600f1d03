// Stands for the binder stub of Google Mobile Ads' full-screen content callback (obfuscated, not served): the
// events that ads/client/AdEventForwarder receives.
package ads.client;

public abstract class AdEventListener {
    public abstract void onAdFailedToLoad(int code);

    public abstract void onAdFailedToShow(ErrorParcel error);

    public abstract void onAdOpened();

    public abstract void onAdImpression();

    public abstract void onAdClosed();

    public abstract void onAdClicked();

    public abstract void onAdSwipeGestureClicked();

    public abstract void onVideoEnd();

    public abstract void onAdCompleted();
}
