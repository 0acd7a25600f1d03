/*
 * Supplies BaseSongsAdapter's lazy fields: index 0 fetches the PreferencesHolder from the app
 * component of the adapter's context, and any other index fetches the SongsPlayerManager. Each
 * Lazy calls it on its first getValue.
 */
package app.library;

public final class PreferenceProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final int index;

    public final BaseSongsAdapter owner;

    public PreferenceProvider(BaseSongsAdapter adapter, int index) {
        super(0);
        this.index = index;
        this.owner = adapter;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                return (prefs.PreferencesHolder) util.AppUtils.getAppComponent(this.owner.context).preferencesProvider.get();
            default:
                return (player.SongsPlayerManager) util.AppUtils.getAppComponent(this.owner.context).songsPlayerManagerProvider.get();
        }
    }
}
