package app.playback;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.torbemex.files_db.db.tables.Song;
import com.torbemex.musicplayer.R;
import com.torbemex.player.exoplayer.CustomFullPlayerView;
import com.torbemex.player.utils.customViews.CustomImageView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.actions.PlaybackActionHandler;
import dialogs.SleepTimerDialog;
import com.google.android.exoplayer2.ExoPlayer;
import player.SongsPlayerManager;
import app.media.IoUtils;
import media.MediaMetaData;
import app.library.tasks.AppRepositories;
import kotlin.jvm.internal.Intrinsics;
import media.util.MediaUtils;

/**
 * A click listener for various control buttons and views within the {@link CustomFullPlayerView}.
 * This class uses a type parameter to distinguish between different click actions,
 * one for each of its controls.
 */
public final class FullPlayerClickListener implements View.OnClickListener {

    public final CustomFullPlayerView playerView;
    public final int type;

    public FullPlayerClickListener(CustomFullPlayerView playerView, int type) {
        this.playerView = playerView;
        this.type = type;
    }

    /**
     * Each type value is bound to one control, so changing a number here changes which button does
     * what.
     */
    @Override
    public void onClick(View v) {
        switch (type) {
            case 0: // Toggle the overlay of the custom image view
                // A visible overlay is hidden with animation,
                // otherwise it is shown.
                if (((CustomImageView) playerView.findCachedView(R.id.rcvVideo)).getOverlayView().getVisibility() == View.VISIBLE) {
                    ((CustomImageView) playerView.findCachedView(R.id.rcvVideo)).hideOverlayAnimated();
                } else {
                    ((CustomImageView) playerView.findCachedView(R.id.rcvVideo)).showOverlay();
                }
                return;

            case 1: // Show the sleep timer dialog unless one is already open
                // The pendingDialog check keeps a second tap from stacking another sleep timer
                // dialog. DialogCancelListener clears it on cancel so a later tap can open one
                // again.
                if (playerView.pendingDialog == null) {
                    Context context = v.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "it.context");
                    // Callback type 3 applies the chosen minutes value, and actions 0 and 1 clear or
                    // start the timer. All three close the dialog through cancelPendingDialog.
                    SleepTimerDialog newDialog = new SleepTimerDialog(
                            context,
                            new FullPlayerCallback(playerView, 3),
                            new PlaybackControlAction(playerView, 0),
                            new PlaybackControlAction(playerView, 1)
                    );
                    playerView.pendingDialog = newDialog;
                    newDialog.setOnCancelListener(new DialogCancelListener(playerView));
                    // The dialog is read back from the field, so it is shown only while it is
                    // still the pending one.
                    Dialog dialog = playerView.pendingDialog;
                    if (dialog != null) {
                        dialog.show();
                    }
                }
                return;

            case 2: { // Share audio of the current media item
                Context context = v.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "it.context");
                MediaMetaData currentMediaItem = playerView.currentMediaItem;
                // A missing current item passes a null id on to shareAudio.
                MediaUtils.shareAudio(context, currentMediaItem != null ? currentMediaItem.id : null);
                return;
            }

            case 3: // Expand the player sheet
                {
                    BottomSheetBehavior behavior = playerView.playerSheetBehavior;
                    // Runs unless the behavior reports STATE_EXPANDED. The view is disabled before the call and
                    // is not re-enabled in this listener.
                    if (behavior == null || behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                        v.setEnabled(false);
                        BottomSheetBehavior behavior2 = playerView.playerSheetBehavior;
                        if (behavior2 != null) {
                            behavior2.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    }
                    return;
                }

            case 4: // Expand the mini sheet
                {
                    BottomSheetBehavior behavior = playerView.miniSheetBehavior;
                    // Same pattern as type 3, but for miniSheetBehavior.
                    if (behavior == null || behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                        v.setEnabled(false);
                        BottomSheetBehavior behavior2 = playerView.miniSheetBehavior;
                        if (behavior2 != null) {
                            behavior2.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    }
                    return;
                }

            case 5: // Collapse the player sheet
                {
                    BottomSheetBehavior behavior = playerView.playerSheetBehavior;
                    if (behavior != null) {
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                    return;
                }

            case 6: { // "Love" the current song
                SongsPlayerManager playerManager = playerView.getDpsPlayerManager();
                MediaMetaData currentMediaItem = playerView.currentMediaItem;
                // currentMediaItem is checked for null before use. Only isLoved is changed on
                // the converted song, and the result is reported through PlaybackActionHandler
                // type 5 with the view's callback.
                Intrinsics.checkNotNull(currentMediaItem);
                FullPlayerCallback callback = playerView.playerCallback;
                Intrinsics.checkNotNullParameter(callback, "callback");
                Song songAt = IoUtils.toSongAt(0, currentMediaItem);
                songAt.isLoved = true;
                AppRepositories.updateSong(playerManager.appRepo, songAt, false, false, true, new PlaybackActionHandler(5, playerManager, callback), 6);
                return;
            }

            case 7:
                playerView.getDpsPlayerManager().refreshPlayback();
                return;

            case 8:
                playerView.getDpsPlayerManager().skipToPrevious();
                return;

            case 9: { // Cycle repeat mode
                // The lookup index wraps to 0 when the incremented index equals
                // repeatModes.length, e.g. with three modes 2 becomes 3, which reads slot 0.
                int next = playerView.repeatModeIndex + 1;
                Integer[] repeatModes = playerView.repeatModes;
                int index = next != repeatModes.length ? next : 0;
                playerView.repeatModeIndex = index;
                BasePlaybackController dpsPlayerManager = playerView.getDpsPlayerManager();
                int repeatMode = repeatModes[index];
                ExoPlayer player = dpsPlayerManager.player;
                if (player != null) {
                    player.setRepeatMode(repeatMode);
                }
                return;
            }

            case 10: { // Toggle shuffle mode
                ExoPlayer player = playerView.getDpsPlayerManager().player;
                if (player != null) {
                    player.setShuffleModeEnabled(!player.getShuffleModeEnabled());
                }
                return;
            }

            case 11:
                playerView.getDpsPlayerManager().toggleSkipSilence();
                return;

            // Any type outside 0 to 11 lands here.
            default: { // Long click toast
                Context context = playerView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                Toast.makeText(context, "Long click to disable sensor playback speed change", Toast.LENGTH_LONG).show();
                return;
            }
        }
    }
}
