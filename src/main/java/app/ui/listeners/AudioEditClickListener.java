/*
 * Sends a click to one of two static handlers on the edit sheet, passing the sheet and the clicked
 * view: mode 0 runs onSaveClicked and any other mode runs onOptionsClicked.
 */
package app.ui.listeners;

import android.view.View;

import com.torbemex.musicplayer.views.bottom_sheets.AudioDetailsEditBottomSheetFragment;

public final class AudioEditClickListener implements View.OnClickListener {

    // selects which fragment click handler runs
    public final int mode;

    public final AudioDetailsEditBottomSheetFragment fragment;

    public AudioEditClickListener(AudioDetailsEditBottomSheetFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AudioDetailsEditBottomSheetFragment.onSaveClicked(fragment, view);
                break;
            default:
                AudioDetailsEditBottomSheetFragment.onOptionsClicked(fragment, view);
        }
    }
}
