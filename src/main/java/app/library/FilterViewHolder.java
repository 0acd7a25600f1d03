package app.library;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds a filter row view and its adapter for the click listener.
 */
public final class FilterViewHolder extends RecyclerView.ViewHolder {

    public final OptionsAdapter owner;

    public final View itemView;

    public FilterViewHolder(OptionsAdapter adapter, View view) {
        super(view);
        this.owner = adapter;
        this.itemView = view;
    }
}
