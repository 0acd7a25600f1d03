/*
 * Relays ad lifecycle events from the AdEventListener base to one AdCallbacks listener fixed at
 * construction. Show failures, openings, closings, clicks, swipe-gesture clicks and completions
 * are passed on, while load failures, impressions and video ends are ignored. A null listener
 * makes every method a no-op.
 */
package ads.client;

public final class AdEventForwarder extends AdEventListener {
    public final callbacks.AdCallbacks listener;

    public AdEventForwarder(callbacks.AdCallbacks listener) {
        this.listener = listener;
    }

    /**
     * Empty: the load failure code is dropped and the listener never hears of it.
     */
    @Override
    public final void onAdFailedToLoad(int code) {
    }

    @Override
    public final void onAdFailedToShow(ErrorParcel error) {
        callbacks.AdCallbacks listener = this.listener;
        if (listener != null) {
            // The parcel is converted with toError first, so the listener gets the converted
            // error, not the parcel itself.
            listener.onAdFailedToShow(error.toError());
        }
    }

    @Override
    public final void onAdOpened() {
        callbacks.AdCallbacks listener = this.listener;
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdClosed() {
        callbacks.AdCallbacks listener = this.listener;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public final void onAdClicked() {
        callbacks.AdCallbacks listener = this.listener;
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public final void onAdSwipeGestureClicked() {
        callbacks.AdCallbacks listener = this.listener;
        if (listener != null) {
            listener.onAdSwipeGestureClicked();
        }
    }

    @Override
    public final void onVideoEnd() {
    }

    @Override
    public final void onAdCompleted() {
        callbacks.AdCallbacks listener = this.listener;
        if (listener != null) {
            listener.onAdCompleted();
        }
    }
}
