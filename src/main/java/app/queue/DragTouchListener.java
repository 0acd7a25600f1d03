/*
 * Starts a drag of its row when the drag handle is pressed, using the ItemTouchHelper held by the
 * host of the adapter's drag listener. It returns false for every event, so the view's own touch
 * handling still runs.
 */
package app.queue;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import listeners.DragStartListener;

import com.torbemex.player.exoplayer.CustomFullPlayerView;

import kotlin.jvm.internal.Intrinsics;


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
        // Acts only on ACTION_DOWN. Other events pass through untouched.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            DragStartListener dragStartListener = queueAdapter.dragStartListener;
            Object host = dragStartListener.host;
            // host must be a CustomFullPlayerView; any other type makes the cast throw.
            Intrinsics.checkNotNullParameter((CustomFullPlayerView) host, "this$0");
            ItemTouchHelper dragHelper = ((CustomFullPlayerView) host).itemTouchHelper;
            // With no helper attached, no drag starts, but the click is still performed.
            if (dragHelper != null) {
                dragHelper.startDrag(recyclerViewHolder);
            }
            view.performClick();
        }
        return false;
    }
}
