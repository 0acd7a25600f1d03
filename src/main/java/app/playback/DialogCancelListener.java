package app.playback;

import android.content.DialogInterface;

import com.torbemex.player.exoplayer.CustomFullPlayerView;

/**
 * This class is a dedicated {@link DialogInterface.OnCancelListener} for the {@link
 * com.torbemex.player.exoplayer.CustomFullPlayerView}.
 *
 * <p>When the dialog is cancelled, it clears the pending dialog reference within the player view.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final CustomFullPlayerView playerView;

    /**
     * Constructs a new {@code DialogCancelListener}.
     *
     * @param playerView The instance of the enclosing {@link CustomFullPlayerView}.
     */
    public DialogCancelListener(CustomFullPlayerView playerView) {
        this.playerView = playerView;
    }

    /**
     * Clearing the reference lets FullPlayerClickListener type 1 open a sleep timer dialog again.
     * Without it, later taps show nothing.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        playerView.pendingDialog = null;
    }
}
