/*
 * Keeps a recent-songs item view and the RecentSongsAdapter that created it; the adapter reads
 * both when binding the row.
 */
package app.library;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecentSongViewHolder extends RecyclerView.ViewHolder {
    public final RecentSongsAdapter adapter;
    public final View itemView;

    public RecentSongViewHolder(RecentSongsAdapter recentSongsAdapter, View view) {
        super(view);
        this.adapter = recentSongsAdapter;
        this.itemView = view;
    }
}
