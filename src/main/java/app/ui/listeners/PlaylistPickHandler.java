/*
 * Acts on the result of a playlist-sheet choice. Given a name, it asks the view model to create a
 * playlist and watches the result. Given a Playlist, it adds the held song to it, closes the sheet
 * and shows a toast.
 */
package app.ui.listeners;

import kotlin.collections.CollectionsKt;

import com.torbemex.files_db.db.tables.Playlist;
import com.torbemex.musicplayer.views.bottom_sheets.PlaylistsBottomSheetFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import media.MediaMetaData;

import util.AppUtils;

public final class PlaylistPickHandler extends Lambda implements Function1 {

    // 0: create a playlist by name, other: add the song to a picked playlist
    public final int mode;

    public final PlaylistsBottomSheetFragment fragment;

    public final MediaMetaData song;

    public PlaylistPickHandler(PlaylistsBottomSheetFragment fragment, MediaMetaData song, int mode) {
        // Arity 1. The argument must be a String in mode 0 and a Playlist otherwise, or the cast
        // throws.
        super(1);
        this.mode = mode;
        this.fragment = fragment;
        this.song = song;
    }

    @Override
    public final Object invoke(Object obj) {
        MediaMetaData song = this.song;
        PlaylistsBottomSheetFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                String playlistName = (String) obj;
                // Tied to the sheet's view lifecycle, so the observer stops getting updates once
                // that view is destroyed.
                fragment.getHomeViewModel().createPlaylist(playlistName).observe(fragment.getViewLifecycleOwner(), new PlaylistCreatedObserver(0, fragment, song));
                break;
            default:
                Playlist playlist = (Playlist) obj;
                fragment.getHomeViewModel().addSongsToPlaylist(playlist.playlistId, CollectionsKt.arrayListOf(new MediaMetaData[]{song}));
                fragment.dismiss();
                AppUtils.showToast(fragment.requireContext(), "Song added to playlist");
        }
        return Unit.INSTANCE;
    }
}
