/*
 * Handles clicks on the media player screen, chosen by mode. Mode 0 stops playback and closes the
 * task, and mode 1 toggles play and pause. Any other value restarts the app at the splash screen
 * before closing this task.
 */
package app.activity.support;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.torbemex.musicplayer.R;

import com.torbemex.musicplayer.views.activities.MediaPlayerActivity;
import com.torbemex.musicplayer.views.activities.SplashActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerClickListener implements View.OnClickListener {

    public final MediaPlayerActivity activity;

    public final int mode;

    public PlayerClickListener(final MediaPlayerActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        MediaPlayerActivity activity = this.activity;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.stopPlayback();
                activity.finishAndRemoveTask();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                final MediaPlayer player = activity.mediaPlayer;
                // isPlaying is read outside the try, so only failures from pause, audio focus or
                // start are caught.
                final boolean playing = player.isPlaying();
                try {
                    if (playing) {
                        player.pause();
                        // The button's selected state tracks playing: false after pause, true
                        // after start.
                        activity.findCachedViewById(R.id.media_play_pause).setSelected(false);
                    } else {
                        // Audio focus is requested before start is called. Any failure is only
                        // logged, and the icon keeps its old state.
                        activity.requestAudioFocus();
                        player.start();
                        activity.findCachedViewById(R.id.media_play_pause).setSelected(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                final Intent intent = new Intent(activity, SplashActivity.class);
                // These flags start the splash screen as the root of a new task and clear whatever
                // task held it before.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                // The new activity is started before this one stops playback and removes its own
                // task.
                activity.stopPlayback();
                activity.finishAndRemoveTask();
                return;
            }
        }
    }
}
