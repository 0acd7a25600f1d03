/*
 * Base for the home tab fragments, which share one LibraryViewModel scoped to the host activity
 * and created lazily on first access through getHomeViewModel. It adds toolbar menu routing to the
 * settings and exit destinations and top padding taken from the view model's insets. On every
 * resume it resets the view model's open album key. Subclasses still use BaseFragment's flow,
 * where onViewInitialized runs once.
 */
package com.torbemex.musicplayer.views.fragments;

import com.torbemex.musicplayer.R;

import app.ui.LibraryViewModel;

import util.AppUtils;

import player.SongsPlayerManager;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

public abstract class HomeBaseFragment extends BaseFragment {

    /**
     * The provider runs on the first getValue call and needs an attached activity; later calls
     * return the cached view model.
     */
    private final Lazy homeViewModelDelegate = LazyKt.lazy(new HomeViewModelProvider());

    public static boolean handleToolbarMenuItem(HomeBaseFragment homeBaseFragment, MenuItem item) {
        return onToolbarMenuItemClicked(homeBaseFragment, item);
    }

    /**
     * Returns true for every item, so the click counts as handled even for ids other than settings
     * and exit, which do nothing.
     */
    private static boolean onToolbarMenuItemClicked(HomeBaseFragment homeBaseFragment, MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.item_settings) {
            NavHostFragment.findNavController(homeBaseFragment).navigate(R.id.action_settings_fragment, null);
        } else if (itemId == R.id.item_exit) {
            NavHostFragment.findNavController(homeBaseFragment).navigate(R.id.action_exit_fragment, null);
        }
        return true;
    }

    public final LibraryViewModel getHomeViewModel() {
        return (LibraryViewModel) homeViewModelDelegate.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        BaseFragment_MembersInjector.injectSongsPlayerManager(this,
                (SongsPlayerManager) AppUtils.getAppComponent(requireActivity()).songsPlayerManagerProvider.get());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Forces the lazy view model to be created when the view is created; the returned value is
        // not used.
        getHomeViewModel();
        Log.i("init_view_model", "HomeBaseFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        LibraryViewModel viewModel = getHomeViewModel();
        // Forgets the open album on every resume, for all home tabs, because the view model is
        // shared across them.
        viewModel.openAlbumKey = "none";
    }

    public void setToolbar(Toolbar toolbarHome) {
        toolbarHome.setOnMenuItemClickListener(item -> handleToolbarMenuItem(HomeBaseFragment.this, item));
    }

    public void setUpperMargin(View view) {
        // The insets value kept in the shared view model becomes the view's top padding.
        int paddingInsets = getHomeViewModel().getPaddingInsets();
        setUpperMargin(view, paddingInsets);
    }

    // Lazily obtains the activity-scoped view model.
    final class HomeViewModelProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        HomeViewModelProvider() {
            super(0);
        }

        @Override
        public final LibraryViewModel invoke() {
            // Scoped to requireActivity, so every fragment in the same activity gets the same
            // instance; it throws if the fragment is not attached.
            return new ViewModelProvider(requireActivity()).get(LibraryViewModel.class);
        }
    }
}
