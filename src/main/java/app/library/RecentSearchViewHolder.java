/*
 * Holds a recent search row's view for RecentSearchAdapter, which looks up the query text and
 * remove icon from it.
 */
package app.library;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecentSearchViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;

    public RecentSearchViewHolder(View view) {
        super(view);
        this.rootView = view;
    }
}
