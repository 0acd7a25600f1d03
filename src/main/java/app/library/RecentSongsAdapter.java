/*
 * Turns a list of MediaMetaData into recent-song cards. onCreateViewHolder inflates
 * item_recent_songs into a RecentSongViewHolder, and onBindViewHolder fills art, title and details
 * for the item at that position. Taps and long presses go to ActionClickListener and
 * LongClickHandler with the owning adapter and holder. The spectrum icon follows the song's
 * selected flag and the base adapter's player state. The adapter keeps its own reference to the
 * list it handed to the base adapter and counts items from it.
 */
package app.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;

import app.actions.ActionClickListener;
import enums.SongListType;
import app.media.IoUtils;
import com.torbemex.musicplayer.R;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;
import media.util.MediaUtils;
import media.MediaMetaData;
import extensions.ViewExtensions;

public final class RecentSongsAdapter extends BaseSongsAdapter {
    // The same context as the base adapter's context.
    public final Context inflaterContext;
    public final ArrayList recentList;

    public RecentSongsAdapter(Context context, ArrayList recentList) {
        super(context, recentList, SongListType.ALL_SONGS);
        Intrinsics.checkNotNullParameter(context, "mContext");
        Intrinsics.checkNotNullParameter(recentList, "recentList");
        this.inflaterContext = context;
        this.recentList = recentList;
        // The base adapter is constructed with ALL_SONGS; the list type becomes RECENT_SONGS only
        // after super returns, and from then on the field reads RECENT_SONGS.
        this.songsListType = SongListType.RECENT_SONGS;
    }

    @Override
    public final int getItemCount() {
        return this.recentList.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecentSongViewHolder recentSongViewHolder = (RecentSongViewHolder) viewHolder;
        Object item = this.recentList.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "recentList[position]");
        MediaMetaData audioFile = (MediaMetaData) item;
        View view = recentSongViewHolder.itemView;
        AppCompatImageView ivAlbumArt = (AppCompatImageView) view.findViewById(R.id.ivAlbumArt);
        Intrinsics.checkNotNullExpressionValue(ivAlbumArt, "ivAlbumArt");
        String albumArt = audioFile.artworkUri;
        // A song with no artwork URI passes an empty path to loadImage rather than null.
        String artPath = albumArt == null ? "" : albumArt;
        IoUtils.loadImage(ivAlbumArt, artPath, R.dimen.recent_art_size, 0, 12);
        ((TextView) view.findViewById(R.id.tvRecentTitle)).setText(audioFile.title);
        ((TextView) view.findViewById(R.id.subtitle)).setText(MediaUtils.buildDetails(3, audioFile));
        BaseSongsAdapter adapter = recentSongViewHolder.adapter;
        view.setOnClickListener(new ActionClickListener(6, adapter, recentSongViewHolder));
        view.setOnLongClickListener(new LongClickHandler(adapter, recentSongViewHolder, 5));
        // The spectrum is animated only while the current song is playing
        boolean animateSpectrum = adapter.getPlayer().isPlayerPlaying() && audioFile.selected;
        AppCompatImageView ivSpectrum = (AppCompatImageView) view.findViewById(R.id.ivSpectrum);
        Intrinsics.checkNotNullExpressionValue(ivSpectrum, "ivSpectrum");
        // There are three outcomes: a song that is not selected hides the spectrum, a selected but
        // paused song shows the static icon, and a selected, playing song shows the GIF.
        ViewExtensions.setVisible(ivSpectrum, audioFile.selected);
        // Both branches set an image, so a recycled card that held the playing GIF is reset to the
        // static icon.
        if (animateSpectrum) {
            AppCompatImageView ivSpectrumAnimated = (AppCompatImageView) view.findViewById(R.id.ivSpectrum);
            Intrinsics.checkNotNullExpressionValue(ivSpectrumAnimated, "ivSpectrum");
            IoUtils.loadGifResource(ivSpectrumAnimated, view.getResources().getDimensionPixelOffset(R.dimen.recent_art_size));
        } else {
            ((AppCompatImageView) view.findViewById(R.id.ivSpectrum)).setImageResource(R.drawable.ic_spectrum_static);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies layout params; viewType is ignored since every item uses this one layout.
        View viewInflate = LayoutInflater.from(this.inflaterContext).inflate(R.layout.item_recent_songs, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(viewInflate, "from(mContext).inflate(R\u2026ent_songs, parent, false)");
        return new RecentSongViewHolder(this, viewInflate);
    }
}
