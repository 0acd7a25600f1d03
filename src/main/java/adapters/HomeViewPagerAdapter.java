/*
 * Serves a fixed list of ready-made fragments to a ViewPager2: the page count is the list size and
 * each position returns the list's fragment at that index.
 */
package adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * The home pager's pages: the given fragments, in list order.
 */
public final class HomeViewPagerAdapter extends FragmentStateAdapter {

    /**
     * Kept by reference, so a change to the list changes the pages, but nothing here tells the
     * pager to refresh.
     */
    public final ArrayList<? extends Fragment> fragments;

    public HomeViewPagerAdapter(ArrayList<? extends Fragment> fragments, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the same instance each time for a position rather than a new fragment; a
        // position outside 0 to size minus 1 throws from ArrayList.get.
        return fragments.get(position);
    }
}
