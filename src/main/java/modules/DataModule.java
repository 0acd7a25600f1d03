package modules;

import android.content.Context;

import app.library.tasks.AppRepositories;
import app.music.library.TrackRepository;

import androidx.room.Room;

import com.torbemex.files_db.db.PlayerDatabase;
import com.torbemex.files_db.db.PlaylistDatabase;

import prefs.PreferencesHolder;

/**
 * Builds the repositories: the local-storage one (preferences, player database and the playlist
 * database it opens) and the device-track one.
 */
public final class DataModule {

    public final AppRepositories provideRepositories(Context context, PreferencesHolder preferences, PlayerDatabase playerDatabase) {
        // Each call builds a new Room handle on "playlist_database" that only these repositories
        // get, while the player database is passed in and shared.
        return new AppRepositories(playerDatabase, Room.databaseBuilder(context, PlaylistDatabase.class, "playlist_database").build(), preferences);
    }

    public final TrackRepository provideTrackRepository(Context context, PreferencesHolder preferences) {
        return new TrackRepository(context, preferences);
    }
}
