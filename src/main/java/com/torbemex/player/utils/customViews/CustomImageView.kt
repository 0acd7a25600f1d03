/*
 * Wraps the player's artwork overlay layout: the constructor inflates it into this
 * ConstraintLayout, then wires click listeners onto two tap areas, and later lookups go through
 * findCachedView so each child is searched for only once. The typed view properties, guideline
 * updates and button styling all depend on that lookup and cast its result, so they need the
 * inflated layout to hold each id with the expected type. A progress value from callers picks
 * whether the pager or the still artwork shows and comes with four guideline positions. The
 * overlay is shown and hidden through one main-thread handler that holds only its pending
 * auto-hide.
 */
package com.torbemex.player.utils.customViews

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewpager2.widget.ViewPager2

import app.actions.HideOverlayAnimationListener

import app.util.DoubleTapClickListener

import app.callbacks.ClickListenerAdapter
import app.playback.NoOpAction
import app.callbacks.GuidelinePostRunnable
import app.callbacks.HideOverlayRunnable
import app.callbacks.ArtworkTapAction

import com.torbemex.musicplayer.R

class CustomImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    var state: Int = DEFAULT_STATE
    /**
     * Maps view id to the found view; only non-null results are stored, so an id missing from the
     * layout is looked up again on every call.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private val hideHandler: Handler = Handler(Looper.getMainLooper())
    private val uiHandler: Handler = Handler(Looper.getMainLooper())

    var startGuidePercent: Float = 0f

    var endGuidePercent: Float = 0f
    var forwardClick: () -> Unit = NoOpAction.NOOP
    var rewindClick: () -> Unit = NoOpAction.NOOP_OTHER

    /**
     * Built once in init from two tap actions, one of which is the same instance for both
     * listeners.
     */
    val forwardTapListener: DoubleTapClickListener

    val rewindTapListener: DoubleTapClickListener

    init {
        // Both listeners share the same overlay toggle
        // for a single tap; a double tap runs forward or rewind.
        val sharedProvider = ArtworkTapAction(this, 2)
        forwardTapListener = DoubleTapClickListener(sharedProvider, ArtworkTapAction(this, 0))
        rewindTapListener = DoubleTapClickListener(sharedProvider, ArtworkTapAction(this, 1))
        // Inflation must come before the findCachedView calls below, which would otherwise find
        // nothing and fail in the casts.
        LayoutInflater.from(context).inflate(R.layout.player_overlay_bkup, this)
        (findCachedView(R.id.forwardButtonArea) as FrameLayout)
            .setOnClickListener(ClickListenerAdapter(this, 0))
        (findCachedView(R.id.replayButtonArea) as FrameLayout).setOnClickListener(
            ClickListenerAdapter(this, 1)
        )
    }

    fun findCachedView(@IdRes viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById<View?>(viewId)
            view?.let {
                viewCache[viewId] = it
            }

        }
        return view
    }

    /**
     * The property setter for forwardClick has the same JVM signature after generic erasure, so
     * this function needs another JVM name to avoid a clash.
     */
    @JvmName("forwardClickOf")
    fun setForwardClick(action: () -> Any?) {
        // Wraps the action so its return value is dropped, turning a () -> Any? into the () ->
        // Unit the property holds.
        forwardClick = { action() }
    }

    @JvmName("rewindClickOf")
    fun setRewindClick(action: () -> Any?) {
        rewindClick = { action() }
    }

    /**
     * Each getter casts the cached lookup and throws if the id is absent or the view has another
     * type.
     */
    val imageView: AppCompatImageView
        get() = findCachedView(R.id.ivBigArt) as AppCompatImageView

    val progressView: ProgressBar
        get() = findCachedView(R.id.pg_round_buffering) as ProgressBar

    /**
     * The cast requires the layout's overlay to be a LinearLayoutCompat, although callers only see
     * a View.
     */
    val overlayView: View
        get() = findCachedView(R.id.layoutOverlayView) as LinearLayoutCompat

    val tvSleepTimer: TextView
        get() = findCachedView(R.id.tvSleepTimer) as AppCompatTextView

    fun updateGuidelines(
        progress: Float,
        startG0: Float,
        endG0: Float,
        startG1: Float,
        endG1: Float
    ) {
        updatePagerVisibility(progress)
        // Exact float equality: 0.999f does not count as fully open here or in
        // updatePagerVisibility.
        if (progress == 1f)
            Log.i(
                "custom_image_view",
                "$progress:$startG0:$endG0:$startG1:$endG1 "
            )

        (findCachedView(R.id.sguide0) as Guideline).post(GuidelinePostRunnable(
            this, startG0, 0
        ))

        (findCachedView(R.id.eguide0) as Guideline).post(GuidelinePostRunnable(
            this, endG0, 1
        ))

        (findCachedView(R.id.sguide1) as Guideline).post(GuidelinePostRunnable(
            this, startG1, 2
        ))
        (findCachedView(R.id.eguide1) as Guideline).post(GuidelinePostRunnable(
            this, endG1, 3
        ))
    }

    val viewPager: ViewPager2
        get() = findCachedView(R.id.vpSliderNextPrevious) as ViewPager2

    /**
     * Exactly one of pager and artwork is visible at a time; INVISIBLE keeps the hidden one's
     * layout space, so switching does not move the other views.
     */
    fun updatePagerVisibility(progress: Float) {
        if (progress == 1f) {
            viewPager.visibility = VISIBLE
            imageView.visibility = INVISIBLE
        } else {
            viewPager.visibility = INVISIBLE
            imageView.visibility = VISIBLE
        }
    }

    fun showOverlay() {
        overlayView.visibility = View.VISIBLE
        overlayView.startAnimation(
            AnimationUtils.loadAnimation(context, R.anim.overlay_appear)
        )
        // The overlay hides itself 2000 ms after being shown unless a hide call clears the handler
        // first; a new show drops the earlier show's pending hide.
        hideHandler.removeCallbacksAndMessages(null)
        hideHandler.postDelayed(HideOverlayRunnable(this, 1), 2000)
    }

    /**
     * Hides at once without animation and cancels any pending auto-hide so it cannot run later.
     */
    fun hideOverlay() {
        hideHandler.removeCallbacksAndMessages(null)
        overlayView.visibility = GONE
    }

    /**
     * Cancels the auto-hide first so it cannot cut the fade short; this method itself leaves the
     * overlay's visibility unchanged.
     */
    fun hideOverlayAnimated() {
        hideHandler.removeCallbacksAndMessages(null)
        val animation =
            AnimationUtils.loadAnimation(context, R.anim.overlay_disappear)
        if (animation != null) {
            overlayView.startAnimation(animation)
            animation.setAnimationListener(HideOverlayAnimationListener(this, 1))
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * The same drawable instance is set on all four buttons.
     */
    fun setBackgroundForButtons(drawable: GradientDrawable) {
        (findCachedView(R.id.menuButton) as AppCompatImageButton).background = drawable
        (findCachedView(R.id.lockButton) as AppCompatImageButton).background = drawable
        (findCachedView(R.id.closeButton) as AppCompatImageButton).background = drawable
        (findCachedView(R.id.drawerButton) as AppCompatImageButton).background = drawable
    }

    /**
     * Each button becomes a square of sizePx with margins of sizePx / 8 by integer division, so
     * 100 px gives 12 px on every side.
     */
    fun setSizeForRoundButtons(sizePx: Int) {
        listOf(
            findCachedView(R.id.menuButton) as AppCompatImageButton,
            findCachedView(R.id.lockButton) as AppCompatImageButton,
            findCachedView(R.id.closeButton) as AppCompatImageButton,
            findCachedView(R.id.drawerButton) as AppCompatImageButton
        ).forEach { button ->
            button.layoutParams.width = sizePx
            // The margin cast needs the buttons to sit in a LinearLayout, or it throws
            // ClassCastException.
            button.layoutParams.height = sizePx
            (button.layoutParams as LinearLayout.LayoutParams).setMargins(
                sizePx / 8,
                sizePx / 8,
                sizePx / 8,
                sizePx / 8
            )
            // Changing layoutParams fields in place does not trigger a new layout, so one is
            // requested for each button.
            button.requestLayout()
        }
    }
}
