// Stands for the ad-size parcel of Google Mobile Ads (obfuscated, not served); ads/client/AdManagerService
// names it as a type only.
package ads.client;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class AdSizeParcel extends AbstractSafeParcelable {
}
