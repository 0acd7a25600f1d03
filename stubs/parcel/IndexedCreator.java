// Stands for the parcel creator into which R8 merged ExoPlayer creators; kind 11 is util/version/Version's (ExoPlayer's
// StreamKey.CREATOR, which reads the three ints back with the Parcel constructor). The stand-in decodes none.
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class IndexedCreator implements Parcelable.Creator {
    public final int kind;

    public IndexedCreator(int kind) {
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
