/*
 * Coroutine block that starts a Glide load of artUri into the given ImageView, with the default
 * track drawable as placeholder and error image and a cross-fade when the image arrives. invoke
 * only queues the request and returns Unit at once; Glide completes the load asynchronously.
 */
package ui;

import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.torbemex.musicplayer.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import media.MediaMetaData;

/**
 * The coroutine block that loads a queue item's artwork into its artwork-pager page, fading it
 * in; a track without art shows the default art.
 */
public final class ArtLoadJob implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ImageView imageView;
    public final String artUri;
    public final MediaMetaData item;

    public ArtLoadJob(ImageView imageView, String artUri, MediaMetaData item, Continuation<?> completion) {
        this.imageView = imageView;
        this.artUri = artUri;
        this.item = item;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Logs the uri under the tag fade_image before each load.
        Log.i("fade_image", artUri);
        // A uri that fails to load ends on the error drawable, the same default art shown as
        // placeholder, so the page does not stay empty.
        Glide.with(imageView.getContext())
                .load(artUri)
                .placeholder(R.drawable.ic_track_default)
                .error(R.drawable.ic_track_default)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
        // The block never suspends, so the coroutine finishes in this single step.
        return Unit.INSTANCE;
    }
}
