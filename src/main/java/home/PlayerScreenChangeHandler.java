package home;

import androidx.fragment.app.FragmentContainerView;

import com.torbemex.musicplayer.R;
import com.torbemex.musicplayer.views.activities.HomeActivity;

import app.playback.OnPlayerScreenChangeListener;

/**
 * The home screen's answer to the full player's layout changes: the fragment container keeps the
 * collapsed player's height free at its bottom.
 */
public final class PlayerScreenChangeHandler implements OnPlayerScreenChangeListener {
    public final Object activity;

    public PlayerScreenChangeHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setupBottomContainer(float bottomPadding) {
        // activity is set only by the constructor, which takes a HomeActivity, so the cast holds.
        // Left, top and right padding become 0, and the int cast drops the fraction (56.7 gives
        // 56).
        HomeActivity homeActivity = (HomeActivity) activity;
        ((FragmentContainerView) homeActivity.findCachedViewById(R.id.fragmentContainer)).setPadding(0, 0, 0, (int) bottomPadding);
    }
}
