package appcontext;

import android.app.Application;

/**
 * Holds the Application for the dependency graph.
 */
public final class ContextModule {

    public final Application application;

    /**
     * The int is a tag the shrinker left on the call when it merged classes; it selects nothing.
     */
    public ContextModule(Application application, int tag) {
        this.application = application;
    }
}
