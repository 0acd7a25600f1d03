package app.actions;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;

import com.torbemex.musicplayer.services.DPSPlayerService;

import artwork.IoUtils;

import media.util.MediaUtils;

import g2.A_2;
import g2.D0_2;
import g2.E0_2;
import g2.r0_2;
import g2.o_2;

import media.AudioFile2;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Publishes a window of the player's timeline as the media-session queue and works out which
 * transport actions are enabled.
 */
public final class MediaQueueNavigator {
    /**
     * -1 means no queue is active.
     */
    public long activeQueueId;
    public final D0_2 queueBuffer;
    public final DPSPlayerService service;
    public final android.support.v4.media.session.s_2 session;

    public MediaQueueNavigator(android.support.v4.media.session.s_2 session, DPSPlayerService dPSPlayerService) {
        this.service = dPSPlayerService;
        this.session = session;
        this.activeQueueId = -1;
        this.queueBuffer = new D0_2();
    }

    public final void updateQueue(r0_2 player) {
        A_2 extPlayer = (A_2) player;
        E0_2 timeline = extPlayer.B();
        boolean isEmpty = timeline.p();
        android.support.v4.media.session.s_2 session = this.session;
        if (isEmpty) {
            session.t(Collections.emptyList());
            // An empty timeline clears the session queue and resets the active id.
            this.activeQueueId = -1;
            return;
        }
        // Collects up to ten items around the current one, alternating forward and backward.
        ArrayDeque deque = new ArrayDeque();
        // For example, with 25 items the queue holds 10; with 4 items it holds all 4.
        int min = Math.min(10, timeline.o());
        int i = extPlayer.y();
        // The queue id of each item is its window index, so the active id is the current index.
        long j = i;
        deque.add(new MediaSessionCompat$QueueItem(null, createDescription(extPlayer), j));
        extPlayer.Y();
        boolean z = extPlayer.N;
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
                i2 = timeline.e(i2, z, 0);
                if (i2 != -1) {
                    // Every item reuses the current player's metadata, because createDescription
                    // reads from the player and not from the index.
                    deque.add(new MediaSessionCompat$QueueItem(null, createDescription(extPlayer), i2));
                }
            }
            if (i != -1 && deque.size() < min && (i = timeline.k(i, z, 0)) != -1) {
                deque.addFirst(new MediaSessionCompat$QueueItem(null, createDescription(extPlayer), i));
            }
        }
        session.t(new ArrayList(deque));
        this.activeQueueId = j;
    }

    public final MediaDescriptionCompat createDescription(r0_2 player) {
        d6.b_2.e("player", player);
        DPSPlayerService service = this.service;
        AudioFile2 audioFile = DPSPlayerService.extractMediaMetaData(service, player);
        String path = audioFile.path;
        String empty = "";
        if (path == null) {
            path = "";
        }
        // Artwork loads again only when the path changes or no icon is cached. Meanwhile the
        // description carries a null icon.
        if (service.largeIcon == null || !d6.b_2.a(service.currentTitle, path)) {
            service.largeIcon = null;
            service.currentTitle = path;
            IoUtils.loadArtwork(service.getAppContext(), path, new UiCallback(service, 0));
        }
        Bundle bundle = new Bundle();
        String title = audioFile.title;
        bundle.putString("android.media.metadata.TITLE", title != null ? title : empty);
        bundle.putString("android.media.metadata.ARTIST", MediaUtils.buildDetails(3, audioFile));
        bundle.putParcelable("android.media.metadata.ALBUM_ART", service.largeIcon);
        Bitmap largeIcon = service.largeIcon;
        return new MediaDescriptionCompat((String) null, (CharSequence) null, (CharSequence) null, (CharSequence) null, largeIcon, (Uri) null, bundle, (Uri) null);
    }

    public final long getPlaybackActions(o_2 player) {
        A_2 extPlayer = (A_2) player;
        E0_2 timeline = extPlayer.B();
        boolean isEmpty = timeline.p();
        boolean enableSkipTo = false;
        boolean enablePrevious;
        boolean enableNext;
        if (!isEmpty && !extPlayer.H()) {
            int y = extPlayer.y();
            D0_2 window = this.queueBuffer;
            timeline.n(y, window);
            // Skip-to-queue-item is offered only when there is more than one window.
            enableSkipTo = timeline.o() > 1;
            enablePrevious = !(!extPlayer.f(5) && window.a() && !extPlayer.f(6));
            enableNext = window.a() && window.r || extPlayer.f(8);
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
}
