package imaging;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.media.IoUtils;
import kotlin.jvm.functions.Function1;

/**
 * Watches the full player's cover load: when the cover is there, the first callback gets it blurred (the player's
 * background picture) and the second its average colour (the player's colours). Glide still sets the cover itself.
 */
public final class ArtRequestListener implements RequestListener<Bitmap> {
    public final ImageView view;
    public final Function1 onBackground;
    public final Function1 onColor;

    public ArtRequestListener(ImageView view, Function1 onBackground, Function1 onColor) {
        this.view = view;
        this.onBackground = onBackground;
        this.onColor = onColor;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false leaves the failure to Glide's own handling, and neither callback runs
        // for a failed load.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // Both callbacks run before Glide sets the cover, because returning false below lets the
        // target take the bitmap afterwards.
        onBackground.invoke(IoUtils.blurBitmap(view.getContext(), resource));
        // A filtered scale to a single pixel averages the whole cover into one ARGB colour int.
        onColor.invoke(Bitmap.createScaledBitmap(resource, 1, 1, true).getPixel(0, 0));
        return false;
    }
}
