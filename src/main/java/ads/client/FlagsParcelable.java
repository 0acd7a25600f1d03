/*
 * Carries three booleans as a safe-parcelable object, built either directly or from a FlagOptions.
 * writeToParcel wraps the flags in an object header so a reader can locate each one by field id.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class FlagsParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FlagsParcelable> CREATOR = new ParcelCreator(6);
    public final boolean flagOne;
    public final boolean flagThree;
    public final boolean flagTwo;

    public FlagsParcelable(options.FlagOptions options) {
        // The options are passed as flagOne, flagTwo, flagThree, matching the boolean
        // constructor's parameter order rather than the order in which the fields are declared.
        this(options.flagOne, options.flagTwo, options.flagThree);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Each flag is written as a 4-byte int field (ids 2, 3 and 4).
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 2, this.flagOne);
        SafeParcelWriter.writeBoolean(parcel, 3, this.flagTwo);
        SafeParcelWriter.writeBoolean(parcel, 4, this.flagThree);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    public FlagsParcelable(boolean flagOne, boolean flagTwo, boolean flagThree) {
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
    }
}
