package app.library;

import android.view.View;

import l0.j0_2;

/**
 * Holds the playlist header view and its adapter.
 */
public final class PlaylistHeaderViewHolder extends j0_2 {

    public final SongsAdapter adapter;
    public final View itemView;

    public PlaylistHeaderViewHolder(SongsAdapter songsAdapter, View view) {
        super(view);
        this.adapter = songsAdapter;
        this.itemView = view;
    }
}
