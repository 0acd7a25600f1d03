package ads.client;

import android.os.Parcel;

import com.google.android.gms.internal.ads.H3_2;
import com.google.android.gms.internal.ads.I3_2;
import com.google.android.gms.internal.ads.Z7;

public final class AdLoadCallbackStub extends H3_2 implements AdLoadCallback {
    public final Z7 adCallback;
    public final callbacks.LoadCallback loadListener;

    public AdLoadCallbackStub(callbacks.LoadCallback loadListener, Z7 adCallback) {
        super("com.google.android.gms.ads.internal.client.IAdLoadCallback");
        this.loadListener = loadListener;
        this.adCallback = adCallback;
    }

    @Override
    public final boolean d4(int code, Parcel parcel, Parcel reply) {
        // Code 1 carries no payload; code 2 carries an error parcel; any other code is reported as
        // unhandled.
        if (code == 1) {
            onLoadFinished();
        } else {
            if (code != 2) {
                return false;
            }
            ErrorParcel error = (ErrorParcel) I3_2.a(parcel, ErrorParcel.CREATOR);
            // Checks the whole request was consumed before acting on it.
            I3_2.b(parcel);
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
