/*
 * Builds the app's dependency graph at startup, stores it in the components field, then applies
 * saved preferences. Each factory is wrapped in SingleCheck, so its provider caches the value it
 * produces and later get() calls reuse it. Providers are created in dependency order: context,
 * then preferences and database, then repositories, then the player controller, track repository
 * and ads providers that take them. Once the graph is stored, the preferences instance is fetched
 * to default the theme to dark on first launch, reset playback speed to 1.0 and create a device id
 * once.
 */
package com.torbemex.musicplayer;

import android.app.Application;
import android.os.Build;


import androidx.appcompat.app.AppCompatDelegate;

import appcontext.ContextModule;

import common.RepositoryFactory;

import component.AppComponent;

import files.FullScreenAdsFactory;

import javax.inject.Provider;

import modules.DataModule;
import modules.PlayerControllerFactory;
import modules.ServiceModule;

import preferences.PreferencesFactory;

import prefs.PreferencesHolder;

import providers.ContextProvider;

import dagger.internal.SingleCheck;

import settings.TrackRepositoryFactory;

import storage.DatabaseFactory;
import storage.StorageModule;


public final class MyApplication extends Application {

    public AppComponent components;

    @Override
    public final void onCreate() {
        super.onCreate();
        // The dependency graph is wired by hand.
        ContextModule contextModule = new ContextModule(this);
        ServiceModule serviceModule = new ServiceModule();
        DataModule dataModule = new DataModule();
        StorageModule storageModule = new StorageModule();
        // A second StorageModule instance is used only for the ads provider.
        StorageModule adsModule = new StorageModule();
        AppComponent component = new AppComponent();
        component.contextModule = contextModule;
        ContextProvider contextProvider = new ContextProvider(contextModule);
        component.contextProvider = contextProvider;
        // Preferences are created lazily; the get() call further down is what first builds them.
        component.preferencesProvider = SingleCheck.provider(new PreferencesFactory(storageModule, contextProvider));
        ContextProvider storageContext = component.contextProvider;
        Provider databaseProvider = SingleCheck.provider(new DatabaseFactory(storageModule, storageContext));
        ContextProvider repositoryContext = component.contextProvider;
        Provider repositoryPreferences = component.preferencesProvider;
        RepositoryFactory repositoryFactory = new RepositoryFactory();
        repositoryFactory.module = dataModule;
        repositoryFactory.contextProvider = repositoryContext;
        repositoryFactory.preferencesProvider = repositoryPreferences;
        repositoryFactory.storageProvider = databaseProvider;
        // The repository provider is stored on the component and also reused as the controller
        // provider's dependency.
        Provider repositoriesProvider = component.repositoriesProvider = SingleCheck.provider(repositoryFactory);
        ContextProvider serviceContext = component.contextProvider;
        component.songsPlayerManagerProvider = SingleCheck.provider(new PlayerControllerFactory(serviceModule, serviceContext, repositoriesProvider));
        ContextProvider trackRepositoryContext = component.contextProvider;
        Provider trackRepositoryPreferences = component.preferencesProvider;
        component.trackRepositoryProvider = SingleCheck.provider(new TrackRepositoryFactory(dataModule, trackRepositoryContext, trackRepositoryPreferences));
        ContextProvider adsContext = component.contextProvider;
        component.fullScreenAdsProvider = SingleCheck.provider(new FullScreenAdsFactory(adsModule, adsContext));
        components = component;
        // This is the first get() on this provider; if it yields null, the theme, speed and id
        // steps are all skipped.
        PreferencesHolder preferencesHolder = (PreferencesHolder) component.preferencesProvider.get();
        if (preferencesHolder != null) {
            // -100 is the missing-key sentinel; a first launch stores the dark theme as the default.
            if (preferencesHolder.preferences().getInt("theme", -100) == -100) {
                preferencesHolder.preferences().edit().putInt("theme", AppCompatDelegate.MODE_NIGHT_YES).apply();
            }
            // Reads the key back instead of reusing the constant, so a theme saved on an earlier
            // launch is the one applied.
            AppCompatDelegate.setDefaultNightMode(preferencesHolder.preferences().getInt("theme", -100));

            // Runs on every launch, so playback speed always starts at 1.0 whatever was stored
            // before.
            preferencesHolder.setPlaybackSpeed(1.0f);

            // Generated only when the key is absent, so once stored the id stays the same across
            // launches.
            if (preferencesHolder.preferences().getString("android_id", null) == null){
                // Pseudo device id built from the lengths of build properties.
                String androidId = "35" +
                        Build.BOARD.length() % 10 +
                        Build.BRAND.length() % 10 +
                        Build.SUPPORTED_ABIS[0].length() % 10 +
                        Build.DEVICE.length() % 10 +
                        Build.DISPLAY.length() % 10 +
                        Build.HOST.length() % 10 +
                        Build.ID.length() % 10 +
                        Build.MANUFACTURER.length() % 10 +
                        Build.MODEL.length() % 10 +
                        Build.PRODUCT.length() % 10 +
                        Build.TAGS.length() % 10 +
                        Build.TYPE.length() % 10 +
                        Build.USER.length() % 10; //13 digits
                preferencesHolder.preferences().edit().putString("android_id", androidId).apply();
            }

        }
    }

}
