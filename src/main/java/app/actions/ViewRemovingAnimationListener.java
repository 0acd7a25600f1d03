package app.actions;

import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.cardview.widget.CardView;

import extensions.ViewExtensions;

/**
 * Hides both the card and its container once the animation finishes.
 */
public final class ViewRemovingAnimationListener implements Animation.AnimationListener {
    public final CardView card;
    public final ViewGroup container;

    public ViewRemovingAnimationListener(CardView cardView, ViewGroup viewGroup) {
        this.card = cardView;
        this.container = viewGroup;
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
