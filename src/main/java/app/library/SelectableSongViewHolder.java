/*
 * Keeps the row view and its owning SongsAdapter in final fields; the class itself binds no data
 * and sets no listeners.
 */
package app.library;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a selectable song row and its adapter.
 */
public final class SelectableSongViewHolder extends RecyclerView.ViewHolder {

    public final SongsAdapter adapter;
    public final View itemView;

    public SelectableSongViewHolder(SongsAdapter songsAdapter, View view) {
        super(view);
        this.adapter = songsAdapter;
        this.itemView = view;
    }
}
