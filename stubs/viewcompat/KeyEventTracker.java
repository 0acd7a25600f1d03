// Stands for androidx.core.view.ViewCompat.UnhandledKeyEventManager (private), as the merged copy of its
// captured-key handling in media.util.MediaUtils.handleCapturedKey reads it: the views with unhandled-key listeners,
// the captured key codes and the last event seen.
package viewcompat;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class KeyEventTracker {
    public WeakHashMap<View, Boolean> listenerViews;
    public SparseArray<WeakReference<View>> capturedKeys;
    public WeakReference<KeyEvent> lastKeyEvent;
}
