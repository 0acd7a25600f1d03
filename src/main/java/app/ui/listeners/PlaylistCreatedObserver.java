package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.torbemex.files_db.db.tables.Playlist;
import com.torbemex.musicplayer.views.bottom_sheets.PlaylistsBottomSheetFragment;

import kotlin.collections.CollectionsKt;

import media.MediaMetaData;

import util.AppUtils;

/**
 * Receives the playlist that the add-to-playlist sheet's "Create Playlist" made (with its new id) and puts the sheet's
 * song into it, the same steps as picking an existing playlist (PlaylistPickHandler mode 1). Mode 0 is the only one.
 */
public final class PlaylistCreatedObserver implements Observer {
    public final int mode;
    public final PlaylistsBottomSheetFragment fragment;
    public final MediaMetaData song;

    public PlaylistCreatedObserver(int mode, PlaylistsBottomSheetFragment fragment, MediaMetaData song) {
        this.mode = mode;
        this.fragment = fragment;
        this.song = song;
    }

    @Override
    public final void onChanged(Object obj) {
        // The observed value must be a Playlist, and its playlistId is already the new id.
        Playlist playlist = (Playlist) obj;
        // A one-item list that holds only the sheet's song.
        fragment.getHomeViewModel().addSongsToPlaylist(playlist.playlistId, CollectionsKt.arrayListOf(new MediaMetaData[]{song}));
        fragment.dismiss();
        AppUtils.showToast(fragment.requireContext(), "Song added to playlist");
    }
}
