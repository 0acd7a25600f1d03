package app.activity.support;

import ads.FullScreenAds;
import ads.InterstitialCallback;

import app.actions.UiCallback;

import app.playback.BasePlaybackController;
import app.playback.PlayerViewTask;

import app.ui.InternetConnectionCheck;
import app.ui.LibraryViewModel;

import app.util.helpers.AppUtils;

import base.Unit;

import callbacks.FailureHandler;

import disposables.ScheduledWork;
import disposables.WorkSlot;

import factories.ViewModelFactory;

import functions.ClickAction;

import helpers.ActionConsumer;
import helpers.PermissionRequests;

import interstitials.InterstitialLoader;

import lambdas.IndexedLambda;

import mainthread.MainThread;

import observers.ResultObserver;

import operators.BackgroundObserver;
import operators.DeliveringObserver;

import prefs.PreferencesHolder;

import reactive.TaskScheduler;

import requests.LoadRequest;
import requests.RequestBuilder;

import runtime.Intrinsics;
import runtime.Lambda;

import schedulers.SchedulerPool;

import settings.SettingOption;

import slots.SlotHelper;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.torbemex.musicplayer.views.activities.HomeActivity;
import com.torbemex.player.exoplayer.CustomFullPlayerView;

import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * {@link HomeActivity} task based on its passed in index.
 */
public final class HomeInitTask extends Lambda
 implements ClickAction {

    public final HomeActivity activity;

    public final int kind;

    public HomeInitTask(final HomeActivity activity, final int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Each kind runs its own step: 0 loads an interstitial, 1 builds the view model, 2 resets the
     * sensor, 3 does startup work, 4 resumes playback after a delay, and any other value closes
     * the player.
     */
    @Override
    public final Object invoke() {
        SettingOption feature = null;
        boolean fallback = false;
        final HomeActivity activity = this.activity;
        switch (kind) {
            case 0: {
                final FullScreenAds fullScreenAds = activity.fullScreenAds;
                // A missing ad helper is treated as an uninitialized property and fails here
                // instead of later inside the loader.
                if (fullScreenAds == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fullScreenAds");
                    throw null;
                }
                InterstitialLoader.load(
                        fullScreenAds.adLoader,
                        "YOUR_AD_UNIT_ID",
                        new LoadRequest(new RequestBuilder(0)),
                        new InterstitialCallback(activity));
                return Unit.INSTANCE;
            }
            case 1: {
                final ViewModelFactory viewModelFactory = activity.viewModelFactory;
                if (viewModelFactory != null) {
                    final ViewModelStore viewModelStore = activity.getViewModelStore();
                    // The provider is keyed to the activity's store, so repeated calls return the
                    // same view model instance.
                    final ViewModel viewModel = new ViewModelProvider(viewModelStore, viewModelFactory).get(LibraryViewModel.class);
                    Intrinsics.checkNotNullExpressionValue("ViewModelProvider(this, \u2026omeViewModel::class.java)", viewModel);
                    return (LibraryViewModel) viewModel;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                throw null;
            }
            case 2: {
                int flag = HomeActivity.DEFAULT_FLAG;
                // The flag is stored before the service is told to reset, so a service that reads
                // preferences sees the sensor as off.
                activity.getViewModel().localStorageRepository.preferencesHolder.getPreferences().edit().putBoolean("is_sensor_activated", false).apply();
                activity.getViewModel().errorLiveData.setValue(Boolean.FALSE);
                BasePlaybackController.sendServiceIntent(activity.getSongsPlayerManager(), "ON_SENSOR_RESET", 2);
                return Unit.INSTANCE;
            }
            case 3: {
                int flag = HomeActivity.DEFAULT_FLAG;
                // Runtime permission checks only apply from API 23; older devices already hold
                // them at install time, so data loads at once.
                if (Build.VERSION.SDK_INT >= 23) {
                    final String[] permissions = (String[]) activity.appViewModel.getValue();
                    // The array is copied before the check, so the value held by appViewModel is
                    // not handed to the helper itself.
                    if (!AppUtils.hasPermissions(activity, Arrays.copyOf(permissions, permissions.length)))
                        PermissionRequests.requestFromHome(activity,
                                (String[]) activity.appViewModel.getValue()
                        );
                    else {
                        activity.loadData();
                    }
                } else {
                    activity.loadData();
                }
                final CustomFullPlayerView customFullPlayerView = (CustomFullPlayerView) activity.findCachedViewById(2131361982);
                if (customFullPlayerView != null)
                    customFullPlayerView.setOnSensorCloseRequest(
                            new HomeInitTask(activity, 2)
                    );
                final PreferencesHolder preferencesHolder = activity.getViewModel().localStorageRepository.preferencesHolder;
                // The open count goes up by one on each run of this step, starting from 0 when
                // nothing is stored yet.
                final int opensCount = 1 + preferencesHolder.getPreferences().getInt("app_opens_count", 0);
                preferencesHolder.getPreferences().edit().putInt("app_opens_count", opensCount).apply();
                // The stored value is read back before the modulo. For example, a count of 8 gives
                // 8 % 6 = 2 and offers sensor playback, 9 offers the overlay player and 11 offers
                // appearance. Remainders 0, 1 and 4 show nothing.
                final int remainder = preferencesHolder.getPreferences().getInt("app_opens_count", 0) % 6;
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
                    // The remainder is passed on as the feature kind, which later picks the slot
                    // in the shown-status list.
                    final FeatureDialogShower dialogShower = new FeatureDialogShower(activity, feature, remainder);
                    final InternetConnectionCheck connectionCheck = new InternetConnectionCheck();
                    final IndexedLambda checkTask = new IndexedLambda(connectionCheck, 11);
                    final TaskScheduler background = SchedulerPool.BACKGROUND;
                    Objects.requireNonNull(background, "scheduler is null");
                    final TaskScheduler main = MainThread.SCHEDULER;
                    if (main == null) {
                        throw new NullPointerException("scheduler == null");
                    }
                    final ActionConsumer onResult = new ActionConsumer(dialogShower, 1);
                    final FailureHandler onFailure = new FailureHandler(1);
                    final ResultObserver resultObserver = new ResultObserver(onResult, onFailure);
                    // Runs the connection check in the background and delivers its result on the main scheduler.
                    try {
                        final DeliveringObserver deliveringObserver = new DeliveringObserver(resultObserver, main);
                        try {
                            final BackgroundObserver backgroundObserver = new BackgroundObserver(deliveringObserver, checkTask);
                            // The observer gets its subscription before the work is scheduled, so
                            // a result that arrives early still has a subscriber.
                            deliveringObserver.onSubscribe(backgroundObserver);
                            final ScheduledWork scheduledWork = background.schedule(backgroundObserver, TimeUnit.NANOSECONDS);
                            final WorkSlot slot = backgroundObserver.slot;
                            // The scheduled work is stored in the observer's slot so that
                            // disposing the observer can also cancel it.
                            SlotHelper.replace(slot, scheduledWork);
                        } catch (NullPointerException e) {
                            // A NullPointerException is passed on unchanged. Any other non-fatal
                            // throwable is wrapped in a new NullPointerException that keeps it as
                            // the cause.
                            throw e;
                        } catch (Throwable e) {
                            AppUtils.throwIfFatal(e);
                            final NullPointerException failure = new NullPointerException("subscribeActual failed");
                            failure.initCause(e);
                            throw failure;
                        }
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        AppUtils.throwIfFatal(e);
                        final NullPointerException failure = new NullPointerException("subscribeActual failed");
                        failure.initCause(e);
                        throw failure;
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                final CustomFullPlayerView playerView = (CustomFullPlayerView) activity.findCachedViewById(2131361982);
                final Boolean resumePending = playerView.getDpsPlayerManager().resumePending;
                // A missing resume flag counts as false, so no delayed task is posted.
                if (resumePending != null ? resumePending.booleanValue() : fallback) {
                    final Looper mainLooper = Looper.getMainLooper();
                    // The player view task runs one second later on the main looper.
                    new Handler(mainLooper).postDelayed(new PlayerViewTask(playerView, 2), 1000L);
                }
                return Unit.INSTANCE;
            }
            default:
                ((CustomFullPlayerView) activity.findCachedViewById(2131361982)).closePlayer(true, new UiCallback(activity, 1));
                return Unit.INSTANCE;
        }
    }
}
