package diff;

import album.AlbumItem;

import checks.NullChecks;

import com.torbemex.files_db.db.tables.Playlist;

import java.util.ArrayList;

import listdiff.DiffCallback;

public final class PlaylistAlbumDiffCallback extends DiffCallback {
    public final ArrayList newItems;
    public final ArrayList oldItems;
    public final int mode;

    public PlaylistAlbumDiffCallback(ArrayList newList, ArrayList oldList, int n) {
        this.mode = n;
        switch (n) {
            case 1: {
                NullChecks.checkParameterNotNull("newPlaylists", newList);
                NullChecks.checkParameterNotNull("oldPlaylists", oldList);
                newItems = newList;
                oldItems = oldList;
                return;
            }
            default: {
                NullChecks.checkParameterNotNull("oldAlbums", oldList);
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
                return ((AlbumItem) newItems.get(newItemPosition)).selected == ((AlbumItem) oldItems.get(oldItemPosition)).selected
                        && NullChecks.areEqual(((AlbumItem) newItems.get(newItemPosition)).name, ((AlbumItem) oldItems.get(oldItemPosition)).name)
                        && NullChecks.areEqual(((AlbumItem) newItems.get(newItemPosition)).artist, ((AlbumItem) oldItems.get(oldItemPosition)).artist)
                        && !((AlbumItem) newItems.get(newItemPosition)).selected;
            default: {
                boolean same = false;
                if (NullChecks.areEqual(((Playlist) newItems.get(newItemPosition)).name, ((Playlist) oldItems.get(oldItemPosition)).name)) {
                    same = true;
                } else if (NullChecks.areEqual(((Playlist) newItems.get(newItemPosition)).songsId, ((Playlist) oldItems.get(oldItemPosition)).songsId)) {
                    same = true;
                }
                return same;
            }
        }
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        switch (mode) {
            case 0:
                return NullChecks.areEqual(((AlbumItem) oldItems.get(oldItemPosition)).items, (
                        (AlbumItem) newItems.get(newItemPosition)).items)
                        && ((AlbumItem) oldItems.get(oldItemPosition)).id == (
                        (AlbumItem) newItems.get(newItemPosition)).id;
            default:
                boolean bl = false;
                if (
                        ((Playlist) oldItems.get(oldItemPosition)).playlistId == (
                                (Playlist) newItems.get(newItemPosition)).playlistId) {
                    int size = ((Playlist) oldItems.get(oldItemPosition)).songsId.size();
                    int n = ((Playlist) newItems.get(newItemPosition)).songsId.size();
                    if (size == n) {
                        bl = true;
                    }
                }
                return bl;
        }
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
