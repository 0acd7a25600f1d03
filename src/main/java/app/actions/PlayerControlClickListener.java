/*
 * Handles clicks on the bubble player's control buttons, choosing by `type`. Type 0 refreshes
 * playback, type 1 cycles the playback speed and refreshes the speed label, type 2 skips forward,
 * and any other type skips back. All of them work through the service's player manager.
 */
package app.actions;

import app.playback.MediaPlayerListener;

import player.SongsPlayerManager;

import android.view.View;

import com.torbemex.musicplayer.services.BubblePlayerService;
import com.torbemex.musicplayer.services.DPSPlayerService;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerControlClickListener implements View.OnClickListener {
    public final int type;
    public final BubblePlayerService service;

    public PlayerControlClickListener(BubblePlayerService service, int type) {
        this.type = type;
        this.service = service;
    }

    @Override
    public final void onClick(View receiver) {
        switch (this.type) {
            case 0: {
                DPSPlayerService service = this.service;
                Intrinsics.checkNotNullParameter(service, "this$0");
                service.getPlayer().refreshPlayback();
                return;
            }
            case 1: {
                BubblePlayerService service = this.service;
                Intrinsics.checkNotNullParameter(service, "this$0");
                SongsPlayerManager player = service.getPlayer();
                // Locking the manager makes the read of the stored speed, the save, the reapply
                // and the listener calls one step for any other code that locks the same manager.
                synchronized (player) {
                    // Cycles the speed in 0.5 steps and wraps back to 0.5 after 2.0.
                    Float storedSpeed = Float.valueOf(player.appRepo.settings.preferences().getFloat("playback_speed", 1.0f));
                    // The default of 1.0 when no speed is stored makes the first click 1.5. The
                    // cycle then runs 1.5, 2.0, 0.5, 1.0.
                    float newSpeed = storedSpeed.floatValue() + 0.5f;
                    if (storedSpeed.floatValue() == 2.0f) {
                        newSpeed = 0.5f;
                    }
                    player.appRepo.settings.setPlaybackSpeed(newSpeed);
                    // The speed is saved before preferences are reapplied so the player picks up
                    // the new value, and listeners are told only after that.
                    player.applyPreferences();
                    for (MediaPlayerListener listener : player.listeners) {
                        listener.onPlaybackSpeedChange(newSpeed);
                    }
                }
                // Runs after the lock is released, once the new speed is stored.
                service.updateSpeedLabel();
                return;
            }
            case 2: {
                DPSPlayerService service = this.service;
                Intrinsics.checkNotNullParameter(service, "this$0");
                service.getPlayer().skipToNext();
                return;
            }
            default: {
                DPSPlayerService service = this.service;
                Intrinsics.checkNotNullParameter(service, "this$0");
                service.getPlayer().skipToPrevious();
                return;
            }
        }
    }
}
