/*
 * Global-layout callback whose target and job depend on mode. Mode 0 sets up the home screen's
 * player sheets once the bottom bar has a height. Modes 1 and 2 keep a shown cascading or single
 * popup with its anchor, mode 3 opens a spinner's popup once, and any other value reshows or
 * dismisses a spinner dropdown. The target is cast to the type each mode expects, so the mode and
 * target must be passed as a matching pair. Modes 0 and 3 remove themselves after their work,
 * while the popup modes stay registered and rerun on every layout pass.
 */
package app.activity.support;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.Guideline;

import com.torbemex.musicplayer.views.activities.HomeActivity;
import com.torbemex.player.exoplayer.CustomFullPlayerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Iterator;

import home.PlayerScreenChangeHandler;

import menu.CascadingMenuEntry;
import menu.CascadingPopup;
import menu.SinglePopup;

import kotlin.text.StringsKt;

import androidx.core.view.ViewCompat;
import com.torbemex.musicplayer.R;

import widget.ListPopup;
import widget.PopupSpinner;
import widget.SpinnerDropdown;

/**
 * Global layout listener whose work depends on the passed mode and target.
 */
public final class HomeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final Object target;

    public final int mode;

    public HomeLayoutListener(final Object target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        final Object target = this.target;
        switch (mode) {
            case 0: {
                final HomeActivity activity = (HomeActivity) target;
                // Layout passes before the bar is measured (height 0) are ignored, and the
                // listener stays registered for the next pass.
                if (activity.findCachedViewById(R.id.bottom_nav).getMeasuredHeight() > 0) {
                    CustomFullPlayerView customFullPlayerView =
                            (CustomFullPlayerView) activity.findCachedViewById(R.id.custom_full_player);
                    if (customFullPlayerView != null) {
                        // Measured pixels divided by density give dp, e.g. 112 px at density 2 is
                        // 56 dp.
                        final float navHeight =
                                activity.findCachedViewById(R.id.bottom_nav).getMeasuredHeight() / activity.getResources().getDisplayMetrics().density;
                        final String paddingInsets = activity.getViewModel().localStorageRepository.settings.preferences().getString("padding_insets", "50:70");
                        // Only the text after the last colon is used, read as pixels and turned
                        // into dp. The default 50:70 gives 70, which is 35 dp at density 2. A
                        // stored value with no colon is parsed whole, and non-numeric text makes
                        // parseInt throw.
                        final float insetBottom = Integer.parseInt(StringsKt.substringAfterLast(paddingInsets != null ? paddingInsets : "50:70", ":", paddingInsets != null ? paddingInsets : "50:70")) / activity.getResources().getDisplayMetrics().density;
                        final float extra = 60;
                        // The unit is COMPLEX_UNIT_DIP, so dp values are turned back into
                        // pixels.
                        customFullPlayerView.bottomPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, navHeight + extra, customFullPlayerView.displayMetrics);
                        // Continuing the example with density 2 in the player's metrics, the full
                        // sheet peeks at (56 + 60) dp = 232 px and the mini sheet at (60 + 35) dp
                        // = 190 px. The bottom-inset guideline ends 35 dp = 70 px from the bottom.
                        // Floats are cut to int.
                        final float miniPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, extra + insetBottom, customFullPlayerView.displayMetrics);
                        final BottomSheetBehavior playerSheetBehavior = customFullPlayerView.playerSheetBehavior;
                        if (playerSheetBehavior != null)
                            playerSheetBehavior.setPeekHeight((int) customFullPlayerView.bottomPadding);

                        final BottomSheetBehavior miniSheetBehavior = customFullPlayerView.miniSheetBehavior;
                        if (miniSheetBehavior != null)
                            miniSheetBehavior.setPeekHeight((int) miniPadding);

                        ((Guideline) customFullPlayerView.findCachedView(R.id.guideline_bottom_inset)).setGuidelineEnd((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, insetBottom, customFullPlayerView.displayMetrics));
                    }
                    // The fragment area is padded at the bottom by the bar's raw measured height
                    // in pixels.
                    activity.findCachedViewById(R.id.fragmentContainer).setPadding(0, 0, 0, activity.findCachedViewById(R.id.bottom_nav).getMeasuredHeight());

                    customFullPlayerView = (CustomFullPlayerView) activity.findCachedViewById(R.id.custom_full_player);
                    // The album and add-to-playlist clicks use HomeClickListener modes 0 and 1
                    // respectively.
                    if (customFullPlayerView != null)
                        customFullPlayerView.setOnAlbumClick(
                                new HomeClickListener(activity, 0)
                        );

                    customFullPlayerView = (CustomFullPlayerView) activity.findCachedViewById(R.id.custom_full_player);
                    if (customFullPlayerView != null)
                        customFullPlayerView.setOnAddToPlaylist(
                                new HomeClickListener(activity, 1));

                    customFullPlayerView = (CustomFullPlayerView) activity.findCachedViewById(R.id.custom_full_player);
                    if (customFullPlayerView != null)
                        customFullPlayerView.setOnPlayerScreenChangeListener(
                                new PlayerScreenChangeHandler(activity)
                        );

                    final ViewTreeObserver observer = activity.findCachedViewById(R.id.bottom_nav).getViewTreeObserver();
                    // The listener is removed only here, so the setup above runs once, on the
                    // first pass with a measured bar.
                    observer.removeOnGlobalLayoutListener(this);
                }
                return;
            }
            case 1: {
                final CascadingPopup cascadingPopup = (CascadingPopup) target;
                // A popup that is not showing is left alone; a shown popup is rechecked on each
                // layout pass.
                if (cascadingPopup.isShowing()) {
                    final ArrayList showingMenus = cascadingPopup.showingMenus;
                    final int menuCount = showingMenus.size();
                    // Only non-modal menus follow the anchor; a modal first menu, or an empty
                    // list, means no action.
                    if (menuCount > 0 && !((CascadingMenuEntry) showingMenus.get(0)).window.modal) {
                        final View anchor = cascadingPopup.shownAnchorView;
                        // While the anchor is visible, show is called again on every open window;
                        // a missing or hidden anchor dismisses the whole cascade instead.
                        if (anchor != null && anchor.isShown()) {
                            final Iterator iterator = showingMenus.iterator();

                            while (iterator.hasNext())
                                ((CascadingMenuEntry) iterator.next()).window.show();
                        } else {
                            cascadingPopup.dismiss();
                        }
                    }

                }
                return;
            }
            case 2: {
                final SinglePopup singlePopup = (SinglePopup) target;
                if (singlePopup.isShowing()) {
                    final ListPopup popup = singlePopup.popup;
                    // This follows the same rule as mode 1 for a single list popup: a modal popup
                    // is skipped.
                    if (!popup.modal) {
                        final View anchor = singlePopup.shownAnchorView;
                        if (anchor != null && anchor.isShown()) {
                            popup.show();
                        } else {
                            singlePopup.dismiss();
                        }
                    }

                }
                return;
            }
            case 3: {
                final PopupSpinner spinner = (PopupSpinner) target;
                // The popup is opened only if it is not already showing, using the spinner's text
                // direction and alignment.
                if (!spinner.getInternalPopup().isShowing()) {
                    final int textDirection = spinner.getTextDirection();
                    final int textAlignment = spinner.getTextAlignment();
                    spinner.popup.show(textDirection, textAlignment);
                }
                // Removal happens on the first call whether or not the popup was opened, so this
                // mode runs once.
                final ViewTreeObserver observer = spinner.getViewTreeObserver();
                if (observer != null) {
                    observer.removeOnGlobalLayoutListener(this);
                }
                return;
            }
            default: {
                final SpinnerDropdown dropdown = (SpinnerDropdown) target;
                final View anchorView = dropdown.anchorView;
                // getGlobalVisibleRect fills visibleRect and returns false when no part of the
                // anchor is on screen, so a detached or fully hidden anchor dismisses the
                // dropdown.
                if (ViewCompat.isAttachedToWindow(anchorView) &&
                        anchorView.getGlobalVisibleRect(dropdown.visibleRect)) {
                    // Content width is recomputed before each show rather than kept from an
                    // earlier pass.
                    dropdown.computeContentWidth();
                    dropdown.show();
                } else
                    dropdown.dismiss();
                return;
            }
        }
    }
}
