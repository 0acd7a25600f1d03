package diff;


import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.DiffUtil;
import kotlin.jvm.internal.Intrinsics;

import media.MediaMetaData;

public final class MediaMetaDataDiffCallback extends DiffUtil.Callback {
    public final ArrayList<MediaMetaData> newItems;
    public final List<MediaMetaData> oldItems;
    public final int mode;

    public MediaMetaDataDiffCallback(ArrayList<MediaMetaData> mediaMetaData, List<MediaMetaData> audioFileArrayList, int n) {
        this.mode = n;
        switch (n) {
            case 0: {
                Intrinsics.checkNotNullParameter(audioFileArrayList, "oldMediaMetaData");
                this.newItems = mediaMetaData;
                this.oldItems = audioFileArrayList;
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(audioFileArrayList, "oldMediaMetaData");
                this.newItems = mediaMetaData;
                this.oldItems = audioFileArrayList;
                return;
            }
        }

    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        switch (mode) {
            default:
                return ((MediaMetaData) this.newItems.get(newItemPosition)).selected != this.oldItems.get(oldItemPosition).selected ? false : true ^ ((MediaMetaData) this.newItems.get(newItemPosition)).selected;
            case 0:
                boolean bl = false;
                if (
                        ((MediaMetaData) this.newItems.get(newItemPosition)).selected == this.oldItems.get(oldItemPosition).selected
                                && Intrinsics.areEqual(((MediaMetaData) this.newItems.get(newItemPosition)).artist, this.oldItems.get(oldItemPosition).artist)
                                && Intrinsics.areEqual(((MediaMetaData) this.newItems.get(newItemPosition)).title, this.oldItems.get(oldItemPosition).title)
                                && Intrinsics.areEqual(((MediaMetaData) this.newItems.get(newItemPosition)).album, this.oldItems.get(oldItemPosition).album)) {
                    bl = !((MediaMetaData) this.newItems.get(newItemPosition)).selected;
                }
                return bl;
        }
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        switch (mode) {
            default:
                return Intrinsics.areEqual(((MediaMetaData)this.oldItems.get(oldItemPosition)).id, ((MediaMetaData)this.newItems.get(newItemPosition)).id);
            case 0:
                break;
        }
        return Intrinsics.areEqual(((MediaMetaData)this.oldItems.get(oldItemPosition)).id, ((MediaMetaData)this.newItems.get(newItemPosition)).id);
    }

    @Override
    public final int getNewListSize() {
        switch (mode) {
            default:
                return this.newItems.size();
            case 0:
                break;
        }
        return this.newItems.size();
    }

    @Override
    public final int getOldListSize() {
        switch (mode) {
            default:
                return this.oldItems.size();
            case 0:
                break;
        }
        return this.oldItems.size();
    }
}
