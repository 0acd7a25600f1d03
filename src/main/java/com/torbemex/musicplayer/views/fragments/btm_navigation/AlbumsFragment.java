/*
 * Albums tab: shows the albums in a two-column grid and follows the album map in the shared view
 * model. On the first view initialization it sets up the toolbar and builds the adapter, and each
 * onViewCreated registers the observer against the view lifecycle. Each map update is diffed into
 * the adapter's list, may scroll to the top once, and switches between the grid and the empty
 * layout. When the map is empty, any earlier native ad is destroyed and a new one is loaded into
 * the ad container.
 */
package com.torbemex.musicplayer.views.fragments.btm_navigation;

import com.torbemex.musicplayer.R;

import app.library.AlbumsAdapter;

import ads.NativeAds;

import extensions.ViewExtensions;

import diff.PlaylistAlbumDiffCallback;

import app.ui.LibraryViewModel;

import kotlin.Unit;

import com.google.android.gms.ads.nativead.NativeAd;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

import com.torbemex.musicplayer.views.fragments.HomeBaseFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.DiffUtil.DiffResult;

public final class AlbumsFragment extends HomeBaseFragment {

    private AlbumsAdapter albumsRecyclerAdapter;
    /**
     * The last native ad handed back by the loader callback; it is destroyed before the next one
     * is requested.
     */
    private NativeAd nativeAd;

    public static void handleAlbumsChanged(AlbumsFragment albumsFragment, LinkedHashMap albums) {
        onAlbumsChanged(albumsFragment, albums);
    }

    /**
     * Example: size 0 hides the grid, shows the empty layout and requests a new ad; size 3 shows
     * the grid and hides the empty layout, leaving any earlier ad alone. getView must not be null
     * here.
     */
    private void handleViewsAccToList(int sizeAlbums) {
        RecyclerView rvAlbums = (RecyclerView) getView().findViewById(R.id.rv_albums);
        ViewExtensions.setVisible(rvAlbums, sizeAlbums > 0);
        LinearLayout emptyLayoutAlbums = (LinearLayout) getView().findViewById(R.id.empty_layout_albums);
        ViewExtensions.setVisible(emptyLayoutAlbums, sizeAlbums == 0);

        if (sizeAlbums == 0) {
            NativeAd currentNativeAd = nativeAd;
            if (currentNativeAd != null) {
                currentNativeAd.destroy();
            }
            FrameLayout adContainer = (FrameLayout) getView().findViewById(R.id.layout_album_add_container);
            class NativeAdCallback extends kotlin.jvm.internal.Lambda implements Function1 {
                public NativeAdCallback() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    invoke((NativeAd) o);
                    return Unit.INSTANCE;
                }

                public final void invoke(NativeAd nativeAdObj) {
                    // Keeps the delivered ad so the next empty-list pass can destroy it.
                    nativeAd = nativeAdObj;
                }
            }
            NativeAds.loadNativeAd(adContainer, new NativeAdCallback());
        }
    }

    private void initObservers() {
        LibraryViewModel viewModel = getHomeViewModel();
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed and
        // added again on the next onViewCreated. Index 0 routes updates to handleAlbumsChanged.
        viewModel.deviceAudioFiles.liveAlbums.observe(getViewLifecycleOwner(), new FragmentObserver(this, 0));
    }

    private static void onAlbumsChanged(AlbumsFragment albumsFragment, LinkedHashMap albums) {
        AlbumsAdapter adapter = albumsFragment.albumsRecyclerAdapter;
        // With no adapter the list is left as it is, but the scroll flag and the empty-state views
        // are still handled.
        if (adapter != null) {
            // Takes the map's values in insertion order, since the map is a LinkedHashMap.
            ArrayList newAlbumsList = new ArrayList<>(albums.values());
            // Locks the adapter so the diff, the list replacement and the dispatch run as one step
            // against any other code that synchronizes on the same adapter.
            synchronized (adapter) {
                // The diff must run against the old list before it is cleared; clearing first
                // would leave nothing to compare and lose the item-level updates.
                DiffResult diffResult = DiffUtil.calculateDiff(new PlaylistAlbumDiffCallback(newAlbumsList, adapter.albumsList, 0));
                adapter.albumsList.clear();
                adapter.albumsList.addAll(newAlbumsList);
                diffResult.dispatchUpdatesTo(adapter);
            }
        }
        LibraryViewModel viewModel = albumsFragment.getHomeViewModel();

        // One-shot flag: it is reset after the scroll, so later updates keep the current position.
        if (viewModel.scrollToTopOnLoad) {
            ((RecyclerView) albumsFragment.getView().findViewById(R.id.rv_albums)).scrollToPosition(0);
            viewModel.scrollToTopOnLoad = false;
        }
        int size = albums.size();
        albumsFragment.handleViewsAccToList(size);
    }

    private void initRecyclerView() {
        RecyclerView rvAlbums = (RecyclerView) getView().findViewById(R.id.rv_albums);
        // Fails fast when the fragment is not attached.
        requireContext();
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 2);
        rvAlbums.setLayoutManager(layoutManager);
        Context context = requireContext();
        AlbumsAdapter albumsRecyclerAdapter = new AlbumsAdapter(context);
        this.albumsRecyclerAdapter = albumsRecyclerAdapter;
        RecyclerView rvAlbums2 = (RecyclerView) getView().findViewById(R.id.rv_albums);
        // The adapter is also kept in the field, because onAlbumsChanged reads it there.
        rvAlbums2.setAdapter(albumsRecyclerAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_albums;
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
        Toolbar toolbarHome = (Toolbar) view.findViewById(R.id.toolbar_home);
        setToolbar(toolbarHome);

        initRecyclerView();
    }
}
