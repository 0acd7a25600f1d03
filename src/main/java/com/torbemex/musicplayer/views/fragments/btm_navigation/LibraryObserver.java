/*
 * A single observer class for four LibraryFragment streams, which picks the handler from the index
 * given at construction: 0 for a created playlist, 1 for the recently played list, 2 for the
 * playlist list, and the rest for the loved song ids.
 */
package com.torbemex.musicplayer.views.fragments.btm_navigation;

import androidx.lifecycle.Observer;

import com.torbemex.files_db.db.tables.Playlist;

import java.util.List;

public final class LibraryObserver implements Observer {
    public final int switchIndex;
    public final LibraryFragment libraryFragment;

    public LibraryObserver(LibraryFragment libraryFragment, int index) {
        this.switchIndex = index;
        this.libraryFragment = libraryFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Each cast relies on the index matching the stream it observes; a mismatch throws
        // ClassCastException.
        switch (this.switchIndex) {
            case 0:
                LibraryFragment.onPlaylistCreated(libraryFragment, (Playlist) obj);
                return;
            case 1:
                LibraryFragment.onRecentlyPlayedChanged(libraryFragment, (List) obj);
                return;
            case 2:
                LibraryFragment.onPlaylistsChanged(libraryFragment, (List) obj);
                return;
            // Any index of 3 or more is routed to onLovedSongIdsChanged.
            default:
                LibraryFragment.onLovedSongIdsChanged(libraryFragment, (List) obj);
                return;
        }
    }
}
