// Stands for AppCompat's StandardMenuPopup (androidx.appcompat.view.menu, not public): only the members that the
// merged global-layout branch of app.activity.support.HomeLayoutListener reads.
package menu;

import android.view.View;

import widget.ListPopup;

public abstract class SinglePopup {
    public ListPopup popup;
    public View shownAnchorView;

    public abstract boolean isShowing();

    public abstract void dismiss();
}
