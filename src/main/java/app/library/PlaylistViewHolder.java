package app.library;

import android.view.View;

import l0.j0_2;

/**
 * Holds a playlist row view and its songs adapter.
 */
public final class PlaylistViewHolder extends j0_2 {

    public final SongsAdapter adapter;
    public final View itemView;

    public PlaylistViewHolder(SongsAdapter songsAdapter, View view) {
        super(view);
        this.adapter = songsAdapter;
        this.itemView = view;
    }
}
