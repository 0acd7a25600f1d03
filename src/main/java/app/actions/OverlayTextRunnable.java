/*
 * Posted to a drop-target label during a bubble drag. It checks which drop zone the drag point
 * falls in and scales the label up when the point is over that label's zone, and down otherwise.
 * Type 0 reacts to zone 1 and every other type to zone 0. `BubbleTouchListener` posts type 0 to
 * the close label and type 1 to the hide label.
 */
package app.actions;

import android.view.MotionEvent;

import com.torbemex.musicplayer.services.BubblePlayerService;
import com.torbemex.musicplayer.utils.custom_views.DisplayOverlayTextView;
import kotlin.jvm.internal.Intrinsics;

public final class OverlayTextRunnable implements Runnable {
    public final int type;
    public final BubblePlayerService service;
    /**
     * The drag point is read from this event when the runnable runs, not when it was posted.
     */
    public final MotionEvent event;
    public final DisplayOverlayTextView textView;

    public OverlayTextRunnable(BubblePlayerService service, MotionEvent event, DisplayOverlayTextView textView, int type) {
        this.type = type;
        this.service = service;
        this.event = event;
        this.textView = textView;
    }

    @Override
    public final void run() {
        // Highlights the target while the bubble is over its drop zone.
        switch (this.type) {
            default: {
                BubblePlayerService service = this.service;
                Intrinsics.checkNotNullParameter(service, "this$0");
                MotionEvent motionevent = this.event;
                Intrinsics.checkNotNullParameter(motionevent, "$motionevent");
                DisplayOverlayTextView textView = this.textView;
                Intrinsics.checkNotNullParameter(textView, "$this_run");
                // Zone 0 is the one where releasing only removes the overlay.
                if (BubblePlayerService.resolveDropZone(service, motionevent.getRawX(), motionevent.getRawY()) == 0) {
                    textView.animateScale(true);
                } else {
                    textView.animateScale(false);
                }
                return;
            }
            case 0: {
                BubblePlayerService service = this.service;
                Intrinsics.checkNotNullParameter(service, "this$0");
                MotionEvent motionevent = this.event;
                Intrinsics.checkNotNullParameter(motionevent, "$motionevent");
                DisplayOverlayTextView textView = this.textView;
                Intrinsics.checkNotNullParameter(textView, "$this_run");
                // Zone 1 is the one where releasing removes the overlay and also releases the
                // player.
                if (BubblePlayerService.resolveDropZone(service, motionevent.getRawX(), motionevent.getRawY()) == 1) {
                    textView.animateScale(true);
                } else {
                    textView.animateScale(false);
                }
                return;
            }
        }
    }
}
