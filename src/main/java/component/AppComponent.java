package component;

import appcontext.ContextModule;

import javax.inject.Provider;

import providers.ContextProvider;

/**
 * The app's dependency graph, wired by hand in MyApplication.onCreate. Each provider is a
 * SingleCheck, so every consumer gets the one instance. The consumers read some providers under
 * other names; publishAliases() fills those once the graph is built.
 */
public final class AppComponent {

    public ContextModule contextModule;
    public ContextProvider contextProvider;
    /** prefs.PreferencesHolder */
    public Provider preferencesProvider;
    /** app.library.tasks.AppRepositories */
    public Provider repositoryProvider;
    /** player.SongsPlayerManager, the player controller */
    public Provider serviceProvider;
    /** app.music.library.TrackRepository */
    public Provider settingsProvider;
    /** ads.FullScreenAds */
    public Provider filesProvider;

    // The same objects under the names the consumers use.
    public ContextModule appModule;
    public Provider preferencesHolderProvider;
    public Provider prefsProvider;
    public Provider repositoriesProvider;
    public Provider songsPlayerManagerProvider;
    public Provider playerProvider;
    public Provider playerManagerProvider;
    public Provider trackRepositoryProvider;
    public Provider bottomSheetControllerProvider;

    public final void publishAliases() {
        appModule = contextModule;
        preferencesHolderProvider = preferencesProvider;
        prefsProvider = preferencesProvider;
        repositoriesProvider = repositoryProvider;
        songsPlayerManagerProvider = serviceProvider;
        playerProvider = serviceProvider;
        playerManagerProvider = serviceProvider;
        trackRepositoryProvider = settingsProvider;
        bottomSheetControllerProvider = filesProvider;
    }
}
