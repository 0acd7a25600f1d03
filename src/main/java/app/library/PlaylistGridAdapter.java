/*
 * Shows playlists as grid tiles and picks each tile's look and handlers from its playlistId:
 * Long.MIN_VALUE marks the create tile, Long.MIN_VALUE + 1 the favourites tile, and any other id
 * an ordinary playlist. setPlaylists puts the inherited default entries in front of the new list,
 * diffs it against what is shown, swaps the contents of the held list and dispatches the diff.
 * longPressEnabled decides both whether tiles get long-press handlers and which default entries go
 * in front.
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
import kotlin.jvm.internal.Lambda;
import diff.PlaylistAlbumDiffCallback;
import media.util.MediaUtils;
import app.ui.dialogs.ActionClickListener;
import app.media.IoUtils;
import androidx.recyclerview.widget.DiffUtil.DiffResult;
import androidx.recyclerview.widget.DiffUtil;
import com.torbemex.musicplayer.R;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;

public final class PlaylistGridAdapter extends PlaylistsAdapterBase {
    public final Context context;
    /**
     * The caller's list, held by reference; setPlaylists clears and refills it in place.
     */
    public final ArrayList playlists;
    public final boolean longPressEnabled;
    /**
     * The constructor casts both Function1 arguments to Lambda, so a callback of another Function1
     * type fails there with ClassCastException.
     */
    public final Lambda onCreateClick;
    public final Lambda onPlaylistClick;

    public PlaylistGridAdapter(Context context, ArrayList playlistList, boolean longPressEnabled, Function1 onCreated, Function1 onPlaylistClick) {
        super();
        Intrinsics.checkNotNullParameter(playlistList, "playlistList");
        this.context = context;
        this.playlists = playlistList;
        this.longPressEnabled = longPressEnabled;
        this.onCreateClick = (Lambda) onCreated;
        this.onPlaylistClick = (Lambda) onPlaylistClick;
    }

    @Override
    public int getItemCount() {
        return this.playlists.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PlaylistTileViewHolder holder = (PlaylistTileViewHolder) viewHolder;
        Object item = this.playlists.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "playlistList[position]");

        Playlist playlist = (Playlist) item;
        View root = holder.rootView;
        ((TextView) root.findViewById(R.id.tvPlaylistName)).setText(playlist.name);
        // For example, a playlist with three song ids shows "3 Tracks".
        String trackCount = playlist.songsId.size() + " Tracks";
        ((TextView) root.findViewById(R.id.tvPlaylistTracks)).setText(trackCount);
        // Create tile: no track count, the create icon on a themed background with padding, and no
        // long-press.
        if (playlist.playlistId == Long.MIN_VALUE) {
            ((TextView) root.findViewById(R.id.tvPlaylistTracks)).setVisibility(View.GONE);
            // Its tap goes to ActionClickListener with code 6 rather than to a
            // PlaylistItemClickListener.
            root.setOnClickListener(new ActionClickListener(holder.owner, 6));
            // Cleared so a tile recycled from a playlist keeps no long-press listener.
            root.setOnLongClickListener(null);
            ((AppCompatImageView) root.findViewById(R.id.ivPlaylistImage)).setImageResource(R.drawable.ic_create_playlist);
            int padding = root.getResources().getDimensionPixelOffset(R.dimen.create_icon_padding_grid);
            ((AppCompatImageView) root.findViewById(R.id.ivPlaylistImage)).setPadding(padding, padding, padding, padding);
            View image = root.findViewById(R.id.ivPlaylistImage);
            Context viewContext = root.getContext();
            Intrinsics.checkNotNullExpressionValue(viewContext, "context");
            ((AppCompatImageView) image).setBackgroundColor(MediaUtils.getThemeColor(viewContext, com.google.android.material.R.attr.colorSecondary));
        } else if (playlist.playlistId == Long.MIN_VALUE + 1) {
            // Must run before the listeners below are set, since it clears the long-press listener
            // they may add.
            resetTile(root);
            // Favourites entry
            root.setOnClickListener(new PlaylistItemClickListener(holder.owner, playlist, 0));
            if (holder.owner.longPressEnabled) {
                root.setOnLongClickListener(new LongClickHandler(holder.owner, root, 3));
            }

            // Art is keyed by the first song id; with no songs the favourites placeholder is set
            // directly.
            if (!playlist.songsId.isEmpty()) {
                View image = root.findViewById(R.id.ivPlaylistImage);
                Intrinsics.checkNotNullExpressionValue(image, "ivPlaylistImage");
                Object firstSongId = playlist.songsId.get(0);
                Intrinsics.checkNotNullExpressionValue(firstSongId, "playlist.songsId[0]");
                IoUtils.loadImage((AppCompatImageView) image, IoUtils.albumArtFromKey((String) firstSongId), R.dimen.song_art_size, R.drawable.placeholder_favourites, 8);
            } else {
                ((AppCompatImageView) root.findViewById(R.id.ivPlaylistImage)).setImageResource(R.drawable.placeholder_favourites);
            }
        } else {

            resetTile(root);
            // Mode 1 hands the playlist to onPlaylistClick.
            root.setOnClickListener(new PlaylistItemClickListener(holder.owner, playlist,
                    1));
            if (holder.owner.longPressEnabled) {
                root.setOnLongClickListener(new LongClickHandler(holder.owner, playlist, 4));
            }

            // Same art rule as favourites, but with the generic playlist placeholder.
            if (!playlist.songsId.isEmpty()) {
                View image = root.findViewById(R.id.ivPlaylistImage);
                Intrinsics.checkNotNullExpressionValue(image, "ivPlaylistImage");
                Object firstSongId = playlist.songsId.get(0);
                Intrinsics.checkNotNullExpressionValue(firstSongId, "playlist.songsId[0]");
                IoUtils.loadImage((AppCompatImageView) image, IoUtils.albumArtFromKey((String) firstSongId), R.dimen.song_art_size, R.drawable.ic_playlist_placeholder, 8);
            } else {
                ((AppCompatImageView) root.findViewById(R.id.ivPlaylistImage)).setImageResource(R.drawable.ic_playlist_placeholder);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflates with the adapter's context, not the parent's.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_playlists, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(mContext).inflate(R\u2026playlists, parent, false)");
        return new PlaylistTileViewHolder(this, view);
    }

    /**
     * Changes the passed list: when long press is on and favourites has songs, all default entries
     * go in at index 0 in their order; otherwise only the create entry does. For example, [A, B]
     * with long press off becomes [create, A, B].
     */
    public final synchronized void setPlaylists(ArrayList newPlaylists) {
        Intrinsics.checkNotNullParameter(newPlaylists, "newPlaylistList");
        if (this.longPressEnabled && !favouritesEntry.songsId.isEmpty()) {
            newPlaylists.addAll(0, defaultPlaylists);
        } else {
            newPlaylists.add(0, createPlaylistEntry);
        }

        // The diff is computed before playlists is overwritten, with the new list first and the
        // current contents second.
        DiffResult diffResult = DiffUtil.calculateDiff(new PlaylistAlbumDiffCallback(newPlaylists, playlists, 1));
        // Contents are replaced in place rather than by assignment, because the field is final and
        // holds the caller's list.
        playlists.clear();
        playlists.addAll(newPlaylists);
        // Dispatched only after the list holds the new contents, so the RecyclerView reads updated
        // items for the changes it receives.
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Undoes what the create tile sets on a recycled tile: the hidden track count, the icon padding and background,
     * and its cleared long-press listener.
     */
    private void resetTile(View root) {
        ((TextView) root.findViewById(R.id.tvPlaylistTracks)).setVisibility(View.VISIBLE);
        root.findViewById(R.id.ivPlaylistImage).setPadding(0, 0, 0, 0);
        root.findViewById(R.id.ivPlaylistImage).setBackground(null);
        root.setOnLongClickListener(null);
    }
}
