package app.library;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a favourite song card and its songs adapter.
 */
public final class FavouriteSongViewHolder extends RecyclerView.ViewHolder {

    public final SongsAdapter adapter;
    public final View itemView;

    /**
     * This itemView hides RecyclerView.ViewHolder.itemView; both hold the same view.
     */
    public FavouriteSongViewHolder(SongsAdapter songsAdapter, View view) {
        super(view);
        this.adapter = songsAdapter;
        this.itemView = view;
    }
}
