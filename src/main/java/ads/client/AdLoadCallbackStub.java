package ads.client;

import android.os.Parcel;

import com.google.android.gms.internal.ads.BinderStub;
import com.google.android.gms.internal.ads.LoadedAd;
import com.google.android.gms.internal.ads.ParcelHelpers;

public final class AdLoadCallbackStub extends BinderStub implements AdLoadCallback {
    public final LoadedAd adCallback;
    public final callbacks.LoadCallback loadListener;

    public AdLoadCallbackStub(callbacks.LoadCallback loadListener, LoadedAd adCallback) {
        super("com.google.android.gms.ads.internal.client.IAdLoadCallback");
        this.loadListener = loadListener;
        this.adCallback = adCallback;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply) {
        // Code 1 carries no payload; code 2 carries an error parcel; any other code is reported as
        // unhandled.
        if (code == 1) {
            onLoadFinished();
        } else {
            if (code != 2) {
                return false;
            }
            ErrorParcel error = (ErrorParcel) ParcelHelpers.readParcelable(parcel, ErrorParcel.CREATOR);
            // Checks the whole request was consumed before acting on it.
            ParcelHelpers.enforceNoDataAvail(parcel);
            onLoadResult(error);
        }
        // Handled codes always get an empty success reply.
        reply.writeNoException();
        return true;
    }

    @Override
    public final void onLoadFinished() {
        callbacks.LoadCallback listener = this.loadListener;
        // Success is dropped unless both the listener and the ad callback are present.
        if (listener == null || this.adCallback == null) {
            return;
        }
        listener.onLoaded(this.adCallback);
    }

    @Override
    public final void onLoadResult(ErrorParcel error) {
        callbacks.LoadCallback listener = this.loadListener;
        if (listener != null) {
            listener.onLoadFailed(error.toError());
        }
    }
}
