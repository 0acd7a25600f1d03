/*
 * Hosts the home screen. onCreate first takes the player manager, view-model factory and ads
 * helper from the app component, then sets up the full player view, bottom navigation and status
 * spacer, and picks a first-run or re-creation task from the view model's initialized flag. Resume
 * and pause reconnect the player view and send ON_RESUME or ON_PAUSE to the playback service
 * through that manager. Back presses collapse an expanded player sheet before they pop the nested
 * navigation stack or background the task. loadData starts background coroutines for device
 * tracks, including after a matching permission grant.
 */
package com.torbemex.musicplayer.views.activities;

import app.actions.PlaybackActionHandler;

import base.BaseActivity;

import androidx.core.os.BundleKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

import controllers.LibraryViewModelFactory;

import app.library.tasks.AppRepositories;

import component.AppComponent;

import util.AppUtils;

import app.jobs.BackgroundScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import media.MediaMetaData;

import app.music.library.LoadTracksContinuation;
import app.music.library.SortTracksContinuation;
import app.music.library.TrackRepository;

import player.SongsPlayerManager;

import app.playback.MediaPlayerListener;
import app.playback.BasePlaybackController;

import ads.FullScreenAds;

import app.activity.support.HomeActivityHolder;
import app.activity.support.HomeInitTask;
import app.activity.support.HomeLayoutListener;
import app.activity.support.HomePermissions;
import app.activity.support.SheetOwnerCallback;

import app.ui.LibraryViewModel;

import helpers.PermissionRequests;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.Navigation;

import com.torbemex.musicplayer.MyApplication;
import com.torbemex.musicplayer.views.bottom_sheets.AlbumOptsBottomSheetFragment;
import com.torbemex.musicplayer.views.bottom_sheets.PlaylistsBottomSheetFragment;
import com.torbemex.player.exoplayer.CustomFullPlayerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.torbemex.musicplayer.R;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class HomeActivity extends BaseActivity {

    /**
     * Built on the first getValue call by HomeInitTask with code 1; onCreate reads it only after
     * initDependencies has set the factory and the manager.
     */
    public final Lazy viewModel;
    public final Lazy requiredPermissions;
    /**
     * Null until initDependencies runs in onCreate; getSongsPlayerManager returns it unchecked, so
     * the resume, pause and destroy paths rely on onCreate having run first.
     */
    public SongsPlayerManager songsPlayerManager;
    public LibraryViewModelFactory viewModelFactory;
    public CustomFullPlayerView fullPlayer;
    public final SheetOwnerCallback sheetOwnerCallback;
    /**
     * Maps view ids to views found by findCachedViewById; entries stay for the activity's
     * lifetime.
     */
    public final LinkedHashMap viewCache;
    public FullScreenAds fullScreenAds;
    public static final int DEFAULT_FLAG = 0;

    /**
     * The constructor only builds the lazy holders, the cache and the sheet callback; no view or
     * app component is touched before onCreate.
     */
    public HomeActivity() {
        this.viewCache = (new LinkedHashMap());
        this.viewModel = LazyKt.lazy(new HomeInitTask(this, 1));
        this.requiredPermissions = LazyKt.lazy(HomePermissions.INSTANCE);
        this.sheetOwnerCallback = (new SheetOwnerCallback(this, 0));
    }

    /**
     * Checks the cache, then findViewById, and stores only non-null results, so an id missing from
     * the layout is searched for again on every call and yields null each time.
     */
    public final View findCachedViewById(int id) {
        Integer key = id;
        View cached = (View)this.viewCache.get(key);
        View result;
        if (cached == null) {
            cached = this.findViewById(id);
            if (cached == null) {
                result = null;
            } else {
                this.viewCache.put(key, cached);
                result = cached;
            }
        } else {
            result = cached;
        }

        return result;
    }

    public final LibraryViewModel getViewModel() {
        return (LibraryViewModel)this.viewModel.getValue();
    }

    public final SongsPlayerManager getSongsPlayerManager() {
        return this.songsPlayerManager;
    }

    /**
     * Matches the exact runtime class, so a subclass of type does not count; any exception while
     * walking the fragment list is printed and reported as false.
     */
    public final boolean hasFragmentOfType(Class type) {
        try {
            Iterator iterator = this.getSupportFragmentManager().getFragments().iterator();

            while(iterator.hasNext()) {
                Fragment fragment = (Fragment)iterator.next();
                if (fragment.getClass().equals(type)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    // Pulls the dependencies from the app component, then runs the base onCreate
    public final void initDependencies(Bundle savedInstanceState) {
        // All fields are assigned before super.onCreate, so they are already set when the base
        // class's creation logic runs.
        AppComponent component = AppUtils.getAppComponent(this);
        this.songsPlayerManager = (SongsPlayerManager)component.songsPlayerManagerProvider.get();
        // The factory gets the application held by the context module plus the repositories and
        // track repository from their providers.
        this.viewModelFactory = new LibraryViewModelFactory(((MyApplication)component.contextModule.application), (AppRepositories)component.repositoriesProvider.get(), (TrackRepository)component.trackRepositoryProvider.get());
        this.fullScreenAds = (FullScreenAds)component.fullScreenAdsProvider.get();
        super.onCreate(savedInstanceState);
    }

    /**
     * Calls super.onResume itself, which is why onResume must not call it again. It collapses the
     * player sheet, reattaches the player's callback listener to the manager and sets a new
     * playback-change handler.
     */
    public final void resumePlayerView() {
        super.onResume();
        CustomFullPlayerView player = this.fullPlayer;
        if (player != null) {
            player.togglePlayerSheet(false, null);
        }

        if (fullPlayer != null) {
            MediaPlayerListener callback = fullPlayer.getCallbackListener();
            if (callback != null) {
                this.getSongsPlayerManager().addListener(callback);
            }
        }

        if (fullPlayer != null) {
            fullPlayer.setOnPlayerPlaybackChange(new HomeActivityHolder(this));
        }
    }

    @Override
    public final void onResume() {
        this.resumePlayerView();
        // Sent after the player view is reconnected; onPause sends ON_PAUSE through the same call
        // with the same last argument.
        BasePlaybackController.sendServiceIntent(this.getSongsPlayerManager(), "ON_RESUME", 2);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.fullPlayer != null) {
            // Detaches the listener that resumePlayerView attached, so the manager stops calling
            // into this activity's player view.
            this.getSongsPlayerManager().removeListener(this.fullPlayer.getCallbackListener());
        }
    }

    @Override
    public final void onBackPressed() {
        // Check null for fullPlayer
        if (fullPlayer != null) {
            // Mini player expanded -> collapse mini sheet
            BottomSheetBehavior<?> miniSheet =
                    fullPlayer.miniSheetBehavior;

            if (miniSheet != null &&
                    miniSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {

                miniSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return;
            }

            // Full player expanded -> collapse both sheets
            BottomSheetBehavior<?> playerSheet =
                    fullPlayer.playerSheetBehavior;

            if (playerSheet != null &&
                    playerSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {

                if (miniSheet != null) {
                    miniSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }

                // Whether or not this field is set, the method returns once the player sheet was
                // found expanded, so that press never reaches navigation.
                BottomSheetBehavior<?> currentPlayerSheet = fullPlayer.playerSheetBehavior;
                if (currentPlayerSheet == null) {
                    return;
                }
                currentPlayerSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return;
            }
        }

        // Pop the nested fragment back stack, else send the app to the background
        Fragment container = this.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer);

        // Zero covers a missing container or child manager, both of which send the task to the
        // background.
        int backStackCount = 0;
        // The count comes from the nav host fragment's child manager; for example, one pushed
        // screen gives 1 and this press pops it.
        if (container != null) {
            FragmentManager childManager = container.getChildFragmentManager();
            if (childManager != null) {
                backStackCount = childManager.getBackStackEntryCount();
            }
        }

        if (backStackCount > 0) {
            Navigation.findNavController(this, R.id.fragmentContainer)
                    .popBackStack();
        } else {
            // moveTaskToBack keeps the activity instead of finishing it.
            this.moveTaskToBack(true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must come first: it assigns songsPlayerManager and the factory and runs super.onCreate
        // before any view or model is used.
        this.initDependencies(savedInstanceState);
        // Reading the lazy view model creates it
        this.getViewModel();
        Log.i("init_view_model", "HomeActivity");
        LibraryViewModel libraryViewModel = this.getViewModel();
        // A missing extra stores null; the value is left on the model for later handling.
        libraryViewModel.pendingShortcut = this.getIntent().getStringExtra("action_shortcut");

        // The content has to be set before the lookups below, which would otherwise return null
        // and cache nothing.
        this.setContentView(R.layout.activity_home);
        CustomFullPlayerView playerView = (CustomFullPlayerView)this.findCachedViewById(R.id.custom_full_player);
        int paddingInsets = this.getViewModel().getPaddingInsets();
        // A new DisplayMetrics holds zeros and keeps them if neither branch finds a display; real
        // metrics include the system bar areas.
        DisplayMetrics metrics = new DisplayMetrics();
        // API 30 and up read the activity's own display; older versions go through the window
        // manager's default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Display display = this.getDisplay();
            if (display != null) {
                display.getRealMetrics(metrics);
            }
        } else {
            WindowManager windowManager = this.getWindowManager();
            if (windowManager != null) {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                if (defaultDisplay != null) {
                    defaultDisplay.getRealMetrics(metrics);
                }
            }
        }

        this.fullPlayer = playerView;
        // Dereferenced without a null check, so the layout must contain custom_full_player; the
        // null checks that follow therefore never see null.
        this.fullPlayer.setDpsPlayerManager(this.getSongsPlayerManager());
        CustomFullPlayerView player = this.fullPlayer;
        if (player != null) {
            // The sheet callback made in the constructor and the inset padding are handed to the
            // player view here.
            player.setPlayerView(metrics, this.sheetOwnerCallback, paddingInsets);
        }

        player = this.fullPlayer;
        if (player != null) {
            // The player sheet starts collapsed; resumePlayerView collapses it again on every
            // resume.
            player.togglePlayerSheet(false, null);
        }

        player = this.fullPlayer;
        if (player != null) {
            player.setOnAdsTrackTransaction(new HomeInitTask(this, 0));
        }

        // This cast needs bottom_nav to exist, even though the navigation lookup below is
        // null-checked.
        ViewTreeObserver treeObserver = ((BottomNavigationView)this.findCachedViewById(R.id.bottom_nav)).getViewTreeObserver();
        ViewGroup.LayoutParams layoutParams = this.findCachedViewById(R.id.status_spacer).getLayoutParams();
        // The spacer view takes the same inset height that setPlayerView received above.
        layoutParams.height = this.getViewModel().getPaddingInsets();
        if (treeObserver.isAlive()) {
            // A global layout listener is called after layout passes, once the views have sizes.
            treeObserver.addOnGlobalLayoutListener(new HomeLayoutListener(this, 0));
        }

        BottomNavigationView navigation = (BottomNavigationView)this.findCachedViewById(R.id.bottom_nav);
        if (navigation != null) {
            // The same holder class also serves as the playback-change handler in
            // resumePlayerView.
            navigation.setOnItemSelectedListener(new HomeActivityHolder(this));
        }

        LibraryViewModel model = this.getViewModel();
        HomeInitTask onFirstCreate = new HomeInitTask(this, 3);
        HomeInitTask onRecreate = new HomeInitTask(this, 4);
        // The first creation runs one task; later ones clear the view model's collections and run another
        if (model.initialized == null) {
            // initialized is null only on a model that has not been through here; once it is TRUE,
            // any later onCreate using this model takes the else branch.
            model.initialized = Boolean.TRUE;
            onFirstCreate.invoke();
        } else {
            // Selections and sheet data left from the previous instance are dropped before the
            // re-creation task runs.
            model.selectedSongs.clear();
            model.sheetPlaylists.clear();
            model.playlistSongs.clear();
            onRecreate.invoke();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // The sheet opens only when the manager reports listInitialized as TRUE; null or
            // false, a missing player view or a missing sheet behaviour leaves it as it is.
            if (intent.getBooleanExtra("action_open_player", false)) {
                Boolean ready = this.getSongsPlayerManager().listInitialized;
                if (ready != null ? ready.booleanValue() : false) {
                    CustomFullPlayerView player = this.fullPlayer;
                    if (player != null) {
                        BottomSheetBehavior<?> playerSheet = player.playerSheetBehavior;
                        if (playerSheet != null) {
                            playerSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    }
                }
            }
        }
    }

    public final void loadData() {

        TrackRepository deviceRepo = getViewModel().deviceAudioFiles;

        // Sorting is launched only for an empty track list, while loading below is launched in
        // both cases; launch returns at once, so this method waits for neither coroutine and sets
        // no order between them.
        if (deviceRepo.tracks.isEmpty()) {

            BuildersKt.launch(BackgroundScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SortTracksContinuation(deviceRepo, null));
        }

        LibraryViewModel viewModel = getViewModel();

        HomeInitTask onPermissionsReady = new HomeInitTask(this, 5);

        // Create callback that LoadTracksContinuation will use
        PlaybackActionHandler callback =
                new PlaybackActionHandler(1, viewModel, onPermissionsReady);

        TrackRepository repository = viewModel.deviceAudioFiles;
        // The load coroutine receives the handler built above, which holds the view model and task
        // 5, plus the same device repository.
        BuildersKt.launch(BackgroundScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadTracksContinuation(callback, null, repository));
    }

    public final void showAlbumOptions(Bundle bundle) {
        // At most one album sheet is attached; a request while one exists is dropped, and bundle
        // becomes the new sheet's arguments.
        if (!this.hasFragmentOfType(AlbumOptsBottomSheetFragment.class)) {
            AlbumOptsBottomSheetFragment fragment = new AlbumOptsBottomSheetFragment();
            fragment.setArguments(bundle);
            fragment.show(this.getSupportFragmentManager(), "album_options");
        }

    }

    @Override
    public final void onPause() {
        super.onPause();

        // super.onPause runs before the service is sent ON_PAUSE.
        BasePlaybackController.sendServiceIntent(getSongsPlayerManager(), "ON_PAUSE", 2);
    }

    public final void showAddToPlaylist(MediaMetaData audioFile) {
        // A null track is ignored; otherwise it is serialized to JSON under
        // action_add_to_playlist, again only when no playlist sheet is attached.
        if (audioFile != null) {
            if (!this.hasFragmentOfType(PlaylistsBottomSheetFragment.class)) {
                PlaylistsBottomSheetFragment fragment = new PlaylistsBottomSheetFragment();
                String json = AppUtils.toJson(audioFile);
                fragment.setArguments(BundleKt.bundleOf(new Pair("action_add_to_playlist", json)));
                fragment.show(this.getSupportFragmentManager(), "add_to_playlist");
            }

        }
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the home permission request with a non-empty permission list reloads data; a
        // cancelled request arrives with empty arrays and is ignored.
        if (PermissionRequests.REQUEST_CODE == requestCode
                &&
                permissions.length != 0
                &&
                AppUtils.hasPermissions(
                        this,
                        Arrays.copyOf(permissions, permissions.length)
                )) {
            // Reached only when hasPermissions confirms every listed permission again;
            // grantResults itself is not read, and Arrays.copyOf hands that call a copy of the
            // array.
            this.loadData();
        }

    }
}
