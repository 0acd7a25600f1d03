/*
 * Shows one group of songs, chosen by a key in the fragment arguments: an album, the most-listened
 * favourites, a favourites playlist, a user playlist or recently played songs. onViewCreated
 * builds the header, app bar and adapter first, then getArgumentsAndInitViews picks the source and
 * observes a home view model LiveData bound to viewLifecycleOwner. Each emission goes through
 * updateList, which refreshes the track count and the adapter. The fragment registers as a player
 * listener in onCreateView and unregisters in onDestroyView, and three playback callbacks scroll
 * the list to the playing song. The play and shuffle buttons read groupSongsList, the same list
 * given to the adapter when it is built.
 */
package com.torbemex.musicplayer.views.fragments.nav_fragments

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.torbemex.files_db.db.tables.Playlist
import com.torbemex.files_db.models.Album
import com.torbemex.musicplayer.R
import com.torbemex.musicplayer.views.activities.HomeActivity
import com.torbemex.musicplayer.views.fragments.HomeBaseFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.library.SongsAdapter
import enums.SongListType
import app.media.IoUtils
import extensions.loadImage
import extensions.toArrayList
import media.MediaMetaData
import app.playback.BasePlaybackController
import app.playback.MediaPlayerListener
import extensions.getThemeColor
import extensions.hide
import extensions.show
import util.AppUtils
import extensions.incrementAt
import java.util.ArrayList

class GroupSongsListingFragment : HomeBaseFragment(), MediaPlayerListener {
    /**
     * Stays null until initRecyclerView runs. The safe calls that set listType and
     * selectedPlaylistId only take effect because onViewCreated creates the adapter before reading
     * the arguments.
     */
    private var songsRecyclerAdapter: SongsAdapter? = null
    /**
     * The adapter receives this list at construction, and the play and shuffle buttons read it.
     */
    private val groupSongsList = ArrayList<MediaMetaData>()
    /**
     * Set only on album pages. onResume publishes its id, and getBundleForAlbumOption serializes
     * it.
     */
    private var album: Album? = null
    /**
     * Assigned only on the playlist page, and only read there, since pageType is "action_playlist"
     * only when this is set.
     */
    private lateinit var mPlaylist: Playlist
    /**
     * Stays "action_album" when the arguments contain none of the known keys. It decides which
     * bundle the options button sends.
     */
    private var pageType = "action_album"


    /**
     * For example, 12 gives "12 Tracks", and 0 or less gives "No track".
     */
    private fun showTrackCount(size: Int) {
        requireView().findViewById<TextView>(R.id.grouped_songs_rv_tv_count).text =
            if (size > 0) "$size Tracks" else "No track"
    }

    /**
     * The keys are tested in a fixed order, so if several are present the first match wins. Each
     * branch sets pageType, the adapter list type and the header, then observes a source through
     * viewLifecycleOwner so the observer ends with the view.
     */
    private fun getArgumentsAndInitViews() {
        // Used by both the most-listened branch and the favourites playlist branch.
        var favouritesListType = SongListType.FAVOURITES_SONGS
        if (arguments?.containsKey("action_favourites_most_listened") == true) {
            pageType = "action_favourites_most_listened"
            songsRecyclerAdapter?.listType = favouritesListType
            setAlbumText(getString(R.string.your_favourites))
            setImageForAlbum(null, R.drawable.placeholder_frequent)
            // Each emission of frequently played songs is converted to song items and replaces the
            // whole list.
            getHomeViewModel().getFrequentlyPlayedSongs().observe(viewLifecycleOwner) { list ->
                updateList(IoUtils.toSongItems(list))
            }

        } else if (arguments?.containsKey("action_album") == true) {
            pageType = "action_album"
            songsRecyclerAdapter?.listType = SongListType.ALBUMS_SONGS
            val json = arguments?.getString("action_album")
            // The argument carries the album as JSON, which is parsed back into an Album.
            album = json?.let { AppUtils.fromJson(Album::class.java, it) } as Album
            setAlbumText(album?.name ?: "")
            setImageForAlbum(album?.art, null)
            // Each change event queries the album's songs again. The page is popped once the
            // album has no songs left.
            getHomeViewModel().songsChangedLiveData.observe(viewLifecycleOwner) {
                // Reloads the album's songs and leaves the page once the album is empty
                val list = getHomeViewModel().findSongsByAlbumKey(album?.id ?: "")
                if (list.isEmpty()) {
                    requireActivity().onBackPressed()
                } else {
                    updateList(list)
                }
            }
            // The album list is filled at once rather than waiting for the first change event.
            updateList(getHomeViewModel().findSongsByAlbumKey(album?.id ?: ""))
        } else if (arguments?.containsKey("action_favourites") == true) {
            pageType = "action_favourites"
            songsRecyclerAdapter?.listType = favouritesListType
            val json = arguments?.getString("action_favourites")
            // Only the name is taken from the parsed playlist. The songs come from the loved-songs
            // LiveData, not from this playlist.
            val playlist = json?.let { AppUtils.fromJson(Playlist::class.java, it) } as Playlist
            setAlbumText(playlist.name)
            setImageForAlbum(null, R.drawable.placeholder_favourites)
            getHomeViewModel().getLovedSongs().observe(viewLifecycleOwner) { list ->
                onFavouritesChanged(IoUtils.toSongItems(list))
            }

        } else if (arguments?.containsKey("action_playlist") == true) {
            pageType = "action_playlist"
            val json = arguments?.getString("action_playlist")
            // This parsed copy only supplies the name and id. onPlaylistChanged replaces it with
            // each version the view model emits.
            mPlaylist = json?.let { AppUtils.fromJson(Playlist::class.java, it) } as Playlist

            setAlbumText(mPlaylist.name)
            songsRecyclerAdapter?.listType = SongListType.PLAYLIST_SONGS
            songsRecyclerAdapter?.selectedPlaylistId = mPlaylist.playlistId
            // No header image is set here, because onPlaylistChanged picks one from the playlist's
            // first song.
            getHomeViewModel().getPlaylist(mPlaylist.playlistId)
                .observe(viewLifecycleOwner) { playlist ->
                    onPlaylistChanged(playlist)
                }

        } else if (arguments?.containsKey("action_recent") == true) {
            pageType = "action_recent"
            songsRecyclerAdapter?.listType = SongListType.RECENT_SONGS
            setAlbumText(getString(R.string.recently_played))
            setImageForAlbum(null, R.drawable.placeholder_recent)
            getHomeViewModel().getRecentlyPlayedSongs().observe(viewLifecycleOwner) { list ->
                onRecentSongsChanged(IoUtils.toSongItems(list))
            }

        }
    }

    /**
     * Copies into an ArrayList, the type updateList takes.
     */
    private fun onFavouritesChanged(songs: List<MediaMetaData>) {
        updateList(songs.toArrayList())
    }

    private fun onRecentSongsChanged(songs: List<MediaMetaData>) {
        updateList(songs.toArrayList())
    }

    /**
     * A null emission means the playlist can no longer be found, so the page is closed.
     */
    private fun onPlaylistChanged(playlist: Playlist?) {
        if (playlist != null) {
            this.mPlaylist = playlist
            setAlbumText(playlist.name)
            if (playlist.songsId.isNotEmpty()) {
                // The header art comes from the first song id in the playlist.
                setImageForAlbum(IoUtils.albumArtFromKey(playlist.songsId[0] as String), null)
            } else {
                setImageForAlbum(null, R.drawable.ic_playlist_placeholder)
            }
            // The songs are loaded by id, and onOrderedSongsLoaded restores the playlist order
            // afterwards.
            getHomeViewModel().loadSongsByIds(IoUtils.toLongIds(playlist.songsId))
                .observe(viewLifecycleOwner) { songList ->
                    onOrderedSongsLoaded(playlist, IoUtils.toSongItems(songList))
                }
        } else {
            requireActivity().onBackPressed()
        }
    }

    // Sorts the loaded songs into the order of the playlist's song ids
    private fun onOrderedSongsLoaded(playlist: Playlist, list: MutableList<MediaMetaData>) {
        val newList = ArrayList<MediaMetaData>()
        // Maps each song id to its position in the playlist. For example, ids [30, 10, 20] give
        // {30→0, 10→1, 20→2}.
        val orderById = IoUtils.toLongIds(playlist.songsId).withIndex().associate { it.value to it.index }
        newList.addAll(list.toArrayList().sortedWith { a, b ->
            val aIndex = orderById[a.id]
            val bIndex = orderById[b.id]
            // Songs whose id is missing from the map sort ahead of mapped ones, and two unmapped
            // songs compare equal. For example, loaded order [10, 20, 30] with the map above sorts
            // to [30, 10, 20].
            when {
                aIndex == bIndex -> 0
                aIndex == null -> -1
                bIndex == null -> 1
                else -> aIndex.compareTo(bIndex)
            }
        })
        // A reorder can leave the item count unchanged, so a full refresh is forced on top of
        // updateSongs.
        updateList(newList, true)
    }

    /**
     * The expanded header title and the collapsed toolbar title always show the same text.
     */
    private fun setAlbumText(title: String?) {
        requireView().findViewById<TextView>(R.id.grouped_songs_rv_collapsing_toolbar_txtAlbum).text = title
        requireView().findViewById<TextView>(R.id.toolbarAlbumName).text = title
    }

    private fun setAppBarLayout() {
        // A vertical gradient from the theme colours, with a transparent band in the middle.
        requireView().findViewById<View>(R.id.activity_two_v_header_background).background =
            GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                    requireContext().getThemeColor(R.attr.primaryBgColor),
                    requireContext().getThemeColor(R.attr.secondaryBgColor),
                    Color.TRANSPARENT,
                    Color.TRANSPARENT,
                    requireContext().getThemeColor(R.attr.tertiaryBgColor),
                    requireContext().getThemeColor(R.attr.tertiaryBgColor),
                    requireContext().getThemeColor(R.attr.primaryBgColor)
                )
            )
        // Shows the toolbar title as the app bar collapses and fades the static title area
        requireView().findViewById<AppBarLayout>(R.id.groupedSongs_appBar).addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val scrollRange =
                    appBarLayout.height - (requireView().findViewById<Toolbar>(R.id.toolbarAlbum).height)
                // The ratio is 1 when fully expanded (offset 0) and 0 when collapsed (offset
                // equals -scrollRange). For example, with range 600 and offset -500 it is about
                // 0.17. The toolbar title then shows at alpha about 0.49, and the static area at
                // alpha 0.17.
                val perOffset = (scrollRange + verticalOffset) * 1.0f / scrollRange
                val toolbarAlbumName =
                    requireView().findViewById<TextView>(R.id.toolbarAlbumName)
                if (perOffset < .33f) {
                    toolbarAlbumName.show()
                    toolbarAlbumName.alpha = 1 - (perOffset / .33f)
                } else {
                    toolbarAlbumName.hide()
                }
                // Below 0.15 the static area becomes fully transparent instead of fading further.
                requireView().findViewById<ConstraintLayout>(R.id.static_toolbar_area).alpha =
                    if (perOffset > 0.15) perOffset else 0f
            })
    }



    private fun initRecyclerView() {
        songsRecyclerAdapter = SongsAdapter(
            requireContext(), groupSongsList
        )
        requireView().findViewById<RecyclerView>(R.id.grouped_songs_rv_rv_layout).adapter =
            songsRecyclerAdapter
    }

    /**
     * If both arguments are given, the placeholder is set after the thumb load starts and may
     * override it. Every caller here passes only one of them.
     */
    private fun setImageForAlbum(thumb: String?, placeholderImage: Int?) {
        requireView().apply {
            findViewById<AppCompatImageView>(R.id.grouped_songs_rv_thumbnail)
                .also { img ->
                    if (thumb != null)
                        img.apply {
                            loadImage(thumb)
                        }
                    placeholderImage?.let {
                        img.setImageResource(it)
                    }
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This registration is undone in onDestroyView, so the listener lives as long as the view.
        songsPlayerManager.addListener(this)
        // The callback receives the list and an index. It stores the index as the pending ad index
        // and saves the list back through the view model.
        setAdsStatus(getHomeViewModel().getAdsShownStatus().incrementAt(0) { list, index ->
            setPendingAdIndex(index)
            getHomeViewModel().saveAdsShownStatus(list)
        })
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        songsPlayerManager.removeListener(this)
    }

    /**
     * Order matters: the adapter must exist before getArgumentsAndInitViews sets its list type,
     * and the views must exist before the listeners are attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpperMargin(requireView().findViewById<Toolbar>(R.id.toolbarAlbum))
        setBackNavigation(requireView().findViewById(R.id.toolbarAlbum))
        setAppBarLayout()
        initRecyclerView()
        getArgumentsAndInitViews()
        initListeners()
    }

    override fun onListInitialize(currentMediaList: ArrayList<MediaMetaData>) {
    }

    /**
     * This callback, onPlayPauseChange and playbackStates keep the playing song in view. The other
     * callbacks do nothing.
     */
    override fun onMediaChange(mediaTagData: MediaMetaData, mediaId: String) {
        songsRecyclerAdapter?.scrollToPlaying()
    }

    override fun onMediaDataChange(mediaTagData: MediaMetaData) {
    }

    override fun onPlayPauseChange(state: Boolean) {
        songsRecyclerAdapter?.scrollToPlaying()
    }

    override fun onTimelineListChange() {
    }

    override fun onClose() {
    }

    override fun onError() {
    }

    override fun onSleepTimerChange(minutes: Int?) {
    }

    override fun onShuffleChange(state: Boolean) {
    }

    override fun onRepeatModeChanged(mode: Int) {
    }

    override fun playbackStates(state: Int) {
        songsRecyclerAdapter?.scrollToPlaying()
    }

    override fun onSeekUpdate(pos: Int) {
    }

    override fun onTimelineChange(timeline: Long) {
    }

    override fun onPlaybackSpeedChange(speed: Float) {
    }

    override fun onSensorStateChange(sensorState: Boolean) {
    }

    override fun onViewInitialized() {
    }

    override fun onResume() {
        super.onResume()
        // Pages without an album pass "none" as the open-album key.
        getHomeViewModel().openAlbumKey = album?.id ?: "none"
    }

    override fun getLayoutId(): Int {
        return R.layout.f_options_page
    }
    private fun initListeners() {
        // Sends a bundle whose keys depend on the page type, built by getBundleForAlbumOption.
        requireView().findViewById<AppCompatImageView>(R.id.grouped_songs_rv_more).setOnClickListener {
            (requireActivity() as HomeActivity).showAlbumOptions(getBundleForAlbumOption())
        }
        requireView().findViewById<FloatingActionButton>(R.id.grouped_songs_rv_btn_play).setOnClickListener {
            // Plays the songs in their shown order.
            BasePlaybackController.playList(
                songsPlayerManager,
                groupSongsList
            )
        }
        requireView().findViewById<FloatingActionButton>(R.id.grouped_songs_rv_btn_shuffle)
            .setOnClickListener {
                // The songs are shuffled in a copy, so the shared list keeps its order.
                BasePlaybackController.playList(songsPlayerManager, ArrayList(groupSongsList).apply {
                    shuffle()
                })
            }
    }

    /**
     * Album and playlist pages send their item as JSON. The other page types send pageType and the
     * track count text currently shown.
     */
    private fun getBundleForAlbumOption(): Bundle {
        when (pageType) {
            "action_playlist" -> {
                return bundleOf(
                    "action_playlist_options" to AppUtils.toJson(mPlaylist)
                )
            }
            "action_album" -> {
                return bundleOf(
                    "action_album_options" to album?.let { AppUtils.toJson(it) }
                )
            }
            else -> {
                return bundleOf(
                    "action_recent_fav_options" to pageType,
                    "action_track_count" to requireView().findViewById<TextView>(R.id.grouped_songs_rv_tv_count).text.toString()
                )
            }
        }
    }

    /**
     * forceRefresh adds a full notifyDataSetChanged on top of updateSongs. Only the reordered
     * playlist path uses it.
     */
    private fun updateList(newList: ArrayList<MediaMetaData>, forceRefresh: Boolean = false) {
        // The count comes from the new list before the adapter receives it.
        showTrackCount(newList.size)
        songsRecyclerAdapter?.updateSongs(newList, true)
        if(forceRefresh)
            songsRecyclerAdapter?.notifyDataSetChanged()
    }
}
