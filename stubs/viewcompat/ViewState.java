// Stands for androidx.core's ViewCompat.isAttachedToWindow, as the merged copy in media.util.MediaUtils calls it.
package viewcompat;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewState {
    private ViewState() {}

    public static boolean isAttached(View view) {
        return ViewCompat.isAttachedToWindow(view);
    }
}
