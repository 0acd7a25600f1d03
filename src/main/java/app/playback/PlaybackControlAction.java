package app.playback;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.torbemex.musicplayer.R;
import com.torbemex.player.exoplayer.CustomFullPlayerView;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A no-argument function for various playback-related actions within
 * the {@link CustomFullPlayerView}.
 *
 * This class uses a type parameter to differentiate between different actions.
 */
public final class PlaybackControlAction extends Lambda<Object> implements Function0<Object> {

    public final CustomFullPlayerView playerView;
    public final int type;

    public PlaybackControlAction(CustomFullPlayerView playerView, int type) {
        super(0);
        this.playerView = playerView;
        this.type = type;
    }

    /**
     * Types 0 to 3 return Unit, while any other type returns the speed map, so callers must know
     * which type they hold.
     */
    @Override
    public Object invoke() {
        switch (type) {
            // Types 0 and 1 update the sleep timer first, then close the dialog.
            case 0:
                playerView.getDpsPlayerManager().setSleepTimer(null);
                CustomFullPlayerView.cancelPendingDialog(playerView);
                return kotlin.Unit.INSTANCE;

            case 1:
                playerView.getDpsPlayerManager().startSleepTimer(null);
                CustomFullPlayerView.cancelPendingDialog(playerView);
                return kotlin.Unit.INSTANCE;

            case 2: // Skip forward by 10, clamped to the seek bar's maximum
                // Example: max 100 and progress 95 gives 100, not 105.
                if (playerView.currentProgress + 10 <= ((AppCompatSeekBar) playerView.findCachedView(R.id.timeoutScreenTime)).getMax()) {
                    playerView.currentProgress += 10;
                } else {
                    playerView.currentProgress = ((AppCompatSeekBar) playerView.findCachedView(R.id.timeoutScreenTime)).getMax();
                }
                CustomFullPlayerView.updateProgressAndSeek(playerView);
                return kotlin.Unit.INSTANCE;

            case 3: // Skip back by 10, clamped to zero
                // Example: progress 4 gives -6, which is clamped to 0.
                int rewound = playerView.currentProgress - 10;
                if (rewound >= 0) {
                    playerView.currentProgress = rewound;
                } else {
                    playerView.currentProgress = 0;
                }
                CustomFullPlayerView.updateProgressAndSeek(playerView);
                return kotlin.Unit.INSTANCE;

            default: { // Map of playback speeds to their buttons
                Pair[] pairs = {
                        new Pair(0.5F, (AppCompatButton) playerView.findCachedView(R.id.half_speed)),
                        new Pair(1.0F, (AppCompatButton) playerView.findCachedView(R.id.normal_speed)),
                        new Pair(1.5F, (AppCompatButton) playerView.findCachedView(R.id.one_half_speed)),
                        new Pair(2.0F, (AppCompatButton) playerView.findCachedView(R.id.double_speed))
                };
                // LinkedHashMap keeps the speeds in insertion order, 0.5 to 2.0. Each call looks
                // the buttons up again from the view.
                Map map = new LinkedHashMap<>();
                for (Pair pair : pairs) {
                    map.put(pair.getFirst(), pair.getSecond());
                }
                return map;
            }
        }
    }
}
