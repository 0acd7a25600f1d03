/*
 * Supplies a SongsPlayerManager on demand by taking the Application context from ContextProvider
 * and the repositories from a second provider and passing both to ServiceModule, which constructs
 * a new controller on every call.
 */
package modules;

import app.library.tasks.AppRepositories;

import player.SongsPlayerManager;

import javax.inject.Provider;

import providers.ContextProvider;

/**
 * Provides the player controller over the app's repositories.
 */
public final class PlayerControllerFactory implements Provider<SongsPlayerManager> {

    public final ServiceModule module;
    public final ContextProvider contextProvider;
    /**
     * Untyped, so get casts its value to AppRepositories; a provider of any other type fails with
     * ClassCastException only when get runs.
     */
    public final Provider repositoryProvider;

    public PlayerControllerFactory(ServiceModule module, ContextProvider contextProvider, Provider repositoryProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SongsPlayerManager get() {
        return module.providePlayerController(contextProvider.get(), (AppRepositories) repositoryProvider.get());
    }
}
