/*
 * Immutable major.minor.patch version value that can be ordered, compared for equality and hashed,
 * and written to a Parcel or a Bundle. The Parcel constructor must read the fields in the same
 * order that writeToParcel writes them.
 */
package util.version;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.Bundleable;

import creators.ParcelCreator;

public final class Version implements Comparable, Parcelable, Bundleable {
    public static final Parcelable.Creator<Version> CREATOR = new ParcelCreator(11);
    public static final String FIELD_MAJOR;
    public static final String FIELD_MINOR;
    public static final String FIELD_PATCH;
    public final int major;
    public final int minor;
    public final int patch;

    static {
        // Bundle keys are 0, 1 and 2 in base 36, giving "0", "1" and "2".
        FIELD_MAJOR = Integer.toString(0, Character.MAX_RADIX);
        FIELD_MINOR = Integer.toString(1, Character.MAX_RADIX);
        FIELD_PATCH = Integer.toString(2, Character.MAX_RADIX);
    }

    public Version(Parcel parcel) {
        major = parcel.readInt();
        minor = parcel.readInt();
        patch = parcel.readInt();
    }

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    /**
     * Compares major, then minor, then patch; for example, 1.2.3 against 1.3.0 gives 2 - 3 = -1.
     * An argument that is not a Version throws ClassCastException.
     */
    public final int compareTo(Object obj) {
        Version other = (Version) obj;
        int diff = major - other.major;
        if (diff == 0) {
            diff = minor - other.minor;
            if (diff == 0) {
                return patch - other.patch;
            }
        }
        return diff;
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (Version.class != obj.getClass()) {
            return false;
        }
        Version version = (Version) obj;
        return major == version.major && minor == version.minor && patch == version.patch;
    }

    public final int hashCode() {
        // Example: 1.2.3 gives (31 + 2) * 31 + 3 = 1026.
        return ((major * 31) + minor) * 31 + patch;
    }

    public final String toString() {
        return major + "." + minor + "." + patch;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(major);
        parcel.writeInt(minor);
        parcel.writeInt(patch);
    }

    @Override
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(FIELD_MAJOR, major);
        bundle.putInt(FIELD_MINOR, minor);
        bundle.putInt(FIELD_PATCH, patch);
        return bundle;
    }
}
