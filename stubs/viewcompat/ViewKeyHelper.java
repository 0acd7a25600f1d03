// Stands for androidx.core.view.ViewCompat's package-private unhandled-key plumbing
// (dispatchUnhandledKeyEventBeforeHierarchy), as the merged copy of KeyEventDispatcher in media.util.MediaUtils calls
// it. The app adds no unhandled-key listener (ViewCompat.addOnUnhandledKeyEventListener), so no view takes the event
// before the hierarchy.
package viewcompat;

import android.view.KeyEvent;
import android.view.View;

public final class ViewKeyHelper {
    private ViewKeyHelper() {}

    public static boolean dispatchBeforeHierarchy(View view, KeyEvent event) {
        return false;
    }
}
