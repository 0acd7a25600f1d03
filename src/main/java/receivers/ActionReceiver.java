package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function0;

/**
 * Receiver for ACTION_CLOSE_SYSTEM_DIALOGS: the Home key runs onHome, the Recents key runs onRecents. It is
 * registered at run time; isRegistered tracks that, so it is registered and unregistered once.
 */
public final class ActionReceiver extends BroadcastReceiver {
    public final Function0 onHome;
    public final Function0 onRecents;
    public boolean isRegistered;

    public ActionReceiver(Function0 onHome, Function0 onRecents) {
        this.onHome = onHome;
        this.onRecents = onRecents;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, or a null intent, is ignored.
        if (intent == null || !Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        // The reason extra tells the keys apart. Any other reason, or none, runs neither callback.
        String reason = intent.getStringExtra("reason");
        if ("homekey".equals(reason)) {
            onHome.invoke();
        } else if ("recentapps".equals(reason)) {
            onRecents.invoke();
        }
    }
}
