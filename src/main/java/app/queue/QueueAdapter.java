package app.queue;

import androidx.core.content.res.ResourcesCompat;

import app.playback.BasePlaybackController;

import util.AppUtils;

import listeners.DragStartListener;

import app.media.IoUtils;

import media.util.MediaUtils;


import media.MediaMetaData;


import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.recyclerview.widget.RecyclerView;
import com.torbemex.musicplayer.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * One row per queue item plus a trailing footer row. The current item is highlighted, and each row
 * has a drag handle for reordering.
 */
public final class QueueAdapter extends BaseQueueAdapter {
    public final Context context;
    public final DragStartListener dragStartListener;
    public final BasePlaybackController player;

    public QueueAdapter(Context context, DragStartListener dragStartListener2, BasePlaybackController basePlaybackController) {
        super(basePlaybackController);
        Intrinsics.checkNotNullParameter(context, "mContext");
        Intrinsics.checkNotNullParameter(dragStartListener2, "startDragListener");
        this.context = context;
        this.dragStartListener = dragStartListener2;
        this.player = basePlaybackController;
    }

    /**
     * An empty queue shows no footer either. Otherwise, for example, 3 items give 4 rows, and
     * position 3 is the footer.
     */
    @Override
    public final int getItemCount() {
        if (this.items.isEmpty()) {
            return 0;
        }
        return this.items.size() + 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        boolean showAnimation;
        View view = ((QueueItemViewHolder) holder).rootView;
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.cvSongHolder);
        Intrinsics.checkNotNullExpressionValue(frameLayout, "cvSongHolder");
        // Zero unless the row is the last item. loadImage also receives this initial 0.
        int bottomMargin = 0;
        AppUtils.setVisible(frameLayout, i != this.items.size());
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.layoutDetails);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "layoutDetails");
        AppUtils.setVisible(linearLayout, i != this.items.size());
        AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.dragDrop);
        Intrinsics.checkNotNullExpressionValue(appCompatImageView, "dragDrop");
        AppUtils.setVisible(appCompatImageView, i != this.items.size());
        View view2 = (View) view.findViewById(R.id.bottomView);
        Intrinsics.checkNotNullExpressionValue(view2, "bottomView");
        AppUtils.setVisible(view2, i == this.items.size());
        // The footer row binds nothing further.
        if (i != this.items.size()) {
            Object obj = this.items.get(i);
            Intrinsics.checkNotNullExpressionValue(obj, "mediaList[position]");
            MediaMetaData audioFile2 = (MediaMetaData) obj;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) view.findViewById(R.id.ivTrackArt);
            Intrinsics.checkNotNullExpressionValue(appCompatImageView2, "ivTrackArt");
            String str = audioFile2.artworkUri;
            // A null art URI is loaded as an empty string.
            IoUtils.loadImage(appCompatImageView2, str != null ? str : "", R.dimen.queue_art_size, bottomMargin, 12);
            ((TextView) view.findViewById(R.id.tv_song_title)).setText(audioFile2.title);
            ((TextView) view.findViewById(R.id.subtitle)).setText(MediaUtils.buildDetails(7, audioFile2));
            ((ConstraintLayout) view.findViewById(R.id.parentSong)).setOnClickListener(new PlayItemClickListener(audioFile2, this, i));
            // The animated spectrum plays only when a controller exists, it is playing, and this
            // item is current. A current item while paused gets the static image.
            BasePlaybackController basePlaybackController = this.player;
            if (basePlaybackController == null || !basePlaybackController.isPlaying() || !audioFile2.selected) {
                showAnimation = false;
            } else {
                showAnimation = true;
            }
            AppCompatImageView appCompatImageView3 = (AppCompatImageView) view.findViewById(R.id.ivSpectrum);
            Intrinsics.checkNotNullExpressionValue(appCompatImageView3, "ivSpectrum");
            // Spectrum visibility follows current alone, whatever the playback state.
            AppUtils.setVisible(appCompatImageView3, audioFile2.selected);
            if (showAnimation) {
                AppCompatImageView appCompatImageView4 = (AppCompatImageView) view.findViewById(R.id.ivSpectrum);
                Intrinsics.checkNotNullExpressionValue(appCompatImageView4, "ivSpectrum");
                IoUtils.loadGifResource(appCompatImageView4, view.getResources().getDimensionPixelSize(R.dimen.queue_art_size));
            } else {
                ((AppCompatImageView) view.findViewById(R.id.ivSpectrum)).setImageResource(R.drawable.ic_spectrum_static);
            }
            // Both branches set a title color, so a recycled row never keeps the previous row's
            // highlight.
            if (audioFile2.selected) {
                TextView textView = (TextView) view.findViewById(R.id.tv_song_title);
                Context context2 = this.context;
                Intrinsics.checkNotNullParameter(context2, "<this>");
                Resources resources = context2.getResources();
                // The getColor overload that takes a theme exists from API 23. Older platforms use
                // the one-argument form.
                textView.setTextColor(Build.VERSION.SDK_INT >= 23 ? ResourcesCompat.getColor(resources, R.color.queue_title_current, null) : resources.getColor(R.color.queue_title_current));
            } else {
                TextView textView2 = (TextView) view.findViewById(R.id.tv_song_title);
                Context context3 = this.context;
                Intrinsics.checkNotNullParameter(context3, "<this>");
                Resources resources2 = context3.getResources();
                textView2.setTextColor(Build.VERSION.SDK_INT >= 23 ? ResourcesCompat.getColor(resources2, R.color.queue_title_normal, null) : resources2.getColor(R.color.queue_title_normal));
            }
            ((AppCompatImageView) view.findViewById(R.id.dragDrop)).setOnTouchListener(new DragTouchListener(this, holder));
            ((AppCompatImageView) view.findViewById(R.id.dragDrop)).setVisibility(this.items.size() == 1 ? 8 : 0);
            // Only the last item gets the extra bottom margin. Other rows are reset to 0, so
            // recycled rows drop a stale margin. Just above, the drag handle is hidden when the
            // queue has a single item.
            if (i == this.items.size() - 1) {
                bottomMargin = (int) this.context.getResources().getDimension(R.dimen.queue_last_item_margin);
            }
            // Fresh params on every bind, with width -1 (MATCH_PARENT).
            ViewGroup.MarginLayoutParams layoutParams = new ConstraintLayout.LayoutParams(-1, -2);
            layoutParams.setMargins(0, 0, 0, bottomMargin);
            ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.parentSong);
            constraintLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Every position, footer included, uses the same layout and holder.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_next_queue, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(mContext).inflate(R\u2026ext_queue, parent, false)");
        return new QueueItemViewHolder(inflate);
    }
}
