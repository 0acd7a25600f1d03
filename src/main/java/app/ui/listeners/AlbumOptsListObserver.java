/*
 * Sends a delivered song list to the sheet's playback controller and then always dismisses the
 * sheet. The two queue modes fall back to playing the list from its start when the controller has
 * no queue yet. After a queue edit they call notifyTimelineListChange. The shuffle mode shuffles a
 * copy of the list and starts playback from it.
 */
package app.ui.listeners;

import app.playback.BasePlaybackController;
import app.playback.MediaQueue;

import androidx.lifecycle.Observer;

import com.torbemex.musicplayer.views.bottom_sheets.AlbumOptsBottomSheetFragment;

import com.google.android.exoplayer2.ExoPlayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;

import player.SongsPlayerManager;

/**
 * Applies an observed song list to the fragment's playback controller as play next, add to queue,
 * or shuffle and play, then closes the sheet (UiCallback kind 2 leaves it open until the songs arrive).
 */
public final class AlbumOptsListObserver implements Observer {
    // 0: play next, 1: add to queue, other: shuffle and play
    public final int mode;
    public final AlbumOptsBottomSheetFragment fragment;

    public AlbumOptsListObserver(AlbumOptsBottomSheetFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (mode) {
            case 0: {
                List list = (List) obj;
                BasePlaybackController songsPlayerManager = fragment.getSongsPlayerManager();
                MediaQueue queue = songsPlayerManager.queue;
                // Without a queue there is nothing to insert into, so the list is played from
                // index 0 instead.
                if (queue == null) {
                    songsPlayerManager.playMediaList(list, 0, true, false);
                    fragment.dismiss();
                    return;
                }
                ExoPlayer player = songsPlayerManager.player;
                // insert right after the current item
                int insertIndex = (player != null ? player.getCurrentMediaItemIndex() : -1) + 1;
                // The insert holds the queue's monitor, so other code synchronized on the same
                // queue can't run during it.
                synchronized (queue) {
                    queue.insertSongs(insertIndex, list);
                }
                // Called only after the insert returns, so the controller is told about a queue
                // that already holds the new songs.
                songsPlayerManager.notifyTimelineListChange();
                fragment.dismiss();
                return;
            }
            case 1: {
                List list = (List) obj;
                BasePlaybackController songsPlayerManager = fragment.getSongsPlayerManager();
                MediaQueue queue = songsPlayerManager.queue;
                // Same fallback as play next: with no queue, the list starts playing instead of
                // being appended.
                if (queue == null) {
                    songsPlayerManager.playMediaList(list, 0, true, false);
                    fragment.dismiss();
                    return;
                } else {
                    queue.addSongs(list);
                    songsPlayerManager.notifyTimelineListChange();
                    fragment.dismiss();
                    return;
                }
            }
            default: {
                List list = (List) obj;
                SongsPlayerManager songsPlayerManager = fragment.getSongsPlayerManager();
                Iterable iterable = list;
                ArrayList shuffled;
                if (iterable instanceof Collection) {
                    // The shuffle works on this new ArrayList, so the observed list keeps its
                    // order.
                    shuffled = new ArrayList((Collection) iterable);
                } else {
                    shuffled = new ArrayList();
                    CollectionsKt.toCollection(iterable, shuffled);
                }
                Collections.shuffle(shuffled);
                // Playback of the shuffled copy starts at its first item.
                BasePlaybackController.playList(songsPlayerManager, shuffled, 0, false, 12);
                fragment.dismiss();
                return;
            }
        }
    }
}
