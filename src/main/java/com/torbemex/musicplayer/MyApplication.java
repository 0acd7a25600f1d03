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


/**
 * Application entry point; builds the dependency graph once and seeds default preferences.
 */
public final class MyApplication extends Application {

    public AppComponent components;

    @Override
    public final void onCreate() {
        super.onCreate();
        // The dependency graph is wired by hand.
        ContextModule appContext = new ContextModule(this);
        ServiceModule serviceModule = new ServiceModule();
        DataModule dataModule = new DataModule();
        StorageModule storageModule = new StorageModule();
        // A second StorageModule instance is used only for the ads provider.
        StorageModule filesModule = new StorageModule();
        AppComponent component = new AppComponent();
        component.contextModule = appContext;
        ContextProvider contextProvider = new ContextProvider(appContext);
        component.contextProvider = contextProvider;
        // SingleCheck wraps each factory so the instance is created once and reused.
        component.preferencesProvider = SingleCheck.provider(new PreferencesFactory(storageModule, contextProvider));
        ContextProvider storageContext = (ContextProvider) component.contextProvider;
        Provider storageProvider = SingleCheck.provider(new DatabaseFactory(storageModule, storageContext));
        ContextProvider repositoryContext = (ContextProvider) component.contextProvider;
        Provider repositoryPreferences = (Provider) component.preferencesProvider;
        RepositoryFactory repositoryFactory = new RepositoryFactory();
        repositoryFactory.module = dataModule;
        repositoryFactory.contextProvider = repositoryContext;
        repositoryFactory.preferencesProvider = repositoryPreferences;
        repositoryFactory.storageProvider = storageProvider;
        // The repository provider is stored on the component and also reused as the controller
        // provider's dependency.
        Provider repositoryProvider = (Provider) (component.repositoriesProvider = SingleCheck.provider(repositoryFactory));
        ContextProvider serviceContext = (ContextProvider) component.contextProvider;
        component.songsPlayerManagerProvider = SingleCheck.provider(new PlayerControllerFactory(serviceModule, serviceContext, repositoryProvider));
        ContextProvider settingsContext = (ContextProvider) component.contextProvider;
        Provider settingsPreferences = (Provider) component.preferencesProvider;
        component.trackRepositoryProvider = SingleCheck.provider(new TrackRepositoryFactory(dataModule, settingsContext, settingsPreferences));
        ContextProvider filesContext = (ContextProvider) component.contextProvider;
        component.fullScreenAdsProvider = SingleCheck.provider(new FullScreenAdsFactory(filesModule, filesContext));
        // Assigned before preferences are read so later lookups see a complete graph.
        components = component;
        PreferencesHolder mPreferencesHolder = (PreferencesHolder) ((Provider) component.preferencesProvider).get();
        if (mPreferencesHolder != null) {
            // -100 is the missing-key sentinel; a first launch stores theme 2 as the default.
            if (mPreferencesHolder.preferences().getInt("theme", -100) == -100) {
                mPreferencesHolder.preferences().edit().putInt("theme", 2).apply();
            }
            // Reads the value back so the stored preference, not the sentinel, drives night mode.
            AppCompatDelegate.setDefaultNightMode(mPreferencesHolder.preferences().getInt("theme", -100));

            // 0.1f * 10 evaluates to 1.0f.
            mPreferencesHolder.setPlaybackSpeed(0.1f * 10);

            // The id is generated only once and then kept in preferences.
            if (mPreferencesHolder.preferences().getString("android_id", null) == null){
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
                // Each build property contributes its length mod 10, one digit, after the prefix
                // "35"; for example a 7-char BOARD adds "7".
                mPreferencesHolder.preferences().edit().putString("android_id", androidId).apply();
            }

        }
    }

}
