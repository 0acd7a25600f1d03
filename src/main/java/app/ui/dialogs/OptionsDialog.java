/*
 * Builds the app's small dialogs on one Dialog subclass. Constructors inflate a playlist name form
 * or a delete confirmation, and static helpers show the theme and maximum queue pickers. Button
 * clicks go to ActionClickListener kinds, to DialogClickListener and to the callbacks passed in.
 * The sort sheet's helpers keep the order checkbox in step with the chosen sort option through
 * updateOrderLabel, and read back its label, its order flag and the checked filter keys.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import app.ui.listeners.DialogClickListener;

import com.torbemex.musicplayer.R;

import filters.AudioFilterOption;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import extensions.ViewExtensions;
import kotlin.jvm.internal.Intrinsics;

public final class OptionsDialog extends Dialog {

    /**
     * Each pair holds the low and high end of a sort range. updateOrderLabel joins them, giving "
     * A  to  Z " for alphabetic order.
     */
    public static final String[] alphabeticLabels = {" A ", " Z "};
    public static final String[] dateLabels = {" Old ", " New "};
    public static final String[] countLabels = {" Less ", " More "};
    public static final String[] sizeLabels = {" Small ", " Large "};

    /**
     * Playlist name form with the playlist_name title, the create button text and an empty name
     * field.
     */
    public OptionsDialog(Context context, Function1 callback) {
        this(context, R.string.playlist_name, R.string.create, null, callback);
    }

    // Shows the order range for the chosen sort option; the " -- " option hides the order checkbox
    public static final void updateOrderLabel(View view, int checkedId) {
        ((AppCompatCheckBox) view.findViewById(R.id.sort_order)).setText(
                checkedId == R.id.sort_duration ? countLabels[0] + " to " + countLabels[1] :
                        checkedId == R.id.sort_file_size ? sizeLabels[0] + " to " + sizeLabels[1] :
                                checkedId == R.id.sort_files_added ? dateLabels[0] + " to " + dateLabels[1] :
                                        checkedId == R.id.shuffle ? " -- " : alphabeticLabels[0] + " to " + alphabeticLabels[1]);

        AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(R.id.sort_order);
        Intrinsics.checkNotNullExpressionValue(checkBox, "cbOrderBy");
        // Only the shuffle option hides the checkbox. Any other id, including one not listed,
        // shows it, with the alphabetic range as the default text.
        ViewExtensions.setVisible(checkBox, checkedId != R.id.shuffle);
    }

    /**
     * text prefills the name field and may be null for an empty field. The Create button hands the
     * form to DialogClickListener with callback, while Cancel cancels through kind 1.
     */
    public OptionsDialog(Context context, int titleResId, int buttonTextResId, String text, Function1 callback) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_create_playlist, null);

        // If inflation yields null, the dialog is left without content or listeners.
        if (view != null) {
            setContentView(view);

            ((AppCompatEditText) view.findViewById(R.id.et_name)).setText(text);
            ((AppCompatButton) view.findViewById(R.id.btnCancel)).setOnClickListener(new ActionClickListener(this, 1));
            ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(titleResId);

            ((AppCompatButton) view.findViewById(R.id.btnCreate)).setText(buttonTextResId);

            ((AppCompatButton) view.findViewById(R.id.btnCreate)).setOnClickListener(new DialogClickListener(view, callback, this));
        }
    }

    public OptionsDialog(Context context) { super(context); }

    public OptionsDialog(Context context, int themeResId) { super(context, themeResId); }

    /**
     * Delete confirmation: Delete runs clickAction through the actions package's listener, and
     * Cancel dismisses through kind 2.
     */
    public OptionsDialog(Context context, Function0 clickAction) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_confirm, null);

        if (view != null) {
            setContentView(view);

            ((AppCompatButton) view.findViewById(R.id.btnDelete)).setOnClickListener(new app.actions.ActionClickListener(clickAction, this));
            ((AppCompatButton) view.findViewById(R.id.btnCancel)).setOnClickListener(new ActionClickListener(this, 2));
            // Back presses and outside touches no longer close it, so one of the two buttons must
            // be used.
            setCancelable(false);
        }
    }

    /**
     * The theme picker of the settings screen: dark, light or the system's; the choice goes to callback (MODE_NIGHT_YES,
     * MODE_NIGHT_NO or MODE_NIGHT_FOLLOW_SYSTEM, see RadioSelectionListener), which also applies the night mode, and closes the dialog.
     */
    public static void showThemeDialog(Context context, Function1 callback) {
        // The plain constructor inflates nothing, so the theme layout set next is the only
        // content.
        OptionsDialog dialog = new OptionsDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_theme, null);
        dialog.setContentView(view);
        ((RadioGroup) view.findViewById(R.id.rg_theme)).setOnCheckedChangeListener(new RadioSelectionListener(dialog, callback));
        ((AppCompatButton) view.findViewById(R.id.btnCancel)).setOnClickListener(new ActionClickListener(dialog, 3));
        dialog.show();
    }

    /**
     * The maximum queue size entry of the settings screen, prefilled with the current value: OK passes the typed
     * count to onCount (DialogClickListener mode 2), Reset runs onReset, both close the dialog.
     */
    public static void showMaxQueueDialog(Context context, String current, Function1 onCount, Function0 onReset) {
        // Cancel uses kind 0, which cancels without passing anything on.
        OptionsDialog dialog = new OptionsDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_max_queue, null);
        dialog.setContentView(view);
        ((AppCompatEditText) view.findViewById(R.id.et_count)).setText(current);
        ((AppCompatButton) view.findViewById(R.id.btnCreate)).setOnClickListener(new DialogClickListener(view, onCount, dialog, 2));
        ((AppCompatButton) view.findViewById(R.id.btnCancel)).setOnClickListener(new ActionClickListener(dialog, 0));
        ((AppCompatButton) view.findViewById(R.id.btn_reset)).setOnClickListener(v -> {
            onReset.invoke();
            dialog.cancel();
        });
        dialog.show();
    }

    /**
     * Attach this to the order checkbox so that toggling it rewrites its label from the current
     * sort option.
     */
    public static CompoundButton.OnCheckedChangeListener sortOrderListener(View view) {
        return new OrderCheckedListener(view);
    }

    /**
     * Attach this to the sort radio group so that changing the option updates the checkbox label
     * and visibility.
     */
    public static RadioGroup.OnCheckedChangeListener sortByListener(View view) {
        return new OrderRadioListener(view);
    }

    /** The label of the checked sort option, as FilterApplyListener reads it. */
    public static String getSortPreference(View view) {
        // Same precondition as the Apply listener: with no checked option, the lookup yields no
        // button and getText throws.
        RadioGroup group = (RadioGroup) view.findViewById(R.id.rdGroup);
        return ((RadioButton) view.findViewById(group.getCheckedRadioButtonId())).getText().toString();
    }

    /** Whether the order checkbox is checked. */
    public static boolean getSortOrder(View view) {
        return ((AppCompatCheckBox) view.findViewById(R.id.sort_order)).isChecked();
    }

    /** The keys of the checked filter chips (the values the scan reads). */
    public static ArrayList<String> getAudioFilters(ArrayList filters) {
        // Keeps list order and returns an empty list when nothing is checked. Every item must be
        // an AudioFilterOption.
        ArrayList<String> keys = new ArrayList<>();
        for (Object item : filters) {
            if (((AudioFilterOption) item).checked) {
                keys.add(((AudioFilterOption) item).key);
            }
        }
        return keys;
    }
}
