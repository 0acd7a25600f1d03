/*
 * Each get call asks the data module for a new repository, built from the context, the preferences
 * holder and the player database that the three providers give. All four fields must be set before
 * the first call.
 */
package common;

import app.library.tasks.AppRepositories;

import com.torbemex.files_db.db.PlayerDatabase;

import javax.inject.Provider;

import modules.DataModule;

import prefs.PreferencesHolder;

import providers.ContextProvider;

/**
 * Provides the local-storage repository (preferences and databases); its inputs are set as fields.
 */
public final class RepositoryFactory implements Provider<AppRepositories> {

    public DataModule module;
    public ContextProvider contextProvider;
    public Provider preferencesProvider;
    public Provider storageProvider;

    @Override
    public AppRepositories get() {
        return module.provideRepositories(contextProvider.get(), (PreferencesHolder) preferencesProvider.get(), (PlayerDatabase) storageProvider.get());
    }
}
