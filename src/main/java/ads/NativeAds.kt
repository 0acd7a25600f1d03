@file:JvmName("NativeAds")

package ads

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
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
    // The ad goes to the callback as soon as it loads. A failure is only logged, and no second
    // load is tried.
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
 * Loads a native ad into a list's empty-state container (shown in a template view); without an ad the container
 * keeps what the layout gives it.
 */
fun loadNativeAd(container: FrameLayout, onNewAdReceived: (NativeAd) -> Unit) {
    loadNativeAd(container.context) { ad ->
        val template = TemplateView(container.context, null)
        template.setStyles(NativeTemplateStyle())
        template.setNativeAd(ad)
        // Clears what the container held before adding the ad, so repeated loads leave one
        // template, not a stack.
        container.removeAllViews()
        container.addView(template)
        container.visibility = View.VISIBLE
        // The caller gets the ad only after it is placed and the container is made visible.
        onNewAdReceived(ad)
    }
}
