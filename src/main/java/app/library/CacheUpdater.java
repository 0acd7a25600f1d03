/*
 * Callback for a native ad load: when invoked with the loaded ad, it stores that ad in its
 * BaseSongsAdapter's cachedAds under the slot given at construction and returns Unit.
 */
package app.library;

import kotlin.jvm.internal.Intrinsics;

public final class CacheUpdater extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final int index;

    public final BaseSongsAdapter owner;

    public CacheUpdater(BaseSongsAdapter adapter, int index) {
        super(1);
        this.index = index;
        this.owner = adapter;
    }

    @Override
    public final Object invoke(Object obj) {

        // Slots 0 and 1 map to their own keys, and any other index writes key 2.
        // checkNotNullParameter throws when the ad passed in is null, so nothing is stored in that
        // case.
        switch (index) {
            case 0: {
                com.google.android.gms.ads.nativead.NativeAd nativeAd = (com.google.android.gms.ads.nativead.NativeAd) obj;
                Intrinsics.checkNotNullParameter(nativeAd, "it");
                this.owner.cachedAds.put(Integer.valueOf(0), nativeAd);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                com.google.android.gms.ads.nativead.NativeAd nativeAd = (com.google.android.gms.ads.nativead.NativeAd) obj;
                Intrinsics.checkNotNullParameter(nativeAd, "it");
                this.owner.cachedAds.put(Integer.valueOf(1), nativeAd);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                com.google.android.gms.ads.nativead.NativeAd nativeAd = (com.google.android.gms.ads.nativead.NativeAd) obj;
                Intrinsics.checkNotNullParameter(nativeAd, "it");
                this.owner.cachedAds.put(Integer.valueOf(2), nativeAd);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
