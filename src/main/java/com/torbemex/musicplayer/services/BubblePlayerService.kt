/*
 * Runs the music player's floating overlay: a draggable bubble, a sleep panel and a bottom control
 * panel, each added as its own window through the WindowManager kept on player. onStartCommand
 * registers the action receiver once, then routes the intent's boolean extras to
 * removeOverlayViews, animateBubble or showOverlay. showOverlay attaches the three containers only
 * when the overlay preference is on and drawing over other apps is allowed, and wires listeners
 * that call back into animatePanel and the companion helpers. Playback callbacks update the
 * attached views, and releaseResources undoes the receiver registration.
 */
package com.torbemex.musicplayer.services

import app.actions.ActionClickListener
import app.actions.BubbleBinaryFunction
import app.actions.BubbleLayoutClickListener
import app.actions.BubbleTouchListener
import app.actions.BubbleValueProvider
import app.actions.HideOverlayAnimationListener
import app.actions.PlatformApiHelper
import app.actions.PlayerControlClickListener
import app.actions.HideViewsAnimationListener
import receivers.ActionReceiver
import app.media.IoUtils
import android.provider.Settings
import extensions.hide
import extensions.show
import android.annotation.SuppressLint
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torbemex.musicplayer.R
import media.MediaMetaData
import prefs.PreferencesHolder

open class BubblePlayerService : DPSPlayerService() {

    /**
     * Set by showOverlay to the bubble's pixel size (64dp converted) when the bubble window is
     * first attached; null until then.
     */
    @JvmField
    var bubbleWidth: Int? = null
    @JvmField
    var bubbleHeight: Int? = null
    /**
     * Each lazy provider runs its BubbleValueProvider once on first access and caches that value
     * for the service's lifetime, so a value read here is not recomputed later.
     */
    val screenWidthProvider = lazy(BubbleValueProvider(this,3))
    @JvmField
    val screenHeightProvider = lazy(BubbleValueProvider(this,2))
    val receiverProvider = lazy(BubbleValueProvider(this,0))
    /**
     * Not wrapped in lazy, unlike the providers around it, so it is handed out as the provider
     * object itself.
     */
    @JvmField
    val closeAction = BubbleValueProvider(this,1)
    /**
     * Holds the most recent notification passed to onNotificationUpdated; it is only stored here.
     */
    @JvmField
    var notification: Notification? = null
    val serviceContextProvider = lazy(BubbleValueProvider(this,4))

    final override fun onMetaDataChanged(audioModel: MediaMetaData?) {
        // A null metadata leaves the current cover untouched, and a missing artwork URI is passed
        // to the loader as an empty string.
        audioModel?.let {
            player.overlayContainer?.findViewById<ImageView>(R.id.musicMiniCover)?.let { iv ->
                IoUtils.loadImage(iv, it.artworkUri.orEmpty(), null, 0, 14)
            }
        }
    }

    final override fun onNotificationUpdated(notification: Notification) {
        this.notification = notification
    }

    override fun onPlaybackStateChanged(isPlaying: Boolean) {
        // Both the panel's play/pause button and the bubble icon get their selected state set to
        // isPlaying; either lookup may find nothing when the containers are not inflated.
        val playPauseButton = player.bottomContainer?.findViewById<ImageView>(R.id.controlPlayPause)
        playPauseButton?.isSelected = isPlaying
        // Bubble View Image Update
        player.overlayContainer?.findViewById<ImageView>(R.id.bubbleIcon)?.isSelected = isPlaying
    }


    final override fun setSensorEnabled(isEnabled: Boolean) {
        // While the sensor is enabled the speed button is dimmed to half alpha and disabled;
        // disabling the sensor restores full alpha and re-enables it.
        player.bottomContainer?.let {
            val speedButton = findControlButton(it, 1)
            speedButton.alpha = if (isEnabled) {
                0.5f
            } else {
                1f
            }
            speedButton.isEnabled = !isEnabled
        }
    }



    final override fun releaseResources() {
        // Unregisters only when the receiver is flagged as registered and clears the flag
        // afterwards, so a second call does not unregister again; any exception is printed and
        // swallowed.
        try {
            val receiver = receiverProvider.value as ActionReceiver
            val context = serviceContextProvider.value as Context
            if (receiver.isRegistered) {
                context.unregisterReceiver(receiver)
                receiver.isRegistered = false
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    /* -------------------- Bubble UI Logic -------------------- */
    
    fun getOverlayWidth(): Int? {
        return screenWidthProvider.value as Int?
    }

    fun showOverlay() {
        // Without the draw-over-apps permission the stored overlay preference is forced to false,
        // so it stays off until it is switched on again.
        val isBubbleEnabled = if (Settings.canDrawOverlays(serviceContextProvider.value as Context)) {
            val prefs : PreferencesHolder = player.appRepo.settings
            prefs.preferences().getBoolean("is_overlay_player", false)
        } else {
            val prefs : PreferencesHolder = player.appRepo.settings
            prefs.preferences().edit().putBoolean("is_overlay_player", false).apply()
            false
        }

        if (isBubbleEnabled) {
            // Window manager and containers are created only when missing, so repeated calls reuse
            // the same views.
            if (player.windowManager == null)
                player.windowManager = getSystemService(WINDOW_SERVICE) as WindowManager

            if (player.overlayContainer == null)
                player.overlayContainer = (getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.overlay_layout, null) as ViewGroup

            if (player.sleepContainer == null)
                player.sleepContainer = (getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.sleep_layout, null) as ViewGroup

            if (player.bottomContainer == null)
                player.bottomContainer = (getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.bubble_layout, null) as ViewGroup

            // A null parent means the view is not yet attached to a window; this check keeps
            // repeated showOverlay calls from adding the same view twice.
            if (player.overlayContainer?.parent == null) {
                // Bubble Icon WindowLayoutParams
                val params = createLayoutParams()
                // The bubble is a 64dp square anchored to the top-left corner, starting 100 pixels
                // down; its x and y are later read by animatePanel as the bubble's position.
                params.height = dpToPx(64)
                params.width = dpToPx(64)
                bubbleWidth = params.width
                bubbleHeight = params.height
                params.gravity = Gravity.TOP or Gravity.START
                params.x = 0
                params.y = 100

                player.windowManager?.addView(player.overlayContainer, params)

                try {
                    // The same params object is shared with the listeners, so moves they make to
                    // it are what animatePanel later sees as the bubble position.
                    player.overlayContainer?.setOnClickListener(BubbleLayoutClickListener(this,params,0))
                    player.bottomContainer?.setOnClickListener(BubbleLayoutClickListener(this,params,1))
                    player.overlayContainer?.setOnTouchListener(
                        BubbleTouchListener(
                            params,
                            this,
                            player
                        )
                    )

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The bubble is attached but hidden; animateBubble(true) is what shows it.
                player.overlayContainer?.hide()

                player.overlayContainer?.findViewById<ImageView>(R.id.bubbleIcon)?.let {
                    IoUtils.loadGif(
                        it,
                        it.context.getResources()
                            .getDimension(R.dimen.small_bubble_image_size)
                            .toInt(),
                        "https://cdn.example/docs_and_pics/master/gif_overlay_bubble.gif"
                    )
                }
            }

            if (player.sleepContainer?.parent == null) {
                // Sleep Container WindowLayoutParams
                val params = createLayoutParams()
                params.height = dpToPx(200)
                // The sleep panel is 200dp tall and as wide as the overlay width provider reports,
                // falling back to 0 if it yields null.
                params.width = getOverlayWidth() ?: 0
                params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                params.x = 0

                player.windowManager?.addView(player.sleepContainer, params)
                player.sleepContainer?.visibility = View.GONE
            }

            if (player.bottomContainer?.parent == null) {
                val params = createLayoutParams()
                // The control panel spans the reported screen height and overlay width and starts
                // GONE; animatePanel toggles it.
                params.height = (screenHeightProvider.value as Int?) ?: 0
                params.width = getOverlayWidth() ?: 0
                params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                params.x = 0

                player.windowManager?.addView(player.bottomContainer, params)

                player.bottomContainer?.visibility = View.GONE

                player.bottomContainer?.let {
                    findControlButton(it,0).setOnClickListener(PlayerControlClickListener(this,0))
                    findControlButton(it,1).setOnClickListener(PlayerControlClickListener(this,1))
                    // Listener codes do not follow button indices: index 2 (previous) takes code 3
                    // and index 3 (next) takes code 2.
                    findControlButton(it,2).setOnClickListener(PlayerControlClickListener(this,3))
                    findControlButton(it,3).setOnClickListener(PlayerControlClickListener(this,2))
                    findControlButton(it,4).setOnClickListener(ActionClickListener(0,this,player))
                }

                // Syncs the new panel's play/pause state with the player right after the views
                // exist.
                onPlaybackStateChanged(player.isPlayerReady())
            }
        } else {
            removeOverlayViews()
        }
    }

    @Synchronized
    fun removeOverlayViews() {
        // Only when the bubble exists are all three windows removed and every reference, the
        // window manager included, cleared, so the next showOverlay starts from scratch.
        if (player.overlayContainer != null) {
            player.windowManager?.removeView(player.overlayContainer)
            player.windowManager?.removeView(player.sleepContainer)
            player.windowManager?.removeView(player.bottomContainer)
            player.overlayContainer = null
            player.sleepContainer = null
            player.bottomContainer = null
            player.windowManager = null
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val receiver = receiverProvider.value as ActionReceiver
        val context = serviceContextProvider.value as Context
        val filter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        try {
            // The receiver listens for ACTION_CLOSE_SYSTEM_DIALOGS and is registered once; on API
            // 34+ with a target of 34+ registration goes through
            // PlatformApiHelper.registerReceiverCompat instead of the plain call.
            if (!receiver.isRegistered) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    PlatformApiHelper.registerReceiverCompat(context, receiver, filter)
                } else {
                    context.registerReceiver(receiver, filter)
                }
            }
        } finally {
            receiver.isRegistered = true
        }
        // Extras are checked in this order and only the first true one acts; an intent with none
        // of them, or a null intent, falls through to showOverlay. START_STICKY asks the system to
        // recreate the service after it is killed.
        if (intent != null) {
            if (intent.getBooleanExtra("close_notification", false)) {
                removeOverlayViews()
                super.onStartCommand(intent, flags, startId)
                return START_STICKY
            }
            if (intent.getBooleanExtra("ON_PAUSE", false)) {
                animateBubble(true)
                super.onStartCommand(intent, flags, startId)
                return START_STICKY
            }
            if (intent.getBooleanExtra("ON_RESUME", false)) {
                animateBubble(false)
                super.onStartCommand(intent, flags, startId)
                return START_STICKY
            }
            if (intent.getBooleanExtra("ON_OVERLAY_RESET", false)) {
                showOverlay()
                super.onStartCommand(intent, flags, startId)
                return START_STICKY
            }
        }
        showOverlay()
        super.onStartCommand(intent, flags, startId)
        return START_STICKY
    }

    @SuppressLint("SetTextI18n")
    fun updateSpeedLabel() {
        player.bottomContainer?.findViewById<TextView>(R.id.controlSpeed)?.let {
            // Uses the default locale, so a speed of 1.5 shows as "1.5x" or, in locales with a
            // decimal comma, "1,5x".
            val playbackSpeed = String.format("%.1f", player.getPlaybackSpeed())
            it.text = "${playbackSpeed}x"
        }
    }

    fun animateBubble(isPausing: Boolean) {
        val root = player.overlayContainer ?: return
        val bubbleCard = root.findViewById<CardView>(R.id.bubbleImagecard)

        bubbleCard.clearAnimation()
        // Pausing grows the bubble from 0 to full size with overshoot; resuming shrinks it from
        // full size to 0, both around the card's centre over 500 ms.
        val fromScale = if (isPausing) 0f else 1f
        val toScale = if (isPausing) 1f else 0f

        val anim = ScaleAnimation(
            fromScale, toScale, fromScale, toScale,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        anim.duration = 500

        anim.interpolator = if (isPausing) {
            OvershootInterpolator()
        } else {
            AnticipateOvershootInterpolator()
        }

        if (isPausing) {
            // Before showing the bubble the cover is refreshed from the current media item.
            onMetaDataChanged(player.getCurrentMediaItem())
            root.show()
            bubbleCard.show()
        } else {
            // On resume the control panel is hidden at once, while the listener hides the card and
            // root only after the shrink ends.
            player.bottomContainer?.hide()
            anim.setAnimationListener(HideViewsAnimationListener(bubbleCard, root))
        }

        bubbleCard.startAnimation(anim)
    }

    @SuppressLint("SetTextI18n")
    fun animatePanel(params: WindowManager.LayoutParams) {
        val panel = player.bottomContainer ?: return
        // Toggles the panel: visible shrinks from 1 to 0.5 and is hidden by the listener at the
        // end, hidden is shown and grows from 0.5 to 1 over 100 ms.
        val isVisible = (panel.visibility == View.VISIBLE)

        panel.clearAnimation()
        val fromScale = if (isVisible) 1f else 0.5f
        val toScale = if (isVisible) 0.5f else 1f

        val anim = ScaleAnimation(
            fromScale, toScale, fromScale, toScale,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        anim.duration = 100
        anim.interpolator = DecelerateInterpolator()

        val controllerLayout =
            panel.findViewById<View>(R.id.controllerLayout)
        if (controllerLayout != null) {


            if (isVisible) {
                anim.setAnimationListener(HideOverlayAnimationListener(panel, 0))
            } else {
                panel.show()

                // Reads the controller's current laid-out size before moving it next to the bubble
                // position held in params.
                val lp = controllerLayout.layoutParams as ConstraintLayout.LayoutParams
                val h = controllerLayout.height
                val w = controllerLayout.width
                val bubbleX = params.x
                val bubbleY = params.y

                // Receives the x and y offsets computed below and applies them to lp.
                val applyPosition = BubbleBinaryFunction(lp,0)

                val screenHeight = screenHeightProvider.value as Int?
                if (screenHeight != null) {
                    // Horizontally, a bubble at x 0 puts the controller 64dp to its right,
                    // otherwise 64dp plus its width to the left. Vertically, with screen 2000 and
                    // h 600: bubbleY 800 fits and has room above, so y is 800 - 200 = 600; bubbleY
                    // 100 has no room above, so y stays 100; bubbleY 1500 overflows (2100 > 2000),
                    // so y is 900. A null screen height leaves lp unchanged.
                    if (screenHeight >= bubbleY + h) {
                        if (bubbleY - h >= 0) {
                            applyPosition.invoke(
                                if (bubbleX == 0) dpToPx(64) else bubbleX - dpToPx(64) - w,
                                bubbleY - h / 3
                            )
                        } else {
                            applyPosition.invoke(
                                if (bubbleX == 0) dpToPx(64) else bubbleX - dpToPx(64) - w,
                                bubbleY
                            )
                        }
                    } else {
                        applyPosition.invoke(
                            if (bubbleX == 0) dpToPx(64) else bubbleX - dpToPx(64) - w,
                            bubbleY - h
                        )
                    }
                }
                controllerLayout.layoutParams = lp

                updateSpeedLabel()



            }
            // One animation object drives both the controller and the home button, so they scale
            // together.
            controllerLayout.startAnimation(anim)
            findControlButton(
                panel,
                4
            ).startAnimation(anim)
        }
    }



    fun dpToPx(dp: Int): Int {
        val metrics = resources.displayMetrics
        val dpi = metrics.densityDpi
        // Scales by densityDpi over the 160 dpi baseline, e.g. 64dp at 420 dpi gives 2.625 * 64 =
        // 168 pixels after IoUtils.roundToInt.
        val dpiRatio = dpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT
        return IoUtils.roundToInt(dpiRatio * dp)
    }

    companion object {
        fun createLayoutParams(): WindowManager.LayoutParams {
            // TYPE_APPLICATION_OVERLAY is used on Android O and later, TYPE_PHONE before;
            // FLAG_NOT_FOCUSABLE leaves key input with the window underneath, and TRANSLUCENT
            // allows see-through parts.
            val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                WindowManager.LayoutParams.TYPE_PHONE
            }
            return WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type or 0x100,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
            )
        }

        @JvmStatic
        fun resolveDropZone(service: BubblePlayerService, x: Float, y: Float): Int {
            // Only the bottom 10% of the screen counts: with height 2000 and width 1080, y above
            // 1800 gives 1 for x 700, 0 for x 300, and -1 for x exactly 540 or any higher y. A
            // null provider value falls back to 0.
            if (y > ((service.screenHeightProvider.value as Int?) ?: 0) * 0.9f) {
                if (x > (service.getOverlayWidth() ?: 0) / 2) return 1
            }
            if (y > ((service.screenHeightProvider.value as Int?) ?: 0) * 0.9f) {
                if (x < (service.getOverlayWidth() ?: 0) / 2) return 0
            }
            return -1
        }

        fun findControlButton(container: ViewGroup, index: Int): View {
            // Indexes 0 to 3 map to fixed buttons; every other index, including negatives, returns
            // the home button.
            return when (index) {
                0 -> container.findViewById(R.id.btn_play_pause)
                1 -> container.findViewById(R.id.btn_speed)
                2 -> container.findViewById(R.id.btn_previous)
                3 -> container.findViewById(R.id.btn_next)
                else -> container.findViewById(R.id.go_to_home)
            }
        }

    }
}
