/*
 * Binds one song row and, at some positions, a native ad in the same item. Text and art are filled
 * through SongsAdapter.bindSongRowPlaceholder, and tap, long-press and options listeners point
 * back to the owning SongsAdapter. The shadows and spectrum icon follow the song's selected flag
 * together with the adapter's player state. The ad template is hidden on every bind and shown
 * again only when the caller's position qualifies and the adapter's cachedAds holds an ad for it.
 */
package app.library;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.ads.nativetemplates.TemplateView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import app.media.IoUtils;
import androidx.recyclerview.widget.RecyclerView;
import media.MediaMetaData;
import com.google.android.gms.ads.nativead.NativeAd;
import com.torbemex.musicplayer.R;
import kotlin.jvm.internal.Intrinsics;

import extensions.ViewExtensions;

public final class SongRowViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_TYPE;
    public final SongsAdapter adapter;
    public final View itemView;

    static {
        DEFAULT_TYPE = 0;
    }

    public SongRowViewHolder(SongsAdapter songsAdapter, View view) {
        super(view);
        this.adapter = songsAdapter;
        this.itemView = view;
    }

    /**
     * position is supplied by the caller rather than read from the holder, and a null position
     * means the row never shows an ad.
     */
    public final void bindSong(MediaMetaData audioFile, Integer position) {
        View view = this.itemView;
        TextView tvSongTitle = (TextView) view.findViewById(R.id.tv_song_title);
        Intrinsics.checkNotNullExpressionValue(tvSongTitle, "tvSongTitle");
        TextView tvSongDetails = (TextView) view.findViewById(R.id.subtitle);
        Intrinsics.checkNotNullExpressionValue(tvSongDetails, "tvSongDetails");
        AppCompatImageView ivSongArt = (AppCompatImageView) view.findViewById(R.id.ivSongArt);
        Intrinsics.checkNotNullExpressionValue(ivSongArt, "ivSongArt");
        SongsAdapter songsAdapter = this.adapter;
        SongsAdapter.bindSongRowPlaceholder(songsAdapter, audioFile, tvSongTitle, tvSongDetails, ivSongArt);
        ((ConstraintLayout) view.findViewById(R.id.parentSong)).setOnClickListener(new SongRowClickListener(songsAdapter, this, 0));
        ((ConstraintLayout) view.findViewById(R.id.parentSong)).setOnLongClickListener(new LongClickHandler(songsAdapter, this, 8));
        ((AppCompatImageView) view.findViewById(R.id.ivSongOptions)).setOnClickListener(new SongRowClickListener(songsAdapter, this, 1));
        boolean isCurrent = audioFile.selected;
        View viewUpperShadow = view.findViewById(R.id.viewUpperShadow);
        Intrinsics.checkNotNullExpressionValue(viewUpperShadow, "viewUpperShadow");
        View viewLowerShadow = view.findViewById(R.id.viewLowerShadow);
        Intrinsics.checkNotNullExpressionValue(viewLowerShadow, "viewLowerShadow");
        kotlin.Lazy lazyShadowGradient = songsAdapter.lazyShadowGradient;
        viewUpperShadow.setBackground((GradientDrawable) lazyShadowGradient.getValue());
        viewLowerShadow.setBackground((GradientDrawable) lazyShadowGradient.getValue());
        if (isCurrent) {
            ViewExtensions.show(viewUpperShadow);
            ViewExtensions.show(viewLowerShadow);
        } else {
            // INVISIBLE keeps the shadows' space, so a current row and a non-current row lay out
            // alike.
            viewUpperShadow.setVisibility(View.INVISIBLE);
            viewLowerShadow.setVisibility(View.INVISIBLE);
        }
        boolean animateSpectrum = songsAdapter.getPlayer().isPlayerPlaying() && audioFile.selected;
        AppCompatImageView ivSpectrum = (AppCompatImageView) view.findViewById(R.id.ivSpectrum);
        Intrinsics.checkNotNullExpressionValue(ivSpectrum, "ivSpectrum");
        // A song that is not selected hides the spectrum, a selected but paused song shows the
        // static icon, and a selected, playing song shows the GIF sized from queue_art_size.
        ViewExtensions.setVisible(ivSpectrum, audioFile.selected);
        // Both branches set an image, so a recycled row that held the GIF goes back to the static
        // icon.
        if (animateSpectrum) {
            AppCompatImageView ivSpectrumAnimated = (AppCompatImageView) view.findViewById(R.id.ivSpectrum);
            Intrinsics.checkNotNullExpressionValue(ivSpectrumAnimated, "ivSpectrum");
            IoUtils.loadGifResource(ivSpectrumAnimated, view.getResources().getDimensionPixelSize(R.dimen.queue_art_size));
        } else {
            ((AppCompatImageView) view.findViewById(R.id.ivSpectrum)).setImageResource(R.drawable.ic_spectrum_static);
        }
        TemplateView templateView = (TemplateView) view.findViewById(R.id.ad_template);
        Intrinsics.checkNotNullExpressionValue(templateView, "ad_template");
        // Hidden first so a recycled row that showed an ad does not keep it when its new position
        // gets none.
        ViewExtensions.hide(templateView);
        // A native ad is shown on every 14th row
        if (position == null || position.intValue() % 14 != 0 || position.intValue() <= 0) {
            return;
        }
        // Ads are taken in turn from three cached slots: position 14 uses slot 2, 28 uses slot 1, 42
        // uses slot 0.
        NativeAd nativeAd = (NativeAd) songsAdapter.cachedAds.get(position.intValue() % 3);
        // An empty slot leaves the template hidden, so the row shows only the song.
        if (nativeAd != null) {
            NativeTemplateStyle templateStyle = new NativeTemplateStyle();
            ((TemplateView) view.findViewById(R.id.ad_template)).setStyles(templateStyle);
            ((TemplateView) view.findViewById(R.id.ad_template)).setNativeAd(nativeAd);
            TemplateView templateView2 = (TemplateView) view.findViewById(R.id.ad_template);
            Intrinsics.checkNotNullExpressionValue(templateView2, "ad_template");
            ViewExtensions.show(templateView2);
        }
    }
}
