/*
 * An ExoPlayer Metadata.Entry holding an embedded picture: its type, MIME type, description,
 * width, height, colour depth, colour count and raw image bytes. Instances come from parse, which
 * reads a binary block through a ParsableByteArray, or from the Parcel constructor. writeToParcel
 * writes the same eight fields in the order that constructor reads them. populateMediaMetadata
 * offers the bytes and type to a MediaMetadata.Builder as artwork.
 */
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

    /**
     * The read order must stay identical to writeToParcel, or fields will be read into the wrong
     * slots.
     */
    public PictureFrame(Parcel parcel) {
        type = parcel.readInt();
        mimeType = parcel.readString();
        description = parcel.readString();
        width = parcel.readInt();
        height = parcel.readInt();
        depth = parcel.readInt();
        colors = parcel.readInt();
        data = parcel.createByteArray();
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        // The exact class is required, and mimeType and description are compared with equals on
        // this instance, so both are expected to be non-null.
        if (obj != null && PictureFrame.class == obj.getClass()) {
            PictureFrame pictureFrame = (PictureFrame) obj;
            if (type != pictureFrame.type || !mimeType.equals(
                    pictureFrame.mimeType) || !description.equals(
                    pictureFrame.description) || width != pictureFrame.width || height != pictureFrame.height || depth != pictureFrame.depth || colors != pictureFrame.colors || !Arrays.equals(
                    data, pictureFrame.data)) {
                equal = false;
            }
            return equal;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier hash seeded with 17 (17 * 31 = 527). For example, type 3 gives (3
        // + 527) * 31 = 16430 before mimeType is added.
        int typeHash = (type + 527) * 31;
        int mimeHash = (typeHash + mimeType.hashCode()) * 31;
        // Each int field is added and then multiplied by 31. The array hash is added last without
        // a further multiply.
        int fieldsHash = (((((mimeHash + description.hashCode()) * 31 + width) * 31 + height) * 31 + depth) * 31 + colors) * 31;
        return Arrays.hashCode(data) + fieldsHash;
    }

    @Override
    public final String toString() {
        return "Picture: mimeType=" + mimeType + ", description=" + description;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(type);
        parcel.writeString(mimeType);
        parcel.writeString(description);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeInt(depth);
        parcel.writeInt(colors);
        parcel.writeByteArray(data);
    }

    /**
     * Expected layout is an int type, then an int byte length followed by the ASCII MIME type,
     * then an int length followed by the UTF-8 description. Four ints follow (width, height,
     * depth, colours), then an int length followed by the picture bytes. Each read advances the
     * reader's position.
     */
    public static PictureFrame parse(ParsableByteArray reader) {
        int type = reader.readInt();
        // The inner readInt runs first and supplies the byte count of the string that follows it.
        String mimeType = reader.readString(reader.readInt(), Charsets.US_ASCII);
        String description = reader.readString(reader.readInt(), Charsets.UTF_8);
        int width = reader.readInt();
        int height = reader.readInt();
        int depth = reader.readInt();
        int colors = reader.readInt();
        int length = reader.readInt();
        // The buffer is sized by the length just read, and exactly that many bytes are copied into
        // it.
        byte[] data = new byte[length];
        reader.readBytes(data, 0, length);
        return new PictureFrame(data, type, mimeType, description, width, height, depth, colors);
    }

    @Override
    public final Format getWrappedMetadataFormat() {
        // The entry wraps no other metadata format, so both wrapped accessors return null.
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
        // Passes the picture type alongside the bytes so the builder receives both together.
        builder.maybeSetArtworkData(data, type);
    }

    public PictureFrame(byte[] data, int type, String mimeType, String description, int width, int height, int depth, int colors) {
        this.type = type;
        this.mimeType = mimeType;
        this.description = description;
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.colors = colors;
        this.data = data;
    }
}
