package app.activity.support;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * A button of the feature dialog: closes the dialog and passes the choice on, FALSE for "later"
 * (mode 0) and TRUE for "try" (mode 1).
 */
public final class DialogButtonListener implements View.OnClickListener {

    public final Function1 onChoice;
    public final Dialog dialog;
    public final int mode;

    public DialogButtonListener(Function1 onChoice, Dialog dialog, int mode) {
        this.onChoice = onChoice;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Dismissed before the choice is passed on. Any mode but 1 counts as "later".
        dialog.dismiss();
        onChoice.invoke(mode == 1);
    }
}
