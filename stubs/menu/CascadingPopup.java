// Stands for AppCompat's CascadingMenuPopup (androidx.appcompat.view.menu, not public): only the members that the
// merged global-layout branch of app.activity.support.HomeLayoutListener reads.
package menu;

import android.view.View;

import java.util.ArrayList;

public abstract class CascadingPopup {
    /** The open menus, as CascadingMenuEntry. */
    public final ArrayList showingMenus = new ArrayList();
    public View shownAnchorView;

    public abstract boolean isShowing();

    public abstract void dismiss();
}
