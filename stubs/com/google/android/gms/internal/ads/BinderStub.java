// Stands for the binder stub base of Google Mobile Ads (obfuscated, not served) that ads/client/AdLoadCallbackStub
// extends: a Binder under an interface descriptor whose calls arrive in dispatchTransaction(code, data, reply).
package com.google.android.gms.internal.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class BinderStub extends Binder implements IInterface {
    public BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply);
}
