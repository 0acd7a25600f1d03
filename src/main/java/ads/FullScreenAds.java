package ads;

import android.content.Context;

/**
 * The app's interstitial-ad helper, one per app (built by the DI graph). It holds the application context that
 * InterstitialAd.load needs.
 */
public final class FullScreenAds {
    public final Context context;

    public FullScreenAds(Context context) {
        // The application context, so keeping it for the app's life holds no activity alive.
        this.context = context.getApplicationContext();
    }
}
