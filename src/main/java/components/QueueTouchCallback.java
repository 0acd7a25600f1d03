package components;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.playback.BasePlaybackController;
import app.queue.QueueAdapter;

import java.util.List;

import media.MediaMetaData;

import player.SongsPlayerManager;

/**
 * Drag to reorder the queue (ItemTouchCallback): rows move up and down from their drag handle
 * (DragTouchListener starts the drag), each move goes into the player's real queue; no swipe.
 * When the row is dropped, the controller tells its listeners and saves the queue, as for every other queue change.
 */
public final class QueueTouchCallback extends ItemTouchHelper.Callback {
    public final QueueAdapter adapter;

    public QueueTouchCallback(QueueAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Vertical drags only; the 0 turns swiping off, so onSwiped is never called.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Drags start only from the row's handle, so a long press on the row does nothing.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getBindingAdapterPosition();
        int to = target.getBindingAdapterPosition();
        int size = adapter.items.size();
        // The footer row below the last item does not take part.
        if (from < 0 || to < 0 || from >= size || to >= size) {
            return false;
        }
        BasePlaybackController controller = adapter.player;
        // With no controller attached, only the rows move and the player's queue stays as it was.
        if (controller != null) {
            controller.moveQueueItem(from, to);
        }
        // The player's queue moves first and the rows follow, so both stay in the same order.
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        BasePlaybackController controller = adapter.player;
        if (controller != null && controller.queue != null) {
            // As for every other queue change: the listeners (this queue, the pager) are told and the queue is
            // saved, with the current song's new index (found by its id: the rows hold marked copies of the songs).
            controller.notifyTimelineListChange();
            List<MediaMetaData> items = controller.queue.items;
            long currentId = controller.getCurrentMediaItem().id;
            // If no id matches, the search stops on the last index; an empty queue gives 0.
            int index = 0;
            while (index < items.size() - 1 && items.get(index).id != currentId) {
                index++;
            }
            ((SongsPlayerManager) controller).appRepo.settings.preferences().edit().putInt("current_window_index", index).apply();
        }
    }
}
