package component;

import appcontext.ContextModule;

import javax.inject.Provider;

import providers.ContextProvider;

/**
 * The app's dependency graph, wired by hand in MyApplication.onCreate. Each provider is a
 * SingleCheck, so every consumer gets the one instance.
 */
public final class AppComponent {

    /**
     * The Provider fields below are raw, so callers cast what get() returns to the type named
     * above each field.
     */
    public ContextModule contextModule;
    public ContextProvider contextProvider;
    /** prefs.PreferencesHolder */
    public Provider preferencesProvider;
    /** app.library.tasks.AppRepositories */
    public Provider repositoriesProvider;
    /** player.SongsPlayerManager, the player controller */
    public Provider songsPlayerManagerProvider;
    /** app.music.library.TrackRepository */
    public Provider trackRepositoryProvider;
    /** ads.FullScreenAds */
    public Provider fullScreenAdsProvider;
}
