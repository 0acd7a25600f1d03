/*
 * Acts only when an animation ends. Type 0 hides the given group, and any other type looks up the
 * group's cached `layoutOverlayView` and sets it to `GONE`. The start and repeat callbacks do
 * nothing.
 */
package app.actions;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.torbemex.musicplayer.R;

import com.torbemex.player.utils.customViews.CustomImageView;
import kotlin.jvm.internal.Intrinsics;

import extensions.ViewExtensions;

public final class HideOverlayAnimationListener implements Animation.AnimationListener {
    public final int type;
    public final ViewGroup group;

    public HideOverlayAnimationListener(ViewGroup group, int type) {
        this.type = type;
        this.group = group;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ViewGroup viewGroup = this.group;
        switch (this.type) {
            case 0:
                ViewExtensions.hide(viewGroup);
                return;
            default:
                // For non-zero types the group must be a `CustomImageView`, otherwise the cast
                // throws. A missing cached view fails the null check that follows instead of being
                // skipped.
                View layoutOverlayView = ((CustomImageView) viewGroup).findCachedView(R.id.layoutOverlayView);
                Intrinsics.checkNotNullExpressionValue(layoutOverlayView, "layoutOverlayView");
                layoutOverlayView.setVisibility(View.GONE);
                return;
        }
    }
}
