package com.torbemex.musicplayer.views.fragments.btm_navigation;

import com.torbemex.musicplayer.R;

import app.library.AlbumsAdapter;

import helpers.AppUtils;

import extensions.ViewExtensions;

import diff.ListDiffCallback;

import app.ui.LibraryViewModel;

import T5.h;

import t3.c_2;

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

import c6.b_2;

import com.torbemex.musicplayer.views.fragments.HomeBaseFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import l0.k_2;
import l0.o_2;

/**
 * Shows albums in a grid and loads a native ad only when the list is empty.
 */
public final class AlbumsFragment extends HomeBaseFragment {

    private AlbumsAdapter albumsRecyclerAdapter;
    private c_2 nativeAd;

    public static void handleAlbumsChanged(AlbumsFragment albumsFragment, LinkedHashMap albums) {
        onAlbumsChanged(albumsFragment, albums);
    }

    /**
     * Must run after the view exists, because getView() is dereferenced directly.
     */
    private void handleViewsAccToList(int sizeAlbums) {
        RecyclerView rvAlbums = (RecyclerView) getView().findViewById(R.id.rv_albums);
        ViewExtensions.setVisible(rvAlbums, sizeAlbums > 0);
        LinearLayout emptyLayoutAlbums = (LinearLayout) getView().findViewById(R.id.empty_layout_albums);
        ViewExtensions.setVisible(emptyLayoutAlbums, sizeAlbums == 0);

        if (sizeAlbums == 0) {
            // The previous native ad is released before a new one is requested, so repeated empty
            // updates do not stack ads.
            c_2 currentNativeAd = nativeAd;
            if (currentNativeAd != null) {
                currentNativeAd.a();
            }
            FrameLayout adContainer = (FrameLayout) getView().findViewById(R.id.layout_album_add_container);
            class NativeAdCallback extends d6.c_2 implements b_2 {
                public NativeAdCallback() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    invoke((c_2) o);
                    return h.c;
                }

                public final void invoke(c_2 nativeAdObj) {
                    nativeAd = nativeAdObj;
                }
            }
            AppUtils.loadNativeAd(adContainer, new NativeAdCallback());
        }
    }

    private void initObservers() {
        LibraryViewModel viewModel = getHomeViewModel();
        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed.
        // It is registered again on every onViewCreated, even though the adapter is created only
        // once.
        viewModel.deviceAudioFiles.albumsLiveData.d(getViewLifecycleOwner(), new FragmentObserver(this, 0));
    }

    private static void onAlbumsChanged(AlbumsFragment albumsFragment, LinkedHashMap albums) {
        AlbumsAdapter adapter = albumsFragment.albumsRecyclerAdapter;
        // Updates that arrive before initRecyclerView skip the adapter but still update the empty
        // state and scroll.
        if (adapter != null) {
            ArrayList newAlbumsList = new ArrayList<>(albums.values());
            synchronized (adapter) {
                // The diff is computed against the old list before the list is replaced. It is
                // dispatched afterwards, inside the same lock, so the adapter never sees a list
                // that does not match the diff.
                k_2 callback = o_2.c(new ListDiffCallback(newAlbumsList, adapter.albums, 0));
                adapter.albums.clear();
                adapter.albums.addAll(newAlbumsList);
                callback.a(adapter);
            }
        }
        LibraryViewModel viewModel = albumsFragment.getHomeViewModel();

        // The one-shot flag is consumed here, and the grid scrolls back to the top.
        if (viewModel.isShuffled) {
            ((RecyclerView) albumsFragment.getView().findViewById(R.id.rv_albums)).j0(0);
            LibraryViewModel viewModel2 = albumsFragment.getHomeViewModel();
            viewModel2.isShuffled = false;
        }
        int size = albums.size();
        albumsFragment.handleViewsAccToList(size);
    }

    private void initRecyclerView() {
        RecyclerView rvAlbums = (RecyclerView) getView().findViewById(R.id.rv_albums);
        // Fails fast when the fragment is not attached.
        requireContext();
        GridLayoutManager layoutManager = new GridLayoutManager();
        rvAlbums.setLayoutManager(layoutManager);
        Context context = requireContext();
        AlbumsAdapter albumsRecyclerAdapter = new AlbumsAdapter(context);
        this.albumsRecyclerAdapter = albumsRecyclerAdapter;
        RecyclerView rvAlbums2 = (RecyclerView) getView().findViewById(R.id.rv_albums);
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
