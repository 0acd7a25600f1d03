/*
 * Holds one album row's view together with the AlbumsAdapter that created it, which the bind step
 * reads when it wires the row's click handlers.
 */
package app.library;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AlbumViewHolder extends RecyclerView.ViewHolder {

    public final AlbumsAdapter owner;

    public final View itemView;

    public AlbumViewHolder(AlbumsAdapter adapter, View view) {
        super(view);
        this.owner = adapter;
        this.itemView = view;
    }
}
