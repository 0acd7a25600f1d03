/*
 * Supplies the PlayerDatabase through StorageModule, which builds a new Room database over
 * "player_database" on each get, so code that needs one shared instance has to keep the result.
 */
package storage;

import com.torbemex.files_db.db.PlayerDatabase;

import javax.inject.Provider;

import providers.ContextProvider;

/**
 * Provides the player database (songs and playlists).
 */
public final class DatabaseFactory implements Provider<PlayerDatabase> {

    public final StorageModule module;
    public final ContextProvider contextProvider;

    public DatabaseFactory(StorageModule module, ContextProvider contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public PlayerDatabase get() {
        return module.providePlayerDatabase(contextProvider.get());
    }
}
