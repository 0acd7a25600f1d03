package diff;

import checks.NullChecks;

import java.util.ArrayList;
import java.util.List;

import listdiff.DiffCallback;

import media.AudioFile2;

public final class MediaMetaDataDiffCallback extends DiffCallback {
    public final ArrayList<AudioFile2> newItems;
    public final List<AudioFile2> oldItems;
    public final int mode;

    public MediaMetaDataDiffCallback(ArrayList<AudioFile2> mediaMetaData, List<AudioFile2> audioFileArrayList, int n) {
        this.mode = n;
        switch (n) {
            case 0: {
                NullChecks.checkParameterNotNull("oldMediaMetaData", audioFileArrayList);
                this.newItems = mediaMetaData;
                this.oldItems = audioFileArrayList;
                return;
            }
            default: {
                NullChecks.checkParameterNotNull("oldMediaMetaData", audioFileArrayList);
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
                return ((AudioFile2) this.newItems.get(newItemPosition)).selected != this.oldItems.get(oldItemPosition).selected ? false : true ^ ((AudioFile2) this.newItems.get(newItemPosition)).selected;
            case 0:
                boolean bl = false;
                if (
                        ((AudioFile2) this.newItems.get(newItemPosition)).selected == this.oldItems.get(oldItemPosition).selected
                                && NullChecks.areEqual(((AudioFile2) this.newItems.get(newItemPosition)).artist, this.oldItems.get(oldItemPosition).artist)
                                && NullChecks.areEqual(((AudioFile2) this.newItems.get(newItemPosition)).title, this.oldItems.get(oldItemPosition).title)
                                && NullChecks.areEqual(((AudioFile2) this.newItems.get(newItemPosition)).album, this.oldItems.get(oldItemPosition).album)) {
                    bl = !((AudioFile2) this.newItems.get(newItemPosition)).selected;
                }
                return bl;
        }
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        switch (mode) {
            default:
                return ((AudioFile2)this.oldItems.get(oldItemPosition)).id == ((AudioFile2)this.newItems.get(newItemPosition)).id;
            case 0:
                break;
        }
        return NullChecks.areEqual(((AudioFile2)this.oldItems.get(oldItemPosition)).id, ((AudioFile2)this.newItems.get(newItemPosition)).id);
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
