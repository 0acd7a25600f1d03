/*
 * Fills the library screen's horizontal playlist row, choosing each item's look and handlers by
 * playlistId as the grid does: Long.MIN_VALUE is the create item, Long.MIN_VALUE + 1 favourites,
 * any other id an ordinary playlist. The list is the one LibraryAdapter holds, so changes here
 * show in its emptiness checks. updatePlaylists either rebuilds the list from a new set of
 * playlists or only updates the favourites entry, and reports whether anything changed so
 * LibraryAdapter can rebind the row.
 */
package app.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.torbemex.files_db.db.tables.Playlist;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import diff.PlaylistAlbumDiffCallback;
import media.util.MediaUtils;
import app.ui.dialogs.ActionClickListener;
import app.media.IoUtils;
import androidx.recyclerview.widget.DiffUtil.DiffResult;
import androidx.recyclerview.widget.DiffUtil;
import com.torbemex.musicplayer.R;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;

public final class PlaylistListAdapter extends PlaylistsAdapterBase {

    public final Context mContext;
    /**
     * Shared with LibraryAdapter.playlists and changed in place, never reassigned.
     */
    public final ArrayList playlistList;
    public final Function1 addPlaylist;

    public PlaylistListAdapter(Context mContext, ArrayList playlistList, Function1 addPlaylist) {

        super();
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(playlistList, "playlistList");
        Intrinsics.checkNotNullParameter(addPlaylist, "addPlaylist");

        // The argument checks run before any field is set, so bad input fails before the adapter
        // holds any state.

        this.mContext = mContext;
        this.playlistList = playlistList;
        this.addPlaylist = addPlaylist;

        // Appends the inherited default entries to the caller's list when the adapter is built, so
        // the shared list already holds them before any updatePlaylists call.
        playlistList.addAll(defaultPlaylists);
    }

    @Override
    public int getItemCount() {
        return playlistList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PlaylistRowViewHolder viewHolder = (PlaylistRowViewHolder) holder;
        Object item = playlistList.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "playlistList[position]");

        Playlist playlist = (Playlist) item;
        View root = viewHolder.rootView;

        ((TextView) root.findViewById(R.id.tvRecentTitle)).setText(playlist.name);

        ((TextView) root.findViewById(R.id.subtitle)).setText(playlist.songsId.size() + " Tracks");
        ((TextView) root.findViewById(R.id.subtitle)).setVisibility(View.VISIBLE);

        // Favourites entry
        if (playlist.playlistId == Long.MIN_VALUE + 1) {
            // Runs for every row but the create row, since a recycled view may still carry the
            // create row's padding and background.
            resetIcon(root);

            if (!playlist.songsId.isEmpty()) {

                View ivAlbumArt = root.findViewById(R.id.ivAlbumArt);
                Intrinsics.checkNotNullExpressionValue(ivAlbumArt, "ivAlbumArt");

                Object firstSongId = playlist.songsId.get(0);
                Intrinsics.checkNotNullExpressionValue(firstSongId, "playlist.songsId[0]");

                // Art is keyed by the first song id; with no songs the favourites placeholder is
                // set directly.
                IoUtils.loadImage((AppCompatImageView) ivAlbumArt, IoUtils.albumArtFromKey((String) firstSongId), R.dimen.recent_art_size, R.drawable.placeholder_favourites, 8);
            } else {
                ((AppCompatImageView) root.findViewById(R.id.ivAlbumArt)).setImageResource(R.drawable.placeholder_favourites);
            }

            // Mode 0 sends the playlist under action_favourites.
            root.setOnClickListener(new PlaylistActionListener(viewHolder.adapter, playlist, 0));
            // The favourites long-press handler gets the row view with mode 1, while ordinary rows
            // pass the playlist with mode 2.
            root.setOnLongClickListener(new LongClickHandler(viewHolder.adapter, root, 1));

        } else if (playlist.playlistId == Long.MIN_VALUE) {
            ((TextView) root.findViewById(R.id.subtitle)).setVisibility(View.GONE);
            // The subtitle hidden just above comes back on recycling, because every bind first
            // makes it visible.
            root.setOnClickListener(new ActionClickListener(viewHolder.adapter, 5));
            // Cleared so a row recycled from a playlist keeps no long-press listener.
            root.setOnLongClickListener(null);

            ((AppCompatImageView) root.findViewById(R.id.ivAlbumArt)).setImageResource(R.drawable.ic_create_playlist);
            // Padding comes from the list variant of the create icon dimension.
            int padding = root.getResources().getDimensionPixelOffset(R.dimen.create_icon_padding_list);
            ((AppCompatImageView) root.findViewById(R.id.ivAlbumArt)).setPadding(padding, padding, padding, padding);
            View view = root.findViewById(R.id.ivAlbumArt);
            Context context = root.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");

            ((AppCompatImageView) view).setBackgroundColor(MediaUtils.getThemeColor(context, com.google.android.material.R.attr.colorSecondary));
        } else {

            resetIcon(root);
            // Mode 1 sends the playlist under action_playlist.
            root.setOnClickListener(new PlaylistActionListener(viewHolder.adapter, playlist, 1));

            if (!playlist.songsId.isEmpty()) {

                View ivAlbumArt = root.findViewById(R.id.ivAlbumArt);
                Intrinsics.checkNotNullExpressionValue(ivAlbumArt, "ivAlbumArt");

                Object firstSongId = playlist.songsId.get(0);
                Intrinsics.checkNotNullExpressionValue(firstSongId, "playlist.songsId[0]");

                IoUtils.loadImage((AppCompatImageView) ivAlbumArt, IoUtils.albumArtFromKey((String) firstSongId), R.dimen.recent_art_size, R.drawable.ic_playlist_placeholder, 8);

            } else {
                ((AppCompatImageView) root.findViewById(R.id.ivAlbumArt)).setImageResource(R.drawable.ic_playlist_placeholder);
            }

            root.setOnLongClickListener(new LongClickHandler(viewHolder.adapter, playlist, 2));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        Intrinsics.checkNotNullParameter(viewGroup, "parent");

        // Reuses the item_recent_songs row layout, hence the tvRecentTitle and ivAlbumArt ids.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recent_songs, viewGroup, false);

        Intrinsics.checkNotNullExpressionValue(view, "from(mContext).inflate(R\u2026ent_songs, parent, false)");

        return new PlaylistRowViewHolder(this, view);
    }

    /**
     * A non-null newPlaylists wins and songsId is then ignored. Returns true when the list or
     * favourites changed, and false when both arguments are null or songsId equals the current
     * favourites ids.
     */
    public synchronized boolean updatePlaylists(ArrayList newPlaylists, ArrayList songsId) {

        if (newPlaylists != null) {

            // The old contents are copied before the list is cleared, since the diff compares the
            // new list against them.
            ArrayList oldList = new ArrayList(playlistList);
            playlistList.clear();

            // The head of the list depends on favourites having songs: all default entries if so,
            // otherwise only the create entry.
            if (!favouritesEntry.songsId.isEmpty()) {

                playlistList.addAll(defaultPlaylists);

            } else {
                playlistList.add(createPlaylistEntry);

            }

            // For example, old [create, P1] and new [P1, P2] with empty favourites give [create,
            // P1, P2].
            playlistList.addAll(newPlaylists);
            // The diff compares the old contents with the whole new list, defaults included.
            DiffResult diffResult = DiffUtil.calculateDiff(new PlaylistAlbumDiffCallback(playlistList, oldList, 1));
            // Dispatched after playlistList already holds the new contents.
            diffResult.dispatchUpdatesTo(this);
            return true;
        }

        // Favourites changes whenever its song ids differ, also when an edit keeps the same
        // count.
        if (songsId != null && !favouritesEntry.songsId.equals(songsId)) {

            // The entry now holds the caller's list by reference.
            favouritesEntry.songsId = songsId;

            // Index 1 puts favourites right after the first entry; an empty id list takes the
            // entry out instead. No notify is sent on this path, so the caller refreshes the view,
            // as LibraryAdapter does by rebinding the row.
            if (!songsId.isEmpty() && !playlistList.contains(favouritesEntry))

                playlistList.add(1, favouritesEntry);

            else if (songsId.isEmpty() && playlistList.contains(favouritesEntry))

                playlistList.remove(favouritesEntry);

            // Also true when the entry stays where it is, for example when favourites grows from
            // one song to two, so a caller still refreshes its track count.
            return true;
        }

        return false;
    }

    /** Undoes the create row's icon padding and background on a recycled row. */
    private void resetIcon(View root) {
        root.findViewById(R.id.ivAlbumArt).setPadding(0, 0, 0, 0);
        root.findViewById(R.id.ivAlbumArt).setBackground(null);
    }
}
