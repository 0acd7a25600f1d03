// Stands for the binder stub base of Google Mobile Ads (obfuscated, not served) that ads/client/AdLoadCallbackStub
// extends: a Binder under an interface descriptor whose calls arrive in d4(code, data, reply).
package com.google.android.gms.internal.ads;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class H3_2 extends Binder implements IInterface {
    public H3_2(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public abstract boolean d4(int code, Parcel data, Parcel reply);
}
