/*
 * Reports a two-way choice from a dialog button: kind 0 passes false to the callback and any other
 * kind passes true. The dialog is cancelled after either.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.view.View;

import app.activity.support.FeatureShownUpdater;

public final class ChoiceClickListener implements View.OnClickListener {

    public final FeatureShownUpdater callback;
    public final OptionsDialog dialog;
    public final int kind;

    public ChoiceClickListener(FeatureShownUpdater callback, OptionsDialog dialog, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        FeatureShownUpdater callback = this.callback;
        Dialog dialog = this.dialog;

        switch (kind) {
            case 0: {
                callback.invoke(Boolean.FALSE);
                break;
            }

            default: {
                callback.invoke(Boolean.TRUE);
            }
        }

        // Cancelling comes after the callback, so the callback runs while the dialog is still
        // showing.
        dialog.cancel();
    }
}
