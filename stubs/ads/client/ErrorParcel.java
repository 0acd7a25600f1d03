// Stands for the ad-error parcel of Google Mobile Ads (obfuscated, not served): the error that the
// binder callbacks in ads/client receive, read with CREATOR and turned into the public AdError (the stand-in in
// stubs/com/google/android/gms/ads).
package ads.client;

import android.os.Parcelable;

import com.google.android.gms.ads.AdError;

public abstract class ErrorParcel {
    // Its kind in the merged creator is not known; the stand-in creator decodes nothing.
    public static final Parcelable.Creator<ErrorParcel> CREATOR = new ParcelCreator(-1);

    public abstract AdError toError();
}
