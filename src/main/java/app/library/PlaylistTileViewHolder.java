/*
 * Holds one playlist grid tile view and its PlaylistGridAdapter, whose flags and callbacks the
 * tile's listeners read.
 */
package app.library;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaylistTileViewHolder extends RecyclerView.ViewHolder {
    public final PlaylistGridAdapter owner;
    public final View rootView;

    public PlaylistTileViewHolder(PlaylistGridAdapter owner, View viewArg) {
        super(viewArg);
        this.owner = owner;
        this.rootView = viewArg;
    }
}
