/*
 * Hides a card and its container together once an animation finishes, so both stay visible while
 * the animation plays. The start and repeat callbacks do nothing.
 */
package app.actions;

import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.cardview.widget.CardView;

import extensions.ViewExtensions;

public final class HideViewsAnimationListener implements Animation.AnimationListener {
    public final CardView card;
    public final ViewGroup container;

    public HideViewsAnimationListener(CardView card, ViewGroup container) {
        this.card = card;
        this.container = container;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ViewExtensions.hide(this.card);
        ViewExtensions.hide(this.container);
    }
}
