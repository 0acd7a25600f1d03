/*
 * Shows the library screen, where a LibraryAdapter lists new songs, playlists, recently played
 * songs and loved songs. The fragment registers as a player listener while its view exists.
 * Playback changes, such as a new media item, play or pause, or a new playback state, and also
 * onClose, make the adapter reload its recently played section. View model results are observed
 * against the view lifecycle and passed to the adapter. Every adapter call goes through the
 * nullable reference, so an update that comes before the adapter is built is dropped.
 */
package com.torbemex.musicplayer.views.fragments.btm_navigation

import app.library.LibraryAdapter
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.playback.MediaPlayerListener
import com.torbemex.files_db.db.tables.Playlist
import com.torbemex.musicplayer.R
import com.torbemex.musicplayer.views.fragments.HomeBaseFragment
import media.MediaMetaData
import util.AppUtils.toJson
import app.media.IoUtils
import extensions.updatePlaylists

class LibraryFragment : HomeBaseFragment(), MediaPlayerListener {

    private var libraryRecyclerAdapter : LibraryAdapter? = null

    override fun onMediaDataChange(mediaTagData: MediaMetaData) {}
    override fun onListInitialize(currentMediaList: ArrayList<MediaMetaData>) {}
    override fun onTimelineListChange() {}
    override fun onTimelineChange(position: Long) {}
    override fun onPlaybackSpeedChange(speed: Float) {}
    override fun playbackStates(state: Int) {
        libraryRecyclerAdapter?.reloadRecentlyPlayed()
    }
    override fun onError() {}

    override fun onMediaChange(mediaTagData: MediaMetaData, mediaId: String) {
        libraryRecyclerAdapter?.reloadRecentlyPlayed()
    }

    override fun onPlayPauseChange(isPlaying: Boolean) {
        libraryRecyclerAdapter?.reloadRecentlyPlayed()
    }

    override fun onShuffleChange(isEnabled: Boolean) {}
    override fun onSensorStateChange(isEnabled: Boolean) {}
    override fun onRepeatModeChanged(repeatMode: Int) {}
    override fun onSeekUpdate(position: Int) {}
    override fun onSleepTimerChange(timerDuration: Int?) {}


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registering here and removing in onDestroyView keeps the listener tied to the view's
        // lifetime, so callbacks stop when the view is gone.
        songsPlayerManager.addListener(this)
        return onPersistFragmentView(inflater, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        songsPlayerManager.removeListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_library
    }

    override fun onViewInitialized() {
        // Uses the view returned by onPersistFragmentView, so it must run after onCreateView.
        setToolbar(view!!.findViewById<Toolbar>(R.id.toolbar_home))
        initRecyclerView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
    }

    override fun onClose() {
        libraryRecyclerAdapter?.reloadRecentlyPlayed()
    }

    private fun initRecyclerView() {
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(requireContext())
        // The adapter gets the view model's newSongs and playlists as they are now, plus
        // loadPlaylist, which it calls with a playlist name.
        libraryRecyclerAdapter = LibraryAdapter(
            requireContext(),
            homeViewModel.newSongs,
            homeViewModel.playlists,
            ::loadPlaylist,
        )
        // Item updates are redrawn without the change animation
        (view!!.findViewById<RecyclerView>(R.id.recyclerView).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = libraryRecyclerAdapter
    }

    private fun initObservers() {
        // Recently played items are converted through IoUtils.toSongItems before they reach the
        // adapter.
        homeViewModel.getRecentlyPlayedSongs()
            .observe(viewLifecycleOwner) { onRecentlyPlayedChanged(IoUtils.toSongItems(it)) }
        homeViewModel.getPlaylists()
            .observe(viewLifecycleOwner, ::onPlaylistsChanged)
        homeViewModel.getLovedSongIds().observe(viewLifecycleOwner, ::onLovedSongIdsChanged)
    }

    private fun onLovedSongIdsChanged(lovedSongIds: List<String>?) {
        // The ids are skipped until playlists exist, so an ids update that comes first is dropped
        // rather than shown against an empty playlist list.
        if (homeViewModel.playlists.isNotEmpty()) {
            // The loved ids are sent on their own, without a playlist list, so the adapter
            // refreshes only that part.
            libraryRecyclerAdapter?.updatePlaylists(lovedSongIds = lovedSongIds as ArrayList<String>)
        }
    }

    private fun onRecentlyPlayedChanged(list: List<MediaMetaData>) {
        libraryRecyclerAdapter?.updateRecentSongs(list)
    }

    private fun loadPlaylist(name: String) {
        // Each call observes a new createPlaylist result, and every value it emits navigates to
        // the playlist screen with that playlist sent as JSON under "action_playlist".
        homeViewModel.createPlaylist(name).observe(viewLifecycleOwner) { newPlaylist ->
            NavHostFragment.findNavController(this).navigate(
                R.id.action_library_to_playlist,
                bundleOf("action_playlist" to toJson(newPlaylist))
            )
        }
    }

    private fun onPlaylistsChanged(list: List<Playlist>?) {
        val playlists = list as ArrayList<Playlist>
        // Replaces the adapter's playlists with the observed list, which also makes later loved-id
        // updates go through.
        libraryRecyclerAdapter?.updatePlaylists(playlists)
    }

    /** The handlers as LibraryObserver calls them. */
    companion object {
        @JvmStatic
        fun onPlaylistCreated(fragment: LibraryFragment, playlist: Playlist) {
            NavHostFragment.findNavController(fragment).navigate(
                R.id.action_library_to_playlist,
                bundleOf("action_playlist" to toJson(playlist))
            )
        }

        @JvmStatic
        fun onRecentlyPlayedChanged(fragment: LibraryFragment, list: List<MediaMetaData>) =
            fragment.onRecentlyPlayedChanged(list)

        @JvmStatic
        fun onPlaylistsChanged(fragment: LibraryFragment, list: List<Playlist>?) = fragment.onPlaylistsChanged(list)

        @JvmStatic
        fun onLovedSongIdsChanged(fragment: LibraryFragment, lovedSongIds: List<String>?) = fragment.onLovedSongIdsChanged(lovedSongIds)
    }
}
