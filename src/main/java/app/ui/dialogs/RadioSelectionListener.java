package app.ui.dialogs;

import android.app.Dialog;
import android.widget.RadioGroup;
import com.torbemex.musicplayer.R;

import kotlin.jvm.functions.Function1;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Applies the option chosen in a radio group: the callback and the default night mode always get
 * the same mode value, then the dialog closes.
 */
public final class RadioSelectionListener implements RadioGroup.OnCheckedChangeListener {

    public final OptionsDialog dialog;
    public final Function1 callback;

    public RadioSelectionListener(OptionsDialog dialog, Function1 callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        Dialog dialog = this.dialog;
        Function1 callback = this.callback;

        // Each option maps to a mode value that is passed on and applied
        if (checkedId == R.id.rb_theme_dark) {
            callback.invoke(AppCompatDelegate.MODE_NIGHT_YES);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (checkedId == R.id.rb_theme_light) {
            callback.invoke(AppCompatDelegate.MODE_NIGHT_NO);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            // Any other id falls back to following the system, including the -1 a RadioGroup
            // reports when its selection is cleared.
            callback.invoke(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }

        // cancel() rather than dismiss(), so any cancel listener on the dialog runs as well.
        dialog.cancel();
    }
}
