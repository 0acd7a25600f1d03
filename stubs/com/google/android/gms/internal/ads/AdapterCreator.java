// Stands for the adapter-creator binder interface of Google Mobile Ads (obfuscated, not served); ads/client/AdManagerCreatorProxy
// writes it into a request parcel.
package com.google.android.gms.internal.ads;

public interface AdapterCreator extends android.os.IInterface {
}
