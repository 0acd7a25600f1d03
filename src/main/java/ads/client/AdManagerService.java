/*
 * Declares the Binder interface of a remote ad manager. It covers setting the ad unit, size and
 * extras, registering the various listeners, loading, showing and recording impressions, and
 * lifecycle control through pause, resume, stopLoading, destroy and reset. loadAd returns a
 * boolean directly, whereas loadAdWithListener hands its outcome to an AdLoadCallback, which
 * AdLoadCallbackStub implements.
 */
package ads.client;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.MetadataListener;
import com.google.android.gms.internal.ads.NativeAdListener;
import com.google.android.gms.internal.ads.VideoControllerListener;

public interface AdManagerService extends IInterface {
    void clearAdListener();

    void cancel();

    AdListenerHandle getAdListener();

    String getAdUnitId();

    AppEventListener getVideoController();

    AdMetadataListener getAdMetadataListener();

    AdInfo getAdInfo();

    AdSizeParcel getAdSize();

    Bundle getExtras();

    String getMediationAdapterClassName();

    boolean isLoading();

    boolean isReady();

    void pause();

    void recordImpression();

    void resume();

    void stopLoading();

    void setAdListener(AdListener adListener);

    void setAdSize(AdSizeParcel adSize);

    void setAdInfo(AdInfo adInfo);

    void setManualImpressionsEnabled(boolean enabled);

    void setAdMetadataListener(MetadataListener metadataListener);

    void setVideoController(VideoControllerListener videoController);

    void setEventListener(EventListener eventListener);

    void setImmersiveMode(boolean immersive);

    boolean loadAd(AdRequestParcel request);

    void setAppEventListener(AppEventListener appEventListener);

    void setInterstitialListener(InterstitialListener interstitialListener);

    void setNativeAdListener(NativeAdListener nativeAdListener);

    /**
     * The request configuration travels as the three-flag FlagsParcelable.
     */
    void setRequestConfiguration(FlagsParcelable flagsParcelable);

    void setRewardedAdListener(RewardedAdListener rewardedAdListener);

    void showAd();

    void destroy();

    void reset();

    String getResponseId();

    IObjectWrapper getWrappedView();

    void setWrappedView(IObjectWrapper view);

    void setVideoListener(VideoListener videoListener);

    void prepare();

    /**
     * The outcome comes back through the callback's onLoadFinished or onLoadFailed, and an
     * AdLoadCallbackStub passes it on to a LoadCallback.
     */
    void loadAdWithListener(AdRequestParcel request, AdLoadCallback callback);

    void startLoading();
}
