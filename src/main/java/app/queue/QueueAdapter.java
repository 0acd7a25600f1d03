/*
 * Draws the up-next queue as one row per MediaMetaData item plus a trailing footer row. Each bind
 * switches the row's parts between item and footer mode, then fills in art, title, details,
 * selection styling and the click and drag handlers. Clicks go through PlayItemClickListener to
 * the controller and back into updateSelection. Presses on the drag handle go through
 * DragTouchListener to the host's ItemTouchHelper.
 */
package app.queue;

import androidx.core.content.res.ResourcesCompat;

import app.playback.BasePlaybackController;

import extensions.ViewExtensions;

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

public final class QueueAdapter extends BaseQueueAdapter {
    public final Context context;
    public final DragStartListener dragStartListener;
    /**
     * Same object as the base controller. When null, taps start no playback and no animated
     * spectrum is shown.
     */
    public final BasePlaybackController player;

    public QueueAdapter(Context context, DragStartListener dragStartListener, BasePlaybackController controller) {
        super(controller);
        Intrinsics.checkNotNullParameter(context, "mContext");
        Intrinsics.checkNotNullParameter(dragStartListener, "startDragListener");
        this.context = context;
        this.dragStartListener = dragStartListener;
        this.player = controller;
    }

    @Override
    public final int getItemCount() {
        // An empty queue shows nothing, not even the footer. Otherwise one row is added, so 5
        // items give 6 rows and position 5 is the footer.
        if (this.items.isEmpty()) {
            return 0;
        }
        return this.items.size() + 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = ((QueueItemViewHolder) holder).rootView;
        FrameLayout cvSongHolder = (FrameLayout) view.findViewById(R.id.cvSongHolder);
        Intrinsics.checkNotNullExpressionValue(cvSongHolder, "cvSongHolder");
        // Zero unless the row is the last item.
        int bottomMargin = 0;
        // Every row uses one layout, and position items.size() is the footer, which hides the song
        // views and shows only bottomView. All four views are set on every bind because a recycled
        // row can switch between modes.
        ViewExtensions.setVisible(cvSongHolder, position != this.items.size());
        LinearLayout layoutDetails = (LinearLayout) view.findViewById(R.id.layoutDetails);
        Intrinsics.checkNotNullExpressionValue(layoutDetails, "layoutDetails");
        ViewExtensions.setVisible(layoutDetails, position != this.items.size());
        AppCompatImageView dragHandle = (AppCompatImageView) view.findViewById(R.id.dragDrop);
        Intrinsics.checkNotNullExpressionValue(dragHandle, "dragDrop");
        ViewExtensions.setVisible(dragHandle, position != this.items.size());
        View bottomView = view.findViewById(R.id.bottomView);
        Intrinsics.checkNotNullExpressionValue(bottomView, "bottomView");
        ViewExtensions.setVisible(bottomView, position == this.items.size());
        if (position != this.items.size()) {
            Object obj = this.items.get(position);
            Intrinsics.checkNotNullExpressionValue(obj, "mediaList[position]");
            MediaMetaData item = (MediaMetaData) obj;
            AppCompatImageView ivTrackArt = (AppCompatImageView) view.findViewById(R.id.ivTrackArt);
            Intrinsics.checkNotNullExpressionValue(ivTrackArt, "ivTrackArt");
            String artUri = item.artworkUri;
            // A null artwork URI is passed as an empty string.
            IoUtils.loadImage(ivTrackArt, artUri != null ? artUri : "", R.dimen.queue_art_size, 0, 12);
            ((TextView) view.findViewById(R.id.tv_song_title)).setText(item.title);
            ((TextView) view.findViewById(R.id.subtitle)).setText(MediaUtils.buildDetails(7, item));
            ((ConstraintLayout) view.findViewById(R.id.parentSong)).setOnClickListener(new PlayItemClickListener(item, this, position));
            BasePlaybackController controller = this.player;
            // The animated spectrum needs a playing controller and a selected row. A selected row
            // while paused gets the static image, and unselected rows hide the icon.
            boolean showAnimation = controller != null && controller.isPlayerPlaying() && item.selected;
            AppCompatImageView ivSpectrum = (AppCompatImageView) view.findViewById(R.id.ivSpectrum);
            Intrinsics.checkNotNullExpressionValue(ivSpectrum, "ivSpectrum");
            ViewExtensions.setVisible(ivSpectrum, item.selected);
            // Both branches set the image explicitly, so a recycled view never keeps a GIF from a
            // row it showed before.
            if (showAnimation) {
                AppCompatImageView ivSpectrumAnimated = (AppCompatImageView) view.findViewById(R.id.ivSpectrum);
                Intrinsics.checkNotNullExpressionValue(ivSpectrumAnimated, "ivSpectrum");
                IoUtils.loadGifResource(ivSpectrumAnimated, view.getResources().getDimensionPixelSize(R.dimen.queue_art_size));
            } else {
                ((AppCompatImageView) view.findViewById(R.id.ivSpectrum)).setImageResource(R.drawable.ic_spectrum_static);
            }
            // The title color marks the selected row. Before API 23 the color comes from
            // Resources.getColor, which takes no theme.
            if (item.selected) {
                TextView titleView = (TextView) view.findViewById(R.id.tv_song_title);
                Context ctx = this.context;
                Intrinsics.checkNotNullParameter(ctx, "<this>");
                Resources resources = ctx.getResources();
                titleView.setTextColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? ResourcesCompat.getColor(resources, R.color.queue_title_current, null) : resources.getColor(R.color.queue_title_current));
            } else {
                TextView titleView = (TextView) view.findViewById(R.id.tv_song_title);
                Context ctx = this.context;
                Intrinsics.checkNotNullParameter(ctx, "<this>");
                Resources resources = ctx.getResources();
                titleView.setTextColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? ResourcesCompat.getColor(resources, R.color.queue_title_normal, null) : resources.getColor(R.color.queue_title_normal));
            }
            ((AppCompatImageView) view.findViewById(R.id.dragDrop)).setOnTouchListener(new DragTouchListener(this, holder));
            ((AppCompatImageView) view.findViewById(R.id.dragDrop)).setVisibility(this.items.size() == 1 ? View.GONE : View.VISIBLE);
            // The drag handle above is hidden when the queue holds a single item. For 5 items,
            // position 4 gets the margin, and the footer at position 5 skips this block entirely.
            if (position == this.items.size() - 1) {
                bottomMargin = (int) this.context.getResources().getDimension(R.dimen.queue_last_item_margin);
            }
            // Fresh params on every bind.
            ViewGroup.MarginLayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Replacing the params resets the margin on recycled rows, so a row that was once last
            // does not keep its extra space.
            layoutParams.setMargins(0, 0, 0, bottomMargin);
            ConstraintLayout parentSong = (ConstraintLayout) view.findViewById(R.id.parentSong);
            parentSong.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // There is only one view type, so viewType is ignored and every row, the footer included,
        // inflates item_next_queue.
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_next_queue, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(mContext).inflate(R\u2026ext_queue, parent, false)");
        return new QueueItemViewHolder(inflate);
    }
}
