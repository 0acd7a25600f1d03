/*
 * Lets the user drag the floating bubble window and decides what happens on release. On a press it
 * records where the finger went down. Each move shows the drop targets, highlights them through
 * posted `OverlayTextRunnable`s and moves the window under the finger. On release the outcome
 * depends on distance and drop zone: a short tap becomes a click, one zone closes the overlay and
 * releases the player, another only removes the overlay, and elsewhere the bubble animates to the
 * nearer side edge. The window layout params are shared with the service and are changed in place.
 */
package app.actions;

import app.playback.BasePlaybackController;

import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.torbemex.musicplayer.R;

import com.torbemex.musicplayer.services.BubblePlayerService;
import com.torbemex.musicplayer.utils.custom_views.DisplayOverlayTextView;
import kotlin.jvm.internal.Intrinsics;

public final class BubbleTouchListener implements View.OnTouchListener {
    /**
     * Raw screen coordinates of the last `ACTION_DOWN`. Moves and the release measure their
     * distance from here, so those results mean something only after a down event.
     */
    public float downX;
    public float downY;
    /**
     * Changed in place on every move and animated on release, so the service and the window
     * manager see the same object.
     */
    public final WindowManager.LayoutParams params;
    public final BubblePlayerService service;
    public final BasePlaybackController controller;

    public BubbleTouchListener(WindowManager.LayoutParams params, BubblePlayerService service, BasePlaybackController controller) {
        this.params = params;
        this.service = service;
        this.controller = controller;
    }

    @Override
    public final boolean onTouch(View touchedView, MotionEvent motionevent) {
        // Never reassigned; the final return yields it only when the release was within 25 px of
        // the press on both axes.
        boolean isClick = true;
        Intrinsics.checkNotNullParameter(motionevent, "motionevent");
        // `getAction` keeps the pointer-index bits, so secondary-pointer events match none of the
        // three cases and return false.
        int action = motionevent.getAction();
        WindowManager.LayoutParams params = this.params;
        // Only ACTION_DOWN, ACTION_UP and ACTION_MOVE are handled. Any other action is not
        // consumed.
        if (action == MotionEvent.ACTION_DOWN) {
            downX = motionevent.getRawX();
            downY = motionevent.getRawY();
            return true;
        } else if (action != MotionEvent.ACTION_UP) {
            BasePlaybackController overlay = this.controller;
            BubblePlayerService service = this.service;
            if (action != MotionEvent.ACTION_MOVE) {
                return false;
            }

            float deltaX = Math.abs(motionevent.getRawX() - downX);
            float deltaY = Math.abs(motionevent.getRawY() - downY);
            // A move counts once either axis has travelled more than 9 px, so a purely horizontal
            // or vertical drag moves the bubble too.
            if (deltaX > 9.0f || deltaY > 9.0f) {
                float rawY = motionevent.getRawY();
                Integer screenHeight = (Integer) service.screenHeightProvider.getValue();
                // Height is halved with integer division, and a null height makes the threshold 0.
                // For example, with a height of 2000 a finger at y 1200 shows the drop targets and
                // one at y 800 hides them.
                if (rawY > (screenHeight != null ? screenHeight.intValue() : 0) / 2) {
                    View sleepContainer = overlay.sleepContainer;
                    if (sleepContainer != null) {
                        sleepContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    View sleepContainer = overlay.sleepContainer;
                    if (sleepContainer != null) {
                        sleepContainer.setVisibility(View.GONE);
                    }
                }

                View container = overlay.sleepContainer;
                if (container != null) {
                    DisplayOverlayTextView closeTarget = container.findViewById(R.id.tv_drop_close);
                    if (closeTarget != null) {
                        // Each drop target gets its own runnable, posted to that target's view.
                        // Type 0 goes to the close target and type 1 to the hide target.
                        closeTarget.post(new OverlayTextRunnable(service, motionevent, closeTarget, 0));
                    }
                }

                View container2 = overlay.sleepContainer;
                if (container2 != null) {
                    DisplayOverlayTextView hideTarget = container2.findViewById(R.id.tv_drop_hide);
                    if (hideTarget != null) {
                        hideTarget.post(new OverlayTextRunnable(service, motionevent, hideTarget, 1));
                    }
                }

                float rawX = motionevent.getRawX();
                Integer bubbleWidth = service.bubbleWidth;
                // x centres the bubble horizontally on the finger, and y lifts it by its full
                // height so it sits above the finger. For example, with a finger at (500, 800) and
                // a 100 × 100 bubble, x is 450 and y is 700.
                params.x = (int) (rawX - (bubbleWidth != null ? bubbleWidth.intValue() / 2 : 0));
                float rawY1 = motionevent.getRawY();
                Integer bubbleHeight = service.bubbleHeight;
                params.y = (int) (rawY1 - (bubbleHeight != null ? bubbleHeight.intValue() : 0.0F));

                // Updating a view that is no longer attached throws; the exception is logged and
                // dropping it keeps the drag from ending the touch stream.
                try {
                    ViewManager manager = overlay.windowManager;
                    if (manager != null) {
                        manager.updateViewLayout(overlay.overlayContainer, params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return true;
        } else {
            BasePlaybackController overlay = this.controller;
            BubblePlayerService service = this.service;
            float deltaX = Math.abs(motionevent.getRawX() - downX);
            float deltaY = Math.abs(motionevent.getRawY() - downY);
            // Counts as a click when travel is under 10 px on both axes. A drag starts at more
            // than 9 px, so a travel of 9.5 px moves the bubble yet still clicks on release.
            if (deltaX < 10.0F && deltaY < 10.0F) {
                if (touchedView != null) {
                    touchedView.performClick();
                }
            } else if (BubblePlayerService.resolveDropZone(service, motionevent.getRawX(), motionevent.getRawY()) == 1) {
                service.removeOverlayViews();
                service.getPlayer().release(false);
            } else if (BubblePlayerService.resolveDropZone(service, motionevent.getRawX(), motionevent.getRawY()) == 0) {
                service.removeOverlayViews();
            } else {
                View sleepContainer = overlay.sleepContainer;
                if (sleepContainer != null) {
                    sleepContainer.setVisibility(View.GONE);
                }

                // Snap the bubble to the nearer horizontal screen edge.
                float rawX = motionevent.getRawX();
                Integer overlayWidth = service.getOverlayWidth();
                Integer targetWidth;
                int targetX;
                // Snaps to the right edge when the release is past half the overlay width, and
                // otherwise to the left. For example, with a width of 1080, a release at x 700
                // animates to 1080 and one at x 300 animates to 0; a null width always gives 0.
                if (rawX > (overlayWidth != null ? overlayWidth.intValue() : 0) / 2 && (targetWidth = service.getOverlayWidth()) != null) {
                    targetX = targetWidth;
                } else {
                    targetX = 0;
                }

                ValueAnimator animator = ValueAnimator.ofFloat(params.x, targetX);
                View container = overlay.overlayContainer;
                if (container != null) {
                    View card = container.findViewById(R.id.bubbleImagecard);
                    if (card != null) {
                        ViewGroup.LayoutParams layoutParams = card.getLayoutParams();
                        if (layoutParams != null) {
                            ((FrameLayout.LayoutParams) layoutParams).gravity = targetX == 0 ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.END | Gravity.CENTER_VERTICAL;
                        }
                    }
                }

                animator.setDuration(300L);
                // The listener receives the shared params and the controller so the animated x can
                // be applied to the window on each frame.
                animator.addUpdateListener(new BubblePositionUpdateListener(0, params, overlay));
                animator.start();
            }

            // Returns false once the release lies 25 px or more from the press on either axis.
            return Math.abs(downX - motionevent.getRawX()) >= 25.0F || Math.abs(downY - motionevent.getRawY()) >= 25.0F ? false : isClick;
        }
    }
}
