/*
 * A single LiveData observer class used by two fragments, which picks the handler from the index
 * given at construction: index 0 passes a LinkedHashMap of albums to AlbumsFragment, and any other
 * index passes an Integer to HomeViewPagerFragment.
 */
package com.torbemex.musicplayer.views.fragments.btm_navigation;

import androidx.lifecycle.Observer;

import com.torbemex.musicplayer.views.fragments.HomeBaseFragment;

import java.util.LinkedHashMap;

public final class FragmentObserver implements Observer {
    public final int switchIndex;
    public final HomeBaseFragment fragment;

    public FragmentObserver(HomeBaseFragment homeBaseFragment, int index) {
        this.switchIndex = index;
        this.fragment = homeBaseFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.switchIndex) {
            case 0:
                // The casts rely on the index matching the fragment and value type; a mismatch
                // throws ClassCastException.
                AlbumsFragment.handleAlbumsChanged((AlbumsFragment) this.fragment, (LinkedHashMap) obj);
                return;
            default:
                HomeViewPagerFragment.handlePageIndexChanged((HomeViewPagerFragment) this.fragment, (Integer) obj);
                return;
        }
    }
}
