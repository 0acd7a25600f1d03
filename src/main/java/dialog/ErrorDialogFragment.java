/*
 * Hosts a caller-supplied AlertDialog in a DialogFragment and passes cancel events to an optional
 * listener. The public dialog and cancelListener fields are meant to be set before the framework
 * calls onCreateDialog.
 */
package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

public final class ErrorDialogFragment extends DialogFragment {
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog dialog;
    public AlertDialog defaultDialog;

    public ErrorDialogFragment() {
        this.dialog = null;
        this.cancelListener = null;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = this.dialog;
        if (dialog == null) {
            // With no dialog assigned, the fragment stops presenting itself as a dialog. It builds
            // a blank AlertDialog from the activity once and reuses it on later calls.
            setShowsDialog(false);
            if (defaultDialog == null) {
                Activity activity = getActivity();
                Preconditions.checkNotNull(activity);
                defaultDialog = new AlertDialog.Builder(activity).create();
            }
            dialog = defaultDialog;
        }
        return dialog;
    }

    public ErrorDialogFragment(int unused) {
    }
}
