// Stands for AppCompat's AppCompatSpinner with its package-private popup members (getInternalPopup(), mPopup):
// only what the merged global-layout branch of app.activity.support.HomeLayoutListener uses.
package widget;

import android.content.Context;
import android.view.View;

public abstract class PopupSpinner extends View {
    public SpinnerPopup popup;

    public PopupSpinner(Context context) {
        super(context);
    }

    public SpinnerPopup getInternalPopup() {
        return popup;
    }

    /** AppCompatSpinner.SpinnerPopup (not public). */
    public interface SpinnerPopup {
        boolean isShowing();

        void show(int textDirection, int textAlignment);
    }
}
