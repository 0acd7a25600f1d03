/*
 * A parcelable name/version pair whose effective version comes from getVersion. equals, hashCode,
 * toString and writeToParcel all use that effective version rather than the raw fields. So two
 * instances with different intVersion/longVersion values can still be equal.
 */
package dialog;

import android.os.Parcel;
import android.os.Parcelable;

import creators.ParcelCreator;

import java.util.Arrays;

import com.google.android.gms.common.internal.Objects;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class NamedVersion extends AbstractSafeParcelable {
    public static final Parcelable.Creator<NamedVersion> CREATOR = new ParcelCreator(6);
    public final String name;
    public final int intVersion;
    public final long longVersion;

    public NamedVersion(int intVersion, long longVersion, String name) {
        this.name = name;
        this.intVersion = intVersion;
        this.longVersion = longVersion;
    }

    public final long getVersion() {
        // -1 in longVersion means "use intVersion": (5, -1L) gives 5, while (5, 7L) gives 7.
        return longVersion == -1 ? intVersion : longVersion;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (obj instanceof NamedVersion) {
            NamedVersion namedVersion = (NamedVersion) obj;
            // Names match when both are null or both are equal strings. Any name mismatch or
            // version mismatch makes the result false.
            if (((name == null || !name.equals(
                    namedVersion.name)) && (name != null || namedVersion.name != null))
                    || getVersion() != namedVersion.getVersion()) {
                equal = false;
            }
            return equal;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{name, Long.valueOf(getVersion())});
    }

    @Override
    public final String toString() {
        Objects.ToStringHelper builder = Objects.toStringHelper(this);
        builder.add("name", name);
        builder.add("version", Long.valueOf(getVersion()));
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, name, false);
        SafeParcelWriter.writeInt(parcel, 2, intVersion);
        // Field 3 carries the effective version, not the raw longVersion, so a -1 sentinel is
        // written only if intVersion is itself -1.
        SafeParcelWriter.writeLong(parcel, 3, getVersion());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public NamedVersion(String name) {
        // intVersion is -1 and longVersion is 1, so getVersion returns 1.
        this(-1, 1L, name);
    }
}
