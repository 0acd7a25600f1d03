package app.queue;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import listeners.DragStartListener;

import com.torbemex.player.exoplayer.CustomFullPlayerView;

import java.util.WeakHashMap;
import kotlin.jvm.internal.Intrinsics;


/**
 * Begins a drag as soon as the handle is touched down, without waiting for a long press.
 */
public final class DragTouchListener implements View.OnTouchListener {
    public final QueueAdapter adapter;
    public final RecyclerView.ViewHolder viewHolder;

    public DragTouchListener(QueueAdapter queueAdapter, RecyclerView.ViewHolder recyclerViewHolder) {
        this.adapter = queueAdapter;
        this.viewHolder = recyclerViewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        QueueAdapter queueAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(queueAdapter, "this$0");
        RecyclerView.ViewHolder recyclerViewHolder = this.viewHolder;
        // Acts only on ACTION_DOWN (0). Other events pass through untouched.
        if (motionEvent.getAction() == 0) {
            DragStartListener dragStartListener = queueAdapter.dragStartListener;
            dragStartListener.getClass();
            Object obj = dragStartListener.host;
            Intrinsics.checkNotNullParameter((CustomFullPlayerView) obj, "this$0");
            ItemTouchHelper dragHelper = ((CustomFullPlayerView) obj).itemTouchHelper;
            // With no helper attached, no drag starts, but the click is still performed.
            if (dragHelper != null) {
                    // The holder must belong to the helper's RecyclerView. Otherwise the drag is
                    // refused with an error log.
                        // The previous tracker is recycled before a fresh one is obtained, so
                        // velocity from an older gesture does not carry over.
                        // Offsets are reset so the drag starts from the row's current position.
                dragHelper.startDrag(recyclerViewHolder);
            }
            // Keeps click and accessibility handling in step with the touch handling.
            view.performClick();
        }
        // Returns false, leaving the event unconsumed for the view's own handling.
        return false;
    }
}
