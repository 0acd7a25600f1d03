/*
 * Backs the library screen with Room queries and background jobs. Read methods return LiveData
 * from the Room invalidation tracker, so each one runs its query again whenever the song or
 * playlist table changes. Write methods launch a coroutine on BackgroundScope and return at once,
 * sometimes with an empty MutableLiveData that the job fills later. deleteSong works on several
 * stores in order: the file and media store row, the in-memory track lists of TrackRepository,
 * then the stored database entries. Ad status and padding insets are kept as strings in the
 * settings preferences.
 */
package app.ui;

import util.AppUtils;

import android.content.Context;
import android.database.Cursor;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torbemex.files_db.db.PlayerDatabase_Impl;
import com.torbemex.files_db.db.tables.Playlist;
import com.torbemex.files_db.db.tables.Song;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.jobs.BackgroundScope;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.LiveData;

import dao.PlaylistDao;
import dao.PlaylistQueryCallable;
import dao.SongDao;
import dao.SongQueryCallable;

import app.music.library.TrackRepository;

import app.library.tasks.AddSongsToPlaylist;
import app.library.tasks.AppRepositories;
import app.library.tasks.DeleteSongById;
import app.library.tasks.LoadSongsByIds;
import app.library.tasks.InsertPlaylist;

import prefs.PreferencesHolder;
import media.MediaMetaData;
import app.media.IoUtils;
import com.torbemex.musicplayer.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * State for the library screen; song lists are mutable and shared, and database work is posted
 * to the background scope rather than run on the calling thread.
 */
public final class LibraryViewModel extends ViewModel {
    /**
     * Source of the Room database (songDao, playlistDao) and of the settings preferences used
     * below.
     */
    public final AppRepositories localStorageRepository;
    /**
     * Its allTracks and tracks lists are edited in place by deleteSong, and tracks is the list
     * searched by findSongsByAlbumKey.
     */
    public final TrackRepository deviceAudioFiles;
    public final ArrayList selectedSongs;
    public final ArrayList sheetPlaylists;
    public final ArrayList playlistSongs;
    /**
     * Holds a navigation menu item id and starts at nav_songs.
     */
    public final MutableLiveData selectedIconLiveData;
    /**
     * Only deleteSong changes this here, setting it to true; nothing in this class sets it back to
     * false.
     */
    public final MutableLiveData<Boolean> songsChangedLiveData;
    public final MutableLiveData<Boolean> sensorActiveLiveData;
    public String openAlbumKey;
    public String pendingShortcut;
    public boolean scrollToTopOnLoad;
    public boolean songsLoadedOnce;
    public Boolean lastResult;
    public boolean isLoaded;

    public LibraryViewModel(Context context, AppRepositories localStorageRepository, TrackRepository deviceAudioFiles) {
        super();
        Intrinsics.checkNotNullParameter(localStorageRepository, "localStorageRepository");
        Intrinsics.checkNotNullParameter(deviceAudioFiles, "deviceAudioFiles");
        this.localStorageRepository = localStorageRepository;
        this.deviceAudioFiles = deviceAudioFiles;
        this.selectedSongs = new ArrayList();
        this.sheetPlaylists = new ArrayList();
        this.playlistSongs = new ArrayList();
        this.selectedIconLiveData = new MutableLiveData(R.id.nav_songs);
        this.songsChangedLiveData = new MutableLiveData(Boolean.FALSE);
        this.sensorActiveLiveData = new MutableLiveData(null);
        // The open album key starts as "none" until an album page opens.
        this.openAlbumKey = "none";
    }

    /**
     * Returns done before the insert runs, so an observer sees a value only once InsertPlaylist
     * sets one on it.
     */
    public final MutableLiveData createPlaylist(String playlistName) {
        Intrinsics.checkNotNullParameter(playlistName, "playlistName");
        // The new playlist is stamped with the current clock time and starts with an empty song
        // list.
        Playlist playlist = new Playlist(playlistName, System.currentTimeMillis(), new ArrayList(), 0L);
        MutableLiveData done = new MutableLiveData();
        BuildersKt.launch(BackgroundScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InsertPlaylist(localStorageRepository, playlist, done, null));
        return done;
    }

    /**
     * Returns nothing, and the caller's list object itself is handed to the job, because no copy
     * is made here.
     */
    public final void addSongsToPlaylist(long id, ArrayList selectedSongs) {
        Intrinsics.checkNotNullParameter(selectedSongs, "selectedSongs");
        BuildersKt.launch(BackgroundScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddSongsToPlaylist(selectedSongs, localStorageRepository, id, null));
    }

    /**
     * Must be called on the main thread, because it ends with LiveData.setValue. The file and
     * media store row go first, then the matching entries in the two in-memory lists, then a
     * toast, then the stored entries in a background job.
     */
    public final void deleteSong(long id) {
        TrackRepository audioFiles = this.deviceAudioFiles;
        Context context = audioFiles.context;
        File file = null;
        try {
            // The selection is built from a long, so it holds only digits and an optional minus
            // sign.
            Cursor cursor = context.getContentResolver().query(AppUtils.getAudioUri(context), null, "_id = " + id, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                // The _data column holds the file path, which is kept in file so that the finally
                // block can delete the media store row by that path.
                file = new File(cursor.getString(cursor.getColumnIndex("_data")));
                file.delete();
                cursor.close();
            }
        } catch (Exception e) {
            // Any failure is printed and the method carries on: the finally block still removes
            // the media store row, and the in-memory lists are still updated.
            e.printStackTrace();
        } finally {
            // Remove the media store row by path when the file was found, otherwise by id
            if (file != null) {
                context.getContentResolver().delete(AppUtils.getAudioUri(context), "_data = ?", new String[]{file.getAbsolutePath()});
            } else {
                context.getContentResolver().delete(AppUtils.getAudioUri(context), "_id = " + id, null);
            }
        }

        TrackRepository repository = this.deviceAudioFiles;
        ArrayList allTracks = repository.allTracks;
        ArrayList matchingAll = new ArrayList();
        // Every track with this id is collected, but only the first match is removed below; if two
        // entries share id 42, one of them stays.
        for (Object track : allTracks) {
            Long trackId = ((MediaMetaData) track).id;
            if (trackId != null && trackId.longValue() == id) {
                matchingAll.add(track);
            }
        }

        if (!matchingAll.isEmpty()) {
            allTracks.remove(allTracks.indexOf(matchingAll.get(0)));
        }

        TrackRepository trackRepository = this.deviceAudioFiles;
        ArrayList tracks = trackRepository.tracks;
        ArrayList matching = new ArrayList();
        for (Object track : tracks) {
            Long trackId = ((MediaMetaData) track).id;
            if (trackId != null && trackId.longValue() == id) {
                matching.add(track);
            }
        }

        if (!matching.isEmpty()) {
            tracks.remove(tracks.indexOf(matching.get(0)));
            // Albums are rebuilt only when the tracks list changed; a removal from allTracks alone
            // does not rebuild them.
            trackRepository.rebuildAlbums(trackRepository.getTracks());
        }

        AppUtils.showToast(context, "Track Deleted");
        AppRepositories repositories = this.localStorageRepository;
        // The id is also used to delete stored entries, then songsChangedLiveData is set to true to
        // signal completion.
        BuildersKt.launch(BackgroundScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteSongById(repositories, id, null));
        this.songsChangedLiveData.setValue(true);
    }

    /**
     * Reads back the string written by saveAdsShownStatus; for example "[1, 0, 0, 0]" parses as a
     * JSON array into the mutable list [1, 0, 0, 0]. With no stored value it returns four zeros.
     */
    public final List<Integer> getAdsShownStatus() {
        String json = this.localStorageRepository.settings.preferences().getString("ads_shown_status", null);
        List statusList;
        if (json != null) {
            Object parsed = (new Gson()).fromJson(json, Integer[].class);
            Intrinsics.checkNotNullExpressionValue(parsed, "Gson().fromJson(it, Array<Int>::class.java)");
            statusList = kotlin.collections.ArraysKt.toMutableList((Object[])parsed);
        } else {
            statusList = kotlin.collections.CollectionsKt.mutableListOf(new Integer[]{0, 0, 0, 0});
        }

        return statusList;
    }

    /**
     * Scans tracks, not allTracks, and compares the albumKey of each album name with the given
     * key; if no track matches, an empty list is returned.
     */
    public final ArrayList<MediaMetaData> findSongsByAlbumKey(String albumKey) {
        Intrinsics.checkNotNullParameter(albumKey, "albumKey");
        TrackRepository trackRepository = this.deviceAudioFiles;
        ArrayList tracks = trackRepository.tracks;
        ArrayList matching = new ArrayList();

        for (Object track : tracks) {
            MediaMetaData audioFile = (MediaMetaData)track;
            String name = audioFile.album;
            // Tracks without a name are compared as "0", so a null name never reaches albumKey.
            if (name == null) {
                name = "0";
            }

            if (Intrinsics.areEqual(IoUtils.albumKey(name), albumKey)) {
                matching.add(track);
            }
        }
        return matching;
    }

    /**
     * Loved songs, most recently updated first; the list is produced again after each change to
     * the song table.
     */
    public final LiveData<List<Song>> getLovedSongs() {
        SongDao songDao = this.localStorageRepository.playerDatabase.songDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * from song where is_loved = 1 order by updated_time DESC", 0);
        RoomDatabase database = (PlayerDatabase_Impl) songDao.database;
        String[] tables = new String[]{"song"};
        SongQueryCallable callable = new SongQueryCallable(songDao, query, 5);
        return (LiveData) database.getInvalidationTracker().createLiveData(tables, callable);

    }

    public final LiveData<List<String>> getLovedSongIds() {
        SongDao songDao = this.localStorageRepository.playerDatabase.songDao();
        // Each row is one string, song_id and album_id joined by a colon: song 12 in album 3 gives
        // "12:3".
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select (song_id||':'||album_id)  as 'songs_id' from song where is_loved = 1 order by updated_time DESC", 0);
        RoomDatabase database = (PlayerDatabase_Impl) songDao.database;
        String[] tables = new String[]{"song"};
        SongQueryCallable callable = new SongQueryCallable(songDao, query, 0);
        return (LiveData) database.getInvalidationTracker().createLiveData(tables, callable);

    }

    public final LiveData<List<Song>> getFrequentlyPlayedSongs() {
        SongDao songDao = this.localStorageRepository.playerDatabase.songDao();
        // Long songs count once played_duration exceeds duration * 33 / 100000, multiplied before
        // division; short songs (under 60000) need played_duration over 19. AND binds tighter than
        // OR, so any loved song qualifies regardless of listen_count.
        String sql = "Select * from song where ( (played_duration > (duration * 33 / 100000) AND duration >= 60000 ) OR (played_duration > 19 AND duration < 60000) ) AND listen_count > 2 OR is_loved = 1 order by listen_count DESC ";
        // Example: for a duration of 200000, 200000 * 33 = 6600000, and / 100000 gives 66 when the
        // columns hold integers, so played_duration must exceed 66; a listen_count of 3 then
        // passes and 2 does not.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
        RoomDatabase database = (PlayerDatabase_Impl) songDao.database;
        String[] tables = new String[]{"song"};
        SongQueryCallable callable = new SongQueryCallable(songDao, query, 4);
        return (LiveData) database.getInvalidationTracker().createLiveData(tables, callable);

    }

    /**
     * The returned LiveData stays empty until the LoadSongsByIds job posts the loaded songs.
     */
    public final MutableLiveData<List<Song>> loadSongsByIds(ArrayList<Long> songIds) {
        AppRepositories repositories = this.localStorageRepository;
        MutableLiveData result = new MutableLiveData();
        BuildersKt.launch(BackgroundScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadSongsByIds(result, repositories, songIds, null));
        return result;
    }

    public final LiveData<List<Playlist>> getPlaylists() {
        PlaylistDao playlistDao = this.localStorageRepository.playerDatabase.playlistDao();
        // All playlists, the most recently updated first, queried again after each playlist table
        // change.
        String sql = "Select * from playlist order by updated_time desc";
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
        RoomDatabase database = (PlayerDatabase_Impl) playlistDao.database;
        String[] tables = new String[]{"playlist"};
        PlaylistQueryCallable callable = new PlaylistQueryCallable(playlistDao, query, 1);
        return (LiveData) database.getInvalidationTracker().createLiveData(tables, callable);

    }

    public final LiveData<List<Song>> getRecentlyPlayedSongs() {
        SongDao songDao = this.localStorageRepository.playerDatabase.songDao();
        // Songs never played (listen_count 0) are left out; the rest are sorted by last update,
        // newest first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * from song where listen_count <> 0 order by updated_time DESC", 0);
        RoomDatabase database = (PlayerDatabase_Impl) songDao.database;
        String[] tables = new String[]{"song"};
        SongQueryCallable callable = new SongQueryCallable(songDao, query, 1);
        return (LiveData) database.getInvalidationTracker().createLiveData(tables, callable);

    }

    public final int getPaddingInsets() {
        String stored = this.localStorageRepository.settings.preferences().getString("padding_insets", "50:70");
        // Falls back to "50:70" if the stored value is null; only the part before the first ":" (the
        // whole value when there is none) is parsed, and a non-numeric value throws NumberFormatException.
        String insets = stored != null ? stored : "50:70";
        // With the default "50:70", substringBefore gives "50", so 50 is returned; a stored "80"
        // with no colon gives 80.
        String value = kotlin.text.StringsKt.substringBefore(insets, ":", insets);
        return Integer.parseInt(value);
    }

    public final void saveAdsShownStatus(List<Integer> statusList) {
        Intrinsics.checkNotNullParameter(statusList, "statusList");
        PreferencesHolder preferences = this.localStorageRepository.settings;
        // Stores List.toString(), for example "[1, 0, 0, 0]", which is also valid JSON for
        // getAdsShownStatus to parse; apply() writes the preference asynchronously.
        preferences.preferences().edit().putString("ads_shown_status", statusList.toString()).apply();
    }

    /** Null until HomeActivity has set up the view model once. */
    public Boolean initialized;

    /** The song lists of the Library page (its newest songs) and its playlists: kept here so they outlive the page's views. */
    public final ArrayList<MediaMetaData> newSongs = new ArrayList<>();
    public final ArrayList<Playlist> playlists = new ArrayList<>();

    /** One playlist, again after each change of the playlist table; null once it is deleted. */
    public final LiveData<Playlist> getPlaylist(long id) {
        PlaylistDao playlistDao = this.localStorageRepository.playerDatabase.playlistDao();
        // The query declares one argument, which is bound to the playlist id on the next line.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM playlist WHERE playlist_id = ?", 1);
        query.bindLong(1, id);
        PlaylistQueryCallable callable = new PlaylistQueryCallable(playlistDao, query, 0);
        return (LiveData) playlistDao.database.getInvalidationTracker().createLiveData(new String[]{"playlist"}, callable);
    }
}
