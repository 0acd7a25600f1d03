package app.library;

import android.view.View;

import l0.j0_2;

/**
 * Holds a filter row view and its adapter for the click listener.
 */
public final class FilterViewHolder extends j0_2 {

    public final OptionsAdapter owner;

    public final View itemView;

    public FilterViewHolder(OptionsAdapter adapter, View view) {
        super(view);
        this.owner = adapter;
        this.itemView = view;
    }
}
