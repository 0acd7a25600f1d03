package appcontext;

import android.app.Application;

/**
 * Holds the Application for the dependency graph.
 */
public final class ContextModule {

    /**
     * The Application lives as long as the process, so holding it keeps no activity alive.
     */
    public final Application application;

    public ContextModule(Application application) {
        this.application = application;
    }
}
