package picture;

import android.os.Parcel;
import android.os.Parcelable;

import creators.ParcelCreator;

import java.util.Arrays;

import com.google.android.exoplayer2.metadata.Metadata;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Format;

import com.google.common.base.Charsets;

import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

public final class PictureFrame implements Metadata.Entry {
    public static final Parcelable.Creator<PictureFrame> CREATOR = new ParcelCreator(3);
    public final int colors;
    public final String description;
    public final int depth;
    public final byte[] data;
    public final int height;
    public final String mimeType;
    public final int type;
    public final int width;

    public PictureFrame(Parcel parcel) {
        type = parcel.readInt();
        mimeType = parcel.readString();
        int apiLevel = Util.SDK_INT;
        description = parcel.readString();
        width = parcel.readInt();
        height = parcel.readInt();
        depth = parcel.readInt();
        colors = parcel.readInt();
        data = parcel.createByteArray();
        return;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj != null && PictureFrame.class == obj.getClass()) {
            PictureFrame pictureFrame = (PictureFrame) obj;
            if (type != pictureFrame.type || !mimeType.equals(
                    pictureFrame.mimeType) || !description.equals(
                    pictureFrame.description) || width != pictureFrame.width || height != pictureFrame.height || depth != pictureFrame.depth || colors != pictureFrame.colors || !Arrays.equals(
                    data, pictureFrame.data)) {
                z = false;
            }
            return z;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = (type + 527) * 31;
        int g = (i + mimeType.hashCode()) * 31;
        int i1 = (((((g + description.hashCode()) * 31 + width) * 31 + height) * 31 + depth) * 31 + colors) * 31;
        return Arrays.hashCode(data) + i1;
    }

    @Override
    public final String toString() {
        return "Picture: mimeType=" + mimeType + ", description=" + description;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(type);
        parcel.writeString(mimeType);
        parcel.writeString(description);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeInt(depth);
        parcel.writeInt(colors);
        parcel.writeByteArray(data);
    }

    public static PictureFrame parse(ParsableByteArray reader) {
        int g = reader.readInt();
        String str = reader.readString(reader.readInt(), Charsets.US_ASCII);
        String str2 = reader.readString(reader.readInt(), Charsets.UTF_8);
        int i2 = reader.readInt();
        int i3 = reader.readInt();
        int i4 = reader.readInt();
        int i5 = reader.readInt();
        int length = reader.readInt();
        byte[] bArr = new byte[length];
        reader.readBytes(bArr, 0, length);
        return new PictureFrame(bArr, g, str, str2, i2, i3, i4, i5);
    }

    @Override
    public final Format getWrappedMetadataFormat() {
        return null;
    }

    @Override
    public final byte[] getWrappedMetadataBytes() {
        return null;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void populateMediaMetadata(MediaMetadata.Builder builder) {
        builder.maybeSetArtworkData(data, type);
    }

    public PictureFrame(byte[] bArr, int i, String str, String str2, int i2, int i3, int i4, int i5) {
        type = i;
        mimeType = str;
        description = str2;
        width = i2;
        height = i3;
        depth = i4;
        colors = i5;
        data = bArr;
    }
}
