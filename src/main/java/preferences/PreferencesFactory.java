/*
 * Supplies a PreferencesHolder by having StorageModule wrap the context from ContextProvider; each
 * get builds a new holder, but every holder reads the same "dps_module" preferences file.
 */
package preferences;

import javax.inject.Provider;

import prefs.PreferencesHolder;

import providers.ContextProvider;

import storage.StorageModule;

/**
 * Provides the app's PreferencesHolder.
 */
public final class PreferencesFactory implements Provider<PreferencesHolder> {

    public final StorageModule module;
    public final ContextProvider contextProvider;

    public PreferencesFactory(StorageModule module, ContextProvider contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public PreferencesHolder get() {
        return module.providePreferences(contextProvider.get());
    }
}
