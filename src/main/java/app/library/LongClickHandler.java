/*
 * One long-click listener class serves several adapters. kind selects which adapter type the owner
 * is cast to, what the item is, and which options screen opens on the HomeActivity. Album,
 * playlist and fixed-favourites entries open through showAlbumOptions with a JSON or track-count
 * bundle, while song rows call the adapter's showOptions with the row's current position. A kind
 * that doesn't match the owner and item types throws ClassCastException. Every branch returns
 * true, which consumes the long click.
 */
package app.library;

import android.view.View;
import android.widget.TextView;

import com.torbemex.files_db.db.tables.Playlist;
import com.torbemex.musicplayer.R;
import com.torbemex.musicplayer.views.activities.HomeActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.os.BundleKt;

public final class LongClickHandler implements View.OnLongClickListener {

    public final int kind;

    public final RecyclerView.Adapter owner;

    public final Object item;

    public LongClickHandler(RecyclerView.Adapter adapter, Object item, int kind) {
        this.kind = kind;
        this.owner = adapter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {

        Object obj = item;
        RecyclerView.Adapter recyclerAdapter = owner;
        // kind values: 0 is AlbumsAdapter, 1 and 2 are PlaylistListAdapter, 3 and 4 are
        // PlaylistGridAdapter, 5 is RecentSongsAdapter, and 6, 7 and any other value are
        // SongsAdapter.
        switch (kind) {
            case 0: {
                AlbumsAdapter albumsAdapter = (AlbumsAdapter) recyclerAdapter;
                Intrinsics.checkNotNullParameter(albumsAdapter, "this$0");
                com.torbemex.files_db.models.Album album = (com.torbemex.files_db.models.Album) obj;
                HomeActivity activity = (HomeActivity) albumsAdapter.context;
                String albumJson = util.AppUtils.toJson(album);
                activity.showAlbumOptions(BundleKt.bundleOf(new Pair("action_album_options", albumJson)));
                return true;
            }

            // Kinds 1 and 3 open the favourites entry's options. The item is the row view itself,
            // and the track count passed on is whatever text that row currently shows.
            case 1: {
                PlaylistListAdapter listAdapter = (PlaylistListAdapter) recyclerAdapter;
                Intrinsics.checkNotNullParameter(listAdapter, "this$0");
                View row = (View) obj;
                Intrinsics.checkNotNullParameter(row, "$this_with");
                HomeActivity activity = (HomeActivity) listAdapter.mContext;
                // The value action_favourites marks the fixed favourites entry, in place of a real
                // playlist's JSON.
                Pair pair = new Pair("action_recent_fav_options", "action_favourites");
                String trackCount = ((TextView) row.findViewById(R.id.subtitle)).getText().toString();
                activity.showAlbumOptions(BundleKt.bundleOf(pair, new Pair("action_track_count", trackCount)));
                return true;
            }

            // Kinds 2 and 4 pass the long-pressed Playlist as JSON under action_playlist_options.
            case 2: {
                PlaylistListAdapter listAdapter = (PlaylistListAdapter) recyclerAdapter;
                Intrinsics.checkNotNullParameter(listAdapter, "this$0");
                Playlist playlist = (Playlist) obj;
                HomeActivity activity = (HomeActivity) listAdapter.mContext;
                String playlistJson = util.AppUtils.toJson(playlist);
                activity.showAlbumOptions(BundleKt.bundleOf(new Pair("action_playlist_options", playlistJson)));
                return true;
            }

            // Same as kind 1 for the grid layout, but it reads tvPlaylistTracks instead of
            // subtitle.
            case 3: {
                PlaylistGridAdapter gridAdapter = (PlaylistGridAdapter) recyclerAdapter;
                Intrinsics.checkNotNullParameter(gridAdapter, "this$0");
                View row = (View) obj;
                Intrinsics.checkNotNullParameter(row, "$this_with");
                HomeActivity activity = (HomeActivity) gridAdapter.context;
                Pair pair = new Pair("action_recent_fav_options", "action_favourites");
                String trackCount = ((TextView) row.findViewById(R.id.tvPlaylistTracks)).getText().toString();
                activity.showAlbumOptions(BundleKt.bundleOf(pair, new Pair("action_track_count", trackCount)));
                return true;
            }

            case 4: {
                PlaylistGridAdapter gridAdapter = (PlaylistGridAdapter) recyclerAdapter;
                Intrinsics.checkNotNullParameter(gridAdapter, "this$0");
                Playlist playlist = (Playlist) obj;
                HomeActivity activity = (HomeActivity) gridAdapter.context;
                String playlistJson = util.AppUtils.toJson(playlist);
                activity.showAlbumOptions(BundleKt.bundleOf(new Pair("action_playlist_options", playlistJson)));
                return true;
            }

            // Song kinds read getBindingAdapterPosition when the long press happens rather than at
            // bind time, so a row that moved since binding still maps to its current song.
            case 5: {
                BaseSongsAdapter songsAdapter = (RecentSongsAdapter) recyclerAdapter;
                Intrinsics.checkNotNullParameter(songsAdapter, "this$0");
                songsAdapter.showOptions(((RecentSongViewHolder) obj).getBindingAdapterPosition(), null);
                return true;
            }

            // SongsAdapter's favourites card sets kind 6, and its item is a
            // FavouriteSongViewHolder.
            case 6: {
                BaseSongsAdapter songsAdapter = (SongsAdapter) recyclerAdapter;
                Intrinsics.checkNotNullParameter(songsAdapter, "this$0");
                songsAdapter.showOptions(((FavouriteSongViewHolder) obj).getBindingAdapterPosition(), null);
                return true;
            }

            // Only kind 7 passes the adapter's selectedPlaylistId, so the bundle's
            // action_playlist_id carries that playlist; the other song kinds leave it null.
            case 7: {
                SongsAdapter songsAdapter = (SongsAdapter) recyclerAdapter;
                Intrinsics.checkNotNullParameter(songsAdapter, "this$0");
                RecyclerView.ViewHolder holder = (PlaylistSongViewHolder) obj;
                Intrinsics.checkNotNullParameter(holder, "this$1");
                songsAdapter.showOptions(holder.getBindingAdapterPosition(), songsAdapter.selectedPlaylistId);
                return true;
            }

            // Any unlisted kind is treated as a song-row holder on a SongsAdapter; a different
            // owner would fail the cast.
            default: {
                BaseSongsAdapter songsAdapter = (SongsAdapter) recyclerAdapter;
                Intrinsics.checkNotNullParameter(songsAdapter, "this$0");
                RecyclerView.ViewHolder holder = (SongRowViewHolder) obj;
                Intrinsics.checkNotNullParameter(holder, "this$1");
                songsAdapter.showOptions(holder.getBindingAdapterPosition(), null);
                return true;
            }
        }
    }
}
