/*
 * Covers the app's start and the home shell with activities built from real intents, reading state
 * from the "dps_module" shared preferences. The first test checks what MyApplication.onCreate
 * stored when the test application started, then runs onCreate again over changed values. Splash
 * tests follow the started intents through nextStarted; two of them force SDK_INT to 29 through
 * splashBelowApi30 to get the storage prompt and set it back to 35 in a finally block. Home tests
 * build HomeActivity and check navigation through currentDestination, the bottom navigation pager
 * and the bottom sheets.
 */
package com.torbemex.musicplayer.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.navigation.Navigation;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.torbemex.musicplayer.MyApplication;
import com.torbemex.musicplayer.R;

import app.media.IoUtils;

import com.torbemex.files_db.models.Album;
import com.torbemex.player.utils.customViews.CustomImageView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import media.MediaMetaData;

import testsupport.TestMediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's start (MyApplication, SplashActivity and its storage-access prompt) and the home shell
 * (shortcuts, bottom navigation, Back), through the real activities built from their intents.
 */
@RunWith(RobolectricTestRunner.class)
public class StartShellTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        prefs = app.getSharedPreferences("dps_module", 0);
    }

    @Test
    public void firstLaunchStoresThemeAndDeviceIdOnce() {
        // The -100 default makes a missing theme key fail rather than pass; a stored theme of 2
        // goes with night mode on.
        assertEquals(2, prefs.getInt("theme", -100));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The id must be "35" followed by 13 digits; the stored value is passed as the assert
        // message, so a failure shows it.
        assertTrue(prefs.getString("android_id", ""), prefs.getString("android_id", "").matches("35\\d{13}"));

        // A later start keeps the stored theme and id and only resets the speed.
        prefs.edit().putInt("theme", 1).putString("android_id", "35kept").putFloat("playback_speed", 2f).commit();
        ((MyApplication) app).onCreate();
        // A stored theme of 1 selects MODE_NIGHT_NO, the counterpart of theme 2 selecting
        // MODE_NIGHT_YES.
        assertEquals(1, prefs.getInt("theme", -100));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals("35kept", prefs.getString("android_id", null));
        assertEquals(1f, prefs.getFloat("playback_speed", 0f), 0f);
    }

    @Test
    public void launcherGoesHomeWithInsetsAndNoPromptFromApi30() {
        // The package manager's launch intent is the one a launcher would send, so it carries no
        // shortcut action.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent home = nextStarted(splash);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(home.hasExtra("action_shortcut"));
        assertTrue(splash.isFinishing());
        // Insets are stored as two integers joined by a colon, for example "24:48".
        assertTrue(prefs.getString("padding_insets", "").matches("\\d+:\\d+"));
        // The true defaults make a missing key fail; at the default API level the storage prompt
        // is not shown and both flags are stored as false.
        assertFalse(prefs.getBoolean("is_ask_fore_manage", true));
        assertFalse(prefs.getBoolean("is_manage_storage", true));
    }

    @Test
    public void promptAllowAsksPermissionsThenGoesHomeWithAccess() {
        SplashActivity splash = splashBelowApi30();
        try {
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            // Allowing dismisses the prompt, then asks for the permissions with request code 101.
            prompt.findViewById(R.id.btnAllow).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(prompt.isShowing());
            ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
            assertEquals(101, request.requestCode);
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // A fresh int array is all zeros, and zero is PERMISSION_GRANTED, so every requested
            // permission is reported as granted.
            int[] granted = new int[request.requestedPermissions.length];
            splash.onRequestPermissionsResult(101, request.requestedPermissions, granted);
            assertEquals(HomeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
            // After access is granted the splash goes home and records "is_manage_storage" as
            // true, with the prompt flag cleared.
            assertTrue(prefs.getBoolean("is_manage_storage", false));
            assertFalse(prefs.getBoolean("is_ask_fore_manage", true));
        } finally {
            // SDK_INT is a static field, so the forced value is set back here even when an
            // assertion fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void promptNotNowGoesHomeWithoutAccessAndIsNotAskedAgain() {
        SplashActivity splash = splashBelowApi30();
        try {
            // Not now requests no permission, still goes home and stores both flags as false.
            ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(null, shadowOf(splash).getLastRequestedPermission());
            assertEquals(HomeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
            assertFalse(prefs.getBoolean("is_manage_storage", true));
            assertFalse(prefs.getBoolean("is_ask_fore_manage", true));

            // A second splash start must show no new dialog, so the latest dialog is still the
            // first prompt.
            Dialog first = ShadowDialog.getLatestDialog();
            Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup();
            assertEquals(first, ShadowDialog.getLatestDialog());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void searchShortcutLandsOnSearchAndBackCollapsesSheetsThenPops() {
        // A VIEW intent with the uri "search" is passed on to home as the "action_shortcut" extra,
        // which lands on the search destination.
        Intent shortcut = new Intent(Intent.ACTION_VIEW, Uri.parse("search"), app, SplashActivity.class);
        Intent home = nextStarted(Robolectric.buildActivity(SplashActivity.class, shortcut).setup().get());
        assertEquals("search", home.getStringExtra("action_shortcut"));
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.id.searchFragment, currentDestination(activity));

        BottomSheetBehavior<?> player = activity.fullPlayer.playerSheetBehavior;
        BottomSheetBehavior<?> mini = activity.fullPlayer.miniSheetBehavior;
        // With both sheets expanded, Back collapses the mini sheet first, then the full player
        // sheet, and only the third Back pops search to the home pager without finishing the
        // activity.
        player.setState(BottomSheetBehavior.STATE_EXPANDED);
        mini.setState(BottomSheetBehavior.STATE_EXPANDED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, player.getState());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, mini.getState());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, mini.getState());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, player.getState());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, player.getState());
        assertEquals(R.id.searchFragment, currentDestination(activity));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.id.homeViewPagerFragment, currentDestination(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void eachBottomNavItemShowsItsPage() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BottomNavigationView nav = activity.findViewById(R.id.bottom_nav);
        ViewPager2 pager = activity.findViewById(R.id.viewPager_home);
        int[] items = {R.id.nav_albums, R.id.nav_library, R.id.nav_songs};
        // Songs is clicked last, so its expected page 0 follows page 2 and cannot pass just
        // because the pager never moved.
        int[] pages = {1, 2, 0};
        for (int i = 0; i < items.length; i++) {
            nav.findViewById(items[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i], pager.getCurrentItem());
        }
    }

    @Test
    public void albumButtonOpensTheAlbumOfTheCurrentTrack() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        File wav = TestMediaStore.writeWav(new File(app.getCacheDir(), "track.wav"), 2);
        // The album is stored under the key IoUtils derives from its name, which is the key a
        // lookup by the track's album name must reach.
        String key = IoUtils.albumKey("Blue Album");
        activity.getViewModel().deviceAudioFiles.albumMap.put(key, new Album(key, "Blue Album", "", "Artist"));
        MediaMetaData track = new MediaMetaData(7L, 3L, "Song", wav.getPath(), "Artist", "Blue Album", 2000L, "", false, false);
        activity.getSongsPlayerManager().playMediaList(new ArrayList<>(Collections.singletonList(track)), 0, false, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        CustomImageView art = activity.fullPlayer.findCachedView(R.id.rcvVideo);
        // The click's navigation happens at once; the listing fragment's own loading comes later.
        art.findCachedView(R.id.lockButton).performClick();
        // The listing's own loading comes after; the click's part is the navigation with the album.
        assertEquals(R.id.groupSongsListingFragment, currentDestination(activity));
        // The album travels as the string argument "action_album" of the new back stack entry,
        // which must contain the album's name.
        String albumJson = Navigation.findNavController(activity, R.id.fragmentContainer).getCurrentBackStackEntry()
                .getArguments().getString("action_album");
        assertTrue(albumJson, albumJson.contains("Blue Album"));
    }

    /** The splash on a device below API 30, where the storage-access prompt is shown on a first start. */
    private SplashActivity splashBelowApi30() {
        // The version is forced before the activity is built, so the splash takes its below-30
        // path; callers must restore SDK_INT.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        return Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup().get();
    }

    private static Intent nextStarted(Activity activity) {
        // Polls up to 25 times in 200 ms steps, which is 5 seconds of looper time, and fails with
        // an AssertionError if no activity was started.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("no activity started");
    }

    private static int currentDestination(HomeActivity activity) {
        // Reads the id of the current destination of the nav controller that hosts
        // fragmentContainer.
        return Navigation.findNavController(activity, R.id.fragmentContainer).getCurrentDestination().getId();
    }
}
