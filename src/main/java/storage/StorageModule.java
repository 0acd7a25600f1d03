/*
 * Constructs storage-side objects from a Context, each call returning a new instance;
 * PreferencesFactory and DatabaseFactory call the first two methods.
 */
package storage;

import android.content.Context;

import ads.FullScreenAds;

import androidx.room.Room;

import com.torbemex.files_db.db.PlayerDatabase;

import prefs.PreferencesHolder;

/**
 * Builds the preferences, the player database and the ads helper.
 */
public final class StorageModule {

    public final PreferencesHolder providePreferences(Context context) {
        return new PreferencesHolder(context);
    }

    public final PlayerDatabase providePlayerDatabase(Context context) {
        // build does not open the file; Room creates or opens "player_database" on first access.
        return Room.databaseBuilder(context, PlayerDatabase.class, "player_database").build();
    }

    public final FullScreenAds provideFullScreenAds(Context context) {
        return new FullScreenAds(context);
    }
}
