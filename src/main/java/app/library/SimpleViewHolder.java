/*
 * Wraps a row view and keeps it in rootView so binding code can look up its child views.
 */
package app.library;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;

    public SimpleViewHolder(View view) {
        super(view);
        this.rootView = view;
    }
}
