/*
 * A single click listener class for two SongsFragment buttons: index 0 goes to the sort handler
 * and any other index to the favourites handler, each receiving the clicked view.
 */
package com.torbemex.musicplayer.views.fragments.btm_navigation;

import android.view.View;

public final class SongsClickListener implements View.OnClickListener {
    public final int switchIndex;
    public final SongsFragment songsFragment;

    public SongsClickListener(SongsFragment songsFragment, int index) {
        this.switchIndex = index;
        this.songsFragment = songsFragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.switchIndex) {
            case 0:
                SongsFragment.onSortClick(songsFragment, v);
                return;
            default:
                SongsFragment.onFavouritesClick(songsFragment, v);
                return;
        }
    }
}
