/*
 * Receives load results over Binder and hands them to a LoadCallback. Incoming transactions are
 * decoded in dispatchTransaction and routed to onLoadFinished or onLoadFailed. The ad reported on
 * success is fixed at construction rather than read from the transaction.
 */
package ads.client;

import android.os.Parcel;

import com.google.android.gms.internal.ads.BinderStub;
import com.google.android.gms.internal.ads.LoadedAd;
import com.google.android.gms.internal.ads.ParcelHelpers;

public final class AdLoadCallbackStub extends BinderStub implements AdLoadCallback {
    public final LoadedAd loadedAd;
    public final callbacks.LoadCallback loadListener;

    public AdLoadCallbackStub(callbacks.LoadCallback loadListener, LoadedAd loadedAd) {
        super("com.google.android.gms.ads.internal.client.IAdLoadCallback");
        this.loadListener = loadListener;
        this.loadedAd = loadedAd;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply) {
        // Code 1 carries no payload and signals success, and code 2 carries an ErrorParcel. Any
        // other code returns false and leaves the reply untouched.
        if (code == 1) {
            onLoadFinished();
        } else {
            if (code != 2) {
                return false;
            }
            ErrorParcel error = (ErrorParcel) ParcelHelpers.readParcelable(parcel, ErrorParcel.CREATOR);
            ParcelHelpers.enforceNoDataAvail(parcel);
            onLoadFailed(error);
        }
        // Reached only for codes 1 and 2, telling the caller the transaction completed without an
        // exception.
        reply.writeNoException();
        return true;
    }

    @Override
    public final void onLoadFinished() {
        callbacks.LoadCallback listener = this.loadListener;
        // Success is dropped unless both the listener and the loaded ad are present.
        if (listener == null || this.loadedAd == null) {
            return;
        }
        listener.onLoaded(this.loadedAd);
    }

    @Override
    public final void onLoadFailed(ErrorParcel error) {
        callbacks.LoadCallback listener = this.loadListener;
        if (listener != null) {
            listener.onLoadFailed(error.toError());
        }
    }
}
