/*
 * Refreshes the order checkbox's label and visibility whenever the checkbox toggles, using the
 * sort option checked in the same view.
 */
package app.ui.dialogs;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import com.torbemex.musicplayer.R;
import kotlin.jvm.internal.Intrinsics;

public final class OrderCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final View view;

    public OrderCheckedListener(View view) {
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        View view = this.view;
        Intrinsics.checkNotNullParameter(view, "$this_run");

        // isChecked is ignored. The text depends only on the checked radio id, or on -1 when none
        // is checked.
        OptionsDialog.updateOrderLabel(view, ((RadioGroup) view.findViewById(R.id.rdGroup)).getCheckedRadioButtonId());
    }
}
