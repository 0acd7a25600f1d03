/*
 * Touch listener that gives a dialog an outside-touch event when a touch lands beyond its content
 * view. It shifts the content bounds by the stored left and top, lets touches inside pass through
 * untouched, and otherwise forwards an adjusted copy of the event to Dialog.onTouchEvent.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.left = rect.left;
        this.top = rect.top;
        // Window touch slop in pixels for this display, used for the position set below API 28.
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        View content = v.findViewById(android.R.id.content);
        // Content bounds are offset by the stored left and top, e.g. content at 0,0 sized 300x200
        // with left 20 and top 40 covers x 20 to 320 and y 40 to 240.
        int contentLeft = content.getLeft() + this.left;
        int contentRight = contentLeft + content.getWidth();
        int contentTop = content.getTop() + this.top;
        int contentBottom = contentTop + content.getHeight();
        if (new RectF(contentLeft, contentTop, contentRight, contentBottom).contains(event.getX(), event.getY())) {
            // Returning false leaves touches inside the content to the normal views.
            return false;
        }
        MotionEvent outsideEvent = MotionEvent.obtain(event);
        // ACTION_UP is rewritten as ACTION_OUTSIDE on a copy, leaving the original event untouched.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Below API 28 the event becomes ACTION_DOWN placed one pixel past the slop, e.g. slop
        // 8 gives (-9, -9).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            outsideEvent.setAction(MotionEvent.ACTION_DOWN);
            int slop = this.touchSlop;
            outsideEvent.setLocation(-slop - 1, -slop - 1);
        }
        // performClick runs on every outside touch, before the dialog gets the event.
        v.performClick();
        return this.dialog.onTouchEvent(outsideEvent);
    }
}
