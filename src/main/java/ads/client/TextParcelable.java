package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries one string across a parcel; the field id written here must match the id its creator
 * reads back.
 */
public final class TextParcelable extends parcelable.ParcelableBase {
    public static final Parcelable.Creator<TextParcelable> CREATOR = new ParcelCreator(5);
    public final String text;

    public TextParcelable(String str) {
        this.text = str;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The text is written as field 15 inside an object header.
        int header = com.bumptech.glide.c_2.D(parcel, 20293);
        com.bumptech.glide.c_2.y(parcel, 15, this.text);
        com.bumptech.glide.c_2.G(parcel, header);
    }
}
