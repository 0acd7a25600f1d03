/*
 * Supplies ExoPlayer's notification manager with the current track's title, artist line, tap
 * intent and artwork, reading each from the service's metadata for the given player. Artwork is
 * cached on the service as a bitmap plus the path it was loaded for. When the path matches and a
 * bitmap exists, the cached bitmap is returned at once. Otherwise the cache is cleared and the new
 * path recorded, and an asynchronous load fills the cache first and then passes the bitmap to the
 * notification through the manager's callback.
 */
package covers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import app.actions.UiCallback;
import app.media.IoUtils;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.torbemex.musicplayer.services.DPSPlayerService;
import com.torbemex.musicplayer.views.activities.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import media.util.MediaUtils;

/**
 * Describes the playing track to the media notification: its title, its artist line, the artwork the
 * service keeps (loaded once per track) and the intent that opens the full player.
 */
public final class TrackDescriptionAdapter implements PlayerNotificationManager.MediaDescriptionAdapter {
    public final DPSPlayerService service;

    public TrackDescriptionAdapter(DPSPlayerService service) {
        this.service = service;
    }

    @Override
    public CharSequence getCurrentContentTitle(Player player) {
        String title = DPSPlayerService.getMetaData(service, player).title;
        // A missing title becomes an empty string, so the notification never receives null text.
        return title != null ? title : "";
    }

    @Override
    public CharSequence getCurrentContentText(Player player) {
        return MediaUtils.buildDetails(3, DPSPlayerService.getMetaData(service, player));
    }

    @Override
    public PendingIntent createCurrentContentIntent(Player player) {
        Context context = service.getAppContext();
        // SINGLE_TOP reuses a HomeActivity already at the top, which then receives the extra
        // through onNewIntent; NEW_TASK is required to start an activity from the service's
        // context.
        Intent intent = new Intent(context, HomeActivity.class)
                .putExtra("action_open_player", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_IMMUTABLE exists only from API 23; FLAG_UPDATE_CURRENT lets the fixed request code
        // 0 keep reusing one PendingIntent while its extras are refreshed.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
        return PendingIntent.getActivity(context, 0, intent, flags);
    }

    @Override
    public Bitmap getCurrentLargeIcon(Player player, PlayerNotificationManager.BitmapCallback callback) {
        String path = DPSPlayerService.getMetaData(service, player).path;
        // A null path is treated as the empty path, so it can still be compared with the cached
        // path.
        if (path == null) {
            path = "";
        }
        // Cache hit: a bitmap is held and it was loaded for this same path, for example "/a.mp3"
        // asked for twice, so no new load starts.
        if (service.largeIcon != null && path.equals(service.largeIconPath)) {
            return service.largeIcon;
        }
        // The artwork arrives later: the service keeps it (and refreshes the session), then the notification.
        service.largeIcon = null;
        // Because largeIcon stays null until the load finishes, another call for the same path in
        // that window fails the check above and starts a second load.
        service.largeIconPath = path;
        final UiCallback store = new UiCallback(service, 0);
        IoUtils.loadBitmap(service.getAppContext(), path, (Function1<Bitmap, Unit>) bitmap -> {
            store.invoke(bitmap);
            callback.onBitmap(bitmap);
            return Unit.INSTANCE;
        });
        // Null means no large icon for now; the image appears when the loader calls onBitmap.
        return null;
    }
}
