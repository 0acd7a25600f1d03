// Stands for the creator of Google Mobile Ads (obfuscated, not served) into which R8 merged the creators of the
// ads/client parcels; kind chooses the parcel (5 TextParcelable, 6 FlagsParcelable). The stand-in decodes none.
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        throw new UnsupportedOperationException("not decoded by the stand-in");
    }

    @Override
    public Object[] newArray(int size) {
        return new Object[size];
    }
}
