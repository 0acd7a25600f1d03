@file:JvmName("NativeAds")

package ads

import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

/** Native ad unit of the lists (placeholder id, as in the rest of the app). */
const val NATIVE_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000"

/**
 * Loads one native ad and hands it to [onNewAdReceived]; without an ad nothing is called.
 */
fun loadNativeAd(context: Context, onNewAdReceived: (NativeAd) -> Unit) {
    AdLoader.Builder(context, NATIVE_AD_UNIT_ID)
        .forNativeAd { onNewAdReceived(it) }
        .withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.d("ads", "native ad not loaded: " + error.message)
            }
        })
        .build()
        .loadAd(AdRequest.Builder().build())
}

/**
 * Loads a native ad for a list's empty state: the container is shown with the ad, and stays hidden without one.
 */
fun loadNativeAd(container: FrameLayout, onNewAdReceived: (NativeAd) -> Unit) {
    container.visibility = android.view.View.GONE
    loadNativeAd(container.context) {
        container.visibility = android.view.View.VISIBLE
        onNewAdReceived(it)
    }
}
