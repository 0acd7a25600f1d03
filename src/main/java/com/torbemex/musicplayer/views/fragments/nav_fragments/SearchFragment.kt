/*
 * A search screen that filters the device's track list by a typed query and keeps up to ten recent
 * searches in shared preferences. Text edits go through searchAudio, which waits 500 ms on a
 * main-thread handler. It then calls getSongsList, which filters the tracks and records
 * lastQuerySearched, and updateList, which hands the result to the adapter and refreshes which
 * views are visible. With an "action_playlist_id" argument the screen becomes a picker: taps
 * toggle songs in selectedSongs, and the selection bar adds them to that playlist and leaves. The
 * fragment registers as a player listener in onCreateView and unregisters in onDestroyView; the
 * playback events it handles only ask the adapter to scroll to the playing song.
 */
package com.torbemex.musicplayer.views.fragments.nav_fragments

import app.library.RecentSearchAdapter
import app.library.SongsAdapter
import app.playback.MediaPlayerListener
import enums.SongListType
import extensions.hide
import extensions.setVisible
import extensions.show
import extensions.incrementAt
import ads.loadNativeAd
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.torbemex.musicplayer.R
import com.torbemex.musicplayer.views.fragments.HomeBaseFragment
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import media.MediaMetaData
import com.google.android.gms.ads.nativead.NativeAd

class SearchFragment : HomeBaseFragment(), MediaPlayerListener {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Trimmed query behind the list now shown, or empty when the full list is shown. It is used to
     * skip a repeated search (ignoring case) and to decide whether a short query must restore the
     * full list.
     */
    private var lastQuerySearched = ""

    private var isFromPlaylist: Boolean = false
    private var playlistId: Long? = null
    private val selectedSongs = arrayListOf<MediaMetaData>()

    private val recentSearchList = arrayListOf<String>()
    private var recentSearchesAdapter: RecentSearchAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_search
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // The index returned by incrementAt is passed to setAdsStatus; the callback records the
        // pending ad index and saves the updated status through the view model.
        val newIndex = getHomeViewModel().adsShownStatus.incrementAt(2) { adsStatus, activeIndex ->
            setPendingAdIndex(activeIndex)
            getHomeViewModel().saveAdsShownStatus(adsStatus)
        }
        this.setAdsStatus(newIndex)

        // Each add here is paired with the removeListener call in onDestroyView.
        getSongsPlayerManager().addListener(this@SearchFragment)

        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpperMargin(view)

        // Picker mode depends only on the key being present; the id is read only in that case.
        isFromPlaylist = arguments?.containsKey("action_playlist_id") == true
        if (isFromPlaylist) {
            playlistId = arguments?.getLong("action_playlist_id")
        }

        // selectedSongs is a fragment field that outlives the view, so a recreated view starts
        // with no selection.
        selectedSongs.clear()

        initRecyclerView()
        initSearch()

        setBackNavigation(requireView().findViewById<Toolbar>(R.id.toolbar_search))
    }

    private var songsRecyclerAdapter: SongsAdapter? = null
    private val songsList = arrayListOf<MediaMetaData>()
    private fun initRecyclerView() {
        val ctx = requireContext()
        // A tap toggles the song in selectedSongs by equality, and the bar shows the count. For
        // example, tapping A, B, then A again leaves one song selected and the bar shows "1".
        songsRecyclerAdapter = SongsAdapter(ctx, songsList) {
            if (selectedSongs.contains(it)) {
                selectedSongs.remove(it)
            } else {
                selectedSongs.add(it)
            }

            if (selectedSongs.isEmpty()) {
                requireView().findViewById<FrameLayout>(R.id.layoutSelectedItems).hide()
            } else {
                requireView().findViewById<FrameLayout>(R.id.layoutSelectedItems).show()
                requireView()
                    .findViewById<TextView>(R.id.tv_count_selected_search).text =
                    selectedSongs.size.toString()
            }
        }.apply {
            listType = if (isFromPlaylist) SongListType.SELECT_SONGS else SongListType.SEARCH_SONGS
        }

        requireView().findViewById<RecyclerView>(R.id.rvSearch).adapter = songsRecyclerAdapter
        // Calling getSongsList without a query also resets lastQuerySearched to empty and returns
        // the full track list.
        songsRecyclerAdapter?.updateSongs(getSongsList(), true)

        val recentSet = getHomeViewModel().localStorageRepository.settings.preferences()
            .getStringSet("recent_searches", null)
        // The stored set has no defined order, so recent searches may appear in any order. The list outlives the
        // view, so it is refilled rather than added to when the view is created again.
        recentSearchList.clear()
        recentSearchList.addAll((recentSet ?: mutableSetOf()).toList())

        val recentSearchesFlexBoxLayoutManager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            // NOWRAP keeps all recent-search chips in a single row.
            flexWrap = FlexWrap.NOWRAP
        }
        requireView().findViewById<RecyclerView>(R.id.rvRecentSearches).layoutManager =
            recentSearchesFlexBoxLayoutManager
        // The first callback fills the search field and puts the cursor at the end; setText fires
        // onTextChanged, so a debounced search follows. The second callback removes the term.
        recentSearchesAdapter = RecentSearchAdapter(recentSearchList, {
            requireView().findViewById<AppCompatEditText>(R.id.etSearch).setText(it)
            requireView().findViewById<AppCompatEditText>(R.id.etSearch).setSelection(it.length)
        }, {
            // Removal uses the term as shown, and stored terms are already lowercased and trimmed,
            // so it matches the stored entry.
            changeRecentSet(it, false)
        })
        requireView().findViewById<RecyclerView>(R.id.rvRecentSearches).adapter =
            recentSearchesAdapter

        checkForViewVisibility()
    }

    private fun initSearch() {
        requireView().findViewById<AppCompatEditText>(R.id.etSearch)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every edit calls searchAudio, and its debounce lets only the last call run a
                    // search.
                    searchAudio()
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })

        requireView().findViewById<AppCompatEditText>(R.id.etSearch)
            .setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only the keyboard's search action saves the query to the recent searches;
                    // returning true consumes the action.
                    searchAudio(isActionDone = true)
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }

        requireView().findViewById<FrameLayout>(R.id.layoutSelectedItems).setOnClickListener {
            // Outside picker mode playlistId is null, so a click only navigates back.
            playlistId?.let { getHomeViewModel().addSongsToPlaylist(it, selectedSongs) }
            requireActivity().onBackPressed()
        }

        requireView().findViewById<AppCompatEditText>(R.id.etSearch).requestFocus()
        imm.showSoftInput(
            requireView().findViewById<AppCompatEditText>(R.id.etSearch),
            InputMethodManager.SHOW_IMPLICIT
        )
    }

    private fun searchAudio(isActionDone: Boolean = false) {
        // The text is captured now, so the delayed block uses the query as it was at this edit.
        val searchText =
            requireView().findViewById<AppCompatEditText>(R.id.etSearch).text?.toString() ?: return
        // Clearing every pending callback cancels the previous search, so typing "rock" quickly
        // runs a single search for "rock".
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            // Only queries longer than two characters filter the list, and the count includes
            // spaces.
            if (searchText.length > 2) {
                // "Rock" typed after "rock" does not refilter, but pressing search still saves it
                // to the recent searches.
                if (!lastQuerySearched.equals(searchText, true)) {
                    updateList(getSongsList(searchText))
                }
                if (isActionDone) {
                    changeRecentSet(searchText)
                }
            } else if (lastQuerySearched.isNotEmpty()) {
                // A short query after a filtered result restores the full list once. This empties
                // lastQuerySearched, so later short edits do nothing.
                updateList(getSongsList())
            }
        }, 500)
    }

    private fun updateList(list: ArrayList<MediaMetaData>) {
        songsRecyclerAdapter?.updateSongs(list, true)
        checkForViewVisibility()
    }

    /**
     * A null query returns deviceAudioFiles.allTracks itself. A non-null query filters into a new
     * ArrayList.
     */
    private fun getSongsList(query: String? = null): ArrayList<MediaMetaData> {
        lastQuerySearched = query?.trim() ?: ""
        val list = query?.let {
            getHomeViewModel().deviceAudioFiles.allTracks.filterTo(ArrayList()) filter@{ audioFile ->
                val searchString =
                    audioFile.title.orEmpty() + audioFile.artist.orEmpty() + audioFile.album.orEmpty()
                // Title, artist and album are joined without separators and stripped of
                // whitespace, so a match can span fields. For example, "Hey Jude" by "The Beatles"
                // becomes "HeyJudeTheBeatles…", and the query "jude the" compacts to "judethe" and
                // matches.
                val nonSpaceChars = searchString.replace(Regex("\\s"), "")
                val compactQuery = lastQuerySearched.replace(Regex("\\s"), "")
                return@filter nonSpaceChars.contains(compactQuery, true)
            }
        } ?: getHomeViewModel().deviceAudioFiles.allTracks

        // In picker mode each returned track's favorite flag is set to whether its id is in
        // selectedSongs.
        if (isFromPlaylist) {
            list.forEach { track ->
                track.favorite = selectedSongs.any { it.id == track.id }
            }
        }
        return list
    }

    private fun checkForViewVisibility() {
        // songsList is the list handed to the adapter; the title and result views follow its size.
        requireView().findViewById<TextView>(R.id.tvSongsTitle).setVisible(songsList.isNotEmpty())
        requireView().findViewById<RecyclerView>(R.id.rvRecentSearches)
            .setVisible(recentSearchList.isNotEmpty())
        handleViewsAccToList(songsList.size)
    }

    private fun changeRecentSet(value: String, add: Boolean = true) {
        val localRepo = getHomeViewModel().localStorageRepository
        val preferences = localRepo.settings
        // Work on a copy: the set returned by SharedPreferences must not be modified
        val recentSet = preferences.preferences()
            .getStringSet("recent_searches", null)?.toMutableSet() ?: mutableSetOf()
        // Only additions are lowercased and trimmed; removal uses the value unchanged.
        val searchQuery = value.lowercase().trim()
        if (add) {
            if (recentSet.contains(searchQuery)) {
                recentSet.remove(searchQuery)
            }
            recentSet.add(searchQuery)
            // The cap is ten. Adding an eleventh term drops the first element in the copy's
            // iteration order.
            if (recentSet.size > 10) {
                recentSet.remove(recentSet.first())
            }
        } else {
            recentSet.remove(value)
        }

        // apply() writes in the background, so the in-memory list below is refilled from
        // recentSet, not read back from preferences.
        preferences.preferences().edit().putStringSet("recent_searches", recentSet).apply()
        // A new LiveData is made on each call and its value is set before observing. The observer
        // then runs once viewLifecycleOwner is at least started, refilling the list, notifying the
        // adapter and updating visibility.
        val liveDataListSets = MutableLiveData<Set<String>>()
        liveDataListSets.value = recentSet

        liveDataListSets.observe(viewLifecycleOwner, Observer { set ->
            recentSearchList.clear()
            recentSearchList.addAll(set.toList())
            recentSearchesAdapter?.notifyDataSetChanged()
            checkForViewVisibility()
        })
    }

    /**
     * Created on first use, which needs the fragment to be attached to a context.
     */
    private val imm: InputMethodManager by lazy {
        requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    override fun onStop() {
        super.onStop()
        // The keyboard is hidden only when some view in the activity has focus.
        requireActivity().currentFocus?.windowToken?.let {
            imm.hideSoftInputFromWindow(
                it,
                InputMethodManager.HIDE_IMPLICIT_ONLY
            )
        }
    }

    private var nativeAd: NativeAd? = null
    /**
     * Results and the empty layout are shown for mutually exclusive sizes. Each empty result
     * destroys the previous native ad and requests a new one into the ad container.
     */
    private fun handleViewsAccToList(listSize: Int) {
        requireView().findViewById<RecyclerView>(R.id.rvSearch).setVisible(listSize > 0)
        requireView().findViewById<LinearLayout>(R.id.emptyLayoutSearch).setVisible(listSize == 0)
        if (listSize == 0) {
            nativeAd?.destroy()
            val adContainer = requireView().findViewById<FrameLayout>(R.id.layoutSearchAddContainer)
            loadNativeAd(adContainer, onNewAdReceived = {
                nativeAd = it
            })
        }
    }

    override fun onViewInitialized() {

    }

    override fun onMediaChange(mediaTagData: MediaMetaData, mediaId: String) {
        // The event's arguments are not used; this calls the parameterless updateList.
        updateList()
    }

    override fun onListInitialize(currentMediaList: ArrayList<MediaMetaData>) {

    }

    override fun onMediaDataChange(mediaTagData: MediaMetaData) {

    }

    override fun onTimelineChange(position: Long) {

    }

    override fun onTimelineListChange() {

    }

    override fun onRepeatModeChanged(repeatMode: Int) {

    }

    override fun onShuffleChange(isShuffled: Boolean) {

    }

    override fun onPlaybackSpeedChange(speed: Float) {

    }

    override fun playbackStates(playbackState: Int) {
        updateList()
    }

    override fun onPlayPauseChange(isPlay: Boolean) {
        updateList()
    }

    /**
     * Unlike updateList(list), this does not refilter; it only scrolls to the playing song, and
     * never in picker mode.
     */
    private fun updateList() {
        if (!isFromPlaylist) {
            songsRecyclerAdapter?.scrollToPlaying()
        }
    }

    override fun onSleepTimerChange(remainingTime: Int?) {

    }

    override fun onSensorStateChange(isEnabled: Boolean) {

    }

    override fun onSeekUpdate(progress: Int) {

    }

    override fun onError() {

    }

    override fun onClose() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels any pending debounced search, whose block would otherwise call requireView after
        // the view is gone. The player listener is then removed and the native ad is released.
        handler.removeCallbacksAndMessages(null)
        getSongsPlayerManager().removeListener(this)
        nativeAd?.destroy()
    }

}
