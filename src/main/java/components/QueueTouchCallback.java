package components;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.torbemex.player.exoplayer.CustomFullPlayerView;

import app.playback.BasePlaybackController;
import app.queue.BaseQueueAdapter;
import app.queue.QueueAdapter;

/**
 * Drag to reorder the queue (ItemTouchCallback): rows move up and down from their drag handle
 * (DragTouchListener starts the drag), each move goes into the player's real queue; no swipe.
 * When the row is dropped, the queue and the artwork pager are bound again at the new positions.
 */
public final class QueueTouchCallback extends ItemTouchHelper.Callback {
    public final QueueAdapter adapter;

    public QueueTouchCallback(QueueAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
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
        if (controller != null) {
            controller.moveQueueItem(from, to);
        }
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        adapter.notifyDataSetChanged();
        CustomFullPlayerView playerView = (CustomFullPlayerView) adapter.dragStartListener.host;
        BaseQueueAdapter pagerAdapter = playerView.pagerAdapter;
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        playerView.scrollPagerToCurrent();
    }
}
