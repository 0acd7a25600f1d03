package app.playback;

import android.content.Context;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.WrappingMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

import java.util.ArrayList;
import java.util.List;

import media.MediaMetaData;

/**
 * The play queue as one media source: a concatenation of one progressive source per track, with
 * the tracks kept alongside in {@link #items} in the same order. Each media item has the track id
 * as its media id and the track as its tag.
 */
public final class MediaQueue extends WrappingMediaSource {

    public final Context context;
    public final ArrayList<MediaMetaData> items;
    public final ConcatenatingMediaSource sources;

    public MediaQueue(Context context, List<MediaMetaData> list) {
        super(new ConcatenatingMediaSource());
        this.context = context;
        // Must exist before the addSongs call below, which appends to it.
        this.items = new ArrayList<>();
        // mediaSource is the wrapped source given to super, so edits to this list reach the player
        // directly.
        this.sources = (ConcatenatingMediaSource) mediaSource;
        addSongs(list);
    }

    /**
     * Tracks whose id is null never match.
     */
    public final boolean containsMediaId(long mediaId) {
        for (MediaMetaData item : items) {
            if (item.id != null && item.id.longValue() == mediaId) {
                return true;
            }
        }
        return false;
    }

    /** Inserts the tracks at the given queue position. */
    public final synchronized void insertSongs(int index, List<MediaMetaData> list) {
        ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(context));
        ArrayList<MediaSource> trackSources = new ArrayList<>();
        for (MediaMetaData item : list) {
            // The media id is the id as text, for example 42 becomes "42"; a null id becomes
            // "null".
            MediaItem mediaItem = new MediaItem.Builder().setMediaId(String.valueOf(item.id)).setUri(item.path).setTag(item).build();
            trackSources.add(factory.createMediaSource(mediaItem));
        }
        // items and sources are changed at the same index, so position i in one is track i in the
        // other. An index outside 0..size makes addAll throw before sources is touched.
        items.addAll(index, list);
        sources.addMediaSources(index, trackSources);
    }

    /** Appends the tracks to the end of the queue. */
    public final synchronized void addSongs(List<MediaMetaData> list) {
        insertSongs(items.size(), list);
    }

    /** Moves a track to another queue position. */
    public final synchronized void moveSong(int from, int to) {
        // With from 2 and to 5 in six items, removing first shifts the rest, and the track ends at
        // index 5, the same place moveMediaSource puts its source.
        items.add(to, items.remove(from));
        sources.moveMediaSource(from, to);
    }

    /** Removes the track at the given queue position. */
    public final synchronized void removeSong(int index) {
        // An invalid index throws here, before sources changes, so the two lists stay aligned.
        items.remove(index);
        sources.removeMediaSource(index);
    }
}
