/*
 * Keeps the inflated queue row so onBindViewHolder can look up its child views.
 */
package app.queue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class QueueItemViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;

    public QueueItemViewHolder(View view) {
        super(view);
        this.rootView = view;
    }
}
