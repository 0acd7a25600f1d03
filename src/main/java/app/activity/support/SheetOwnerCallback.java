package app.activity.support;

import android.view.View;

import com.torbemex.musicplayer.views.activities.HomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torbemex.musicplayer.R;

/**
 * Bottom-sheet callback that acts on the sheet's owner: mode 0 slides the home screen's bottom
 * navigation with the player sheet, mode 1 cancels the owning dialog and mode 2 dismisses the
 * owning fragment once the sheet is hidden.
 */
public final class SheetOwnerCallback extends BottomSheetBehavior.BottomSheetCallback {

    /**
     * The mode decides the cast: HomeActivity for 0, BottomSheetDialog for 1,
     * BottomSheetDialogFragment otherwise. A mismatch throws ClassCastException.
     */
    public final View.OnCreateContextMenuListener owner;

    public final int mode;

    public SheetOwnerCallback(final View.OnCreateContextMenuListener owner,
                        final int mode) {
        this.mode = mode;
        this.owner = owner;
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
                    // Looked up on every slide event, so the home layout must hold a bottom_nav
                    // view.
                    final View navigationView = (BottomNavigationView) ((HomeActivity) owner).findCachedViewById(R.id.bottom_nav);
                    navigationView.setTranslationY(navigationView.getHeight() * slideOffset);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onStateChanged(View view, int newState) {
        // Every mode above 1 acts as mode 2.
        switch (mode) {
            case 0:
                final View navigationView = (BottomNavigationView) ((HomeActivity) owner).findCachedViewById(R.id.bottom_nav);
                // STATE_EXPANDED moves the bar fully off screen by its own height, and
                // STATE_COLLAPSED brings it back. Other states keep its current offset.
                if (newState != BottomSheetBehavior.STATE_EXPANDED) {
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        navigationView.setTranslationY(0.0F);

                    }
                } else
                    navigationView.setTranslationY(navigationView.getHeight());

                break;
            case 1:
                // Hiding the sheet (STATE_HIDDEN) cancels or dismisses the owning dialog.
                if (newState == BottomSheetBehavior.STATE_HIDDEN)
                    ((BottomSheetDialog) owner).cancel();

                break;
            default:
                if (newState == BottomSheetBehavior.STATE_HIDDEN)
                    ((BottomSheetDialogFragment) owner).dismiss();
        }
    }
}
