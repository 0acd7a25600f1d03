/*
 * Base for the app's fragments: it takes the song player manager from the app component when the
 * fragment is created, inflates one root view per fragment instance and reuses it when the view is
 * recreated, and calls the subclass's onViewInitialized once, on the first view creation after
 * that root view exists. Callers set a pending ad index and an ads status, and on resume the pair
 * decides whether an interstitial is requested through the host activity's full-screen ad holder.
 * Toolbar back navigation is handed to the activity's back press.
 */
package com.torbemex.musicplayer.views.fragments;

import ads.InterstitialCallback;
import ads.FullScreenAds;

import util.AppUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torbemex.musicplayer.views.activities.HomeActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import player.SongsPlayerManager;

public abstract class BaseFragment extends Fragment {

    /**
     * Assigned in onCreate through the injector helper; subclasses read the field directly.
     */
    protected SongsPlayerManager songsPlayerManager;

    /**
     * Null means no ad is pending; it is cleared only after the resume check decides to load.
     */
    private Integer pendingAdIndex;
    private int adsStatus;
    /**
     * Keeps onViewInitialized to at most one call per fragment instance, even though onViewCreated
     * runs each time the view is recreated.
     */
    private boolean isInit = false;

    /**
     * Once set, this view is returned by onPersistFragmentView for the rest of this fragment
     * instance's life.
     */
    private View rootView;

    public static void handleBackNavigationClick(BaseFragment baseFragment, View view) {
        navigateBack(baseFragment, view);
    }

    /**
     * Returns null when the host is not a HomeActivity. onResume then skips the request but still
     * clears the pending index.
     */
    private FullScreenAds getFullAds() {

        if (requireActivity() instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) requireActivity();
            return homeActivity.fullScreenAds;
        }

        return null;

    }

    public abstract int getLayoutId();

    public abstract void onViewInitialized();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Fetches the manager from the activity's app component and stores it in the protected
        // field, so it is set before any subclass code that runs after its super.onCreate call.
        BaseFragment_MembersInjector.injectSongsPlayerManager(this,
                (SongsPlayerManager) AppUtils.getAppComponent(requireActivity()).songsPlayerManagerProvider.get());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When shouldLoadAd is false, pendingAdIndex stays set and the check repeats on every
        // later resume. Example: index 1 with adsStatus 6 loads, but index 0 with adsStatus 6 does
        // not, since 6 % 4 is 2. Indices other than 0 to 3 never load and are never cleared.
        if (pendingAdIndex != null) {

            // Index 1 loads an ad when adsStatus is even, indices 0, 2 and 3 when it is a multiple of 4.
            boolean shouldLoadAd = false;
            switch (pendingAdIndex) {
                case 0:
                    shouldLoadAd = adsStatus % 4 == 0;
                    break;
                case 1:
                    shouldLoadAd = adsStatus % 2 == 0;
                    break;
                case 2:
                    shouldLoadAd = adsStatus % 4 == 0;
                    break;
                case 3:
                    shouldLoadAd = adsStatus % 4 == 0;
                    break;
            }

            if (shouldLoadAd) {
                FullScreenAds fullAds = getFullAds();
                if (fullAds != null) {
                    FragmentActivity activity = requireActivity();
                    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                    AdRequest adRequest = adRequestBuilder.build();
                    // The load result goes to a callback built with the host activity; the
                    // fragment keeps no reference to the ad.
                    InterstitialCallback loadCallback = new InterstitialCallback(activity);
                    InterstitialAd.load(fullAds.context, "ca-app-pub-0000000000000000/0000000000", adRequest, loadCallback);
                }
                // Cleared once loading is chosen, whether or not an ad holder was found, so a
                // pending index triggers at most one request.
                pendingAdIndex = null;
            }
        }
    }

    /**
     * Subclasses call this from onCreateView. The first call inflates getLayoutId without
     * attaching it to the container. Later calls return that same view, so its contents carry over
     * when the view is recreated.
     */
    public View onPersistFragmentView(@NonNull LayoutInflater inflater, ViewGroup container) {
        if (rootView != null) {
            return rootView;
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
            return rootView;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView is set only by onPersistFragmentView, so a subclass that inflates its own view
        // never gets onViewInitialized.
        if (!isInit && rootView != null) {
            isInit = true;
            onViewInitialized();
        }
    }

    /**
     * requireActivity throws if the fragment is detached when the click arrives.
     */
    private static void navigateBack(BaseFragment baseFragment, View view) {
        baseFragment.requireActivity().onBackPressed();
    }

    public void setBackNavigation(@NonNull Toolbar toolbar) {
        toolbar.setNavigationOnClickListener(view -> handleBackNavigationClick(BaseFragment.this, view));
    }

    /**
     * Sets the value as top padding and sets left, right and bottom padding to 0; a null view is
     * ignored.
     */
    public void setUpperMargin(View view, int topMargin) {
        if (view != null) {
            view.setPadding(0, topMargin, 0, 0);
        }
    }

    public Integer getPendingAdIndex() {
        return pendingAdIndex;
    }

    public void setPendingAdIndex(Integer pendingAdIndex) {
        this.pendingAdIndex = pendingAdIndex;
    }

    public int getAdsStatus() {
        return adsStatus;
    }

    public void setAdsStatus(int adsStatus) {
        this.adsStatus = adsStatus;
    }

    public SongsPlayerManager getSongsPlayerManager() {
        return songsPlayerManager;
    }

    public void setSongsPlayerManager(SongsPlayerManager songsPlayerManager) {
        this.songsPlayerManager = songsPlayerManager;
    }

}
