// Stands for the loaded ad that a load callback receives of Google Mobile Ads (obfuscated, not served); ads/client/AdLoadCallbackStub names it as a type only.
package com.google.android.gms.internal.ads;

public interface LoadedAd {
}
