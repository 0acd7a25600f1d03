package ads;

import android.content.Context;

/**
 * The app's interstitial-ad helper, one per app (built by the DI graph). It holds the application context that
 * InterstitialAd.load needs; the home shell reads it as adLoader, the fragments as context.
 */
public final class FullScreenAds {
    public final Context context;
    public final Context adLoader;

    public FullScreenAds(Context context) {
        this.context = context.getApplicationContext();
        this.adLoader = this.context;
    }
}
