package app.playback;

import com.torbemex.musicplayer.R;
import com.torbemex.player.exoplayer.CustomFullPlayerView;
import com.torbemex.player.utils.customViews.CustomImageView;

import app.queue.QueueAdapter;

/**
 * Delayed work of the full player view. Type 0 refreshes the queue's
 * now-playing row (its mark and spectrum follow the play state), type 1 scrolls the queue to the
 * playing item once a new list is laid out, type 2 shows the player again after the home screen
 * was recreated, type 3 plays the page the artwork pager settled on.
 */
public final class PlayerViewTask implements Runnable {
    public final CustomFullPlayerView view;
    public final int type;

    public PlayerViewTask(CustomFullPlayerView view, int type) {
        this.view = view;
        this.type = type;
    }

    @Override
    public void run() {
        // Any type other than 0, 1 or 2 falls to the pager branch.
        switch (type) {
            case 0: {
                QueueAdapter queueAdapter = view.queueAdapter;
                // The adapter may not be set yet, and then the refresh is skipped.
                if (queueAdapter != null) {
                    queueAdapter.updateSelection(null);
                }
                return;
            }
            case 1: {
                QueueAdapter queueAdapter = view.queueAdapter;
                if (queueAdapter != null) {
                    queueAdapter.updateSelection(null);
                }
                // The selection is refreshed before the scroll, so the row scrolled to already
                // shows the mark.
                CustomFullPlayerView.scrollToCurrentPlaying(view);
                return;
            }
            case 2:
                view.togglePlayerSheet(true, null);
                return;
            default: {
                // The pager's current page is used as the queue index to play.
                CustomImageView imageView = (CustomImageView) view.findCachedView(R.id.rcvVideo);
                view.getDpsPlayerManager().playAt(imageView.getViewPager().getCurrentItem());
                return;
            }
        }
    }
}
