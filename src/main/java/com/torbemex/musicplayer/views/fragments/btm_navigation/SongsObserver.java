/*
 * A single observer class for SongsFragment: index 1 passes an ArrayList to onSongsLoaded, and
 * every other index passes a List to onFavouritesLoaded.
 */
package com.torbemex.musicplayer.views.fragments.btm_navigation;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;


public final class SongsObserver implements Observer {
    public final int switchIndex;
    public final SongsFragment songsFragment;

    public SongsObserver(SongsFragment songsFragment, int index) {
        this.switchIndex = index;
        this.songsFragment = songsFragment;
    }

    @Override
    public void onChanged(Object obj) {
        switch (this.switchIndex) {
            case 1:
                SongsFragment.onSongsLoaded(this.songsFragment, (ArrayList) obj);
                return;
            // The default branch also covers index 0, so an observer built with 0 delivers
            // favourites.
            default:
                SongsFragment.onFavouritesLoaded(this.songsFragment, (List) obj);
                return;
        }
    }
}
