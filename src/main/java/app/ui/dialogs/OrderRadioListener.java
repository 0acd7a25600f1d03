/*
 * Refreshes the order checkbox's label and visibility in the held view whenever a different sort
 * option is checked.
 */
package app.ui.dialogs;

import android.view.View;
import android.widget.RadioGroup;
import kotlin.jvm.internal.Intrinsics;

public final class OrderRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final View view;

    public OrderRadioListener(View view) {
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        View view = this.view;
        Intrinsics.checkNotNullParameter(view, "$this_run");
        // checkedId comes straight from the group, so the current selection needs no lookup.
        OptionsDialog.updateOrderLabel(view, checkedId);
    }
}
