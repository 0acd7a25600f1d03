package app.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;

import kotlin.jvm.functions.Function0;

/**
 * A click listener that tells one tap from two: a single tap runs the first action once the
 * double-tap time has passed without a second tap, two taps within it run the second action.
 */
public final class DoubleTapClickListener implements View.OnClickListener {
    public final Function0<?> single;
    public final Function0<?> twice;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable pendingSingle;
    public long lastClickTime;

    public DoubleTapClickListener(Function0<?> single, Function0<?> twice) {
        this.single = single;
        this.twice = twice;
        this.pendingSingle = new Runnable() {
            @Override
            public void run() {
                DoubleTapClickListener.this.single.invoke();
            }
        };
    }

    @Override
    public void onClick(View view) {
        long now = System.currentTimeMillis();
        long timeout = ViewConfiguration.getDoubleTapTimeout();
        // 0 means no first tap is pending. It is reset after a double tap, so a third tap starts a
        // new pair.
        if (lastClickTime != 0 && now - lastClickTime <= timeout) {
            // Dropping the pending single stops the first tap from also running the single action.
            handler.removeCallbacks(pendingSingle);
            lastClickTime = 0;
            twice.invoke();
            return;
        }
        lastClickTime = now;
        // A single tap is always delayed by the full double-tap timeout.
        handler.postDelayed(pendingSingle, timeout);
    }
}
