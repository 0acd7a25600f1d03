/*
 * Bottom sheet for adding one track to a playlist. The track is read as JSON from the
 * action_add_to_playlist argument. A PlaylistGridAdapter is built over the view model's
 * sheetPlaylists with two PlaylistPickHandler callbacks for that track, and the playlist LiveData
 * then pushes each new list into the adapter. Without a track the sheet dismisses itself.
 */
package com.torbemex.musicplayer.views.bottom_sheets

import app.library.PlaylistGridAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torbemex.files_db.db.tables.Playlist
import com.torbemex.musicplayer.R
import app.ui.listeners.PlaylistPickHandler
import util.AppUtils
import media.MediaMetaData

class PlaylistsBottomSheetFragment : BaseBottomSheetFragment() {
    private var selectedMedia: MediaMetaData? = null
    private var playlistRecyclerAdapter: PlaylistGridAdapter? = null

    companion object {
        private fun onPlaylistsLoaded(
            fragment: PlaylistsBottomSheetFragment,
            playlists: List<Playlist>?
        ) {
            // When no adapter was built, the whole call, including its cast, is skipped. Otherwise
            // the list must be an ArrayList, and a null list fails the cast.
            fragment.playlistRecyclerAdapter?.setPlaylists(playlists as ArrayList<Playlist>)
        }
    }


    private fun initObserver() {
        // Tied to the view's lifecycle, so delivery stops when the view is destroyed. An
        // already-set value is delivered as soon as the view is started.
        homeViewModel.getPlaylists().observe(viewLifecycleOwner, {
            onPlaylistsLoaded(this, it)
        })
    }

    private fun initRecyclerView() {
        selectedMedia?.let {
            // "Create Playlist" hands over a new name (create it, then add the song), a tile its Playlist
            playlistRecyclerAdapter = PlaylistGridAdapter(
                requireContext(),
                homeViewModel.sheetPlaylists,
                false,
                PlaylistPickHandler(this, it, 0),
                PlaylistPickHandler(this, it, 1)
            )

            requireView().findViewById<RecyclerView>(R.id.rvPlaylistsList)
                .apply {
                    adapter = playlistRecyclerAdapter
                }
        } ?: run { dismiss() }
    }

    private fun initVariables() {
        selectedMedia = arguments?.getString("action_add_to_playlist")?.let {
            AppUtils.fromJson(
                MediaMetaData::class.java,
                it
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_playlists_bottom_sheet, container, false)
    }

    /**
     * initVariables must run before initRecyclerView, which reads selectedMedia. The observer
     * comes last, so its first delivery finds the adapter in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initVariables()
        initRecyclerView()
        initObserver()
    }
}
