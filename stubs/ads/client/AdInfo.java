// Stands for the parcel of Google Mobile Ads (obfuscated, not served) that ads/client/AdManagerService and
// AdManagerCreatorProxy pass as the ad manager's info; AdManagerCreatorProxy writes it into a request parcel.
package ads.client;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class AdInfo extends AbstractSafeParcelable {
}
