package app.playback;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;
import kotlin.jvm.internal.Intrinsics;

/**
 * A {@link Animation.AnimationListener} used to handle the transitions of a bitmap on an
 * {@link AppCompatImageView}. When the first animation ends, it sets the new bitmap on the
 * view, clears its background color and applies the follow-up animation.
 */
public final class BackgroundImageAnimationListener implements Animation.AnimationListener {

    public final AppCompatImageView imageView;
    public final Bitmap bitmap;
    public final Animation animation;

    public BackgroundImageAnimationListener(AppCompatImageView imageView, Bitmap bitmap, Animation animation) {
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.animation = animation;
    }

    /**
     * Start and repeat only check the argument and change no state.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    /**
     * The new bitmap is set only when the first animation ends, so the view stays empty during it.
     * Color 0 makes the background transparent before the follow-up animation is attached.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        imageView.setImageBitmap(bitmap);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        imageView.setAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }
}
