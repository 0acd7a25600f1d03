package app.library;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the playlist header view and its adapter.
 */
public final class PlaylistHeaderViewHolder extends RecyclerView.ViewHolder {

    public final SongsAdapter adapter;
    public final View itemView;

    public PlaylistHeaderViewHolder(SongsAdapter songsAdapter, View view) {
        super(view);
        this.adapter = songsAdapter;
        this.itemView = view;
    }
}
