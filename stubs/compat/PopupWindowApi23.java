// Stands for androidx.core's PopupWindowCompat.Api23Impl (package-private): the framework's PopupWindow calls of
// API 23, as the merged PopupWindowCompat copy in app.media.IoUtils calls them.
package compat;

import android.widget.PopupWindow;

public final class PopupWindowApi23 {
    private PopupWindowApi23() {}

    public static void setOverlapAnchor(PopupWindow popupWindow, boolean overlapAnchor) {
        popupWindow.setOverlapAnchor(overlapAnchor);
    }

    public static void setWindowLayoutType(PopupWindow popupWindow, int layoutType) {
        popupWindow.setWindowLayoutType(layoutType);
    }
}
