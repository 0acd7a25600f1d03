/*
 * Shows the settings screen as a RecyclerView of SettingItem rows built from a fixed option array,
 * with each toggle row's checked state read from stored preferences. Row clicks reach one adapter
 * callback that dispatches on the item key: it writes the preference, then tells the player
 * manager or its service to pick up the change. The overlay toggle depends on the draw-over-apps
 * permission; without it the system permission screen opens, and the result callback sets the row
 * and the stored flag. A LiveData observer keeps the sensor row current, and a row named in the
 * fragment arguments is flashed shortly after the view is created.
 */
package com.torbemex.musicplayer.views.fragments.nav_fragments

import app.library.SettingsAdapter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.torbemex.musicplayer.R
import com.torbemex.musicplayer.views.fragments.HomeBaseFragment
import app.ui.dialogs.OptionsDialog
import settings.SettingOption
import extensions.canDrawOverlays
import extensions.incrementAt
import settings.SettingItem
import extensions.openLink

class SettingsFragment : HomeBaseFragment() {

    override fun onViewInitialized() {

    }

    /**
     * Stays null until onViewCreated builds it, so the calls through ?. before then refresh
     * nothing.
     */
    var settingsRecyclerAdapter: SettingsAdapter? = null

    /**
     * The order here is the row order. The sensor observer uses an index into this array as the
     * adapter position, which works because settingsList is built by walking this array in order.
     */
    private val settingsOptions = arrayOf(
        SettingOption.APPEARANCE,
        SettingOption.IS_GAP_LESS_PLAYBACK,
        SettingOption.IS_SENSOR_PLAYBACK,
        SettingOption.IS_OVERLAY_PLAYER,
        SettingOption.IS_START_TRACK_AGAIN,
        SettingOption.IS_SET_MAX_SONGS_QUEUE,
        SettingOption.RATE_US,
        SettingOption.SHARE_APP,
        SettingOption.ABOUT_APP,
        SettingOption.GIVE_FEEDBACK
    )

    /**
     * Built on first access, which reads homeViewModel and requireActivity, so it must first be
     * touched while the fragment is attached; onViewCreated and the overlay result callback are
     * the places that touch it.
     */
    private val settingsList by lazy {
        ArrayList<SettingItem>().apply {
            settingsOptions.forEach {
                // A row is shown as a toggle exactly when its key starts with "is"; the other rows
                // only react to clicks.
                add(SettingItem(it.key, it.title, it.subtitle, it.key.startsWith("is")))
            }
            setChecked(
                this,
                SettingOption.IS_GAP_LESS_PLAYBACK.key,
                homeViewModel.localStorageRepository.settings.preferences()
                    .getBoolean("skip_silence", false)
            )
            // If the permission has been revoked, the stored flag is also cleared, so the row and
            // the preference both read false.
            setChecked(
                this,
                SettingOption.IS_OVERLAY_PLAYER.key,
                if (requireActivity().canDrawOverlays()) {
                    homeViewModel.localStorageRepository.settings.preferences()
                        .getBoolean("is_overlay_player", false)
                } else {
                    homeViewModel.localStorageRepository.settings.preferences()
                        .edit().putBoolean("is_overlay_player", false).apply()
                    false
                }
            )
            setChecked(
                this,
                SettingOption.IS_START_TRACK_AGAIN.key,
                homeViewModel.localStorageRepository.settings.preferences()
                    .getBoolean("is_play_from_starting", true)
            )
            // A stored size of -1, which is also the default when no size is stored, means no
            // limit; for example, a stored 50 checks the row and a missing value leaves it
            // unchecked.
            setChecked(
                this,
                SettingOption.IS_SET_MAX_SONGS_QUEUE.key,
                homeViewModel.localStorageRepository.settings.preferences()
                    .getInt("max_queue_size", -1) != -1
            )
            // The sensor state comes from the repository method, not from a raw preference read
            // like the rows above.
            setChecked(
                this,
                SettingOption.IS_SENSOR_PLAYBACK.key,
                homeViewModel.localStorageRepository.isSensorActivated()
            )
        }
    }

    /**
     * Updates only the first item with the key; if no item has it, indexing the empty filter
     * result throws IndexOutOfBoundsException.
     */
    private fun setChecked(list: ArrayList<SettingItem>, key: String, value: Boolean) {
        list.filter { it.key == key }[0].checked = value
    }

    /*
     *   Opens the overlay permission screen and re-checks the permission
     *   when the user comes back to the app
     * */
    private val overlayPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // The result code is ignored and the permission is checked again directly, so
            // returning from the screen either way gives the true state.
            val isGrantedNow = requireActivity().canDrawOverlays()
            // Passing the permission state as forcedChecked sets the row to it instead of
            // toggling.
            updateOverlayStatus(isGrantedNow, isGrantedNow)
        }

    /**
     * With forcedChecked null the row's checked state flips; otherwise it is set to that value.
     * For example, updateOverlayStatus(true) on an unchecked row checks it and stores true, while
     * (false, false) unchecks it and stores false.
     */
    private fun updateOverlayStatus(isGrantedNow: Boolean, forcedChecked: Boolean? = null) {
        val overlayItem = settingsList.filter {
            it.key == SettingOption.IS_OVERLAY_PLAYER.key
        }[0]
        overlayItem.checked = forcedChecked ?: !overlayItem.checked
        settingsRecyclerAdapter?.notifyDataSetChanged()
        if (isGrantedNow) {
            homeViewModel.localStorageRepository.settings.preferences()
                .edit().putBoolean(
                    "is_overlay_player",
                    overlayItem.checked
                ).apply()
        } else {
            homeViewModel.localStorageRepository.settings.preferences()
                .edit().putBoolean(
                    "is_overlay_player",
                    false
                ).apply()
        }
        // The service is told to reset the overlay only when the player manager reports its list
        // as initialized.
        if (songsPlayerManager.listInitialized == true) {
            songsPlayerManager.sendServiceIntent("ON_OVERLAY_RESET")
        }
    }

    /*
     *   This is for opening overlay permission setting screen using current fragment activity
     * */
    private fun navigateDrawPermissionSetting() {
        // Below Android M no intent is sent, so the click changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + requireActivity().packageName)
            )
            overlayPermissionLauncher.launch(intent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Passes the ad-shown status through incrementAt at index 3; the callback stores the index
        // it receives as pending and saves the status it receives.
        setAdsStatus(
            homeViewModel.getAdsShownStatus().incrementAt(3) { status, index ->
                setPendingAdIndex(index)
                homeViewModel.saveAdsShownStatus(status)
            }
        )
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpperMargin(view)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar_settings)
        setBackNavigation(toolbar)
        // The adapter hands back the clicked item. Each branch below keys on it.key and reads
        // it.checked as the new state.
        settingsRecyclerAdapter = SettingsAdapter(requireContext(), settingsList) {
            when (it.key) {
                SettingOption.APPEARANCE.key -> {
                    // The dialog calls this with the chosen theme mode, which is stored as an int
                    // under "theme".
                    val saveDefaultTheme: (Int) -> Unit = { themeMode ->
                        homeViewModel.localStorageRepository.settings.preferences()
                            .edit().putInt(
                                "theme",
                                themeMode
                            ).apply()
                    }

                    OptionsDialog.showThemeDialog(requireContext(), saveDefaultTheme)
                }
                SettingOption.IS_GAP_LESS_PLAYBACK.key -> {
                    homeViewModel.localStorageRepository.settings.preferences()
                        .edit()
                        .putBoolean("skip_silence", it.checked).apply()
                    // The preference is written before applyPreferences so that the player reads
                    // the new value.
                    songsPlayerManager.applyPreferences()
                }
                SettingOption.IS_SENSOR_PLAYBACK.key -> {
                    homeViewModel.localStorageRepository.settings.preferences()
                        .edit()
                        .putBoolean("is_sensor_activated", it.checked).apply()
                    // In-process listeners are told first, then the service is told to reset its
                    // sensor handling.
                    songsPlayerManager.listeners.forEach { mediaPlayerListener ->
                        mediaPlayerListener.onSensorStateChange(it.checked)
                    }
                    songsPlayerManager.sendServiceIntent("ON_SENSOR_RESET")
                }
                SettingOption.IS_START_TRACK_AGAIN.key -> {
                    homeViewModel.localStorageRepository.settings.preferences()
                        .edit()
                        .putBoolean("is_play_from_starting", it.checked).apply()
                    songsPlayerManager.applyPreferences()
                }
                SettingOption.IS_OVERLAY_PLAYER.key -> {
                    // If the permission is granted, the row toggles and the flag is stored here.
                    // Otherwise the permission screen opens, and overlayPermissionLauncher's
                    // callback updates the row.
                    if (requireActivity().canDrawOverlays()) {
                        updateOverlayStatus(true)
                    } else {
                        navigateDrawPermissionSetting()
                    }
                }
                SettingOption.IS_SET_MAX_SONGS_QUEUE.key -> {
                    // The dialog's text goes through toInt, which throws on text that is not a
                    // number. Saving "-1" unchecks the row just as reset does.
                    val saveMaxQueueSize: (String) -> Unit = { size ->
                        homeViewModel.localStorageRepository.settings.preferences()
                            .edit().putInt("max_queue_size", size.toInt())
                            .apply()
                        it.checked = size.toInt() != -1
                        settingsRecyclerAdapter?.notifyDataSetChanged()
                    }

                    val resetMaxQueueSize: () -> Unit = {
                        homeViewModel.localStorageRepository.settings
                            .preferences()
                            .edit().putInt("max_queue_size", -1).apply()
                        it.checked = false
                        settingsRecyclerAdapter?.notifyDataSetChanged()
                    }

                    // Passed as text; "-1" when no limit is stored.
                    val currentMaxQueueSize =
                        homeViewModel.localStorageRepository.settings.preferences()
                            .getInt("max_queue_size", -1).toString()

                    OptionsDialog.showMaxQueueDialog(
                        requireContext(),
                        currentMaxQueueSize,
                        saveMaxQueueSize,
                        resetMaxQueueSize
                    )
                }
                SettingOption.RATE_US.key -> {
                    val appPackageName: String = requireActivity().packageName
                    // Tries the store app's market scheme first, then falls back to the web page
                    // when no activity can handle it.
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                "market://details?id=$appPackageName".toUri()
                            )
                        )
                    } catch (anfe: android.content.ActivityNotFoundException) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                "https://play.google.com/store/apps/details?id=$appPackageName".toUri()
                            )
                        )
                    }
                }
                SettingOption.SHARE_APP.key -> {
                    val shareMessage =
                        "Enjoy the Music or Song Tracks in this app.Download from the given link: \nhttps://play.google.com/store/apps/details?id=" + requireActivity().packageName
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Share App Via")
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                    // A chooser is always shown, so the user picks the sharing app.
                    startActivity(Intent.createChooser(intent, "Share App Via"))
                }
                SettingOption.ABOUT_APP.key -> {
                    requireActivity().openLink("https://files.example/docs/about_and_privacy_policy.pdf")
                }
                SettingOption.GIVE_FEEDBACK.key -> {
                    requireActivity().openLink("https://feedback.example/form")
                }
            }
        }

        val rvSettings = requireView().findViewById<RecyclerView>(R.id.rvSettings)
        rvSettings.adapter = settingsRecyclerAdapter

        // Null values are ignored. Only the sensor row is redrawn, at its index in
        // settingsOptions, which matches its list position.
        homeViewModel.sensorActiveLiveData.observe(viewLifecycleOwner, { status ->
            status?.let { isSensorOn ->
                if (settingsList.isNotEmpty()) {
                    setChecked(settingsList, SettingOption.IS_SENSOR_PLAYBACK.key, isSensorOn)
                    settingsRecyclerAdapter?.notifyItemChanged(
                        settingsOptions.indexOf(
                            SettingOption.IS_SENSOR_PLAYBACK
                        )
                    )
                }
            }
        })

        // Waits 100 ms on the main thread so the RecyclerView has had a chance to lay out its
        // rows. If the row's holder still isn't laid out, the lookup below returns null and
        // nothing flashes.
        Handler(Looper.getMainLooper()).postDelayed({
            highlightActionSetting()
        }, 100)
    }

    /**
     * Flashes the row whose key is passed under "action_is_tried". A key that matches no row, or a
     * null string, makes the [0] lookup throw.
     */
    private fun highlightActionSetting() {
        arguments?.let { bundle ->
            if (bundle.containsKey("action_is_tried")) {
                val selectedAction = bundle.getString("action_is_tried")
                val selectedItem =
                    settingsList.filter { it.key == selectedAction }[0]
                val selectedItemIndex = settingsList.indexOf(selectedItem)
                view?.findViewById<RecyclerView>(R.id.rvSettings)
                    ?.findViewHolderForLayoutPosition(
                        selectedItemIndex
                    )?.let {
                        // Fades from 0.25 to full opacity; repeatCount 4 with REVERSE gives five
                        // 200 ms passes, up, down, up, down, up, so the row ends fully opaque.
                        val anim = AlphaAnimation(0.25f, 1.0f)
                        anim.duration = 200
                        anim.startOffset = 25
                        anim.repeatMode = Animation.REVERSE
                        anim.repeatCount = 4
                        it.itemView.startAnimation(anim)
                    }
            }
        }
    }

    /**
     * Inflated by onCreateView through this method.
     */
    override fun getLayoutId(): Int = R.layout.stub_settings_layout

}
