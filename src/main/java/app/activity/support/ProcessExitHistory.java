/*
 * Returns this app's recorded process exit reasons; a null package, pid 0 and limit 0 mean all.
 */
package app.activity.support;

import android.app.ActivityManager;

import java.util.List;

public abstract class ProcessExitHistory {

    public static List getExitReasons(final ActivityManager activityManager) {
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

}
