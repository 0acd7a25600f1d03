/*
 * Client-side Binder proxy that asks a remote creator for an ad manager. createAdManager marshals
 * its arguments in a fixed order, issues transaction 2, reads the resulting binder and recycles
 * the reply parcel.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.AdapterCreator;
import com.google.android.gms.internal.ads.ParcelHelpers;

public final class AdManagerCreatorProxy extends ipc.BinderProxyBase {
    public AdManagerCreatorProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdManagerCreator", 2);
    }

    public final IBinder createAdManager(IObjectWrapper context, AdInfo adInfo, String adUnitId, AdapterCreator adapterCreator, int type) {
        Parcel data = obtainRequest();
        ParcelHelpers.writeStrongInterface(data, context);
        ParcelHelpers.writeParcelable(data, adInfo);
        data.writeString(adUnitId);
        ParcelHelpers.writeStrongInterface(data, adapterCreator);
        // A constant int sits between the adapter creator and the type, and the remote side reads
        // fields in exactly this order.
        data.writeInt(230500000);
        data.writeInt(type);
        Parcel reply = callRemote(data, 2);
        IBinder result = reply.readStrongBinder();
        reply.recycle();
        return result;
    }
}
