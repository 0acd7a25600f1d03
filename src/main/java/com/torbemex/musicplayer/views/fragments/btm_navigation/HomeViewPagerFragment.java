/*
 * Hosts the songs, albums and library tabs in a ViewPager2 whose page changes only from code. The
 * pager adapter is built lazily from three child fragments created with this fragment, using its
 * child fragment manager and lifecycle. On the first view initialization it applies top padding
 * and sets up the pager. Each onViewCreated observes the view model's selected icon id and maps
 * the navigation ids to pages 0, 1 and 2.
 */
package com.torbemex.musicplayer.views.fragments.btm_navigation;

import com.torbemex.musicplayer.R;

import adapters.HomeViewPagerAdapter;

import app.ui.LibraryViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import com.torbemex.musicplayer.views.fragments.HomeBaseFragment;

import java.util.ArrayList;

public final class HomeViewPagerFragment extends HomeBaseFragment {

    private final Lazy homeViewPagerAdapterDelegate = LazyKt.lazy(new HomeViewPagerAdapterProvider());
    /**
     * Created once per instance of this fragment; the list order gives the page positions, songs
     * 0, albums 1, library 2.
     */
    private final ArrayList<HomeBaseFragment> viewPagerFragments = CollectionsKt.arrayListOf(
            new HomeBaseFragment[]{
                    new SongsFragment(), new AlbumsFragment(), new LibraryFragment()
            }
    );

    public static void handlePageIndexChanged(HomeViewPagerFragment homeViewPagerFragment, Integer selectedItemId) {
        onPageIndexChanged(homeViewPagerFragment, selectedItemId);
    }

    private HomeViewPagerAdapter getHomeViewPagerAdapter() {
        return (HomeViewPagerAdapter) this.homeViewPagerAdapterDelegate.getValue();
    }

    private void initObservers() {
        LibraryViewModel viewModel = getHomeViewModel();
        viewModel.selectedIconLiveData.observe(getViewLifecycleOwner(), new FragmentObserver(this, 1));
    }

    /**
     * Example: nav_albums sets page 1, nav_library sets page 2. A null or unknown id leaves the
     * current page unchanged.
     */
    private static void onPageIndexChanged(HomeViewPagerFragment homeViewPagerFragment, Integer selectedItemId) {
        int index = 0;
        if (selectedItemId != null) {
            int itemId = selectedItemId.intValue();
            if (itemId == R.id.nav_songs){
                homeViewPagerFragment.setPage(index);
            } else {
                if (itemId == R.id.nav_albums) {
                    index = 1;
                    homeViewPagerFragment.setPage(index);
                } else {
                    if (itemId == R.id.nav_library){
                        homeViewPagerFragment.setPage(2);
                    }
                }
            }
        }
    }

    private void initViewPager() {
        ((ViewPager2) getView().findViewById(R.id.viewPager_home)).setAdapter(getHomeViewPagerAdapter());
        ViewPager2 viewPager = (ViewPager2) getView().findViewById(R.id.viewPager_home);
        // A limit equal to the tab count, 3, keeps every tab created while another one is shown.
        viewPager.setOffscreenPageLimit(viewPagerFragments.size());
        // Swiping is off, so pages change only through setPage.
        viewPager.setUserInputEnabled(false);
        // The pager does not save its own state, so after recreation the page comes from the
        // selected icon LiveData, which delivers its latest value to the newly registered
        // observer.
        viewPager.setSaveEnabled(false);
    }

    /**
     * Jumps straight to the page without a smooth scroll; getView must not be null.
     */
    private void setPage(int page) {
        ((ViewPager2) getView().findViewById(R.id.viewPager_home)).setCurrentItem(page, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onPersistFragmentView(inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initObservers();
    }

    @Override
    public void onViewInitialized() {
        View view = getView();
        // Uses the one-argument overload from HomeBaseFragment, which takes the padding from the
        // view model's insets.
        setUpperMargin(view);
        initViewPager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_view_pager;
    }

    // Lazily builds the pager adapter from the child fragments.
    final class HomeViewPagerAdapterProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        HomeViewPagerAdapterProvider() {
            super(0);
        }

        @Override
        public final HomeViewPagerAdapter invoke() {
            ArrayList<HomeBaseFragment> fragments = viewPagerFragments;
            // The child fragment manager makes the tab fragments children of this fragment, and
            // the adapter follows this fragment's lifecycle.
            FragmentManager fragmentManager = getChildFragmentManager();
            Lifecycle lifecycle = getLifecycle();
            return new HomeViewPagerAdapter(fragments, fragmentManager, lifecycle);
        }
    }
}
