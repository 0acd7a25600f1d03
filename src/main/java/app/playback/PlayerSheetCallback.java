/*
 * Reacts to bottom sheet slides and state changes for two sheets of a CustomFullPlayerView, with
 * type 0 choosing one set of reactions and any other type the other. Type 0 fades the
 * recyclerView, drives onSecondarySheetSlide and toggles dragging of playerSheetBehavior. The
 * other type drives onPlayerSheetSlide, swaps the small player background, adjusts the host
 * activity's fragment container padding and releases the player when hidden. Both share flags held
 * on the player view: isInitialized between collapse and expand, isDragging across slide calls,
 * and isBuffering, isReady and useCustomImage across state changes. Offsets follow
 * BottomSheetCallback's range, where 0 to 1 spans collapsed to expanded and -1 to 0 spans hidden
 * to collapsed.
 */
package app.playback;

import android.view.View;
import android.widget.ProgressBar;

import com.torbemex.musicplayer.R;
import com.torbemex.musicplayer.views.activities.HomeActivity;
import com.torbemex.player.exoplayer.CustomFullPlayerView;
import com.torbemex.player.utils.customViews.CustomImageView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import home.PlayerScreenChangeHandler;
import kotlin.jvm.internal.Intrinsics;
import extensions.ViewExtensions;

/**
 * A bottom sheet callback for the {@link CustomFullPlayerView}'s sheets. This class uses a type
 * parameter to differentiate between the main player sheet and the mini sheet.
 */
public final class PlayerSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final CustomFullPlayerView playerView;
    public final int type;

    /**
     * type 0 selects the first behaviour in each method, and every other value falls to the
     * default branch.
     */
    public PlayerSheetCallback(CustomFullPlayerView playerView, int type) {
        super();
        this.playerView = playerView;
        this.type = type;
    }

    @Override
    public void onSlide(View view, float slideOffset) {
        CustomFullPlayerView playerView = this.playerView;
        switch (type) {
            case 0:
                {
                    // inverseOffset is 1 - slideOffset, e.g. slideOffset 0.25 gives list alpha 0.25 and
                    // onSecondarySheetSlide(0.75).
                    float inverseOffset = 1 - slideOffset;
                    // List alpha follows the offset directly, so it is fully opaque at expanded
                    // (1) and transparent at collapsed (0).
                    playerView.findCachedView(R.id.recyclerView).setAlpha(slideOffset);
                    if (slideOffset > 0.0f) {
                        CustomFullPlayerView.onSecondarySheetSlide(playerView, inverseOffset);
                    }
                    // At slideOffset 0 the first check fails, so only this check applies inverseOffset = 1.
                    // At slideOffset 1, onSecondarySheetSlide runs twice with 0. Negative offsets make
                    // inverseOffset above 1 and skip both.
                    if (inverseOffset == 0.0f || inverseOffset == 1.0f) {
                        CustomFullPlayerView.onSecondarySheetSlide(playerView, inverseOffset);
                    }
                    // Dragging is enabled again only at offset exactly 0; onStateChanged disables
                    // it on STATE_EXPANDED.
                    if (slideOffset == 0.0f) {
                        // setDraggable(true) runs on every slide call that lands exactly on 0, not
                        // only after STATE_EXPANDED disabled dragging.
                        BottomSheetBehavior behavior = playerView.playerSheetBehavior;
                        if (behavior != null) {
                            behavior.setDraggable(true);
                        }
                    }
                    return;
                }

            default:
                {
                    // At slideOffset 1, this call and the endpoint check below both run, so
                    // onPlayerSheetSlide receives 1 twice.
                    if (slideOffset > 0.0f) {
                        CustomFullPlayerView.onPlayerSheetSlide(playerView, slideOffset);
                    }
                    // Same endpoint pattern: offset 0 reaches onPlayerSheetSlide only through this
                    // check.
                    if (slideOffset == 0.0f || slideOffset == 1.0f) {
                        CustomFullPlayerView.onPlayerSheetSlide(playerView, slideOffset);
                    }
                    // The small player background shows at collapsed and while sliding toward
                    // hidden, and is hidden as soon as the sheet moves above collapsed.
                    if (slideOffset > 0.0f) {
                        View background = playerView.findCachedView(R.id.small_player_background);
                        Intrinsics.checkNotNullExpressionValue(background, "small_player_background");
                        ViewExtensions.hide(background);
                    } else {
                        View background = playerView.findCachedView(R.id.small_player_background);
                        Intrinsics.checkNotNullExpressionValue(background, "small_player_background");
                        ViewExtensions.show(background);
                    }
                    // isDragging makes the padding change happen once per trip below collapsed.
                    // Offsets -0.1 then -0.4 set the padding on the first call only, and it is
                    // undone only when the offset returns to exactly 0.
                    if (!playerView.isDragging && slideOffset < 0.0f) {
                        playerView.isDragging = true;
                        OnPlayerScreenChangeListener onPlayerScreenChangeListener = playerView.getOnPlayerScreenChangeListener();
                        if (onPlayerScreenChangeListener != null) {
                            // Only a PlayerScreenChangeHandler whose activity is a HomeActivity is
                            // handled here, and any other listener or activity throws
                            // ClassCastException.
                            PlayerScreenChangeHandler screenChangeHandler = (PlayerScreenChangeHandler) onPlayerScreenChangeListener;
                            HomeActivity homeActivity = (HomeActivity) screenChangeHandler.activity;
                            // Bottom padding equals the measured height of bottom_nav, which is 0
                            // if that view has not been measured yet.
                            homeActivity.findCachedViewById(R.id.fragmentContainer).setPadding(0, 0, 0, homeActivity.findCachedViewById(R.id.bottom_nav).getMeasuredHeight());
                        }

                    } else if (playerView.isDragging && slideOffset == 0.0f) {
                        playerView.isDragging = false;
                        OnPlayerScreenChangeListener onPlayerScreenChangeListener = playerView.getOnPlayerScreenChangeListener();
                        if (onPlayerScreenChangeListener != null) {
                            // The cast truncates the float bottomPadding, so 56.8 becomes 56.
                            float f = playerView.bottomPadding;
                            PlayerScreenChangeHandler screenChangeHandler = (PlayerScreenChangeHandler) onPlayerScreenChangeListener;
                            HomeActivity homeActivity = (HomeActivity) screenChangeHandler.activity;
                            homeActivity.findCachedViewById(R.id.fragmentContainer).setPadding(0, 0, 0, (int) f);
                            return;
                        }
                        return;

                    } else {
                        return;
                    }
                }
                return;
        }
    }

    /**
     * The default branch always writes useCustomImage and isBuffering, while the type 0 branch
     * touches neither.
     */
    @Override
    public void onStateChanged(View view, int newState) {
        CustomFullPlayerView playerView = this.playerView;
        switch (type) {
            case 0:
                // Only STATE_EXPANDED and STATE_COLLAPSED change layout here, so dragging,
                // settling and hidden states reach only the overlay check below.
                if (newState != BottomSheetBehavior.STATE_EXPANDED) {
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        // STATE_COLLAPSED arms isInitialized, so the next STATE_EXPANDED scrolls to
                        // the current item once. Every STATE_EXPANDED clears the flag.
                        playerView.isInitialized = true;
                        // Nested scrolling of the list is off while collapsed and on while
                        // expanded.
                        playerView.findCachedView(R.id.recyclerView).setNestedScrollingEnabled(false);
                        // These values match the inverseOffset endpoints in onSlide: 1 at
                        // collapsed, 0 at expanded.
                        CustomFullPlayerView.onSecondarySheetSlide(playerView, 1.0f);
                        playerView.findCachedView(R.id.mini_player_layout).setEnabled(true);
                    }
                } else {
                    CustomFullPlayerView.onSecondarySheetSlide(playerView, 0.0f);
                    BottomSheetBehavior behavior = playerView.playerSheetBehavior;
                    if (behavior != null) {
                        // Dragging stays off until onSlide reports offset 0, which re-enables it.
                        behavior.setDraggable(false);
                    }
                    playerView.findCachedView(R.id.mini_player_layout).setEnabled(true);
                    playerView.findCachedView(R.id.recyclerView).setNestedScrollingEnabled(true);
                    if (playerView.isInitialized) {
                        CustomFullPlayerView.scrollToCurrentPlaying(playerView);
                    }
                    playerView.isInitialized = false;
                }
                // The overlay is hidden in every state except STATE_EXPANDED.
                if (newState != BottomSheetBehavior.STATE_EXPANDED) {
                    ((CustomImageView) playerView.findCachedView(R.id.rcvVideo)).hideOverlay();
                    return;
                }
                return;

            default:
                // useCustomImage is true only while the state is STATE_EXPANDED.
                playerView.useCustomImage = newState == BottomSheetBehavior.STATE_EXPANDED;
                // Unlike type 0, this branch hides the overlay only when its layout is visible.
                if (newState != BottomSheetBehavior.STATE_EXPANDED) {
                    View overlayView = ((CustomImageView) playerView.findCachedView(R.id.rcvVideo)).findCachedView(R.id.layoutOverlayView);
                    Intrinsics.checkNotNullExpressionValue(overlayView, "customImageView.layoutOverlayView");
                    if (overlayView.getVisibility() == View.VISIBLE) {
                        ((CustomImageView) playerView.findCachedView(R.id.rcvVideo)).hideOverlay();
                    }
                }
                if (newState != BottomSheetBehavior.STATE_EXPANDED) {
                    // Only the two settled states set the player-sheet slide, with 0 at collapsed
                    // and 1 at expanded, and other states leave it as onSlide last set it.
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        CustomFullPlayerView.onPlayerSheetSlide(playerView, 0.0f);
                    }
                } else {
                    CustomFullPlayerView.onPlayerSheetSlide(playerView, 1.0f);
                    // Media info is loaded each time the sheet reaches STATE_EXPANDED.
                    playerView.loadMediaInfo();
                }
                // STATE_HIDDEN releases the player with true and sets the fragment container's
                // bottom padding to the bottom navigation height.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    playerView.getDpsPlayerManager().release(true);
                    // The padding set here is the same one applied when a drag first goes below
                    // collapsed in onSlide.
                    OnPlayerScreenChangeListener onPlayerScreenChangeListener = playerView.getOnPlayerScreenChangeListener();
                    if (onPlayerScreenChangeListener != null) {
                        PlayerScreenChangeHandler screenChangeHandler = (PlayerScreenChangeHandler) onPlayerScreenChangeListener;
                        HomeActivity homeActivity = (HomeActivity) screenChangeHandler.activity;
                        homeActivity.findCachedViewById(R.id.fragmentContainer).setPadding(0, 0, 0, homeActivity.findCachedViewById(R.id.bottom_nav).getMeasuredHeight());
                    }
                }
                // Every state other than STATE_COLLAPSED sets isBuffering and disables the
                // container. At STATE_EXPANDED isBuffering is therefore always true, and the
                // overlay depends on isReady alone.
                if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                    playerView.isBuffering = false;
                    playerView.findCachedView(R.id.layout_sheet).setEnabled(true);
                    // On returning to STATE_COLLAPSED, the small progress bar's value is re-applied
                    // through onSeekUpdate.
                    playerView.onSeekUpdate(((ProgressBar) playerView.findCachedView(R.id.pg_small_player)).getProgress());
                } else {
                    View pgSmallPlayer = playerView.findCachedView(R.id.pg_small_player);
                    Intrinsics.checkNotNullExpressionValue(pgSmallPlayer, "pg_small_player");
                    // The small progress bar is hidden in every state other than STATE_COLLAPSED.
                    ViewExtensions.hide(pgSmallPlayer);
                    playerView.isBuffering = true;
                    playerView.findCachedView(R.id.layout_sheet).setEnabled(false);
                }
                if (playerView.isBuffering && BottomSheetBehavior.STATE_EXPANDED == newState && playerView.isReady) {
                    ((CustomImageView) playerView.findCachedView(R.id.rcvVideo)).showOverlay();
                    // Clearing isReady means the overlay is shown once per readiness, and a later
                    // expand needs isReady set true again first.
                    playerView.isReady = false;
                    return;
                }
                return;
        }
    }
}
