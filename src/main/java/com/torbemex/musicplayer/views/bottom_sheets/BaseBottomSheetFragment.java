/*
 * Base class for the bottom sheets that supplies a lazily created LibraryViewModel and a
 * SongsPlayerManager. onCreate takes the manager from the app component before calling super.
 * onViewCreated forces the view model to be created once the view exists. getSongsPlayerManager
 * throws if it is read before onCreate or setSongsPlayerManager has filled the field.
 */
package com.torbemex.musicplayer.views.bottom_sheets;

import app.ui.listeners.DeferredInitializer;

import util.AppUtils;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import player.SongsPlayerManager;

import app.ui.LibraryViewModel;
import kotlin.jvm.internal.Intrinsics;

public class BaseBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Created on the first getHomeViewModel call by a DeferredInitializer holding this fragment;
     * the same instance is returned after that.
     */
    private final Lazy homeViewModelLazy = LazyKt.lazy(new DeferredInitializer(this, 1));

    /**
     * Null until onCreate or setSongsPlayerManager assigns it.
     */
    public SongsPlayerManager songsPlayerManager;

    public final LibraryViewModel getHomeViewModel() {
        return (LibraryViewModel) homeViewModelLazy.getValue();
    }

    /**
     * Throws UninitializedPropertyAccessException while the field is still null; the throw null
     * after it is never reached.
     */
    public final SongsPlayerManager getSongsPlayerManager() {
        SongsPlayerManager songsPlayerManager = this.songsPlayerManager;
        if (songsPlayerManager != null) {
            return songsPlayerManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("songsPlayerManager");
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // requireContext succeeds here because a fragment is attached to its host by the time
        // onCreate runs.
        this.songsPlayerManager = (SongsPlayerManager) AppUtils.getAppComponent(requireContext).songsPlayerManagerProvider.get();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Called only so the view model is created now, when the view is first made, rather than
        // at a later first use.
        getHomeViewModel();
        Log.i("init_view_model", "BaseBottomSheetFragment");
    }

    public final void setSongsPlayerManager(SongsPlayerManager songsPlayerManager) {
        Intrinsics.checkNotNullParameter(songsPlayerManager, "<set-?>");
        this.songsPlayerManager = songsPlayerManager;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
