package jobs;

import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine scopes the app launches its jobs in.
 */
public final class AppScopes {

    /** Work off the main thread (device scans, database work): the data tasks' background scope. */
    public static final CoroutineScope background = app.jobs.BackgroundScope.scope;

    private AppScopes() {
    }
}
