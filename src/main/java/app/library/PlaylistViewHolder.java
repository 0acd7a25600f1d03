package app.library;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a playlist row view and its songs adapter.
 */
public final class PlaylistViewHolder extends RecyclerView.ViewHolder {

    public final SongsAdapter adapter;
    public final View itemView;

    public PlaylistViewHolder(SongsAdapter songsAdapter, View view) {
        super(view);
        this.adapter = songsAdapter;
        this.itemView = view;
    }
}
