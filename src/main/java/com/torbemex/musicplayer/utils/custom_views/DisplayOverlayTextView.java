/*
 * Scales a text view up to 120% or back to 100% over 100 ms. The scaled flag records which end it
 * was last sent to, so a repeated request in the same direction is dropped.
 */
package com.torbemex.musicplayer.utils.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.widget.AppCompatTextView;

public final class DisplayOverlayTextView extends AppCompatTextView {
    public boolean scaled = false;

    public DisplayOverlayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Scales the text up (true) or back down (false); a request for the current state is ignored
    public final void animateScale(boolean scaleUp) {
        Animation anim;
        if (scaleUp) {
            if (!scaled) {
                scaled = true;
                // The pivot is given in pixels, 50 from the view's left and top edges, not as a
                // fraction of the view's size.
                anim = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, 50.0F, 50.0F);
                Log.i("animation_start", "up");
            } else {
                return;
            }
        } else if (scaled) {
            scaled = false;
            anim = new ScaleAnimation(
                    1.2F,
                    1.0F,
                    1.2F,
                    1.0F,
                    50.0F,
                    50.0F
            );
            Log.i("animation_start", "down");
        } else {
            return;
        }

        this.clearAnimation();
        anim.setDuration(100L);
        // Fill-after keeps the final scale once the animation ends; without it the view would snap
        // back to normal size.
        anim.setFillAfter(true);
        anim.setInterpolator(new DecelerateInterpolator());
        this.startAnimation(anim);
    }
}
