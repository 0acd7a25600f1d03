/*
 * A DiffUtil callback comparing an old and a new list of MediaMetaData. Item identity is the id
 * field in every mode. The mode only changes the content check: mode 0 also compares artist, title
 * and album, while other modes look only at the selected flag. List sizes come straight from the
 * two lists.
 */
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

    public MediaMetaDataDiffCallback(ArrayList<MediaMetaData> newItems, List<MediaMetaData> oldItems, int mode) {
        this.mode = mode;
        // Both branches do the same thing. oldItems is null-checked here, but newItems is not.
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(oldItems, "oldMediaMetaData");
                this.newItems = newItems;
                this.oldItems = oldItems;
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(oldItems, "oldMediaMetaData");
                this.newItems = newItems;
                this.oldItems = oldItems;
                return;
            }
        }

    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        switch (mode) {
            default:
                // Contents count as the same only when the selected flags match and the new item
                // is unselected. A selected row is therefore always reported as changed and gets
                // rebound.
                return this.newItems.get(newItemPosition).selected == this.oldItems.get(oldItemPosition).selected && !this.newItems.get(newItemPosition).selected;
            case 0:
                boolean same = false;
                if (
                        this.newItems.get(newItemPosition).selected == this.oldItems.get(oldItemPosition).selected
                                && Intrinsics.areEqual(this.newItems.get(newItemPosition).artist, this.oldItems.get(oldItemPosition).artist)
                                && Intrinsics.areEqual(this.newItems.get(newItemPosition).title, this.oldItems.get(oldItemPosition).title)
                                && Intrinsics.areEqual(this.newItems.get(newItemPosition).album, this.oldItems.get(oldItemPosition).album)) {
                    // Example: both unselected with equal artist, title and album gives true. Both
                    // selected with equal text gives false.
                    same = !this.newItems.get(newItemPosition).selected;
                }
                return same;
        }
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        switch (mode) {
            default:
                // Intrinsics.areEqual tolerates null, so two items whose ids are both null count
                // as the same item.
                return Intrinsics.areEqual(this.oldItems.get(oldItemPosition).id, this.newItems.get(newItemPosition).id);
            case 0:
                break;
        }
        return Intrinsics.areEqual(this.oldItems.get(oldItemPosition).id, this.newItems.get(newItemPosition).id);
    }

    @Override
    public final int getNewListSize() {
        switch (mode) {
            default:
                // Every mode returns the plain list size; the switch does not change the result.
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
