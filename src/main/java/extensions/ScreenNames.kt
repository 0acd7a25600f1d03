@file:JvmName("ScreenNames")

package extensions

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.library.BaseSongsAdapter
import app.library.LibraryAdapter
import app.library.SongsAdapter
import app.ui.LibraryViewModel
import com.google.android.flexbox.FlexboxLayoutManager
import com.torbemex.files_db.db.tables.Playlist
import com.torbemex.musicplayer.views.activities.HomeActivity
import media.MediaMetaData

// The names under which the pages and screens call members that their classes have under other names: each hands
// on to the member it stands for.

/** BaseSongsAdapter.updateSongs. */
fun BaseSongsAdapter.setItems(list: ArrayList<MediaMetaData>, playing: Boolean) = updateSongs(list, playing)

/** BaseSongsAdapter.scrollToPlaying: re-marks the playing song. */
fun BaseSongsAdapter.refresh() = scrollToPlaying()

/** BaseSongsAdapter.scrollToPlaying: re-marks the playing song. */
fun BaseSongsAdapter.updatePlayingState() = scrollToPlaying()

/** SongsAdapter.selectedPlaylistId. */
var SongsAdapter.playlistId: Long?
    get() = selectedPlaylistId
    set(value) {
        selectedPlaylistId = value
    }

/** LibraryAdapter.updatePlaylists: new playlists, or the loved song ids of the Favourites entry. */
fun LibraryAdapter.updateLists(playlists: ArrayList<Playlist>? = null, names: ArrayList<String>? = null) =
    LibraryAdapter.updatePlaylists(this, playlists, names, 0)

/** LibraryViewModel.getLovedSongIds: the "songId:albumId" keys of the loved songs. */
fun LibraryViewModel.getNames() = getLovedSongIds()

/** LibraryViewModel.getLovedSongIds. */
fun LibraryViewModel.namesLiveData() = getLovedSongIds()

/** LibraryViewModel.getPlaylists. */
fun LibraryViewModel.playlistsLiveData() = getPlaylists()

/** LibraryViewModel.createPlaylist: creates the playlist and posts it with its id. */
fun LibraryViewModel.getPlaylistByName(name: String) = createPlaylist(name)

/** LibraryViewModel.createPlaylist. */
fun LibraryViewModel.playlistLiveData(name: String) = createPlaylist(name)

/** LibraryViewModel.getAdsShownStatus. */
fun LibraryViewModel.selection(): MutableList<Int> = getAdsShownStatus()

/** LibraryViewModel.saveAdsShownStatus. */
fun LibraryViewModel.updateSelection(list: List<Int>) = saveAdsShownStatus(list)

/** LibraryViewModel.openAlbumKey. */
fun LibraryViewModel.setSortOrder(order: String) {
    openAlbumKey = order
}

/** LibraryViewModel.sensorActiveLiveData (the sensor-on state). */
fun LibraryViewModel.getErrorLiveData() = sensorActiveLiveData

/** LibraryViewModel.playlists: the playlist list behind the playlist adapters. */
val LibraryViewModel.names: ArrayList<Playlist>
    get() = playlists

/** HomeActivity.showAlbumOptions. */
fun HomeActivity.onOptionsClick(bundle: Bundle) = showAlbumOptions(bundle)

/** RecyclerView.scrollToPosition (its obfuscated name). */
fun RecyclerView.j0(position: Int) = scrollToPosition(position)

/** LayoutManager.scrollToPosition (its obfuscated name). */
fun RecyclerView.LayoutManager.u0(position: Int) = scrollToPosition(position)

/** FlexboxLayoutManager.setFlexDirection (its obfuscated name). */
fun FlexboxLayoutManager.b1(direction: Int) {
    flexDirection = direction
}

/** FlexboxLayoutManager.setFlexWrap (its obfuscated name). */
fun FlexboxLayoutManager.c1(wrap: Int) {
    flexWrap = wrap
}

/** Any entity as JSON (util.AppUtils.toJson). */
fun Any.playlistToJson(): String = util.AppUtils.toJson(this)

/** Album.art: the album's art uri. */
val com.torbemex.files_db.models.Album.thumbnail: String?
    get() = art

/** TrackRepository.liveTracks: the device songs in the saved order. */
val app.music.library.TrackRepository.songs
    get() = liveTracks
