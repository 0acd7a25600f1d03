package app.actions;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.os.ResultReceiver;

import com.torbemex.musicplayer.services.DPSPlayerService;

import app.media.IoUtils;

import media.util.MediaUtils;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;

import media.MediaMetaData;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import kotlin.jvm.internal.Intrinsics;

/**
 * Publishes a window of the player's timeline as the media-session queue and works out which
 * transport actions are enabled.
 */
public final class MediaQueueNavigator implements MediaSessionConnector.QueueNavigator {
    /**
     * -1 means no queue is active.
     */
    public long activeQueueId;
    public final Timeline.Window queueBuffer;
    public final DPSPlayerService service;
    public final MediaSessionCompat session;

    public MediaQueueNavigator(MediaSessionCompat session, DPSPlayerService dPSPlayerService) {
        this.service = dPSPlayerService;
        this.session = session;
        this.activeQueueId = -1;
        this.queueBuffer = new Timeline.Window();
    }

    public final void updateQueue(Player player) {
        Player extPlayer = player;
        Timeline timeline = extPlayer.getCurrentTimeline();
        boolean isEmpty = timeline.isEmpty();
        MediaSessionCompat session = this.session;
        if (isEmpty) {
            session.setQueue(Collections.emptyList());
            // An empty timeline clears the session queue and resets the active id.
            this.activeQueueId = -1;
            return;
        }
        // Collects up to ten items around the current one, alternating forward and backward.
        ArrayDeque deque = new ArrayDeque();
        // For example, with 25 items the queue holds 10; with 4 items it holds all 4.
        int min = Math.min(10, timeline.getWindowCount());
        int i = extPlayer.getCurrentMediaItemIndex();
        // The queue id of each item is its window index, so the active id is the current index.
        long j = i;
        deque.add(new MediaSessionCompat.QueueItem(createDescription(extPlayer, i), j));
        boolean z = extPlayer.getShuffleModeEnabled();
        int i2 = i;
        while (true) {
            // Stops when both directions have run off the ends or the limit is reached. The
            // shuffle flag decides the order of neighbours.
            if (i2 == -1 && i == -1) {
                break;
            }
            if (deque.size() >= min) {
                break;
            }
            if (i2 != -1) {
                i2 = timeline.getNextWindowIndex(i2, Player.REPEAT_MODE_OFF, z);
                if (i2 != -1) {
                    deque.add(new MediaSessionCompat.QueueItem(createDescription(extPlayer, i2), i2));
                }
            }
            if (i != -1 && deque.size() < min && (i = timeline.getPreviousWindowIndex(i, Player.REPEAT_MODE_OFF, z)) != -1) {
                deque.addFirst(new MediaSessionCompat.QueueItem(createDescription(extPlayer, i), i));
            }
        }
        session.setQueue(new ArrayList(deque));
        this.activeQueueId = j;
    }

    public final MediaDescriptionCompat createDescription(Player player, int windowIndex) {
        Intrinsics.checkNotNullParameter(player, "player");
        DPSPlayerService service = this.service;
        // Each queue item describes its own window; only the current one carries the artwork.
        boolean isCurrent = windowIndex == player.getCurrentMediaItemIndex();
        MediaMetaData audioFile = (MediaMetaData) player.getCurrentTimeline().getWindow(windowIndex, new Timeline.Window()).mediaItem.localConfiguration.tag;
        String path = audioFile.path;
        String empty = "";
        if (path == null) {
            path = "";
        }
        // Artwork loads again only when the path changes or no icon is cached. Meanwhile the
        // description carries a null icon.
        if (isCurrent && (service.largeIcon == null || !Intrinsics.areEqual(service.largeIconPath, path))) {
            service.largeIcon = null;
            service.largeIconPath = path;
            IoUtils.loadBitmap(service.getAppContext(), path, new UiCallback(service, 0));
        }
        Bundle bundle = new Bundle();
        String title = audioFile.title;
        bundle.putString("android.media.metadata.TITLE", title != null ? title : empty);
        bundle.putString("android.media.metadata.ARTIST", MediaUtils.buildDetails(3, audioFile));
        Bitmap largeIcon = isCurrent ? service.largeIcon : null;
        bundle.putParcelable("android.media.metadata.ALBUM_ART", largeIcon);
        return new MediaDescriptionCompat.Builder().setIconBitmap(largeIcon).setExtras(bundle).build();
    }

    public final long getPlaybackActions(Player player) {
        Player extPlayer = player;
        Timeline timeline = extPlayer.getCurrentTimeline();
        boolean isEmpty = timeline.isEmpty();
        boolean enableSkipTo = false;
        boolean enablePrevious;
        boolean enableNext;
        if (!isEmpty && !extPlayer.isPlayingAd()) {
            int y = extPlayer.getCurrentMediaItemIndex();
            Timeline.Window window = this.queueBuffer;
            timeline.getWindow(y, window);
            // Skip-to-queue-item is offered only when there is more than one window.
            enableSkipTo = timeline.getWindowCount() > 1;
            enablePrevious = !(!extPlayer.isCommandAvailable(5) && window.isLive() && !extPlayer.isCommandAvailable(6));
            enableNext = window.isLive() && window.isDynamic || extPlayer.isCommandAvailable(8);
        } else {
            enableNext = false;
            enablePrevious = false;
        }
        long j;
        if (enableSkipTo) {
            // 4096 is ACTION_SKIP_TO_QUEUE_ITEM, 16 is ACTION_SKIP_TO_PREVIOUS, and 32 is
            // ACTION_SKIP_TO_NEXT.
            j = 4096L;
        } else {
            j = 0L;
        }
        if (enablePrevious) {
            j |= 16L;
        }
        return enableNext ? j | 32L : j;
    }

    @Override
    public long getSupportedQueueNavigatorActions(Player player) {
        return getPlaybackActions(player);
    }

    @Override
    public void onTimelineChanged(Player player) {
        updateQueue(player);
    }

    @Override
    public void onCurrentMediaItemIndexChanged(Player player) {
        // The published window is rebuilt when none is active or the queue is longer than the window.
        if (this.activeQueueId == -1 || player.getCurrentTimeline().getWindowCount() > 10) {
            updateQueue(player);
        } else if (!player.getCurrentTimeline().isEmpty()) {
            this.activeQueueId = player.getCurrentMediaItemIndex();
        }
    }

    @Override
    public long getActiveQueueItemId(Player player) {
        return this.activeQueueId;
    }

    @Override
    public void onSkipToPrevious(Player player) {
        player.seekToPrevious();
    }

    @Override
    public void onSkipToQueueItem(Player player, long id) {
        if (id >= 0 && id < player.getCurrentTimeline().getWindowCount()) {
            player.seekToDefaultPosition((int) id);
        }
    }

    @Override
    public void onSkipToNext(Player player) {
        player.seekToNext();
    }

    @Override
    public boolean onCommand(Player player, String command, Bundle extras, ResultReceiver cb) {
        return false;
    }
}
