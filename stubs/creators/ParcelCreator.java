// Stands for the parcel creators into which R8 merged the creators of picture/PictureFrame (kind 3, ExoPlayer's
// PictureFrame.CREATOR), dialog/NamedVersion (kind 6, Play services' Feature creator) and util/version/Version
// (kind 11, ExoPlayer's StreamKey.CREATOR, which reads the three ints back with the Parcel constructor). The stand-in
// decodes none; ads.client.ParcelCreator is this class under its own name.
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
        // Plain Object[] here; the real creators return typed arrays.
        return new Object[size];
    }
}
