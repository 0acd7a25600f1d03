package ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Shows a loaded interstitial on the activity; when no ad comes, playback and the screens simply go on.
 */
public final class InterstitialCallback extends InterstitialAdLoadCallback {
    public final Activity activity;

    public InterstitialCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // Shown at once on the activity given at construction.
        interstitialAd.show(activity);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // A failure is only logged. Nothing retries the load.
        Log.d("ads", "interstitial not loaded: " + loadAdError.getMessage());
    }
}
