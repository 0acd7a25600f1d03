/*
 * Shows the device's songs in a fast-scroll list and up to a grid of frequently played songs above
 * it, with a sort and filter bottom sheet, pull-to-refresh, and a native ad when no songs are
 * found. Data enters through the LiveData observers set up in initObservers; each emission is
 * handed to the companion functions onSongsLoaded and onFavouritesLoaded, which push it into the
 * two adapters and toggle visibility. A sort save or a refresh writes state to homeViewModel
 * (scrollToTopOnLoad, preferences) and calls loadSongs, so the next liveTracks emission scrolls to
 * the top and stops the refresh spinner. The fragment registers itself as a playback listener in
 * onCreateView and unregisters in onDestroyView, and playback callbacks keep both lists scrolled
 * to the playing item.
 */
package com.torbemex.musicplayer.views.fragments.btm_navigation

import app.library.OptionsAdapter
import app.library.SongListAdapter
import app.library.SongsAdapter
import ads.loadNativeAd
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torbemex.musicplayer.R
import com.torbemex.musicplayer.views.fragments.HomeBaseFragment
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import app.ui.dialogs.OptionsDialog
import enums.SongListType
import extensions.setVisible
import filters.AudioFilterOption
import media.MediaMetaData
import com.google.android.gms.ads.nativead.NativeAd
import app.playback.MediaPlayerListener
import app.music.library.SortOrder
import extensions.toArrayList
import app.media.IoUtils

class SongsFragment : HomeBaseFragment(), MediaPlayerListener {
    /**
     * Passed to SongListAdapter as its initial list; later loads reach the adapter through
     * updateSongs rather than through this field.
     */
    private var songsList: ArrayList<MediaMetaData> = arrayListOf()
    /**
     * Passed as the favourites adapter's initial list, and checked by onFavouritesClick before it
     * navigates.
     */
    private var favouritesList: ArrayList<MediaMetaData> = arrayListOf()

    private var songsRecyclerAdapter: SongListAdapter? = null
    private var favouritesRecyclerAdapter: SongsAdapter? = null
    /**
     * Held so the ad can be destroyed before a new one loads in the empty state and again in
     * onDestroyView.
     */
    private var nativeAd: NativeAd? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_songs
    }

    companion object {
        /**
         * Marks songsLoadedOnce before calling handleViewsAccToList, so the first-time progress
         * bar is hidden as soon as any list arrives, even an empty one.
         */
        @JvmStatic
        fun onSongsLoaded (
            fragment: SongsFragment,
            list: ArrayList<MediaMetaData>,
        ) {
            fragment.homeViewModel.songsLoadedOnce = true
            fragment.requireView().findViewById<FastScrollRecyclerView>(R.id.fast_scroll_rv).apply {
                // Fast scrolling is enabled only when the repository's sort order is BY_NAME and
                // is turned off for every other order on each load.
                setFastScrollEnabled(fragment.homeViewModel.deviceAudioFiles.sortOrder == SortOrder.BY_NAME)
            }

            fragment.songsRecyclerAdapter?.updateSongs(list,true)
            // For example, an empty list shows emptyLayout, hides the swipe layout and loads an
            // ad; a list of five songs does the reverse.
            fragment.handleViewsAccToList(list.size)
            // Stops the spinner that refreshSongs starts; it is cleared on every load, whatever
            // triggered it.
            fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false

            // scrollToTopOnLoad is set by a sort save or a pull-to-refresh before the reload, so only
            // those reloads reach this branch; it is never cleared in this class, so later loads
            // reach it too.
            if (fragment.homeViewModel.scrollToTopOnLoad)
                fragment.requireView().findViewById<FastScrollRecyclerView>(R.id.fast_scroll_rv).scrollToPosition(0)
        }

        /**
         * Reads the stored sort, order and audio filters, builds the bottom sheet from them, and
         * on save writes the new values back and reloads songs.
         */
        @JvmStatic
        fun onSortClick (
                fragment: SongsFragment,
                view: View,
        ) {
            val context = fragment.requireContext()
            // Falls back to "Names" when nothing is stored; the value is matched against radio
            // button text below, so it must equal one of the labels set there.
            val sortFilter = fragment.homeViewModel.localStorageRepository.settings.preferences().getString("sort_by", null) ?: "Names"
            val isSort = fragment.homeViewModel.localStorageRepository.settings.preferences().getBoolean("is_sort", true)
            val audioFilter = fragment.homeViewModel.localStorageRepository.settings.audioFilters()
            // Sets scrollToTopOnLoad before loadSongs so that the onSongsLoaded call caused by
            // this reload scrolls the list to the top.
            val onSave: (
                sortFilter: String,
                isSort: Boolean,
                audioFilter: ArrayList<String>,
            ) -> Unit = { sortFilter: String, isSort: Boolean, audioFilter: ArrayList<String> ->
                fragment.homeViewModel.scrollToTopOnLoad = true
                val trackRepository = fragment.homeViewModel.deviceAudioFiles
                trackRepository.settings.preferences().edit().putString("sort_by", sortFilter).apply()
                trackRepository.settings.preferences().edit().putStringSet("audio_filters", audioFilter.toSet()).apply()
                trackRepository.settings.preferences().edit().putBoolean("is_sort", isSort).apply()
                trackRepository.loadSongs()
            }

            val dialog = OptionsDialog(context)
            LayoutInflater.from(context).inflate(R.layout.bottom_sheet_sort, null)
                ?.let { view ->
                    dialog.setContentView(view)

                    /// SETTING NAMES
                    view.findViewById<RadioButton>(R.id.sort_name).text = "Names"
                    // These labels also serve as the stored sort_by values, because the checked
                    // button is found by comparing its text with sortFilter.
                    view.findViewById<RadioButton>(R.id.sort_album).text = "Albums"
                    view.findViewById<RadioButton>(R.id.sort_files_added).text = "Files Added"
                    view.findViewById<RadioButton>(R.id.sort_file_size).text = "File Size"
                    view.findViewById<RadioButton>(R.id.sort_duration).text = "Audio Length"
                    view.findViewById<RadioButton>(R.id.shuffle).text = "Shuffle"

                    /// SETTING VALUES
                    val sortGroup = view.findViewById<RadioGroup>(R.id.rdGroup)
                    // For example, with sort_by "Albums" only sort_album ends up checked and
                    // updateOrderLabel runs for its id; every other child is unchecked. Each child
                    // of rdGroup is cast to RadioButton.
                    val count = sortGroup.childCount
                    if (count > 0)
                        for (i in 0 until count) {
                            (sortGroup.getChildAt(i) as RadioButton).let {
                                it.isChecked = it.text == sortFilter
                                if (it.text == sortFilter) OptionsDialog.updateOrderLabel(view, it.id)
                            }
                        }

                    view.findViewById<AppCompatCheckBox>(R.id.sort_order).setOnCheckedChangeListener(
                        OptionsDialog.sortOrderListener(view))
                    view.findViewById<RadioGroup>(R.id.rdGroup).setOnCheckedChangeListener(
                        OptionsDialog.sortByListener(view))
                    // Set after the listener is attached, so sortOrderListener runs whenever the
                    // stored value differs from the checkbox's initial layout state.
                    view.findViewById<AppCompatCheckBox>(R.id.sort_order).isChecked = isSort

                    // Each option is preselected when its key is in the stored filters; the "Other
                    // Tracks" label is tied to the is_ringtone key.
                    val chipList = arrayListOf(
                            AudioFilterOption("is_music", "Music", audioFilter.contains("is_music")),
                            AudioFilterOption("is_alarm", "Alarms", audioFilter.contains("is_alarm")),
                            AudioFilterOption("is_notification", "Notifications", audioFilter.contains("is_notification")),
                            AudioFilterOption("is_ringtone", "Other Tracks", audioFilter.contains("is_ringtone")),
                    )
                    // The same chipList instance is read by getAudioFilters at save time, so
                    // selections made in the adapter reach onSave through it.
                    view.findViewById<RecyclerView>(R.id.recyclerViewChips).adapter = OptionsAdapter(context, chipList)
                    // Row direction with wrapping lays the chips out left to right and moves
                    // overflow onto new lines.
                    view.findViewById<RecyclerView>(R.id.recyclerViewChips).layoutManager =
                        FlexboxLayoutManager(context).apply {
                            flexDirection = FlexDirection.ROW
                            flexWrap = FlexWrap.WRAP
                        }

                    view.findViewById<AppCompatButton>(R.id.cancel_btn).setOnClickListener {
                        dialog.dismiss()
                    }
                    // Reads the sheet's current sort, order and filter state through the
                    // OptionsDialog helpers, passes them to onSave, then closes the sheet.
                    view.findViewById<AppCompatButton>(R.id.save_btn).setOnClickListener {
                        onSave(OptionsDialog.getSortPreference(view),
                            OptionsDialog.getSortOrder(
                                view),
                            OptionsDialog.getAudioFilters(chipList))
                        dialog.dismiss()
                    }
                }
            dialog.show()
        }

        /**
         * Shows the favourites card and grid only for three or more songs; for example, two
         * favourites hide both, while three show them and refresh the adapter.
         */
        @JvmStatic
        fun onFavouritesLoaded (
                fragment: SongsFragment,
                list: List<MediaMetaData>,
        ) {
            fragment.requireView().findViewById<ConstraintLayout>(R.id.top_card).visibility =
                if (list.size > 2) View.VISIBLE else View.GONE
            fragment.requireView().findViewById<RecyclerView>(R.id.most_listened_rv).visibility =
                if (list.size > 2) View.VISIBLE else View.GONE

            // The card above uses the same threshold, so fewer than three favourites leave the
            // adapter holding its previous items while the card and list are hidden.
            if (list.size > 2) {
                fragment.favouritesRecyclerAdapter?.updateSongs(list.toArrayList(), true)
            }
        }

        @JvmStatic
        fun onFavouritesClick (
                fragment: SongsFragment,
                view: View,
        ) {
            // With an empty favouritesList the tap does nothing.
            if (fragment.favouritesList.isNotEmpty()) {
                NavHostFragment.findNavController(fragment).navigate(R.id.navigate_to_most_listened_fragment, bundleOf("action_favourites_most_listened" to true))
            }
        }

        /**
         * Sets scrollToTopOnLoad and reloads, then shows the spinner; onSongsLoaded clears the
         * spinner when the reload delivers.
         */
        private fun refreshSongs (fragment: SongsFragment) {
            fragment.homeViewModel.scrollToTopOnLoad = true
            fragment.homeViewModel.deviceAudioFiles.loadSongs()
            fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = true
        }
    }

    /**
     * Sets up toolbar, click and refresh listeners and the adapters, then consumes any pending
     * shortcut last, after the screen is wired.
     */
    override fun onViewInitialized() {
        setToolbar(requireView().findViewById<Toolbar>(R.id.toolbar_home))
        initListeners()
        initRecyclerView()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).setColorSchemeResources(R.color.main_color, R.color.main_color_primary, R.color.white)
        handleNavigation()
    }

    /**
     * Drives the progress bar, list and empty layout from the item count; only a count of zero
     * loads an ad.
     */
    private fun handleViewsAccToList(count: Int) {
        requireView().findViewById<ProgressBar>(R.id.progressFirstTime).setVisible(!homeViewModel.songsLoadedOnce)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).setVisible(count > 0)
        requireView().findViewById<LinearLayout>(R.id.emptyLayout).setVisible(count == 0)
        if (count == 0) {
            // Destroys the previous ad before a new one is requested, so repeated empty loads keep
            // just the latest ad in nativeAd.
            nativeAd?.destroy()
            val adLyt = requireView().findViewById<FrameLayout>(R.id.layoutAddContainer)
            // The callback stores the loaded ad so it can be destroyed later.
            loadNativeAd(adLyt) {
                nativeAd = it
            }
        }
    }

    /**
     * Routes the sort icon, favourites card and swipe gesture to the companion handlers, passing
     * this fragment in.
     */
    private fun initListeners() {
        requireView().findViewById<AppCompatImageView>(R.id.sort_iv).setOnClickListener {
            onSortClick(this, it)
        }
        requireView().findViewById<ConstraintLayout>(R.id.top_card).setOnClickListener {
            onFavouritesClick(this, it)
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).setOnRefreshListener {
            refreshSongs(this)
        }
    }

    private fun initRecyclerView() {
        requireView().findViewById<FastScrollRecyclerView>(R.id.fast_scroll_rv).apply {
            layoutManager = LinearLayoutManager(requireContext())
            songsRecyclerAdapter = SongListAdapter(requireContext(), songsList)
            adapter = songsRecyclerAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.most_listened_rv).apply {
            // Three rows laid out horizontally, so items fill column by column and scroll
            // sideways.
            layoutManager = GridLayoutManager(requireContext(), 3, GridLayoutManager.HORIZONTAL, false)
            favouritesRecyclerAdapter = SongsAdapter(requireContext(), favouritesList, SongListType.YOUR_FAVOURITES_SONGS)
            adapter = favouritesRecyclerAdapter
            // Snaps the sideways scroll so it settles on one page of the grid rather than between
            // items.
            PagerSnapHelper().attachToRecyclerView(this)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        // When items are inserted or moved, the grid jumps back to position 0 so the start of the
        // favourites is in view; changes and removals do not scroll.
        favouritesRecyclerAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                requireView().findViewById<RecyclerView>(R.id.most_listened_rv).layoutManager?.scrollToPosition(0)
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                requireView().findViewById<RecyclerView>(R.id.most_listened_rv).layoutManager?.scrollToPosition(0)
            }

        })
    }

    /**
     * Asks both adapters to scroll to the playing song; called on media change, play/pause,
     * playback state changes and resume.
     */
    private fun updateList() {
        songsRecyclerAdapter?.scrollToPlaying()
        favouritesRecyclerAdapter?.scrollToPlaying()
    }

    /**
     * Both observers use viewLifecycleOwner, so they stop delivering when the view is destroyed
     * and are added again by onViewCreated.
     */
    private fun initObservers() {
        // Before the first load this shows the progress bar; once songsLoadedOnce is true, later view
        // creations skip it.
        requireView().findViewById<ProgressBar>(R.id.progressFirstTime).setVisible(!homeViewModel.songsLoadedOnce)

        homeViewModel.deviceAudioFiles.liveTracks.observe(viewLifecycleOwner) {
            onSongsLoaded(this@SongsFragment, it)
        }

        homeViewModel
            .getFrequentlyPlayedSongs()
            .observe(viewLifecycleOwner) {
                // Frequently played data is converted with IoUtils.toSongItems before it reaches
                // onFavouritesLoaded.
                onFavouritesLoaded(this@SongsFragment, IoUtils.toSongItems(it))
            }
    }

    /**
     * Navigates only for the three known shortcut values; null or any other value navigates
     * nowhere, and in all cases the shortcut is cleared.
     */
    private fun handleNavigation() {
        when (homeViewModel.pendingShortcut) {
            "playlists" -> NavHostFragment.findNavController(this).navigate(R.id.action_home_to_playlist)
            "search" -> NavHostFragment.findNavController(this).navigate(R.id.action_home_to_search)
            "recent" -> NavHostFragment.findNavController(this).navigate(R.id.navigate_to_most_listened_fragment, bundleOf("action_recent" to true))
        }
        // The pending shortcut is consumed once, so returning to this screen does not navigate
        // again.
        homeViewModel.pendingShortcut = null
    }

    /**
     * The listener is added here and removed in onDestroyView, so playback callbacks only arrive
     * while the view exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        getSongsPlayerManager().addListener(this)
        return onPersistFragmentView(inflater, container)
    }

    /**
     * Unregisters the playback listener and releases any ad still held.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        getSongsPlayerManager().removeListener(this)
        nativeAd?.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the view is available to requireView inside initObservers.
        initObservers()
    }

    override fun onMediaChange(mediaTagData: MediaMetaData, mediaId: String) {
        updateList()
    }

    /**
     * Left empty, so metadata-only changes do not call updateList.
     */
    override fun onMediaDataChange(mediaTagData: MediaMetaData) {

    }

    override fun onPlayPauseChange(isPlaying: Boolean) {
        updateList()
    }

    override fun playbackStates(state: Int) {
        updateList()
    }

    override fun onResume() {
        super.onResume()
        updateList()
    }

    /**
     * This and the callbacks below are empty; the fragment reacts only to media, play/pause and
     * playback-state changes.
     */
    override fun onClose() {

    }

    override fun onShuffleChange(isEnabled: Boolean) {

    }

    override fun onRepeatModeChanged(repeatMode: Int) {

    }

    override fun onSensorStateChange(isEnabled: Boolean) {

    }

    override fun onSleepTimerChange(timer: Int?) {

    }

    override fun onError() {

    }

    override fun onSeekUpdate(position: Int) {

    }

    override fun onTimelineChange(position: Long) {

    }

    override fun onPlaybackSpeedChange(speed: Float) {

    }

    override fun onListInitialize(currentMediaList: ArrayList<MediaMetaData>) {

    }

    override fun onTimelineListChange() {

    }
}
