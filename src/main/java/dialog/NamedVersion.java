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

    public NamedVersion(int i, long j, String str) {
        name = str;
        intVersion = i;
        longVersion = j;
    }

    public final long getVersion() {
        long j = longVersion;
        return j == -1 ? intVersion : j;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (obj instanceof NamedVersion) {
            NamedVersion namedVersion = (NamedVersion) obj;
            String str = name;
            if (((str == null || !str.equals(
                    namedVersion.name)) && (str != null || namedVersion.name != null))
                    || getVersion() != namedVersion.getVersion()) {
                z = false;
            }
            return z;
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
    public final void writeToParcel(Parcel parcel, int i) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, name, false);
        SafeParcelWriter.writeInt(parcel, 2, intVersion);
        long longVersion = getVersion();
        SafeParcelWriter.writeLong(parcel, 3, longVersion);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public NamedVersion(String str) {
        this(-1, 1L, str);
    }
}
