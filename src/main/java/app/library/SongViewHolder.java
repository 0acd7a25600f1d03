package app.library;

import android.view.View;

import l0.ViewHolderBase;

/**
 * Holder for one playlist row, keeping its adapter so click listeners can reach it.
 */
public final class SongViewHolder extends ViewHolderBase {
    public final PlaylistListAdapter adapter;
    public final View rootView;

    public SongViewHolder(PlaylistListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.rootView = view;
    }
}
