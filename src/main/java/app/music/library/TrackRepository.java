/*
 * Holds the device's audio tracks and their grouping by album, and publishes both through
 * LiveData. loadSongs starts SortTracksContinuation on the background scope, which queries the
 * audio content and calls rebuildAlbums; rebuildAlbums refills tracks, posts it, groups the tracks
 * into Album entries keyed by a normalized name and posts that map. allTracks is a separate list
 * filled by LoadTracksContinuation, and isFiltered is the drop rule both loaders share.
 */
package app.music.library;

import com.torbemex.files_db.models.Album;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import kotlin.collections.CollectionsKt;

import app.jobs.BackgroundScope;
import app.media.IoUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import media.MediaMetaData;

import org.jaudiotagger.tag.TagOptionSingleton;

import prefs.PreferencesHolder;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class TrackRepository {
    public final Context context;
    public final PreferencesHolder settings;
    public SortOrder sortOrder;
    public final ArrayList<MediaMetaData> tracks;
    public final ArrayList<MediaMetaData> allTracks;
    public final LinkedHashMap albumMap;
    public final MutableLiveData<ArrayList<MediaMetaData>> liveTracks;
    public final MutableLiveData<LinkedHashMap<String, Album>> liveAlbums;

    public TrackRepository(Context context, PreferencesHolder holder) {
        this.context = context;
        this.settings = holder;
        // Switches the process-wide jaudiotagger options to Android mode, affecting every later
        // use of that library.
        TagOptionSingleton.getInstance().setAndroid(true);
        // Default until SortTracksContinuation sets it from the saved preference.
        this.sortOrder = SortOrder.BY_NAME;
        this.tracks = new ArrayList();
        this.allTracks = new ArrayList();
        this.albumMap = new LinkedHashMap();
        this.liveTracks = new MutableLiveData<>();
        this.liveAlbums = new MutableLiveData<>();
    }

    // Skips tracks shorter than 500 ms or without album, artist or title
    public static final boolean isFiltered(TrackRepository repo, MediaMetaData track) {
        // A null duration counts as 0, so such a track is dropped; e.g. 499 ms is dropped while
        // 500 ms is kept if album, artist and title are filled.
        Long duration = track.duration;
        return (duration != null ? duration.longValue() : 0L) < 500
                || track.album == null || track.album.length() == 0
                || track.artist == null || track.artist.length() == 0
                || track.title == null || track.title.length() == 0;
    }

    /**
     * Returns a new list rather than the field, so callers can change it without touching tracks;
     * the one-element and empty cases build that list directly.
     */
    public final ArrayList getTracks() {
        ArrayList tracks = this.tracks;
        return (ArrayList) (tracks.size() == 1 ? CollectionsKt.mutableListOf(new MediaMetaData[]{(MediaMetaData) tracks.get(0)})
                : tracks.isEmpty() ? new ArrayList<MediaMetaData>() : CollectionsKt.toMutableList(tracks));
    }

    public final void rebuildAlbums(ArrayList tracks) {
        this.tracks.clear();
        this.tracks.addAll(tracks);
        // The field itself is posted, so observers hold the same list object that later rebuilds
        // clear and refill.
        this.liveTracks.postValue(this.tracks);
        LinkedHashMap albums = new LinkedHashMap();
        // Group tracks by normalized album name
        for (MediaMetaData track : this.tracks) {
            String albumName = track.album;
            if (albumName == null) {
                albumName = "";
            }

            // Tracks whose names give the same key share one Album entry; a null name groups under
            // the key made from the empty string.
            String key = IoUtils.albumKey(albumName);
            if (albums.containsKey(key)) {
                Album existing = (Album) albums.get(key);
                if (existing != null) {
                    // A later track only raises the count and adds its album id if not yet
                    // present; artwork and artist stay those of the first track seen for the key.
                    existing.trackCount++;

                    Long albumId = track.albumId;
                    ArrayList albumIds = existing.albumIds;
                    Intrinsics.checkNotNullParameter(albumIds, "<this>");

                    if (!albumIds.contains(albumId)) {
                        Long id = track.albumId;
                        albumIds.add(Long.valueOf(id != null ? id.longValue() : 0L));

                    }
                }
            } else {
                String album = track.album;

                if (album == null) {
                    album = "";
                }

                String artworkUri = track.artworkUri;

                if (artworkUri == null) {
                    artworkUri = "";
                }

                String artist = track.artist;

                if (artist == null) {
                    artist = "";
                }

                // First track for a key sets name, artwork and artist, with nulls turned into
                // empty strings, and a null album id is stored as 0.
                Album created = new Album(key, album, artworkUri, artist);
                Long albumId = track.albumId;
                created.albumIds.add(Long.valueOf(albumId != null ? albumId.longValue() : 0L));

                albums.put(key, created);
            }
        }

        // The shared map is cleared and refilled in place, so its reference stays the same;
        // entries keep the order in which their first track appeared.
        this.albumMap.clear();
        this.albumMap.putAll(albums);
        this.liveAlbums.postValue(this.albumMap);
    }

    /** Scans the device's songs again with the saved sort and filters (SortTracksContinuation), off the main thread. */
    public final void loadSongs() {
        BuildersKt.launch(BackgroundScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SortTracksContinuation(this, null));
    }
}
