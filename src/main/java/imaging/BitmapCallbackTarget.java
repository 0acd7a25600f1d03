/*
 * A Glide CustomTarget created with the default constructor, so the bitmap is requested at its
 * original size, which forwards each loaded bitmap to a Kotlin callback and ignores clearing.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.jvm.functions.Function1;

/**
 * Hands a loaded bitmap to the callback (the media session's artwork).
 */
public final class BitmapCallbackTarget extends CustomTarget<Bitmap> {
    public final Function1 onLoaded;

    public BitmapCallbackTarget(Function1 onLoaded) {
        this.onLoaded = onLoaded;
    }

    @Override
    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // The callback's return value is discarded.
        onLoaded.invoke(resource);
    }

    /**
     * Nothing happens on clear: this target holds no view or placeholder to reset.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
