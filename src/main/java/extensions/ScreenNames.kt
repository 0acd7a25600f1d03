@file:JvmName("ScreenNames")

package extensions

import app.library.LibraryAdapter
import app.ui.LibraryViewModel
import com.torbemex.files_db.db.tables.Playlist

// The names under which the pages and screens call members that their classes have under other names: each hands
// on to the member it stands for.

/** LibraryAdapter.updatePlaylists: new playlists, or the loved song ids of the Favourites entry. */
fun LibraryAdapter.updateLists(playlists: ArrayList<Playlist>? = null, names: ArrayList<String>? = null) =
    LibraryAdapter.updatePlaylists(this, playlists, names, 0)


/** LibraryViewModel.openAlbumKey. */
fun LibraryViewModel.setSortOrder(order: String) {
    openAlbumKey = order
}

/** LibraryViewModel.sensorActiveLiveData (the sensor-on state). */
fun LibraryViewModel.getErrorLiveData() = sensorActiveLiveData

