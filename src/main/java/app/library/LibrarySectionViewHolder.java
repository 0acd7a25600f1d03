/*
 * Holds one library section row for LibraryAdapter, with a back-reference to it and the row's
 * current layout manager, which each bind replaces and onViewRecycled reads to save scroll state.
 */
package app.library;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.recyclerview.widget.RecyclerView;

public final class LibrarySectionViewHolder extends RecyclerView.ViewHolder {

    public final LibraryAdapter adapter;
    public final View rootView;
    public LinearLayoutManager layoutManager;

    public LibrarySectionViewHolder(LibraryAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.rootView = view;
    }
}
