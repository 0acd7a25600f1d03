// Stands for a static map of AndroidX ViewCompat (private there) that the merged branch in
// app.activity.support.HomeLayoutListener reads without using it.
package viewcompat;

import java.util.WeakHashMap;

public final class ViewRegistry {
    public static final WeakHashMap views = new WeakHashMap();

    private ViewRegistry() {
    }
}
