package app.library;

/**
 * Lazy supplier: index 0 gives the preferences holder, any other index gives the player
 * controller, both from the app component.
 */
public final class PreferenceProvider extends d6.c_2 implements c6.a_2 {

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
                return (o1.PreferencesHolder) ((S5.a_2) P3.AppUtils.getAppComponent(this.owner.context).prefsProvider).get();
            default:
                return (z1.PlayerController) ((S5.a_2) P3.AppUtils.getAppComponent(this.owner.context).playerProvider).get();
        }
    }
}
