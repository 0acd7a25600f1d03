package app.activity.support;

import android.content.Context;

import com.torbemex.musicplayer.views.activities.MediaPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import receivers.ActionReceiver;

/**
 * MediaPlayerActivity's lazy values and its close action, by mode: 0 the close-system-dialogs receiver (Home and
 * Recents both run the close action), 1 the AudioManager, 2 the close action (stop playback, close the task).
 */
public final class MediaPlayerAction extends Lambda implements Function0 {
    public final MediaPlayerActivity activity;
    public final int mode;

    public MediaPlayerAction(MediaPlayerActivity activity, int mode) {
        super(0);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0:
                return new ActionReceiver(activity.closeAction, activity.closeAction);
            case 1:
                // Returned as Object. The caller casts it to AudioManager.
                return activity.getSystemService(Context.AUDIO_SERVICE);
            default:
                // Playback stops before the task is removed, so nothing keeps playing once the
                // screen and its recents entry are gone.
                activity.stopPlayback();
                activity.finishAndRemoveTask();
                return Unit.INSTANCE;
        }
    }
}
