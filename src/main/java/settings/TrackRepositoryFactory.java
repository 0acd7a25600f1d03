/*
 * Supplies a TrackRepository by taking the context from ContextProvider and the preferences from a
 * second provider, then letting DataModule build a new repository from them on each get.
 */
package settings;

import app.music.library.TrackRepository;

import javax.inject.Provider;

import modules.DataModule;

import prefs.PreferencesHolder;

import providers.ContextProvider;

/**
 * Provides the repository of the device's tracks and albums.
 */
public final class TrackRepositoryFactory implements Provider<TrackRepository> {

    public final DataModule module;
    public final ContextProvider contextProvider;
    /**
     * Untyped; get casts its value to PreferencesHolder, so a provider of another type fails with
     * ClassCastException only then.
     */
    public final Provider preferencesProvider;

    public TrackRepositoryFactory(DataModule module, ContextProvider contextProvider, Provider preferencesProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public TrackRepository get() {
        return module.provideTrackRepository(contextProvider.get(), (PreferencesHolder) preferencesProvider.get());
    }
}
