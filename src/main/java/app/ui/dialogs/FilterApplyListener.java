/*
 * Reads the sort and filter choices from a dialog view when Apply is clicked. Callers get the
 * current state of the radio group, the order checkbox and each AudioFilterOption in one call.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatCheckBox;

import kotlin.jvm.functions.Function3;
import com.torbemex.musicplayer.R;

import filters.AudioFilterOption;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Collects the sort label, the order checkbox state and the keys of checked filters. It hands
 * them to the callback in that order, then closes the dialog.
 */
public final class FilterApplyListener implements View.OnClickListener {

    public final View view;
    public final ArrayList filters;
    public final Function3 applyCallback;
    public final OptionsDialog dialog;

    public FilterApplyListener(View view, ArrayList filters, Function3 applyCallback, OptionsDialog dialog) {
        this.view = view;
        this.filters = filters;
        this.applyCallback = applyCallback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        View content = this.view;
        Intrinsics.checkNotNullParameter(content, "$this_run");

        Iterable filters = this.filters;
        Intrinsics.checkNotNullParameter(filters, "$filtersArray");

        Function3 applyCallback = this.applyCallback;
        Intrinsics.checkNotNullParameter(applyCallback, "$clickApply");

        Dialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "this$0");

        RadioGroup group = (RadioGroup) content.findViewById(R.id.rdGroup);
        // Precondition: one radio option must be checked. With none, the id is -1, the lookup
        // finds no button and getText throws.
        String label = ((RadioButton) content.findViewById(group.getCheckedRadioButtonId())).getText().toString();

        // Collect the keys of all checked filters (the values the scan reads)
        ArrayList checkedKeys = new ArrayList();

        // Every item must be an AudioFilterOption. List order is kept, and an empty result means
        // no filter is checked.
        for (Object item : filters) {
            if (((AudioFilterOption) item).checked) {
                checkedKeys.add(((AudioFilterOption) item).key);
            }
        }

        AppCompatCheckBox checkBox = (AppCompatCheckBox) content.findViewById(R.id.sort_order);
        // The label is the checked button's visible text, so renaming an option's string changes
        // what the callback receives.
        applyCallback.invoke(label, checkBox.isChecked(), checkedKeys);
        dialog.cancel();
    }
}
