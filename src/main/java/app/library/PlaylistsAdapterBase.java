/*
 * Gives playlist adapters two fixed leading entries, Create Playlist and Favourites, kept in
 * defaultPlaylists in that order; their last constructor values are Long.MIN_VALUE and one above
 * it.
 */
package app.library;

import androidx.recyclerview.widget.RecyclerView;

import com.torbemex.files_db.db.tables.Playlist;

import java.util.ArrayList;

public abstract class PlaylistsAdapterBase extends RecyclerView.Adapter {

    public final Playlist createPlaylistEntry = new Playlist("Create Playlist", 0L, new ArrayList(), Long.MIN_VALUE);
    public final Playlist favouritesEntry = new Playlist("Favourites", 0L, new ArrayList(), Long.MIN_VALUE + 1);
    public final ArrayList defaultPlaylists = kotlin.collections.CollectionsKt.arrayListOf(createPlaylistEntry, favouritesEntry);

}
