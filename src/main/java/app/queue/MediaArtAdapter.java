/*
 * Shows one artwork page per queue item, reusing BaseQueueAdapter's list and selection logic. Each
 * bind either sets a fixed image for a favorite item, or cancels any earlier Glide request on the
 * recycled image view and launches an ArtLoadJob on the main dispatcher. It also places the image
 * between two guidelines and attaches the forward and rewind double-tap listeners, all taken from
 * the values given to the constructor.
 */
package app.queue;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.playback.BasePlaybackController;

import ui.ArtLoadJob;
import app.util.DoubleTapClickListener;

import media.MediaMetaData;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import androidx.recyclerview.widget.RecyclerView;
import com.torbemex.musicplayer.R;
import kotlin.jvm.internal.Intrinsics;

public final class MediaArtAdapter extends BaseQueueAdapter {
    public final Context context;
    public final float guidelineTop;
    public final float guidelineBottom;
    public final DoubleTapClickListener onForwardClick;
    public final DoubleTapClickListener onRewindClick;

    /**
     * context and both listeners are null-checked and throw if missing; controller may be null.
     * The two floats go to setGuidelinePercent, so they are fractions of the parent, for example
     * 0.1 and 0.9.
     */
    public MediaArtAdapter(Context context, BasePlaybackController controller, float guidelineTop, float guidelineBottom, DoubleTapClickListener onForwardClick, DoubleTapClickListener onRewindClick) {
        super(controller);
        Intrinsics.checkNotNullParameter(context, "mContext");
        Intrinsics.checkNotNullParameter(onForwardClick, "onForwardClickListener");
        Intrinsics.checkNotNullParameter(onRewindClick, "onRewindClickListener");
        this.context = context;
        this.guidelineTop = guidelineTop;
        this.guidelineBottom = guidelineBottom;
        this.onForwardClick = onForwardClick;
        this.onRewindClick = onRewindClick;
    }

    @Override
    public final int getItemCount() {
        // One page per item, with no footer row, unlike QueueAdapter.
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
        Object obj = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "mediaList[position]");
        MediaMetaData item = (MediaMetaData) obj;
        View view = mediaViewHolder.artView;
        AppCompatImageView ivListEpisode = (AppCompatImageView) view.findViewById(R.id.ivListEpisode);
        Intrinsics.checkNotNullExpressionValue(ivListEpisode, "ivListEpisode");
        String artUri = item.artworkUri;
        // A null artwork URI becomes an empty string before it reaches ArtLoadJob.
        if (artUri == null) {
            artUri = "";
        }
        // Items with the favorite flag set get a fixed image resource instead of a new load.
        if (item.favorite) {
            ivListEpisode.setImageResource(R.drawable.ic_track_default);
            Log.i("fade_image", "already");
        } else {
            RequestManager requestManager = Glide.with(ivListEpisode.getContext());
            // Clearing first stops an earlier load on this recycled view from finishing after the
            // new one. Each bind creates its own main-thread CoroutineScope for the load.
            requestManager.clear(ivListEpisode);
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ArtLoadJob(ivListEpisode, artUri, item, null));
        }
        // The holder's adapter is always this instance, because onCreateViewHolder passes this.
        MediaArtAdapter mediaArtAdapter = mediaViewHolder.adapter;
        ((Guideline) view.findViewById(R.id.guideline_image_start)).setGuidelinePercent(mediaArtAdapter.guidelineTop);
        ((Guideline) view.findViewById(R.id.guideline_image_end)).setGuidelinePercent(mediaArtAdapter.guidelineBottom);
        ((FrameLayout) view.findViewById(R.id.layoutForward)).setOnClickListener(mediaArtAdapter.onForwardClick);
        ((FrameLayout) view.findViewById(R.id.layoutRewind)).setOnClickListener(mediaArtAdapter.onRewindClick);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated with the parent for layout params but not attached; RecyclerView attaches it.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_media_art, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(mContext).inflate(R\u2026media_art, parent, false)");
        return new MediaViewHolder(this, inflate);
    }
}
