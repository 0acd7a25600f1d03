package common;

import androidx.constraintlayout.widget.Guideline;

import com.torbemex.musicplayer.R;
import com.torbemex.player.exoplayer.CustomFullPlayerView;

/**
 * Moves the full player's header guideline to the given offset from the top (posted to the
 * guideline while the player sheet slides).
 */
public final class HeaderGuideRunnable implements Runnable {
    /**
     * Offset in pixels, as setGuidelineBegin takes it; run on the main thread, since it changes
     * the layout.
     */
    public final int guideBegin;
    public final CustomFullPlayerView view;

    public HeaderGuideRunnable(int guideBegin, CustomFullPlayerView view) {
        this.guideBegin = guideBegin;
        this.view = view;
    }

    @Override
    public void run() {
        ((Guideline) view.findCachedView(R.id.headerGuideline)).setGuidelineBegin(guideBegin);
    }
}
