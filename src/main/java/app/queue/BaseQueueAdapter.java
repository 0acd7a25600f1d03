package app.queue;

import com.google.android.exoplayer2.ExoPlayer;

import app.playback.BasePlaybackController;

import com.google.android.exoplayer2.MediaItem;
import androidx.recyclerview.widget.DiffUtil;

import media.util.MediaUtils;

import diff.MediaMetaDataDiffCallback;

import media.MediaMetaData;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shared state for the queue adapters: items holds AudioFile2 entries, and the flag current marks
 * the playing one.
 */
public abstract class BaseQueueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final BasePlaybackController controller;
    public ArrayList items;

    public BaseQueueAdapter(BasePlaybackController basePlaybackController) {
        this.controller = basePlaybackController;
        this.items = new ArrayList();
    }

    /**
     * Synchronized so that overlapping calls cannot interleave the clear and addAll swap of items.
     */
    public final synchronized void updateSelection(Long l) {
        int i;
        ExoPlayer playerImpl;
        long longValue;
        BasePlaybackController basePlaybackController = this.controller;
        if (basePlaybackController != null && (playerImpl = basePlaybackController.player) != null) {
            i = playerImpl.getCurrentMediaItemIndex();
        } else {
            i = -1;
        }
        // No work when the list is empty or there is no player index (-1).
        if (!this.items.isEmpty() && i != -1) {
            // If the row at the player's index is already flagged current, only that row is
            // rebound and no diff runs.
            if (i < this.items.size() && ((MediaMetaData) this.items.get(i)).selected) {
                notifyItemChanged(i);
                return;
            }
            // Without an id, falls back to the player's current media id parsed as a long. A
            // non-numeric id throws NumberFormatException, and no id at all marks id 0.
            if (l == null) {
                BasePlaybackController basePlaybackController2 = this.controller;
                MediaItem mediaEntry;
                String mediaId;
                ExoPlayer basicPlayer = basePlaybackController2 == null ? null : basePlaybackController2.player;
                if (basicPlayer != null && (mediaEntry = basicPlayer.getCurrentMediaItem()) != null && (mediaId = mediaEntry.mediaId) != null) {
                    l = Long.valueOf(Long.parseLong(mediaId));
                }
                if (l != null) {
                    longValue = l.longValue();
                } else {
                    longValue = 0;
                }
            } else {
                longValue = l.longValue();
            }
            ArrayList updatedItems = MediaUtils.markSelected(longValue, this.items);
            // The diff is taken against the old list before it is replaced, so the dispatched
            // updates describe the change.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MediaMetaDataDiffCallback(updatedItems, this.items, 1));
            this.items.clear();
            this.items.addAll(updatedItems);
            diffResult.dispatchUpdatesTo(this);
        }
    }
}
