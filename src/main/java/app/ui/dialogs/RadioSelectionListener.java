package app.ui.dialogs;

import android.app.Dialog;
import android.widget.RadioGroup;
import com.torbemex.musicplayer.R;

import kotlin.jvm.functions.Function1;

import g.EventLogger;

/**
 * Applies the option chosen in a radio group: the callback and the event logger always get the
 * same mode value, then the dialog closes.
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
            callback.invoke(2);
            EventLogger.setMode(2);
        } else if (checkedId == R.id.rb_theme_light) {
            callback.invoke(1);
            EventLogger.setMode(1);
        } else {
            // Any other id falls back to mode -1, including the -1 a RadioGroup reports when its
            // selection is cleared.
            callback.invoke(-1);
            EventLogger.setMode(-1);
        }

        // cancel() rather than dismiss(), so any cancel listener on the dialog runs as well.
        dialog.cancel();
    }
}
