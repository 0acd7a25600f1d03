package app.activity.support;

import android.view.View;

import com.torbemex.musicplayer.views.activities.HomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torbemex.musicplayer.R;

public final class PlayerSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final View.OnCreateContextMenuListener listener;

    public final int mode;

    public PlayerSheetCallback(final View.OnCreateContextMenuListener listener,
                        final int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    private final void onSlideEnd(View view, float slideOffset) {
    }

    private final void onSlideStart(View view, float slideOffset) {
    }

    /**
     * In mode 0 the bottom navigation slides down in step with the sheet. For example, with a 56
     * px bar and an offset of 0.5, it moves 28 px. Negative offsets, which occur while the sheet
     * hides, leave it where it is.
     */
    @Override
    public final void onSlide(View view, float slideOffset) {
        switch (mode) {
            case 0:
                if (slideOffset >= 0.0F) {
                    final View navigationView = (BottomNavigationView) ((HomeActivity) listener).findCachedViewById(R.id.bottom_nav);
                    navigationView.setTranslationY(navigationView.getHeight() * slideOffset);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onStateChanged(View view, int newState) {
        switch (mode) {
            case 0:
                final View navigationView = (BottomNavigationView) ((HomeActivity) listener).findCachedViewById(R.id.bottom_nav);
                // State 3 (expanded) moves the bar fully off screen by its own height, and state 4
                // (collapsed) brings it back. Other states keep its current offset.
                if (newState != 3) {
                    if (newState == 4) {
                        navigationView.setTranslationY(0.0F);

                    }
                } else
                    navigationView.setTranslationY(navigationView.getHeight());

                break;
            case 1:
                // State 5 is STATE_HIDDEN; hiding the sheet cancels or dismisses the owning
                // dialog.
                if (newState == 5)
                    ((BottomSheetDialog) listener).cancel();

                break;
            default:
                if (newState == 5)
                    ((BottomSheetDialogFragment) listener).dismiss();
        }
    }
}
