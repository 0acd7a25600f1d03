@file:JvmName("LibraryAdapterExtensions")

package extensions

import app.library.LibraryAdapter
import com.torbemex.files_db.db.tables.Playlist

/**
 * LibraryAdapter.updatePlaylists with Kotlin defaults: new playlists, or the loved song ids of the
 * Favourites entry.
 */
fun LibraryAdapter.updatePlaylists(playlists: ArrayList<Playlist>? = null, lovedSongIds: ArrayList<String>? = null) =
    LibraryAdapter.updatePlaylists(this, playlists, lovedSongIds, 0)
