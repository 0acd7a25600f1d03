package app.actions;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.torbemex.musicplayer.services.DPSPlayerService;

public final class PendingBroadcastFactory {
    public final DPSPlayerService service;

    public PendingBroadcastFactory(DPSPlayerService dPSPlayerService) {
        this.service = dPSPlayerService;
    }

    /**
     * Explicit package restricts delivery of the broadcast to this app's own receivers.
     */
    public static PendingIntent createBroadcastIntent(int i, Context context, String str) {
        Intent intentPutExtra = new Intent(str).setPackage(context.getPackageName());
        d6.Intrinsics.d("Intent(action).setPackage(context.packageName)", intentPutExtra);
        intentPutExtra.putExtra("EXTRA_INSTANCE_ID", i);
        // FLAG_UPDATE_CURRENT, plus FLAG_IMMUTABLE from API 23 on
        if (Build.VERSION.SDK_INT < 23) {
            return PendingIntent.getBroadcast(context, i, intentPutExtra, 268435456);
        }
        // Request code and extra both carry the instance id, so each instance gets its own
        // PendingIntent; equal ids share one, and its extras are replaced on update.
        return PendingIntent.getBroadcast(context, i, intentPutExtra, 335544320);
    }
}
