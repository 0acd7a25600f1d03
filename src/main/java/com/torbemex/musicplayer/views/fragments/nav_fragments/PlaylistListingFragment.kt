/*
 * Shows the playlists screen by binding the home view model's playlist and loved-song live data to
 * a PlaylistGridAdapter that shares the view model's playlists list. Once the view exists it
 * registers two observers, and view initialization builds the adapter with callbacks that create a
 * playlist or open one. A private observer class uses an integer type to pick a companion function
 * that updates the adapter or navigates. Those functions do nothing while the adapter is still
 * null.
 */
package com.torbemex.musicplayer.views.fragments.nav_fragments

import app.library.PlaylistGridAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.torbemex.files_db.db.tables.Playlist
import com.torbemex.musicplayer.R
import com.torbemex.musicplayer.views.fragments.HomeBaseFragment
import extensions.incrementAt
import util.AppUtils

class PlaylistListingFragment : HomeBaseFragment() {

    /**
     * Null until initRecyclerView assigns it.
     */
    private var playlistRecyclerAdapter: PlaylistGridAdapter? = null

    override fun getLayoutId(): Int = R.layout.playlists_fragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Callback for incrementAt: it stores the given position as the pending ad index and saves
        // the new status list through the view model.
        val onAdsStatusUpdated = { adsShownStatus: List<Int>, position: Int ->
            setPendingAdIndex(position)
            homeViewModel.saveAdsShownStatus(adsShownStatus)
        }
        // The stored ads-shown list goes through incrementAt at index 1, with the callback above,
        // before setAdsStatus receives it.
        setAdsStatus(homeViewModel.getAdsShownStatus().incrementAt(1, onAdsStatusUpdated))
        return onPersistFragmentView(inflater, container)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are tied to viewLifecycleOwner, so they are added each time the view is
        // created and dropped when it is destroyed.
        initObserver()
    }

    override fun onViewInitialized() {
        setUpperMargin(view)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_playlists)
        setBackNavigation(toolbar)
        initRecyclerView()

    }

    /**
     * The playlist is serialized to JSON under the "action_playlist" key for the destination
     * screen.
     */
    private fun goToPlaylist(playlist: Playlist) {
        NavHostFragment.findNavController(this).navigate(
            R.id.action_navigation_playlists_to_playlistFragment,
            bundleOf("action_playlist" to AppUtils.toJson(playlist)))
    }

    // Type 0 opens a single playlist, 1 refreshes the playlists, 2 refreshes the favourites entry
    private class PlaylistListingObserver(private val fragment: PlaylistListingFragment, private val type: Int) : Observer<Any?> {
        /**
         * Type 0 casts to a non-null Playlist, so a null emission on that branch throws, and a
         * type outside 0 to 2 does nothing.
         */
        @Suppress("UNCHECKED_CAST")
        override fun onChanged(data: Any?) {
            when(type) {
                0 -> openPlaylist(fragment, data as Playlist)
                1 -> updatePlaylists(fragment, data as List<Playlist>?)
                2 -> updateFavourites(fragment, data as List<String>?)
            }

        }
    }

    private fun initObserver() {
        // Type 1 receives the playlist list and type 2 the loved song ids.
        homeViewModel.getPlaylists().observe(viewLifecycleOwner, PlaylistListingObserver(this, 1))
        homeViewModel.getLovedSongIds().observe(viewLifecycleOwner, PlaylistListingObserver(this, 2))
    }

    private fun initRecyclerView() {
        // Each new playlist's live data gets its own type-0 observer, so every emission while the
        // view is active navigates to that playlist.
        val onCreatePlaylist = { name: String ->
            val livePlaylist = homeViewModel.createPlaylist(name)
            livePlaylist.observe(viewLifecycleOwner, PlaylistListingObserver(this, 0))
        }

        val onPlaylistClick = { playlist: Playlist -> goToPlaylist(playlist) }

        // The adapter shares homeViewModel.playlists, which updateFavourites edits directly and
        // then reports with the notify calls itself.
        playlistRecyclerAdapter = PlaylistGridAdapter(requireContext(), homeViewModel.playlists, true, onCreatePlaylist, onPlaylistClick)

        val playlistList = requireView().findViewById<RecyclerView>(R.id.playlistRecycler)
        playlistList.adapter = playlistRecyclerAdapter

    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        private fun updateFavourites(fragment: PlaylistListingFragment, lovedSongIds: List<String>?) {
            // The ids are kept whichever arrives first: playlists that come later get the
            // favourites entry from setPlaylists.
            fragment.playlistRecyclerAdapter?.also {adapter ->
                val lovedSongIdList = lovedSongIds as ArrayList<String>
                val entry = adapter.favouritesEntry
                entry.songsId = lovedSongIdList
                // As in the Library page's row, favourites sits at position 1, right after the
                // create entry, while it has songs; the grid is empty until its playlists arrive.
                val grid = fragment.homeViewModel.playlists
                if (grid.isNotEmpty()) {
                    // For example, with grid [create, A, B] and two loved ids, the entry is
                    // inserted at 1 to give [create, favourites, A, B]. When the ids later become
                    // empty, it is removed and removal at 1 is reported.
                    if (lovedSongIdList.isNotEmpty() && !grid.contains(entry)) {
                        grid.add(1, entry)
                        adapter.notifyItemInserted(1)
                    } else if (lovedSongIdList.isEmpty() && grid.remove(entry)) {
                        adapter.notifyItemRemoved(1)
                    } else if (grid.contains(entry)) {
                        // The entry is already shown and still has songs, so only its cell at 1 is
                        // refreshed.
                        adapter.notifyItemChanged(1)
                    }
                }
            }
        }

        /**
         * The list must be an ArrayList for the cast to succeed, and setPlaylists receives it as
         * is.
         */
        private fun updatePlaylists(fragment: PlaylistListingFragment, playlists: List<Playlist>?) {
            // Unlike updateFavourites, this does not check for an empty list; Room's list query emits a
            // list, never null, so the cast holds.
            fragment.playlistRecyclerAdapter?.setPlaylists(playlists as ArrayList<Playlist>)
        }

        /**
         * Reached through the type-0 observer that onCreatePlaylist registers.
         */
        private fun openPlaylist(fragment: PlaylistListingFragment, playlist: Playlist) {
            fragment.goToPlaylist(playlist)
        }
    }
}
