/*
 * Immutable value holder that pairs a window index and a media id with media metadata, with
 * equals, hashCode and toString over all three fields.
 */
package com.torbemex.files_db.db.tables;

import kotlin.jvm.internal.Intrinsics;
import media.MediaMetaData;

public final class MediaFile{
    public final int windowIndex;
    public final long mediaId;
    public final MediaMetaData mediaFile;

    public MediaFile(int windowIndex, long mediaId, MediaMetaData mediaFile) {
        this.windowIndex = windowIndex;
        this.mediaId = mediaId;
        this.mediaFile = mediaFile;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaFile)) {
            return false;
        }
        MediaFile mediaFile = (MediaFile) obj;
        if (this.windowIndex != mediaFile.windowIndex) {
            return false;
        }
        if (this.mediaId != mediaFile.mediaId) {
            return false;
        }
        // Intrinsics.areEqual is used so a null mediaFile compares without throwing.
        if (!Intrinsics.areEqual(this.mediaFile, mediaFile.mediaFile)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Computes ((windowIndex*31 + fold(mediaId))*31) + metadata hash, folding the long by
        // XORing its halves; e.g. windowIndex 2 and mediaId 5 give (62+5)*31 = 2077 before the
        // metadata hash is added.
        int indexHash = this.windowIndex * 31;
        long id = this.mediaId;
        return this.mediaFile.hashCode() + ((indexHash + ((int) (id ^ (id >>> 32)))) * 31);
    }

    public final String toString() {
        return "MediaFile(windowIndex=" + this.windowIndex + ", mediaId=" + this.mediaId + ", mediaFile=" + this.mediaFile + ")";
    }
}
