// Stands for the parcel creator into which R8 merged the creators of picture/PictureFrame (kind 3, ExoPlayer's
// PictureFrame.CREATOR) and dialog/NamedVersion (kind 6, Play services' Feature creator). The stand-in decodes none;
// ads.client.ParcelCreator and parcel.IndexedCreator are this class under their own names.
package creators;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelCreator implements Parcelable.Creator {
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
