/*
 * Runs one of several home-screen start-up and player jobs as a Kotlin Function0, picked by kind.
 * Kind 0 loads an interstitial ad, 1 builds the activity's LibraryViewModel, 2 resets sensor
 * playback, 3 is the main start-up pass, 4 schedules a delayed player-view task once the player
 * list is ready, and any other value opens the player sheet. Kind 1 is the only branch returning
 * something other than Unit. The start-up pass wires kind 2 as the player's sensor-close request
 * and may chain into FeatureDialogShower, using the open counter it increments.
 */
package app.activity.support;

import ads.FullScreenAds;
import ads.InterstitialCallback;

import app.actions.UiCallback;

import app.playback.BasePlaybackController;
import app.playback.PlayerViewTask;

import app.ui.InternetConnectionCheck;
import app.ui.LibraryViewModel;

import util.AppUtils;

import kotlin.Unit;

import callbacks.FailureHandler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import controllers.LibraryViewModelFactory;

import kotlin.jvm.functions.Function0;

import helpers.ActionConsumer;
import helpers.PermissionRequests;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.schedulers.Schedulers;

import prefs.PreferencesHolder;

import kotlin.jvm.internal.Lambda;

import settings.SettingOption;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import com.torbemex.musicplayer.R;

import com.torbemex.musicplayer.views.activities.HomeActivity;
import com.torbemex.player.exoplayer.CustomFullPlayerView;

import java.util.Arrays;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

/**
 * {@link HomeActivity} task based on its passed in index.
 */
public final class HomeInitTask extends Lambda
 implements Function0 {

    public final HomeActivity activity;

    /**
     * Selects the job; every value other than 0 to 4 falls to the player-sheet branch.
     */
    public final int kind;

    public HomeInitTask(final HomeActivity activity, final int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Stays null unless the start-up pass picks a feature from the open count.
        SettingOption feature = null;
        final HomeActivity activity = this.activity;
        switch (kind) {
            case 0: {
                final FullScreenAds fullScreenAds = activity.fullScreenAds;
                if (fullScreenAds == null) {
                    // This Kotlin helper always throws, so the following throw is never reached;
                    // it only ends the branch for the compiler.
                    Intrinsics.throwUninitializedPropertyAccessException("fullScreenAds");
                    throw null;
                }
                InterstitialAd.load(
                        fullScreenAds.context,
                        "YOUR_AD_UNIT_ID",
                        new AdRequest.Builder().build(),
                        new InterstitialCallback(activity));
                return Unit.INSTANCE;
            }
            case 1: {
                final LibraryViewModelFactory viewModelFactory = activity.viewModelFactory;
                if (viewModelFactory != null) {
                    final ViewModelStore viewModelStore = activity.getViewModelStore();
                    // ViewModelProvider keeps one instance per store and class, so repeated calls
                    // for the same activity return the same view model instead of creating a new
                    // one.
                    final ViewModel viewModel = new ViewModelProvider(viewModelStore, viewModelFactory).get(LibraryViewModel.class);
                    Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, \u2026omeViewModel::class.java)");
                    return (LibraryViewModel) viewModel;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                throw null;
            }
            case 2: {
                // The stored flag, the live value that observers see, and the playback service are
                // all switched off, in that order.
                activity.getViewModel().localStorageRepository.settings.preferences().edit().putBoolean("is_sensor_activated", false).apply();
                activity.getViewModel().sensorActiveLiveData.setValue(Boolean.FALSE);
                BasePlaybackController.sendServiceIntent(activity.getSongsPlayerManager(), "ON_SENSOR_RESET", 2);
                return Unit.INSTANCE;
            }
            case 3: {
                // Runtime permission checks exist from API 23; on older devices data is loaded
                // straight away.
                if (Build.VERSION.SDK_INT >= 23) {
                    final String[] permissions = (String[]) activity.requiredPermissions.getValue();
                    // The array is copied before the check, so the value held by
                    // requiredPermissions is not handed to the helper itself.
                    if (!AppUtils.hasPermissions(activity, Arrays.copyOf(permissions, permissions.length)))
                        PermissionRequests.request(activity,
                                (String[]) activity.requiredPermissions.getValue()
                        );
                    else {
                        // Data is loaded only once every permission is held; otherwise this pass
                        // only asks for them.
                        activity.loadData();
                    }
                } else {
                    activity.loadData();
                }
                final CustomFullPlayerView customFullPlayerView = (CustomFullPlayerView) activity.findCachedViewById(R.id.custom_full_player);
                if (customFullPlayerView != null)
                    customFullPlayerView.setOnSensorCloseRequest(
                            new HomeInitTask(activity, 2)
                    );
                final PreferencesHolder preferencesHolder = activity.getViewModel().localStorageRepository.settings;
                // A missing counter counts as 0, so the first open stores 1.
                final int opensCount = 1 + preferencesHolder.preferences().getInt("app_opens_count", 0);
                preferencesHolder.preferences().edit().putInt("app_opens_count", opensCount).apply();
                // The count is read back after apply, which updates the in-memory preferences at
                // once, so this is the new count. Example: a stored 7 becomes 8, and 8 % 6 = 2
                // picks sensor playback.
                final int remainder = preferencesHolder.preferences().getInt("app_opens_count", 0) % 6;
                // Remainders 0, 1 and 4 offer no feature, while 2, 3 and 5 each pick one, so a
                // given feature comes up once every six opens.
                switch (remainder) {
                    case 2:
                        feature = SettingOption.IS_SENSOR_PLAYBACK;
                        break;
                    case 3:
                        feature = SettingOption.IS_OVERLAY_PLAYER;
                        break;
                    case 5:
                        feature = SettingOption.APPEARANCE;
                }
                if (feature != null) {
                    final LibraryViewModel viewModel = activity.getViewModel();
                    // The remainder doubles as the feature kind, so remainders 2, 3 and 5 map to
                    // shown-status slots 0, 1 and 2.
                    final FeatureDialogShower dialogShower = new FeatureDialogShower(activity, feature, remainder);
                    final InternetConnectionCheck connectionCheck = new InternetConnectionCheck();
                    final Single checkTask = Single.fromCallable(connectionCheck);
                    final Scheduler background = Schedulers.io();
                    Objects.requireNonNull(background, "scheduler is null");
                    final Scheduler main = AndroidSchedulers.mainThread();
                    if (main == null) {
                        throw new NullPointerException("scheduler == null");
                    }
                    // The check's result goes to an ActionConsumer wrapping the dialog shower, and
                    // any error goes to FailureHandler. Because of the main-thread observation,
                    // whatever the consumer does with the shower happens on the main thread.
                    final ActionConsumer onResult = new ActionConsumer(dialogShower);
                    final FailureHandler onFailure = new FailureHandler();
                    // Runs the connection check in the background and delivers its result on the main scheduler.
                    checkTask.subscribeOn(background).observeOn(main).subscribe(onResult, onFailure);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                final CustomFullPlayerView playerView = (CustomFullPlayerView) activity.findCachedViewById(R.id.custom_full_player);
                // A null flag counts as not ready, and then nothing is scheduled.
                final Boolean resumePending = playerView.getDpsPlayerManager().listInitialized;
                if (resumePending != null ? resumePending.booleanValue() : false) {
                    final Looper mainLooper = Looper.getMainLooper();
                    // The player-view task in mode 2 runs on the main thread one second later, not
                    // at once.
                    new Handler(mainLooper).postDelayed(new PlayerViewTask(playerView, 2), 1000L);
                }
                return Unit.INSTANCE;
            }
            default:
                ((CustomFullPlayerView) activity.findCachedViewById(R.id.custom_full_player)).togglePlayerSheet(true, new UiCallback(activity, 1));
                return Unit.INSTANCE;
        }
    }
}
