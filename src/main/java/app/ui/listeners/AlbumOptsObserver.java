package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.torbemex.musicplayer.views.bottom_sheets.AlbumOptsBottomSheetFragment;

import java.util.List;

/**
 * Forwards a LiveData list to one of two static handlers on AlbumOptsBottomSheetFragment; mode 0
 * picks postPlaylistSongs and any other value picks postGroupSongs.
 */
public final class AlbumOptsObserver implements Observer {
    // selects which fragment handler receives the observed list
    public final int mode;
    public final MutableLiveData owner;

    public AlbumOptsObserver(MutableLiveData owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        // The observed value is cast to List without a check, so the LiveData must emit lists.
        switch (mode) {
            case 0:
                AlbumOptsBottomSheetFragment.postPlaylistSongs(this.owner, (List) obj);
                return;
            default:
                AlbumOptsBottomSheetFragment.postGroupSongs(this.owner, (List) obj);
                return;
        }
    }
}
