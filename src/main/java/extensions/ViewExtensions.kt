@file:JvmName("ViewExtensions")

package extensions

import android.view.View

/** Shows the view (VISIBLE). */
fun View.show() {
    visibility = View.VISIBLE
}

/** Hides the view (GONE). */
fun View.hide() {
    // GONE, not INVISIBLE, so the view also gives up its space in the layout.
    visibility = View.GONE
}

/** VISIBLE when [visible], otherwise GONE. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Loads [uri] into the image with the default size and placeholder (app.media.IoUtils.loadImage). */
fun android.widget.ImageView.loadImage(uri: String) {
    // Uses fixed extra arguments; call IoUtils.loadImage directly for any other size or
    // placeholder.
    app.media.IoUtils.loadImage(this, uri, null, 0, 6)
}

/** The colour that the theme gives [attr] (media.util.MediaUtils.getThemeColor). */
fun android.content.Context.getThemeColor(attr: Int): Int = media.util.MediaUtils.getThemeColor(this, attr)

/** Whether the app may draw over other apps (always before API 23). */
fun android.app.Activity.canDrawOverlays(): Boolean =
    android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M || android.provider.Settings.canDrawOverlays(this)

/** Opens [url] in a browser (media.util.MediaUtils.openLink). */
fun androidx.fragment.app.FragmentActivity.openLink(url: String) {
    media.util.MediaUtils.openLink(this, url)
}
