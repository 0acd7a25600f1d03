package app.library;

import android.view.View;

import l0.j0_2;

/**
 * Holds the recent-songs row view together with the adapter that bound it, so listeners can reach
 * both.
 */
public final class RecentSongViewHolder extends j0_2 {
    public final RecentSongsAdapter adapter;
    public final View itemView;

    public RecentSongViewHolder(RecentSongsAdapter recentSongsAdapter, View view) {
        super(view);
        this.adapter = recentSongsAdapter;
        this.itemView = view;
    }
}
