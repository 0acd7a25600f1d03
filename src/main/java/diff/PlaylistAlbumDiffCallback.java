/*
 * A DiffUtil callback over raw ArrayLists that hold Album objects in mode 0 and Playlist objects
 * in any other mode. Each comparison casts elements to the type its mode expects, so the lists
 * must match the mode given to the constructor. Albums are keyed on albumIds plus id; playlists
 * are keyed on playlistId plus song count.
 */
package diff;

import com.torbemex.files_db.models.Album;

import com.torbemex.files_db.db.tables.Playlist;

import java.util.ArrayList;

import androidx.recyclerview.widget.DiffUtil;
import kotlin.jvm.internal.Intrinsics;

public final class PlaylistAlbumDiffCallback extends DiffUtil.Callback {
    public final ArrayList newItems;
    public final ArrayList oldItems;
    public final int mode;

    public PlaylistAlbumDiffCallback(ArrayList newList, ArrayList oldList, int mode) {
        this.mode = mode;
        switch (mode) {
            // Mode 1 null-checks both lists. The default branch checks only the old list.
            case 1: {
                Intrinsics.checkNotNullParameter(newList, "newPlaylists");
                Intrinsics.checkNotNullParameter(oldList, "oldPlaylists");
                newItems = newList;
                oldItems = oldList;
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(oldList, "oldAlbums");
                newItems = newList;
                oldItems = oldList;
                return;
            }
        }

    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        switch (mode) {
            case 0:
                // a selected album never counts as unchanged
                return ((Album) newItems.get(newItemPosition)).selected == ((Album) oldItems.get(oldItemPosition)).selected
                        && Intrinsics.areEqual(((Album) newItems.get(newItemPosition)).name, ((Album) oldItems.get(oldItemPosition)).name)
                        && Intrinsics.areEqual(((Album) newItems.get(newItemPosition)).artist, ((Album) oldItems.get(oldItemPosition)).artist)
                        && !((Album) newItems.get(newItemPosition)).selected;
            // A playlist is unchanged when both its name and songsId are equal under
            // Intrinsics.areEqual, which compares with equals and accepts nulls.
            default:
                return Intrinsics.areEqual(((Playlist) newItems.get(newItemPosition)).name, ((Playlist) oldItems.get(oldItemPosition)).name)
                        && Intrinsics.areEqual(((Playlist) newItems.get(newItemPosition)).songsId, ((Playlist) oldItems.get(oldItemPosition)).songsId);
        }
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        switch (mode) {
            case 0:
                // Both albumIds and id must match for two albums to count as the same item.
                return Intrinsics.areEqual(((Album) oldItems.get(oldItemPosition)).albumIds, (
                        (Album) newItems.get(newItemPosition)).albumIds)
                        && Intrinsics.areEqual(((Album) oldItems.get(oldItemPosition)).id, (
                        (Album) newItems.get(newItemPosition)).id);
            default:
                boolean same = false;
                // A playlist is the same item only when its playlistId matches and its song count
                // is unchanged. Example: playlist 4 going from 3 to 4 songs returns false, so
                // DiffUtil treats it as a removal plus an insertion rather than a content change.
                if (
                        ((Playlist) oldItems.get(oldItemPosition)).playlistId == (
                                (Playlist) newItems.get(newItemPosition)).playlistId) {
                    // songsId is read on both entries here, so neither may be null once the ids
                    // match.
                    int oldSize = ((Playlist) oldItems.get(oldItemPosition)).songsId.size();
                    int newSize = ((Playlist) newItems.get(newItemPosition)).songsId.size();
                    if (oldSize == newSize) {
                        same = true;
                    }
                }
                return same;
        }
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
