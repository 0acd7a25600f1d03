/*
 * A CoordinatorLayout that inflates the full player layout, binds its controls to a
 * SongsPlayerManager and mirrors player events into labels, progress widgets and button states.
 * setPlayerView must run after dpsPlayerManager is assigned and before anything else. It computes
 * guideline ratios from the display metrics, builds the queue and artwork adapters, installs
 * listeners, creates two bottom sheet behaviors and registers this view as a MediaPlayerListener.
 * After that, listener callbacks such as onMediaChange, onSeekUpdate and playbackStates drive the
 * UI. Companion functions turn sheet slide offsets into guideline and alpha changes. View lookups
 * go through findCachedView, and currentProgress and totalDuration are shared by the seek bar, the
 * small progress bar and the time labels.
 */
package com.torbemex.player.exoplayer

import common.HeaderGuideRunnable
import app.queue.MediaArtAdapter
import app.queue.QueueAdapter
import app.playback.MediaPlayerListener
import app.playback.PageChangeDispatcher
import app.playback.PlaybackHost
import app.playback.PlaybackControlAction
import app.playback.FullPlayerCallback
import app.playback.FullPlayerClickListener
import app.playback.PlayerViewTask
import app.playback.OnPlayerScreenChangeListener
import app.playback.SeekBarListener
import app.playback.PlayerSheetCallback
import player.SpeedClickListener
import player.SpeedLongClickListener
import app.playback.NoOpAction
import dialogs.SleepTimerDialog
import components.QueueTouchCallback
import extensions.hide
import extensions.setVisible
import extensions.show
import listeners.DragStartListener
import player.SongsPlayerManager
import app.media.IoUtils
import media.util.MediaUtils
import media.MediaMetaData
import playback.SlideMath
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torbemex.musicplayer.R
import com.torbemex.player.utils.customViews.CustomImageView
import com.google.android.exoplayer2.Player
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.util.ArrayList
import java.util.HashSet

/**
 * Implements MediaPlayerListener and registers itself with the manager at the end of
 * setPlayerView, so callbacks only arrive after that setup.
 */
class CustomFullPlayerView(context: Context, attrs: AttributeSet?) : CoordinatorLayout(context, attrs),
    MediaPlayerListener {

    // ── Mutable properties ──────────────────────────────────────────────────
    lateinit var dpsPlayerManager: SongsPlayerManager
    @JvmField
    var coverBitmap        : Bitmap? = null
    /**
     * Forwarded to onPlayerScreenChangeListener.setupBottomContainer each time a list is
     * initialized.
     */
    @JvmField
    var bottomPadding     : Float = 0f
    /**
     * Null until setPlayerView runs. Until then scrollQueueToCurrent does nothing.
     */
    var layoutManager     : LinearLayoutManager? = null
    @JvmField
    var queueAdapter      : QueueAdapter? = null
    @JvmField
    var pagerAdapter      : MediaArtAdapter? = null
    @JvmField
    var itemTouchHelper   : ItemTouchHelper? = null
    /**
     * Equals the dimen_200dp size divided by screen width. For example, 600 px on a 1080 px wide
     * screen gives about 0.556. It is used as the collapsed image's end guideline and as the start
     * value for slide interpolation.
     */
    var guidelineWidthRatio: Float = 0f
    /**
     * Equals the same dimension divided by screen height, for example 600 / 2400 = 0.25. It is the
     * collapsed image's bottom guideline.
     */
    var guidelineHeightRatio: Float = 0f
    /**
     * Equals the right edge of the expanded artwork as a fraction of screen width. It is computed
     * in setPlayerView and scaled by slideOffset in the slide handlers.
     */
    var guidelineEndRatio  : Double = 0.0
    /**
     * Equals the left edge of the expanded artwork as a fraction of screen width. It is the mirror
     * of guidelineEndRatio around the screen centre.
     */
    var guidelineStartRatio: Double = 0.0
    /**
     * When this is 0, onPlayerSheetSlide skips moving the header guideline.
     */
    var headerHeight    : Int = 0
    /**
     * Reset to 0 on every list initialization and pre-incremented in onMediaChange. Ad tracking
     * therefore fires on the 6th, 12th and later changes after each reset.
     */
    var mediaChangeCount: Int = 0
    /**
     * Position of the current mode in repeatModes, or -1 when the mode is not listed.
     */
    @JvmField
    var repeatModeIndex : Int = 0
    /**
     * Behavior of layout_sheet, the full player sheet. It starts hidden and is collapsed when a
     * list initializes.
     */
    @JvmField
    var playerSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Behavior of sheet2. Every state change in this file sets it to collapsed.
     */
    @JvmField
    var miniSheetBehavior  : BottomSheetBehavior<*>? = null
    /**
     * Only onSecondarySheetSlide checks this flag. onPlayerSheetSlide updates the image guidelines
     * regardless of it.
     */
    @JvmField
    var useCustomImage  : Boolean = false
    @JvmField
    var isInitialized   : Boolean = true
    @JvmField
    var isDragging      : Boolean = false
    /**
     * Used as the max of both the seek bar and the small progress bar. setTotalDuration keeps
     * those widgets and the total-time label in step with it.
     */
    @JvmField
    var totalDuration   : Int     = 0
    /**
     * Holds the position last shown in the progress widgets. setProgressDuration pushes it back to
     * the widgets and, when asked, to the player.
     */
    @JvmField
    var currentProgress : Int     = 0

    /**
     * While true, onSeekUpdate leaves currentProgress and the progress widgets alone, so incoming
     * position updates do not overwrite a position being chosen on the seek bar.
     */
    @JvmField
    var isSeekInProgress: Boolean = false
    /**
     * setPlayerFunctions skips rebinding when the new item has the same id. onClose resets this to
     * null, so the next item always rebinds.
     */
    @JvmField
    var currentMediaItem: MediaMetaData? = null
    @JvmField
    var displayMetrics    : DisplayMetrics? = null
    /**
     * While true, onSeekUpdate keeps the small progress bar hidden.
     */
    @JvmField
    var isBuffering       : Boolean = false
    /**
     * Cleared by cancelDialog after calling cancel on it.
     */
    @JvmField
    var pendingDialog     : SleepTimerDialog? = null
    /**
     * Set to true at the end of onListInitialize.
     */
    @JvmField
    var isReady           : Boolean = true

    /**
     * Receives speed selections. When it is null, setSpeed changes nothing on the player and only
     * re-reads the manager's speed.
     */
    var onPlayerPlaybackChange: PlaybackHost? = null
    /**
     * Called from onListInitialize with bottomPadding.
     */
    var onPlayerScreenChangeListener: OnPlayerScreenChangeListener? = null
    /**
     * Invoked from onMediaChange on every sixth media change.
     */
    var onAdsTrackTransaction : () -> Unit = NoOpAction.NOOP
    /**
     * Invoked first in onSensorCloseClick, before the speed is reset to 1.0.
     */
    var onSensorCloseRequest  : () -> Unit = NoOpAction.NOOP_OTHER

    /**
     * Compared with the speed-button map keys using exact float equality to decide which button is
     * selected.
     */
    var playbackSpeed    : Float = 1.0f


    // ── Constants ───────────────────────────────────────────────────────────
    private val minBiasPercent = 14 / 100.0
    /**
     * Equals 0.5, scaled by slideOffset in the same way to give the target value for height
     * interpolation.
     */
    private val midBiasPercent = 50 / 100.0
    /**
     * Lookup table that maps a player repeat mode to repeatModeIndex.
     */
    @JvmField val repeatModes  = arrayOf(Player.REPEAT_MODE_OFF, Player.REPEAT_MODE_ONE, Player.REPEAT_MODE_ALL)
    @JvmField val trackedIds   = HashSet<Int>()

    // ── Handlers & runnables ─────────────────────────────────────────────────
    private val mainHandler   = Handler(Looper.getMainLooper())
    @JvmField val uiHandler   = Handler(Looper.getMainLooper())
    @JvmField val delayedUpdate = PlayerViewTask(this, 3)
    /**
     * Passed to QueueAdapter as its drag-start listener.
     */
    private val queueItemListener: DragStartListener = DragStartListener(this, 4)

    // ── Lazy-loaded speed buttons ────────────────────────────────────────────
    private val speedButtonsLazy = lazy(
        PlaybackControlAction(this, 4)
    )

    // ── Callbacks ────────────────────────────────────────────────────────────
    private val pageChangeCallback = PageChangeDispatcher(this, 0)
    /**
     * Receives the loved-song result from loadMediaInfo. The callback property also exposes it as
     * a (Boolean) -> Unit.
     */
    @JvmField val playerCallback   = FullPlayerCallback(this, 0)

    // ── Private fields ───────────────────────────────────────────────────────
    private val appContext    : Context?
    private val viewCache      = mutableMapOf<Int, View>()

    /**
     * Inflates the layout directly into this view, so every findCachedView id resolves against
     * that layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.controls_full_layout_with_bottom, this)
        appContext = context
    }

    // ── findCachedView ───────────────────────────────────────────────────────
    @Suppress("UNCHECKED_CAST")
    fun <V : View> findCachedView(id: Int): V {
        // A hit returns the cached view. A miss calls findViewById and stores only non-null
        // results, so an id that is not found is looked up again on every call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as V
    }

    // ─────────────────────────────────────────────────────────────────────────
    // PRIVATE HELPERS
    // ─────────────────────────────────────────────────────────────────────────

    private fun scrollQueueToCurrent(){
        // Scrolls the queue list so the player's current index sits at the top with offset 0.
        // Nothing happens if either the player or the layout manager is null.
        dpsPlayerManager.player?.currentMediaItemIndex?.let { layoutManager?.scrollToPositionWithOffset(it, 0) }

    }

    /**
     * Posts the update to the guideline so it runs on the UI thread's next message pass instead of
     * during the current slide callback.
     */
    private fun setHeaderGuideLine(value: Int) {
        val guideline = findCachedView<Guideline>(R.id.headerGuideline)
        guideline.post(HeaderGuideRunnable(value, this))
    }

    /**
     * Synchronized on this view. It returns early for the same media id, so repeated calls for one
     * track do not reset progress or listeners.
     */
    @Synchronized
    private fun setPlayerFunctions(mediaItem: MediaMetaData) {
        if (currentMediaItem != null && currentMediaItem!!.id == mediaItem.id) return

        findCachedView<ProgressBar>(R.id.pg_small_player).hide()
        // Shows the placeholder cover before the asynchronous artwork load, so the previous
        // track's art does not linger.
        findCachedView<CustomImageView>(R.id.rcvVideo).imageView.setImageResource(R.drawable.cover1)
        findCachedView<View>(R.id.topLayout).setBackgroundColor(
            MediaUtils.getAttrColor(findCachedView(R.id.topLayout), R.attr.base_bg)
        )
        findCachedView<AppCompatImageButton>(R.id.btnFavourite).setSelected(false)

        findCachedView<AppCompatImageButton>(R.id.btnFavourite).setOnClickListener(FullPlayerClickListener(this,6))
        // A null artworkUri is passed as an empty string. The two FullPlayerCallback instances
        // receive the load outcomes.
        IoUtils.loadBitmapArt(
            findCachedView<CustomImageView>(R.id.rcvVideo).imageView,
            mediaItem.artworkUri ?: "",
            FullPlayerCallback(this,1),
            FullPlayerCallback(this,2)
        )
        findCachedView<TextView>(R.id.songTitle).text   = mediaItem.title
        findCachedView<TextView>(R.id.songTitle1).text  = mediaItem.title
        findCachedView<TextView>(R.id.songArtist).text  = MediaUtils.buildDetails(1, mediaItem)
        findCachedView<TextView>(R.id.songAlbum).text   = MediaUtils.buildDetails(3, mediaItem)
        // Progress restarts at 0 for the new item. Both widgets and the time label are set from
        // this value.
        currentProgress = 0
        findCachedView<AppCompatSeekBar>(R.id.timeoutScreenTime).progress = currentProgress
        findCachedView<ProgressBar>(R.id.pg_small_player).progress         = currentProgress

        // The item's duration is stored in milliseconds and converted to seconds. For example,
        // 215000 ms gives 215. If the manager reports a different non-zero value such as 214, that
        // value wins. A null or 0 from the manager keeps 215.
        var duration = (mediaItem.duration ?: 0L) / 1000L
        dpsPlayerManager.durationSeconds?.toLong()?.takeIf { it != 0L && it != duration }?.let { duration = it }
        setTotalDuration(duration.toInt())

        // Must be set before loadMediaInfo, which reads this item's id.
        currentMediaItem = mediaItem
        loadMediaInfo()

        findCachedView<TextView>(R.id.tvCurrentTime).text =
            MediaUtils.formatTime(currentProgress.toLong())

        // One listener instance is shared by the mini and the full button pair, so both copies of
        // a control do the same thing.
        val playClick = FullPlayerClickListener(this,7)
        val previousClick = FullPlayerClickListener(this,8)

        findCachedView<AppCompatImageView>(R.id.btnPlay1).setOnClickListener(playClick)
        findCachedView<AppCompatImageView>(R.id.btnPlay).setOnClickListener(playClick)

        findCachedView<AppCompatImageView>(R.id.btnPrevious).setOnClickListener(previousClick)
        findCachedView<AppCompatImageView>(R.id.btnPrevious1).setOnClickListener(previousClick)

        findCachedView<AppCompatImageView>(R.id.btnRepeat).setOnClickListener(FullPlayerClickListener(this,9))
        findCachedView<AppCompatImageView>(R.id.btnShuffle).setOnClickListener(FullPlayerClickListener(this,10))
        findCachedView<AppCompatImageView>(R.id.skip_back_btn).setOnClickListener(FullPlayerClickListener(this,11))
        findCachedView<AppCompatSeekBar>(R.id.timeoutScreenTime).setOnSeekBarChangeListener(SeekBarListener(this))

        // Re-applies the buffering and playing state, because this method has just rebound the
        // play buttons.
        updateBufferState(dpsPlayerManager.player?.playbackState == Player.STATE_BUFFERING, dpsPlayerManager.isPlayerPlaying())
    }

    /**
     * Copies currentProgress into both widgets and the label. When isStop is true it also seeks
     * the player to that value.
     */
    private fun setProgressDuration(isStop:Boolean){
        findCachedView<ProgressBar>(R.id.pg_small_player).progress         = currentProgress
        findCachedView<AppCompatSeekBar>(R.id.timeoutScreenTime).progress = currentProgress
        findCachedView<TextView>(R.id.tvCurrentTime).text = MediaUtils.formatTime(currentProgress.toLong())
        if(isStop){
            dpsPlayerManager.seekTo(currentProgress)
        }
    }

    /**
     * Sends the request through the host, then re-reads the speed the manager actually reports
     * before refreshing the button selection.
     */
    private fun setSpeed(value: Float) {
        onPlayerPlaybackChange?.onSpeedSelected(value)
        playbackSpeed=dpsPlayerManager.getPlaybackSpeed()
        refreshSpeedSelection()
    }

    /**
     * Updates only the labels and the seek bar for a previewed item. currentMediaItem,
     * totalDuration and the small progress bar are left unchanged.
     */
    private fun setTitleFromSlider(mediaItem: MediaMetaData) {
        findCachedView<TextView>(R.id.songTitle).text     = mediaItem.title
        findCachedView<TextView>(R.id.songArtist).text     = MediaUtils.buildDetails(1, mediaItem)
        findCachedView<TextView>(R.id.tvTotalTime).text   =
            MediaUtils.formatTime((mediaItem.duration ?: 0L) /1000L)
        findCachedView<TextView>(R.id.tvCurrentTime).text = "00:00"
        findCachedView<AppCompatSeekBar>(R.id.timeoutScreenTime).progress     = 0
    }

    /**
     * Sets the same value as max on both progress widgets, so progress values share one scale.
     */
    private fun setTotalDuration(duration: Int) {
        totalDuration = duration
        findCachedView<AppCompatSeekBar>(R.id.timeoutScreenTime).max = totalDuration
        findCachedView<ProgressBar>(R.id.pg_small_player).max         = totalDuration
        findCachedView<TextView>(R.id.tvTotalTime).text   =
            MediaUtils.formatTime(totalDuration.toLong())
    }

    /**
     * Marks as selected the one button whose key exactly equals playbackSpeed. If no key matches,
     * no button is selected.
     */
    fun refreshSpeedSelection(){
        getSpeedButtons().forEach { (speedValue, button) ->button.setSelected(playbackSpeed == speedValue)}
    }

    // ─────────────────────────────────────────────────────────────────────────
    // PUBLIC API
    // ─────────────────────────────────────────────────────────────────────────

    fun togglePlayerSheet(show: Boolean, closeView: ((Boolean) -> Unit)?) {
        // A null listInitialized counts as false, which hides the full sheet below.
        val canPlay = dpsPlayerManager.listInitialized ?: false

        // The sheet is opened only if a list is initialized and the sheet is not already
        // collapsed. In that case it rebinds the current item, notifies the manager, reports true
        // through closeView and returns early.
        if (canPlay && playerSheetBehavior?.state != BottomSheetBehavior.STATE_COLLAPSED) {
            if (show) {
                playerSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                miniSheetBehavior?.state   = BottomSheetBehavior.STATE_COLLAPSED
                val currentMedia = dpsPlayerManager.getCurrentMediaItem()
                if(currentMedia!=null){
                    setPlayerFunctions(currentMedia)
                }
                dpsPlayerManager.onPlayerOpened()
                closeView?.invoke(true)
                return
            }
        }

        // With no list, the full sheet is hidden and only the mini sheet stays collapsed.
        if (!canPlay) {
            playerSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            miniSheetBehavior?.state   = BottomSheetBehavior.STATE_COLLAPSED
        }

        // closeView reports false when showing was requested but the early-return branch was not
        // taken.
        if (show) closeView?.invoke(false)
        // Clears every pending message on mainHandler, so only the newest delayed task remains.
        // onPlayPauseChange uses the same pattern.
        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.postDelayed(PlayerViewTask(this,0), 250)
    }

    /**
     * While buffering, shows the spinner over the artwork and disables both play buttons. It then
     * hands off to onPlayPauseChange, which also reschedules the delayed task.
     */
    fun updateBufferState(isBufferingNow: Boolean, isPlayingNow: Boolean) {
        findCachedView<CustomImageView>(R.id.rcvVideo).progressView.setVisibility(if (isBufferingNow) View.VISIBLE else View.GONE)
        findCachedView<AppCompatImageView>(R.id.btnPlay).setEnabled(!isBufferingNow)
        findCachedView<AppCompatImageView>(R.id.btnPlay1).setEnabled(!isBufferingNow)
        Log.i("buffer_state", isBufferingNow.toString())
        onPlayPauseChange(isPlayingNow)
    }

    /**
     * Attaches the listener to the menuButton inside rcvVideo.
     */
    fun setOnAddToPlaylist(listener: View.OnClickListener) {
        (findCachedView<CustomImageView>(R.id.rcvVideo)
            .findCachedView(R.id.menuButton) as AppCompatImageButton).setOnClickListener(listener)
    }

    /**
     * Attaches the listener to the lockButton inside rcvVideo.
     */
    fun setOnAlbumClick(listener: View.OnClickListener) {
        (findCachedView<CustomImageView>(R.id.rcvVideo)
            .findCachedView(R.id.lockButton) as AppCompatImageButton).setOnClickListener(listener)
    }

    /**
     * Offsets up to 0.3 fade the small player out, for example 0.15 gives alpha 0.5. Offsets above
     * 0.4 fade the big player in, for example 0.7 gives (0.7-0.4)/0.6 = 0.5. Between those values
     * both are transparent and their visibility is left as it was.
     */
    fun updateLayoutAlpha(slideOffset: Float, clicked: Boolean) {
        // For calls from the secondary sheet (clicked is false), a hidden blur layer is first
        // shown at full alpha.
        if (!clicked && findCachedView<FrameLayout>(R.id.layoutBlurImage).visibility != View.VISIBLE) {
            findCachedView<FrameLayout>(R.id.layoutBlurImage).alpha = 1f
            findCachedView<FrameLayout>(R.id.layoutBlurImage).show()
        }

        val off = slideOffset.toDouble()
        when {
            off <= 0.3 -> {
                findCachedView<ConstraintLayout>(R.id.player_view).alpha = (0.3f - slideOffset) / 0.3f
                findCachedView<ConstraintLayout>(R.id.player_view_big).alpha  = 0f
                findCachedView<CustomImageView>(R.id.rcvVideo).tvSleepTimer.alpha = 0f
                // Only player-sheet slides hide the blur layer near the collapsed end.
                if (clicked) {
                    findCachedView<FrameLayout>(R.id.layoutBlurImage).alpha = 0f
                    findCachedView<FrameLayout>(R.id.layoutBlurImage).hide()
                }
                findCachedView<ConstraintLayout>(R.id.player_view).show()
                findCachedView<ConstraintLayout>(R.id.player_view_big).hide()
            }
            off > 0.4 -> {
                findCachedView<ConstraintLayout>(R.id.player_view_big).show()
                findCachedView<ConstraintLayout>(R.id.player_view).hide()
                findCachedView<ConstraintLayout>(R.id.player_view).alpha = 0f
                val alpha = (slideOffset - 0.4f) / 0.6f
                findCachedView<ConstraintLayout>(R.id.player_view_big).alpha = alpha
                findCachedView<CustomImageView>(R.id.rcvVideo).tvSleepTimer.alpha = alpha
                // On player-sheet slides the blur layer fades in together with the big player.
                if (clicked) {
                    findCachedView<FrameLayout>(R.id.layoutBlurImage).alpha = alpha
                    findCachedView<FrameLayout>(R.id.layoutBlurImage).show()
                }
            }
            else -> {
                findCachedView<ConstraintLayout>(R.id.player_view).alpha = 0f
                findCachedView<ConstraintLayout>(R.id.player_view_big).alpha  = 0f
                findCachedView<CustomImageView>(R.id.rcvVideo).tvSleepTimer.alpha = 0f
            }
        }
    }

    /**
     * Example: height 2400, header 200 and width 1080 give sizePx = 2200*0.35/2 = 385. The centre
     * is 540, the start ratio is 155/1080 ≈ 0.144 and the end ratio is 925/1080 ≈ 0.856. The round
     * buttons are sized at 385/3 = 128 px.
     */
    fun setPlayerView(displayMetrics: DisplayMetrics,
                      bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback?, headerHeightVal: Int) {
        this.displayMetrics = displayMetrics
        headerHeight = headerHeightVal

        // The top padding reserves the header height, and the bottom padding is 60dp converted to
        // pixels.
        findCachedView<ConstraintLayout>(R.id.player_view_big).setPadding(
            0, headerHeight, 0,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, displayMetrics).toInt()
        )
        val borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f,  displayMetrics)
        val sizeDp      = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, displayMetrics)
        // Half of 35% of the height left below the header gives the artwork's half-width in
        // pixels.
        val sizePx      = (displayMetrics.heightPixels - headerHeightVal) * 0.35 / 2
        val center      = (displayMetrics.widthPixels / 2).toDouble()
        findCachedView<CustomImageView>(R.id.rcvVideo).setSizeForRoundButtons((sizePx / 3).toInt())

        guidelineStartRatio = (center - sizePx) / displayMetrics.widthPixels
        guidelineEndRatio   = (center + sizePx) / displayMetrics.widthPixels
        val imageView = findCachedView<CustomImageView>(R.id.rcvVideo)
        val startPercent = guidelineStartRatio.toFloat()
        val endPercent = guidelineEndRatio.toFloat()
        imageView.startGuidePercent = startPercent
        imageView.endGuidePercent = endPercent
        (imageView.findCachedView(R.id.guideline_image_start) as Guideline).setGuidelinePercent(startPercent)
        (imageView.findCachedView(R.id.guideline_image_end) as Guideline).setGuidelinePercent(endPercent)

        // This fixed dimension, measured against the screen, sets the collapsed artwork's end and
        // bottom guideline ratios.
        val actualSizePx  = resources.getDimension(R.dimen.dimen_200dp)
        val heightRatio   = actualSizePx / displayMetrics.heightPixels
        guidelineWidthRatio  = actualSizePx / displayMetrics.widthPixels
        guidelineHeightRatio = heightRatio

        layoutManager = LinearLayoutManager(appContext)
        findCachedView<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager

        queueAdapter = QueueAdapter(appContext!!, queueItemListener, dpsPlayerManager)
        val pagerImageView = findCachedView<CustomImageView>(R.id.rcvVideo)
        pagerAdapter = MediaArtAdapter(
            appContext, dpsPlayerManager,
            pagerImageView.startGuidePercent, pagerImageView.endGuidePercent,
            pagerImageView.forwardTapListener, pagerImageView.rewindTapListener
        )

        // An empty list is used when the manager has no queue.
        val queue = dpsPlayerManager.queue?.items ?: ArrayList()
        pagerAdapter?.takeIf { !it.equals(queue) }?.items = queue
        queueAdapter?.takeIf { !it.equals(queue) }?.items = queue

        // Syncs playbackSpeed with the manager before any button selection is drawn.
        playbackSpeed=dpsPlayerManager.getPlaybackSpeed()
        getSpeedButtons().forEach { (speed, button) ->
            button.setOnClickListener(SpeedClickListener(this,speed,1))
        }
        // Both branches of setSpeedControlsEnabled set a click listener on every button, so the
        // listeners set just before are replaced.
        refreshSpeedSelection()
        // Speed buttons are disabled while the sensor is active.
        setSpeedControlsEnabled(!dpsPlayerManager.appRepo.isSensorActivated())
        // Overlay & button listeners
        findCachedView<CustomImageView>(R.id.rcvVideo).overlayView.setOnClickListener(FullPlayerClickListener(this,0))
        (findCachedView<CustomImageView>(R.id.rcvVideo).findCachedView(R.id.closeButton) as AppCompatImageButton)
            .setOnClickListener(FullPlayerClickListener(this,1))
        (findCachedView<CustomImageView>(R.id.rcvVideo).findCachedView(R.id.drawerButton) as AppCompatImageButton)
            .setOnClickListener(FullPlayerClickListener(this,2))
        findCachedView<CustomImageView>(R.id.rcvVideo).setForwardClick(PlaybackControlAction(this,2))
        findCachedView<CustomImageView>(R.id.rcvVideo).setRewindClick(PlaybackControlAction(this,3))
        findCachedView<RecyclerView>(R.id.recyclerView).adapter              = queueAdapter
        findCachedView<CustomImageView>(R.id.rcvVideo).viewPager.adapter      = pagerAdapter
        // Keeps up to five pages on each side of the current one bound.
        findCachedView<CustomImageView>(R.id.rcvVideo).viewPager.setOffscreenPageLimit(5)

        (findCachedView<CustomImageView>(R.id.rcvVideo)
            .viewPager.getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
        (findCachedView<CustomImageView>(R.id.rcvVideo).viewPager.getChildAt(0) as? RecyclerView)?.isNestedScrollingEnabled = false

        // Registered once here. Calling setPlayerView again would register the callback again.
        findCachedView<CustomImageView>(R.id.rcvVideo).viewPager.registerOnPageChangeCallback(pageChangeCallback)

        // ItemTouchHelper
        itemTouchHelper = ItemTouchHelper(QueueTouchCallback(queueAdapter))
        itemTouchHelper?.attachToRecyclerView(findCachedView<RecyclerView>(R.id.recyclerView))

        // Selected TextViews can run marquee scrolling when the layout enables it. The fading edge
        // softens the clipped text.
        listOf(R.id.songArtist, R.id.songAlbum, R.id.songTitle1, R.id.songTitle).forEach { id ->
            findCachedView<TextView>(id).apply {
                isSelected                      = true
                isHorizontalFadingEdgeEnabled = true
            }
        }

        // CustomImageView sizing
        val sizingView = findCachedView<CustomImageView>(R.id.rcvVideo)
        // Sets the initial guidelines for the collapsed artwork, using the width and height ratios
        // computed above.
        sizingView.updatePagerVisibility(0f)
        (sizingView.findCachedView(R.id.guideline_start) as Guideline).setGuidelinePercent(0f)
        (sizingView.findCachedView(R.id.guideline_end) as Guideline).setGuidelinePercent(guidelineWidthRatio)
        (sizingView.findCachedView(R.id.guideline_top) as Guideline).setGuidelinePercent(0f)
        (sizingView.findCachedView(R.id.guideline_bottom) as Guideline).setGuidelinePercent(guidelineHeightRatio)
        (sizingView.findCachedView(R.id.guideline_bias) as Guideline).setGuidelinePercent(0.14f)
        (sizingView.findCachedView(R.id.guideline_center) as Guideline).setGuidelinePercent(0.5f)

        // Offset 0 with clicked true shows the small player at full alpha and hides both the big
        // player and the blur layer.
        updateLayoutAlpha(0f, true)

        // Each sheet gets its own PlayerSheetCallback, told apart by the integer argument.
        playerSheetBehavior = BottomSheetBehavior.from<ConstraintLayout>(findCachedView(R.id.layout_sheet))
        playerSheetBehavior?.addBottomSheetCallback(PlayerSheetCallback(this, 1))

        miniSheetBehavior = BottomSheetBehavior.from<ConstraintLayout>(findCachedView(R.id.sheet2))
        miniSheetBehavior?.addBottomSheetCallback(PlayerSheetCallback(this, 0))

        // The full sheet starts hidden. An external callback, if given, is added to the same
        // behavior.
        playerSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        if (bottomSheetCallback != null) {
            playerSheetBehavior?.addBottomSheetCallback(bottomSheetCallback)
        }

        findCachedView<ConstraintLayout>(R.id.layout_sheet).setOnClickListener(FullPlayerClickListener(this,3))
        findCachedView<LinearLayout>(R.id.mini_player_layout).setOnClickListener(FullPlayerClickListener(this,4))

        // Registers for player events before reading the current item, so changes after this point
        // are also delivered.
        dpsPlayerManager.addListener(this)
        val canPlay = dpsPlayerManager.listInitialized ?: false
        // Binds the current item only when a list is ready and an item exists.
        if (canPlay && dpsPlayerManager.getCurrentMediaItem() != null) {
            val currentMedia = dpsPlayerManager.getCurrentMediaItem()!!
            setPlayerFunctions(currentMedia)
        }

        scrollPagerToCurrent()
        findCachedView<AppCompatImageButton>(R.id.btnSpeed).setOnClickListener(FullPlayerClickListener(this,5))
    }

    /**
     * When disabled, the speed row is dimmed to half alpha and each button gets a different click
     * listener plus a long-click listener. When enabled, the regular speed listener is restored
     * and long-click is removed.
     */
    fun setSpeedControlsEnabled(enabled: Boolean) {
        findCachedView<LinearLayoutCompat>(R.id.speedLayout).alpha = if (enabled) 1f else 0.5f
        getSpeedButtons().forEach { (speed, button) ->
            if (!enabled) {
                button.setOnClickListener(FullPlayerClickListener(this,12))
                button.setOnLongClickListener(SpeedLongClickListener(this))
            } else {
                button.setOnClickListener(SpeedClickListener(this,speed,0))
                button.setOnLongClickListener(null)
            }
        }
    }

    /**
     * Uses id 0 when no item is bound. The result arrives through playerCallback.
     */
    fun loadMediaInfo() {
        val mediaId = currentMediaItem?.id ?: 0L
        dpsPlayerManager.appRepo.loadLovedSong(mediaId, playerCallback)
    }

    /**
     * Jumps without animation. It does nothing when there is no player, because the index then
     * defaults to -1.
     */
    fun scrollPagerToCurrent() {
        val position = dpsPlayerManager.player?.currentMediaItemIndex ?: -1
        if (position != -1) {
            findCachedView<CustomImageView>(R.id.rcvVideo).viewPager.setCurrentItem(position, false)
        }
    }

    // ── Speed helpers ────────────────────────────────────────────────────────

    @Suppress("UNCHECKED_CAST")
    private fun getSpeedButtons():Map<Float, AppCompatButton>{
        // The map is built on first access from the lazy initializer, then reused. The unchecked
        // cast assumes Float keys and AppCompatButton values.
        return speedButtonsLazy.value as Map<Float, AppCompatButton>
    }
    // ── MediaPlayerListener ──────────────────────────────────────────────────

    override fun onClose() {
        // Resets the sheets and the display to the empty state. currentMediaItem becomes null, so
        // the next setPlayerFunctions call always rebinds.
        miniSheetBehavior?.state   = BottomSheetBehavior.STATE_COLLAPSED
        playerSheetBehavior?.state    = BottomSheetBehavior.STATE_HIDDEN
        findCachedView<TextView>(R.id.songTitle).text   = "--"
        findCachedView<TextView>(R.id.songTitle1).text  = "--"
        findCachedView<TextView>(R.id.songArtist).text  = "--"
        findCachedView<TextView>(R.id.songAlbum).text   = "--"
        currentMediaItem = null
        findCachedView<CustomImageView>(R.id.rcvVideo).imageView.setImageResource(R.drawable.cover1)
        queueAdapter?.notifyDataSetChanged()
        pagerAdapter?.notifyDataSetChanged()
    }

    /**
     * Clears the buffering state and shows the paused state.
     */
    override fun onError() = updateBufferState(false, false)

    /**
     * Resets the ad counter, collapses the full sheet and re-syncs repeat and shuffle from the
     * player. It then swaps in the new queue, refreshes both adapters and scrolls the pager.
     */
    override fun onListInitialize(queue: ArrayList<MediaMetaData>) {
        mediaChangeCount = 0
        onPlayerScreenChangeListener?.setupBottomContainer(bottomPadding)
        playerSheetBehavior?.state   = BottomSheetBehavior.STATE_COLLAPSED
        onRepeatModeChanged(dpsPlayerManager.player?.repeatMode ?: Player.REPEAT_MODE_OFF)
        onShuffleChange(dpsPlayerManager.player?.shuffleModeEnabled ?: false)

        queueAdapter?.takeIf { !it.equals(queue) }?.items = queue
        pagerAdapter?.takeIf { !it.equals(queue) }?.items = queue
        queueAdapter?.notifyDataSetChanged()
        pagerAdapter?.notifyDataSetChanged()
        scrollPagerToCurrent()
        // Posted with a 10 ms delay on the RecyclerView, so it runs after the data-set change
        // above is handled.
        findCachedView<RecyclerView>(R.id.recyclerView).postDelayed(PlayerViewTask(this,1), 10)
        isReady = true
    }

    override fun onMediaChange(mediaItem: MediaMetaData, mediaId: String) {
        // ad tracking fires on every sixth media change
        if (++mediaChangeCount % 6 == 0) onAdsTrackTransaction.invoke()
        // Pre-increment means the counter reads 1 on the first change after a reset, so the sixth
        // change fires.
        setPlayerFunctions(mediaItem)
        scrollPagerToCurrent()
    }

    /**
     * Refreshes only the text. Artwork, duration and progress keep their current values.
     */
    override fun onMediaDataChange(mediaItem: MediaMetaData) {
        findCachedView<TextView>(R.id.songTitle).text   = mediaItem.title
        findCachedView<TextView>(R.id.songTitle1).text  = mediaItem.title
        findCachedView<TextView>(R.id.songArtist).text  = MediaUtils.buildDetails(1, mediaItem)
        findCachedView<TextView>(R.id.songAlbum).text   = MediaUtils.buildDetails(3, mediaItem)
    }

    /**
     * Selection state drives both play icons. The delayed task is then rescheduled, dropping any
     * earlier pending message.
     */
    override fun onPlayPauseChange(isPlaying: Boolean) {
        findCachedView<AppCompatImageView>(R.id.btnPlay).setSelected(isPlaying)
        findCachedView<AppCompatImageView>(R.id.btnPlay1).setSelected(isPlaying)
        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.postDelayed(PlayerViewTask(this,0), 250)
    }

    override fun onPlaybackSpeedChange(speed: Float) {
        playbackSpeed = speed
        refreshSpeedSelection()
    }

    override fun onRepeatModeChanged(mode: Int) {
        // indexOf gives -1 for a mode outside repeatModes. The icon below still treats any mode
        // other than off and all as repeat-one.
        repeatModeIndex = repeatModes.indexOf(mode)
        findCachedView<AppCompatImageView>(R.id.btnRepeat).setImageResource(when (mode) {
            Player.REPEAT_MODE_OFF -> R.drawable.ic_repeat_off
            Player.REPEAT_MODE_ALL -> R.drawable.ic_repeat
            else -> R.drawable.ic_repeat_one
        })
    }

    /**
     * The small bar is hidden while buffering or at position 0. On API 24 and above, progress
     * changes are animated.
     */
    override fun onSeekUpdate(position: Int) {
        findCachedView<ProgressBar>(R.id.pg_small_player).setVisible(!isBuffering && position != 0)
        if (!isSeekInProgress) {
            currentProgress = position
            findCachedView<TextView>(R.id.tvCurrentTime).text = MediaUtils.formatTime(position.toLong())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                findCachedView<ProgressBar>(R.id.pg_small_player).setProgress(position, true)
                findCachedView<AppCompatSeekBar>(R.id.timeoutScreenTime).setProgress(position, true)
            } else {
                findCachedView<ProgressBar>(R.id.pg_small_player).setProgress(position)
                findCachedView<AppCompatSeekBar>(R.id.timeoutScreenTime).setProgress(position)
            }
        }
    }

    /**
     * An active sensor disables the speed controls, and an inactive one enables them.
     */
    override fun onSensorStateChange(isEnabled: Boolean) {
        setSpeedControlsEnabled(!isEnabled)
    }

    override fun onShuffleChange(isEnabled: Boolean) {
        findCachedView<AppCompatImageView>(R.id.btnShuffle).isSelected = isEnabled
    }

    /**
     * Null, zero or negative values hide the timer label. Positive values are shown through
     * MediaUtils.formatTime.
     */
    override fun onSleepTimerChange(minutes: Int?) {
        when {
            minutes != null && minutes > 0 -> {
                findCachedView<CustomImageView>(R.id.rcvVideo).tvSleepTimer.show()
                findCachedView<CustomImageView>(R.id.rcvVideo).tvSleepTimer.text =
                    MediaUtils.formatTime(minutes.toLong())
            }
            else -> findCachedView<CustomImageView>(R.id.rcvVideo).tvSleepTimer.hide()
        }
    }

    /**
     * Calls setTotalDuration only when the value differs from the current one.
     */
    override fun onTimelineChange(durationMs: Long) {
        val duration = durationMs.toInt()
        if (duration != totalDuration) setTotalDuration(duration)
    }

    /**
     * Refreshes both adapters and re-aligns the pager after a list change.
     */
    override fun onTimelineListChange() {
        queueAdapter?.notifyDataSetChanged()
        pagerAdapter?.notifyDataSetChanged()
        scrollPagerToCurrent()
    }

    /**
     * Only buffering and ready states are handled. Other states leave the UI unchanged.
     */
    override fun playbackStates(state: Int) {
        when (state) {
            Player.STATE_BUFFERING -> updateBufferState(true,  dpsPlayerManager.isPlayerPlaying())
            Player.STATE_READY -> updateBufferState(false, dpsPlayerManager.isPlayerPlaying())
        }
    }

    /**
     * Returns this view typed as its listener interface.
     */
    val callbackListener: MediaPlayerListener get() = this

    /**
     * Returns playerCallback typed as a Boolean consumer.
     */
    val callback: (Boolean) -> Unit get() = playerCallback

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun onSensorCloseClick(view: CustomFullPlayerView) {
            // Order matters: the close request is sent first, then the speed goes back to 1.0,
            // then the speed buttons are re-enabled.
            view.onSensorCloseRequest.invoke()
            view.setSpeed(1.0f)
            view.setSpeedControlsEnabled(true)
        }

        @JvmStatic
        fun onSpeedSelected(view: CustomFullPlayerView, speed: Float) {
            view.setSpeed(speed)
        }

        @JvmStatic
        fun onSpeedClicked(view: CustomFullPlayerView, speed: Float) {
            view.setSpeed(speed)
        }

        // Rebuilds each speed button background with the given selected color
        @JvmStatic
        fun applySpeedButtonColor(view: CustomFullPlayerView, color: Int) {
            // Each button gets a new StateListDrawable. Selected shows the tinted shape, and every
            // other state falls back to the transparent shape.
            for ((speed, button) in view.getSpeedButtons()) {
                val context = view.appContext
                val drawable: StateListDrawable?
                if (context != null) {
                    val selectedDrawable = AppCompatResources.getDrawable(context, R.drawable.bg_speed_selected)
                    val normalDrawable = GradientDrawable()
                    // This cast throws if the selected-state drawable is not a GradientDrawable.
                    // The unselected state is left fully transparent.
                    val selectedShape = selectedDrawable as GradientDrawable
                    normalDrawable.setColor(Color.TRANSPARENT)
                    selectedShape.setColor(color)
                    drawable = StateListDrawable()
                    drawable.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
                    drawable.addState(IntArray(0), normalDrawable)
                } else {
                    // With no context, the button's background is cleared.
                    drawable = null
                }
                button.background = drawable
                // Re-applies selection, so the new drawable immediately shows the correct state.
                button.isSelected = view.playbackSpeed == speed
            }
        }

        /**
         * Example at offset 0.5: startRatio is half of guidelineStartRatio, minBias is 0.07 and
         * midBias is 0.25. Guidelines change only when useCustomImage is set. The alpha pass uses
         * clicked false, so the blur layer is not hidden.
         */
        @JvmStatic
        fun onSecondarySheetSlide(view: CustomFullPlayerView, slideOffset: Float) {
            val remaining = 1.0f - slideOffset
            val startRatio = view.guidelineStartRatio.toFloat() * slideOffset
            val endRatio = view.guidelineEndRatio.toFloat() * slideOffset
            val widthRatio = SlideMath.interpolate(view.guidelineWidthRatio, 0f, remaining, endRatio)
            val minBias = view.minBiasPercent.toFloat() * slideOffset
            val midBias = view.midBiasPercent.toFloat() * slideOffset
            val heightRatio = SlideMath.interpolate(view.guidelineHeightRatio, 0f, remaining, midBias)
            if (view.useCustomImage) {
                view.findCachedView<CustomImageView>(R.id.rcvVideo)
                    .updateGuidelines(slideOffset, startRatio, widthRatio, minBias, heightRatio)
            }
            view.updateLayoutAlpha(slideOffset, false)
        }

        @JvmStatic
        fun scrollToCurrentPlaying(view: CustomFullPlayerView) {
            view.scrollQueueToCurrent()
        }

        /**
         * Example: a header of 200 at offset 0.5 moves the header guideline to 100. Unlike
         * onSecondarySheetSlide, this always updates the image guidelines and passes clicked true.
         */
        @JvmStatic
        fun onPlayerSheetSlide(view: CustomFullPlayerView, slideOffset: Float) {
            val header = view.headerHeight
            if (header != 0) {
                view.setHeaderGuideLine((header * slideOffset).toInt())
            }
            val remaining = 1.0f - slideOffset
            val startRatio = view.guidelineStartRatio.toFloat() * slideOffset
            val endRatio = view.guidelineEndRatio.toFloat() * slideOffset
            val widthRatio = SlideMath.interpolate(view.guidelineWidthRatio, 0f, remaining, endRatio)
            val minBias = view.minBiasPercent.toFloat() * slideOffset
            val midBias = view.midBiasPercent.toFloat() * slideOffset
            val heightRatio = SlideMath.interpolate(view.guidelineHeightRatio, 0f, remaining, midBias)
            view.findCachedView<CustomImageView>(R.id.rcvVideo)
                .updateGuidelines(slideOffset, startRatio, widthRatio, minBias, heightRatio)
            view.updateLayoutAlpha(slideOffset, true)
        }

        /**
         * Cancels any pending sleep-timer dialog and clears the reference.
         */
        @JvmStatic
        fun cancelPendingDialog(view: CustomFullPlayerView) {
            cancelDialog(view)
        }

        /**
         * Refreshes the widgets from currentProgress without seeking.
         */
        @JvmStatic
        fun updateProgressOnly(view: CustomFullPlayerView) {
            view.setProgressDuration(false)
        }

        @JvmStatic
        fun showSliderTitle(view: CustomFullPlayerView, mediaItem: MediaMetaData) {
            view.setTitleFromSlider(mediaItem)
        }

        /**
         * Refreshes the widgets and then seeks the player to currentProgress.
         */
        @JvmStatic
        fun updateProgressAndSeek(view: CustomFullPlayerView) {
            view.setProgressDuration(true)
        }

        /**
         * Safe to call when no dialog is pending, because the null reference is simply skipped.
         */
        private fun cancelDialog(view: CustomFullPlayerView) {
            view.pendingDialog?.cancel()
            view.pendingDialog = null
        }
    }
}
