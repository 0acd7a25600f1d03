/*
 * Connects the player's timeline to the media session queue for `DPSPlayerService`. `updateQueue`
 * publishes a window of items around the current one, using each item's timeline index as its
 * queue id, and records the current index as the active id. Index changes either re-centre that
 * window or just move the active id. `getPlaybackActions` derives which skip buttons the session
 * offers. The skip callbacks forward to the player. Descriptions come from the `MediaMetaData` tag
 * of each timeline item, and only the current item carries artwork, which is cached on the
 * service.
 */
package app.actions;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.os.ResultReceiver;

import com.torbemex.musicplayer.services.DPSPlayerService;

import app.media.IoUtils;

import media.util.MediaUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator;

import media.MediaMetaData;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import kotlin.jvm.internal.Intrinsics;

public final class MediaQueueNavigator implements MediaSessionConnector.QueueNavigator {
    /**
     * UNKNOWN_ID means no queue is active.
     */
    public long activeQueueId;
    /**
     * Reused by `getPlaybackActions` for each query so that query allocates no new window;
     * `createDescription` uses its own.
     */
    public final Timeline.Window queueBuffer;
    public final DPSPlayerService service;
    public final MediaSessionCompat session;

    public MediaQueueNavigator(MediaSessionCompat session, DPSPlayerService service) {
        this.service = service;
        this.session = session;
        this.activeQueueId = MediaSessionCompat.QueueItem.UNKNOWN_ID;
        this.queueBuffer = new Timeline.Window();
    }

    /**
     * Queue ids equal timeline window indices, which `onSkipToQueueItem` relies on when it seeks
     * by id.
     */
    public final void updateQueue(Player player) {
        Timeline timeline = player.getCurrentTimeline();
        boolean isEmpty = timeline.isEmpty();
        MediaSessionCompat session = this.session;
        if (isEmpty) {
            session.setQueue(Collections.emptyList());
            this.activeQueueId = MediaSessionCompat.QueueItem.UNKNOWN_ID;
            return;
        }
        // Collects up to ten items around the current one, alternating forward and backward.
        ArrayDeque deque = new ArrayDeque();
        // Caps the window at the item count, so a three-item timeline publishes all three.
        int maxSize = Math.min(TimelineQueueNavigator.DEFAULT_MAX_QUEUE_SIZE, timeline.getWindowCount());
        int previousIndex = player.getCurrentMediaItemIndex();
        long currentIndex = previousIndex;
        deque.add(new MediaSessionCompat.QueueItem(createDescription(player, previousIndex), currentIndex));
        boolean shuffleModeEnabled = player.getShuffleModeEnabled();
        int nextIndex = previousIndex;
        while (true) {
            if (nextIndex == C.INDEX_UNSET && previousIndex == C.INDEX_UNSET) {
                break;
            }
            if (deque.size() >= maxSize) {
                break;
            }
            if (nextIndex != C.INDEX_UNSET) {
                // `REPEAT_MODE_OFF` stops at either end instead of wrapping, so no index is listed
                // twice, while shuffle order is followed when shuffle is on.
                nextIndex = timeline.getNextWindowIndex(nextIndex, Player.REPEAT_MODE_OFF, shuffleModeEnabled);
                if (nextIndex != C.INDEX_UNSET) {
                    deque.add(new MediaSessionCompat.QueueItem(createDescription(player, nextIndex), nextIndex));
                }
            }
            // The assignment inside the condition makes `previousIndex` `INDEX_UNSET` at the start
            // of the timeline, which stops the backward side. For example, with current item 5 of
            // 20 the items are added as 6, 4, 7, 3, 8, 2, 9, 1, 10, giving ids 1 to 10; with
            // current item 0 only 0 to 9 are published.
            if (previousIndex != C.INDEX_UNSET && deque.size() < maxSize && (previousIndex = timeline.getPreviousWindowIndex(previousIndex, Player.REPEAT_MODE_OFF, shuffleModeEnabled)) != C.INDEX_UNSET) {
                deque.addFirst(new MediaSessionCompat.QueueItem(createDescription(player, previousIndex), previousIndex));
            }
        }
        session.setQueue(new ArrayList(deque));
        this.activeQueueId = currentIndex;
    }

    public final MediaDescriptionCompat createDescription(Player player, int windowIndex) {
        Intrinsics.checkNotNullParameter(player, "player");
        DPSPlayerService service = this.service;
        // Each queue item describes its own window; only the current one carries the artwork.
        boolean isCurrent = windowIndex == player.getCurrentMediaItemIndex();
        // The item's tag must be a `MediaMetaData`, otherwise the cast throws.
        MediaMetaData audioFile = (MediaMetaData) player.getCurrentTimeline().getWindow(windowIndex, new Timeline.Window()).mediaItem.localConfiguration.tag;
        String path = audioFile.path;
        String empty = "";
        if (path == null) {
            path = "";
        }
        // A new load starts only when no icon is cached or the path differs. The icon is cleared
        // first, and `largeIconPath` records which path the load is for, so later calls for the
        // same track do not start it again.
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
        Timeline timeline = player.getCurrentTimeline();
        boolean isEmpty = timeline.isEmpty();
        boolean enableSkipTo = false;
        boolean enablePrevious;
        boolean enableNext;
        if (!isEmpty && !player.isPlayingAd()) {
            int currentIndex = player.getCurrentMediaItemIndex();
            Timeline.Window window = this.queueBuffer;
            timeline.getWindow(currentIndex, window);
            // Jumping to a queue item is offered only when there is more than one item.
            enableSkipTo = timeline.getWindowCount() > 1;
            // Previous is withheld only when the current item is live and neither seeking within
            // it nor seeking to the previous item is available.
            enablePrevious = !(!player.isCommandAvailable(Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM) && window.isLive() && !player.isCommandAvailable(Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM));
            // Next is offered for a live item that is still dynamic, or whenever seeking to the
            // next item is available.
            enableNext = window.isLive() && window.isDynamic || player.isCommandAvailable(Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM);
        } else {
            enableNext = false;
            enablePrevious = false;
        }
        long actions;
        if (enableSkipTo) {
            actions = PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM;
        } else {
            actions = 0L;
        }
        if (enablePrevious) {
            actions |= PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
        }
        return enableNext ? actions | PlaybackStateCompat.ACTION_SKIP_TO_NEXT : actions;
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
        if (this.activeQueueId == MediaSessionCompat.QueueItem.UNKNOWN_ID || player.getCurrentTimeline().getWindowCount() > TimelineQueueNavigator.DEFAULT_MAX_QUEUE_SIZE) {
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
        // Ids outside the timeline, including `UNKNOWN_ID`, are ignored.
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
        // No custom commands are handled, so every command is reported as unhandled.
        return false;
    }
}
