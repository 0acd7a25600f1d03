// Stands for AppCompat's AppCompatSpinner.DropdownPopup (private): only the members that the merged global-layout
// branch of app.activity.support.HomeLayoutListener uses.
package widget;

import android.graphics.Rect;
import android.view.View;

public abstract class SpinnerDropdown {
    public View anchorView;
    public final Rect visibleRect = new Rect();

    public abstract void computeContentWidth();

    public abstract void show();

    public abstract void dismiss();
}
