/*
 * Exposes the shared binder proxy base as an IInterface for any descriptor and type.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderProxy extends ipc.BinderProxyBase implements IInterface {
    public BinderProxy(IBinder binder, String descriptor, int type) {
        super(binder, descriptor, type);
    }
}
