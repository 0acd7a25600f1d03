package dialog;

import android.os.Parcel;
import android.os.Parcelable;

import creators.ParcelCreator;

import java.util.Arrays;

import objects.DescriptionBuilder;

import safeparcel.ParcelableBase;

public final class NamedVersion extends ParcelableBase {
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
        DescriptionBuilder builder = new DescriptionBuilder(this);
        builder.add("name", name);
        builder.add("version", Long.valueOf(getVersion()));
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = com.bumptech.glide.c_2.D(parcel, 20293);
        com.bumptech.glide.c_2.y(parcel, 1, name);
        com.bumptech.glide.c_2.I(parcel, 2, 4);
        parcel.writeInt(intVersion);
        long longVersion = getVersion();
        com.bumptech.glide.c_2.I(parcel, 3, 8);
        parcel.writeLong(longVersion);
        com.bumptech.glide.c_2.G(parcel, start);
    }

    public NamedVersion(String str) {
        this(-1, 1L, str);
    }
}
