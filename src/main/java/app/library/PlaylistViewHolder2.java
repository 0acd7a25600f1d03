package app.library;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for a playlist grid tile, keeping its owning adapter for listeners.
 */
public final class PlaylistViewHolder2 extends RecyclerView.ViewHolder {
    public final PlaylistGridAdapter owner;
    public final View rootView;

    public PlaylistViewHolder2(PlaylistGridAdapter owner, View viewArg) {
        super(viewArg);
        this.owner = owner;
        this.rootView = viewArg;
    }
}
