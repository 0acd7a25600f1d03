/*
 * Handles the two clicks the full player hands to the home activity, chosen by mode. Mode 0 opens
 * the album of the current track and collapses the player sheets. Any other mode, as set up with
 * 1, opens the add-to-playlist flow for the current track. HomeLayoutListener installs one
 * instance of each mode on the player view.
 */
package app.activity.support;

import android.view.View;

import com.torbemex.files_db.models.Album;

import util.AppUtils;

import media.MediaMetaData;

import kotlin.Pair;

import androidx.core.os.BundleKt;

import app.media.IoUtils;

import com.torbemex.musicplayer.views.activities.HomeActivity;
import com.torbemex.player.exoplayer.CustomFullPlayerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.torbemex.musicplayer.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Implementation of {@link HomeActivity} click listener.
 */
public final class HomeClickListener implements View.OnClickListener {

    public final HomeActivity activity;

    /**
     * 0 selects the album click; every other value runs the add-to-playlist branch.
     */
    public final int mode;

    public HomeClickListener(final HomeActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        HomeActivity activity = this.activity;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A click with no current track does nothing at all, not even collapsing the
                // sheets.
                final MediaMetaData audioFile = activity.getSongsPlayerManager().getCurrentMediaItem();
                if (audioFile != null) {
                    final String albumName = audioFile.album;
                    // A track with no album, or an album that gives no key, uses the empty key.
                    String albumKey = "";
                    if (albumName != null) {
                        final String key = IoUtils.albumKey(albumName);
                        if (key == null) {
                            albumKey = "";
                        } else
                            albumKey = key;
                    }
                    // Navigation happens only when the album key differs from the view model's
                    // openAlbumKey, and only if that album is found in the map.
                    if (!Intrinsics.areEqual(activity.getViewModel().openAlbumKey, albumKey)) {
                        // A key that is not found in the album map skips navigation, but the
                        // sheets below still collapse.
                        final Album album = (Album) activity.getViewModel().deviceAudioFiles.albumMap.get(albumKey);
                        if (album != null) {
                            // The album is sent to the listing screen as JSON under action_album.
                            androidx.navigation.Navigation.findNavController(activity, R.id.fragmentContainer)
                                    .navigate(R.id.groupSongsListingFragment,
                                            BundleKt.bundleOf(
                                                    new Pair("action_album", AppUtils.toJson(
                                                            album))));
                        }
                    }
                    // Both sheets are collapsed whether or not navigation happened, e.g. when that
                    // album is already open and only the sheets react.
                    final CustomFullPlayerView customFullPlayerView =
                            (CustomFullPlayerView) activity.findCachedViewById(R.id.custom_full_player);
                    if (customFullPlayerView != null) {
                        final BottomSheetBehavior playerSheetBehavior = customFullPlayerView.playerSheetBehavior;
                        if (playerSheetBehavior != null)
                            playerSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                        final BottomSheetBehavior miniSheetBehavior = customFullPlayerView.miniSheetBehavior;
                        if (miniSheetBehavior != null)
                            miniSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The current item may be null here; it is handed to showAddToPlaylist as is.
                activity.showAddToPlaylist(activity.getSongsPlayerManager().getCurrentMediaItem());
                return;
            }
        }
    }
}
