package app.queue;

import ui.ItemTouchCallback;

import viewcompat.ViewLayoutCompat;
import viewcompat.ViewRegistry;

import checks.NullChecks;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import listeners.DragStartListener;

import com.torbemex.player.exoplayer.CustomFullPlayerView;

import java.util.WeakHashMap;

import recycler.DragHelper;
import recycler.RecyclerViewHolder;
import recycler.TouchCallbackBase;

/**
 * Begins a drag as soon as the handle is touched down, without waiting for a long press.
 */
public final class DragTouchListener implements View.OnTouchListener {
    public final QueueAdapter adapter;
    public final RecyclerViewHolder viewHolder;

    public DragTouchListener(QueueAdapter queueAdapter, RecyclerViewHolder recyclerViewHolder) {
        this.adapter = queueAdapter;
        this.viewHolder = recyclerViewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        QueueAdapter queueAdapter = this.adapter;
        NullChecks.checkParameter("this$0", queueAdapter);
        RecyclerViewHolder recyclerViewHolder = this.viewHolder;
        // Acts only on ACTION_DOWN (0). Other events pass through untouched.
        if (motionEvent.getAction() == 0) {
            DragStartListener dragStartListener = queueAdapter.dragStartListener;
            dragStartListener.getClass();
            Object obj = dragStartListener.host;
            NullChecks.checkParameter("this$0", (CustomFullPlayerView) obj);
            DragHelper dragHelper = ((CustomFullPlayerView) obj).itemTouchHelper;
            // With no helper attached, no drag starts, but the click is still performed.
            if (dragHelper != null) {
                ItemTouchCallback itemTouchCallback = dragHelper.callback;
                RecyclerView recyclerView = dragHelper.recyclerView;
                itemTouchCallback.getClass();
                NullChecks.checkParameter("recyclerView", recyclerView);
                WeakHashMap weakHashMap = ViewRegistry.views;
                // the drag flags sit in the third byte of the movement flags
                if ((TouchCallbackBase.convertToAbsoluteDirection(196611, ViewLayoutCompat.getLayoutDirection(recyclerView)) & 16711680) != 0) {
                    // The holder must belong to the helper's RecyclerView. Otherwise the drag is
                    // refused with an error log.
                    if (recyclerViewHolder.itemView.getParent() != dragHelper.recyclerView) {
                        Log.e("ItemTouchHelper", "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
                    } else {
                        // The previous tracker is recycled before a fresh one is obtained, so
                        // velocity from an older gesture does not carry over.
                        VelocityTracker velocityTracker = dragHelper.velocityTracker;
                        if (velocityTracker != null) {
                            velocityTracker.recycle();
                        }
                        dragHelper.velocityTracker = VelocityTracker.obtain();
                        // Offsets are reset so the drag starts from the row's current position.
                        dragHelper.dy = 0.0f;
                        dragHelper.dx = 0.0f;
                        dragHelper.select(recyclerViewHolder, 2);
                    }
                } else {
                    Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled");
                }
            }
            // Keeps click and accessibility handling in step with the touch handling.
            view.performClick();
        }
        // Returns false, leaving the event unconsumed for the view's own handling.
        return false;
    }
}
