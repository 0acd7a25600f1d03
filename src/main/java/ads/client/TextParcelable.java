/*
 * Wraps a single string for transfer as a safe-parcelable object, writing it under a fixed field
 * id.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class TextParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TextParcelable> CREATOR = new ParcelCreator(5);
    public final String text;

    public TextParcelable(String text) {
        this.text = text;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The text is written as field 15 inside an object header.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // With the last argument false, a null text writes no field at all, so a reader sees the
        // field as absent.
        SafeParcelWriter.writeString(parcel, 15, this.text, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
