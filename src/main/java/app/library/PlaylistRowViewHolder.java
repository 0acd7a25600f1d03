/*
 * Holds one playlist row view for PlaylistListAdapter together with that adapter, from which the
 * row's click and long-press listeners are built.
 */
package app.library;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaylistRowViewHolder extends RecyclerView.ViewHolder {
    public final PlaylistListAdapter adapter;
    public final View rootView;

    public PlaylistRowViewHolder(PlaylistListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.rootView = view;
    }
}
