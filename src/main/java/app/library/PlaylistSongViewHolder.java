/*
 * Binds one playlist song row, switching the item from its add-song label to the song layout and
 * filling title, details and art through SongsAdapter.bindSongRow. It numbers the row from its
 * adapter position and wires tap, long-press and options listeners back to the owning
 * SongsAdapter. The highlight shadows and the spectrum icon depend on two inputs: the song's
 * selected flag and whether the adapter's player is playing. The serial number comes from
 * getBindingAdapterPosition, read during this call.
 */
package app.library;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.media.IoUtils;
import com.torbemex.musicplayer.R;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;
import media.MediaMetaData;
import extensions.ViewExtensions;

public final class PlaylistSongViewHolder extends RecyclerView.ViewHolder {

    public final SongsAdapter adapter;
    public final View itemView;

    public PlaylistSongViewHolder(SongsAdapter songsAdapter, View view) {
        super(view);
        this.adapter = songsAdapter;
        this.itemView = view;
    }

    public final void bindSong(MediaMetaData audioFile) {
        View view = this.itemView;

        TextView tvAddSong = (TextView) view.findViewById(R.id.tvAddSong);
        Intrinsics.checkNotNullExpressionValue(tvAddSong, "tvAddSong");
        // The layout also holds an add-song label, so the label is hidden and the song block shown
        // on every bind to undo whatever state a recycled row carried.
        ViewExtensions.hide(tvAddSong);

        ConstraintLayout parentSong = (ConstraintLayout) view.findViewById(R.id.parentSong);
        Intrinsics.checkNotNullExpressionValue(parentSong, "parentSong");
        ViewExtensions.show(parentSong);

        TextView tvSongTitle = (TextView) view.findViewById(R.id.tv_song_title);
        Intrinsics.checkNotNullExpressionValue(tvSongTitle, "tvSongTitle");

        TextView tvSongDetails = (TextView) view.findViewById(R.id.subtitle);
        Intrinsics.checkNotNullExpressionValue(tvSongDetails, "tvSongDetails");

        AppCompatImageView ivAlbumArt = (AppCompatImageView) view.findViewById(R.id.ivPlaylistSongArt);
        Intrinsics.checkNotNullExpressionValue(ivAlbumArt, "ivPlaylistSongArt");

        PlaylistSongViewHolder holder = this;
        SongsAdapter songsAdapter = holder.adapter;

        int artSizeRes = R.dimen.media_art_size;
        SongsAdapter.bindSongRow(audioFile, tvSongTitle, tvSongDetails, ivAlbumArt, artSizeRes);

        // The zero-based position becomes a one-based serial number: position 0 shows "1" and
        // position 9 shows "10".
        int index = holder.getBindingAdapterPosition();
        ((TextView) view.findViewById(R.id.tvSNo)).setText(String.valueOf(index + 1));

        ((ConstraintLayout) view.findViewById(R.id.parentSong))
                .setOnClickListener(new PlaylistSongClickListener(songsAdapter, holder, 0));

        ((ConstraintLayout) view.findViewById(R.id.parentSong))
                .setOnLongClickListener(new LongClickHandler(songsAdapter, holder, 7));

        ((AppCompatImageView) view.findViewById(R.id.ivSongOptions))
                .setOnClickListener(new PlaylistSongClickListener(songsAdapter, holder, 1));

        boolean isCurrent = audioFile.selected;
        View viewUpperShadow = view.findViewById(R.id.viewUpperShadow);
        Intrinsics.checkNotNullExpressionValue(viewUpperShadow, "viewUpperShadow");

        View viewLowerShadow = view.findViewById(R.id.viewLowerShadow);
        Intrinsics.checkNotNullExpressionValue(viewLowerShadow, "viewLowerShadow");

        // Set shadow drawables
        kotlin.Lazy lazyShadowGradient = songsAdapter.lazyShadowGradient;
        // Both shadows share the one drawable of the lazy gradient.
        viewUpperShadow.setBackground((GradientDrawable) lazyShadowGradient.getValue());
        viewLowerShadow.setBackground((GradientDrawable) lazyShadowGradient.getValue());

        if (isCurrent) {
            ViewExtensions.show(viewUpperShadow);
            ViewExtensions.show(viewLowerShadow);
        } else {
            // INVISIBLE rather than GONE keeps the shadows' space, so the row keeps the same
            // layout whether or not it is current.
            viewUpperShadow.setVisibility(View.INVISIBLE);
            viewLowerShadow.setVisibility(View.INVISIBLE);
        }

        // The serial number and the spectrum swap places: a selected song that is playing shows
        // the spectrum, while a selected but paused song, or any other row, shows its number.
        boolean showSpectrum = songsAdapter.getPlayer().isPlayerPlaying() && audioFile.selected;

        TextView tvSNo = (TextView) view.findViewById(R.id.tvSNo);
        Intrinsics.checkNotNullExpressionValue(tvSNo, "tvSNo");
        ViewExtensions.setVisible(tvSNo, !showSpectrum);

        AppCompatImageView ivSpectrumPlaylist = (AppCompatImageView) view.findViewById(R.id.ivSpectrumPlaylist);
        Intrinsics.checkNotNullExpressionValue(ivSpectrumPlaylist, "ivSpectrumPlaylist");
        ViewExtensions.setVisible(ivSpectrumPlaylist, showSpectrum);

        AppCompatImageView ivSpectrumImg = (AppCompatImageView) view.findViewById(R.id.ivSpectrumPlaylist);
        Intrinsics.checkNotNullExpressionValue(ivSpectrumImg, "ivSpectrumPlaylist");

        Resources resources = view.getResources();
        // The GIF is loaded on every bind, whichever way showSpectrum went; only the visibility
        // set above decides whether it is seen.
        IoUtils.loadGifResource(ivSpectrumImg, resources.getDimensionPixelSize(R.dimen.playlist_spectrum_size));
    }
}
