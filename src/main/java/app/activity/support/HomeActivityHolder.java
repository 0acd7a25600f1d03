package app.activity.support;

import app.playback.PlaybackHost;

import com.torbemex.musicplayer.views.activities.HomeActivity;

import com.google.android.material.navigation.NavigationBarView;

import android.view.MenuItem;

/**
 * Wraps the home activity so it can be passed where a playback host or host callback is expected.
 */
public final class HomeActivityHolder implements PlaybackHost, NavigationBarView.OnItemSelectedListener {

    public final HomeActivity activity;

    public HomeActivityHolder(final HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * The full player's speed choice: stored as the playback speed, then applied by the player.
     */
    @Override
    public void onSpeedSelected(float speed) {
        activity.getViewModel().localStorageRepository.settings.setPlaybackSpeed(speed);
        activity.getSongsPlayerManager().applyPreferences();
    }

    /**
     * The bottom navigation's choice: the item id is published, and the home pager shows its page.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        activity.getViewModel().selectedIconLiveData.setValue(item.getItemId());
        return true;
    }
}
