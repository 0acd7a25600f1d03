package app.queue;

import androidx.core.content.res.ResourcesCompat;

import app.playback.BasePlaybackController;

import util.AppUtils;

import listeners.DragStartListener;

import app.media.IoUtils;

import media.util.MediaUtils;

import checks.NullChecks;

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
        NullChecks.checkParameter("mContext", context);
        NullChecks.checkParameter("startDragListener", dragStartListener2);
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
    public final void onBindViewHolder(RecyclerView.ViewHolder queueHeaderViewHolder, int i) {
        boolean showAnimation;
        View view = ((QueueHeaderViewHolder) queueHeaderViewHolder).rootView;
        FrameLayout frameLayout = (FrameLayout) view.findViewById(2131361990);
        NullChecks.checkValue("cvSongHolder", frameLayout);
        // Zero unless the row is the last item. loadImage also receives this initial 0.
        int bottomMargin = 0;
        AppUtils.setVisible(frameLayout, i != this.items.size());
        LinearLayout linearLayout = (LinearLayout) view.findViewById(2131362225);
        NullChecks.checkValue("layoutDetails", linearLayout);
        AppUtils.setVisible(linearLayout, i != this.items.size());
        AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(2131362018);
        NullChecks.checkValue("dragDrop", appCompatImageView);
        AppUtils.setVisible(appCompatImageView, i != this.items.size());
        View view2 = (View) view.findViewById(2131361907);
        NullChecks.checkValue("bottomView", view2);
        AppUtils.setVisible(view2, i == this.items.size());
        // The footer row binds nothing further.
        if (i != this.items.size()) {
            Object obj = this.items.get(i);
            NullChecks.checkValue("mediaList[position]", obj);
            MediaMetaData audioFile2 = (MediaMetaData) obj;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) view.findViewById(2131362214);
            NullChecks.checkValue("ivTrackArt", appCompatImageView2);
            String str = audioFile2.artworkUri;
            // A null art URI is loaded as an empty string.
            IoUtils.loadImage(appCompatImageView2, str != null ? str : "", 2131165421, bottomMargin, 12);
            ((TextView) view.findViewById(2131362569)).setText(audioFile2.title);
            ((TextView) view.findViewById(2131362565)).setText(MediaUtils.buildDetails(7, audioFile2));
            ((ConstraintLayout) view.findViewById(2131362343)).setOnClickListener(new PlayItemClickListener(audioFile2, this, i));
            // The animated spectrum plays only when a controller exists, it is playing, and this
            // item is current. A current item while paused gets the static image.
            BasePlaybackController basePlaybackController = this.player;
            if (basePlaybackController == null || !basePlaybackController.isPlaying() || !audioFile2.selected) {
                showAnimation = false;
            } else {
                showAnimation = true;
            }
            AppCompatImageView appCompatImageView3 = (AppCompatImageView) view.findViewById(2131362212);
            NullChecks.checkValue("ivSpectrum", appCompatImageView3);
            // Spectrum visibility follows current alone, whatever the playback state.
            AppUtils.setVisible(appCompatImageView3, audioFile2.selected);
            if (showAnimation) {
                AppCompatImageView appCompatImageView4 = (AppCompatImageView) view.findViewById(2131362212);
                NullChecks.checkValue("ivSpectrum", appCompatImageView4);
                IoUtils.loadGifResource(appCompatImageView4, view.getResources().getDimensionPixelSize(2131165421));
            } else {
                ((AppCompatImageView) view.findViewById(2131362212)).setImageResource(2131230994);
            }
            // Both branches set a title color, so a recycled row never keeps the previous row's
            // highlight.
            if (audioFile2.selected) {
                TextView textView = (TextView) view.findViewById(2131362569);
                Context context2 = this.context;
                NullChecks.checkParameter("<this>", context2);
                Resources resources = context2.getResources();
                // The getColor overload that takes a theme exists from API 23. Older platforms use
                // the one-argument form.
                textView.setTextColor(Build.VERSION.SDK_INT >= 23 ? ResourcesCompat.getColor(resources, 2131099700, null) : resources.getColor(2131099700));
            } else {
                TextView textView2 = (TextView) view.findViewById(2131362569);
                Context context3 = this.context;
                NullChecks.checkParameter("<this>", context3);
                Resources resources2 = context3.getResources();
                textView2.setTextColor(Build.VERSION.SDK_INT >= 23 ? ResourcesCompat.getColor(resources2, 2131099716, null) : resources2.getColor(2131099716));
            }
            ((AppCompatImageView) view.findViewById(2131362018)).setOnTouchListener(new DragTouchListener(this, queueHeaderViewHolder));
            ((AppCompatImageView) view.findViewById(2131362018)).setVisibility(this.items.size() == 1 ? 8 : 0);
            // Only the last item gets the extra bottom margin. Other rows are reset to 0, so
            // recycled rows drop a stale margin. Just above, the drag handle is hidden when the
            // queue has a single item.
            if (i == this.items.size() - 1) {
                bottomMargin = (int) this.context.getResources().getDimension(2131165671);
            }
            // Fresh params on every bind, with width -1 (MATCH_PARENT).
            ViewGroup.MarginLayoutParams layoutParams = new ConstraintLayout.LayoutParams(-1, -2);
            layoutParams.setMargins(0, 0, 0, bottomMargin);
            ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(2131362343);
            constraintLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Every position, footer included, uses the same layout and holder.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        NullChecks.checkParameter("parent", viewGroup);
        View inflate = LayoutInflater.from(this.context).inflate(2131558496, viewGroup, false);
        NullChecks.checkValue("from(mContext).inflate(R\u2026ext_queue, parent, false)", inflate);
        return new QueueHeaderViewHolder(inflate);
    }
}
