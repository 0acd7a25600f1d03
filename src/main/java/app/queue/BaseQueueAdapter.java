/*
 * Base RecyclerView adapter for the queue screens that owns the shared item list and moves the
 * selection mark to the playing track. updateSelection reads the player's current index. Unless
 * that row is already marked, it rebuilds the list with markSelected and dispatches a DiffUtil
 * result.
 */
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
 * Shared state for the queue adapters: items holds MediaMetaData entries, and the flag selected marks
 * the playing one.
 */
public abstract class BaseQueueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null; updateSelection then uses -1 as the current index and does nothing.
     */
    public final BasePlaybackController controller;
    public ArrayList items;

    public BaseQueueAdapter(BasePlaybackController basePlaybackController) {
        this.controller = basePlaybackController;
        this.items = new ArrayList();
    }

    public final synchronized void updateSelection(Long songId) {
        int currentIndex;
        ExoPlayer exoPlayer;
        long selectedId;
        BasePlaybackController basePlaybackController = this.controller;
        if (basePlaybackController != null && (exoPlayer = basePlaybackController.player) != null) {
            currentIndex = exoPlayer.getCurrentMediaItemIndex();
        } else {
            currentIndex = -1;
        }
        // With an empty list or no current index, the adapter is left untouched.
        if (!this.items.isEmpty() && currentIndex != -1) {
            // If index 3 is in range and items[3] is already selected, only row 3 is redrawn. An
            // index past the list end goes straight to re-marking.
            if (currentIndex < this.items.size() && ((MediaMetaData) this.items.get(currentIndex)).selected) {
                notifyItemChanged(currentIndex);
                return;
            }
            if (songId == null) {
                MediaItem mediaEntry;
                String mediaId;
                ExoPlayer currentPlayer = basePlaybackController == null ? null : basePlaybackController.player;
                // Without a given id, the current media item's mediaId is parsed as a long, which
                // throws NumberFormatException for a non-numeric id. With no player, media item or
                // id, the value falls back to 0.
                if (currentPlayer != null && (mediaEntry = currentPlayer.getCurrentMediaItem()) != null && (mediaId = mediaEntry.mediaId) != null) {
                    songId = Long.valueOf(Long.parseLong(mediaId));
                }
                if (songId != null) {
                    selectedId = songId.longValue();
                } else {
                    selectedId = 0;
                }
            } else {
                selectedId = songId.longValue();
            }
            ArrayList updatedItems = MediaUtils.markSelected(selectedId, this.items);
            // The diff is computed before items is overwritten, because the callback is given the
            // list as it stands. The contents are then replaced in place, so the same list object
            // stays in use.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MediaMetaDataDiffCallback(updatedItems, this.items, 1));
            this.items.clear();
            this.items.addAll(updatedItems);
            diffResult.dispatchUpdatesTo(this);
        }
    }
}
