/*
 * One ViewPager2 callback class serves three roles selected by type, with target cast to a
 * different class in each. Type 0 works on a CustomFullPlayerView: scroll state changes hide its
 * overlay and feed trackedIds, and page selection uses that set to decide whether a swipe should
 * show the slider title and change playback. Type 1 asks a FragmentMaxLifecycleEnforcer to update
 * fragment lifecycles on state changes and selections. Remaining types treat target as a list of
 * callbacks and forward events to each in order.
 */
package app.playback;

import com.torbemex.musicplayer.R;
import com.torbemex.player.exoplayer.CustomFullPlayerView;
import com.torbemex.player.utils.customViews.CustomImageView;

import androidx.viewpager2.widget.ViewPager2;

import media.MediaMetaData;
import app.queue.BaseQueueAdapter;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashSet;

/**
 * Page change callback: type 0 tracks the pages of the player view, type 1 notifies the
 * adapter's target, otherwise the calls are dispatched to a list of callbacks.
 */
public final class PageChangeDispatcher extends ViewPager2.OnPageChangeCallback {
    public final int type;
    /**
     * Its runtime class must match type, since each handler casts it without checking and a
     * mismatch throws ClassCastException.
     */
    public final Object target;

    public PageChangeDispatcher(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    /**
     * For type 0, trackedIds collects each state passed here and is emptied when SCROLL_STATE_IDLE
     * arrives. Being a set, repeats add nothing: states 1, 1 and 2 leave size 2.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        switch (this.type) {
            case 0:
                CustomFullPlayerView playerView = (CustomFullPlayerView) this.target;
                ((CustomImageView) playerView.findCachedView(R.id.rcvVideo)).hideOverlay();
                HashSet trackedIds = playerView.trackedIds;
                // The state is added before the idle check, so SCROLL_STATE_IDLE is briefly added
                // and then cleared with the rest.
                trackedIds.add(state);
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    trackedIds.clear();
                    return;
                }
                return;

            case 1:
                ((androidx.viewpager2.adapter.FragmentMaxLifecycleEnforcer) this.target).updateFragmentMaxLifecycle(false);
                return;

            default:
                try {
                    // For-each iteration fails fast if a callback adds or removes list entries
                    // while being called, and the resulting ConcurrentModificationException is
                    // rethrown with a clearer message.
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) this.target) {
                        callback.onPageScrollStateChanged(state);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (this.type) {
            // Only type 2 forwards scroll positions, and types 0, 1 and any other type ignore
            // them. For the other two events, every type besides 0 and 1 forwards.
            case 2:
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) this.target) {
                        callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }

            default:
        }
    }

    @Override
    public final void onPageSelected(int position) {
        switch (this.type) {
            case 0:
                CustomFullPlayerView playerView = (CustomFullPlayerView) this.target;
                BaseQueueAdapter baseQueueAdapter = playerView.pagerAdapter;
                // A null adapter, item list or item ends the call with no effect.
                if (baseQueueAdapter != null) {
                    ArrayList items = baseQueueAdapter.items;
                    if (items != null) {
                        // position indexes the adapter's items directly, so a position outside
                        // that list makes get throw.
                        MediaMetaData audioFile = (MediaMetaData) items.get(position);
                        if (audioFile != null) {
                            // isUserSwipe holds only when exactly two distinct states have been
                            // tracked since the last SCROLL_STATE_IDLE.
                            boolean isUserSwipe = playerView.trackedIds.size() == 2;
                            // A null token removes every pending callback and message, so a
                            // delayedUpdate posted by an earlier selection is cancelled and only
                            // the last of rapid swipes reaches it.
                            playerView.uiHandler.removeCallbacksAndMessages(null);
                            if (isUserSwipe) {
                                CustomFullPlayerView.showSliderTitle(playerView, audioFile);
                                MediaMetaData mediaItem = playerView.getDpsPlayerManager().getCurrentMediaItem();
                                Long currentId;
                                // A missing media item or id counts as 0, so two items without ids
                                // compare as the same track.
                                long currentValue = mediaItem != null && (currentId = mediaItem.id) != null ? currentId : 0L;
                                Long selectedId = audioFile.id;
                                // Swiping back to the current track only refreshes playback when
                                // the player is not ready.
                                if (currentValue == (selectedId != null ? selectedId.longValue() : 0L)) {
                                    if (!playerView.getDpsPlayerManager().isPlayerReady()) {
                                        playerView.getDpsPlayerManager().refreshPlayback();
                                        return;
                                    }
                                    return;
                                }

                                // For a different track, a ready player is refreshed at once, and
                                // delayedUpdate runs 675 ms later unless another selection cancels
                                // it first.
                                if (playerView.getDpsPlayerManager().isPlayerReady()) {
                                    playerView.getDpsPlayerManager().refreshPlayback();
                                }
                                playerView.uiHandler.postDelayed(playerView.delayedUpdate, 675L);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;

            case 1:
                ((androidx.viewpager2.adapter.FragmentMaxLifecycleEnforcer) this.target).updateFragmentMaxLifecycle(false);
                return;

            default:
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) this.target) {
                        callback.onPageSelected(position);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
        }
    }

    /**
     * Builds the forwarding form: type 2 with an empty list sized for three callbacks.
     */
    public PageChangeDispatcher() {
        super();
        this.type = 2;
        this.target = new ArrayList(3);
    }
}
