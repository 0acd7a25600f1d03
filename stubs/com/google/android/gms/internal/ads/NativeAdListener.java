// Stands for the native-ad listener of Google Mobile Ads (obfuscated, not served); ads/client/AdManagerService names it as a type only.
package com.google.android.gms.internal.ads;

public interface NativeAdListener {
}
