/*
 * Holds an inflated artwork page and a reference back to the MediaArtAdapter whose settings
 * onBindViewHolder applies.
 */
package app.queue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MediaViewHolder extends RecyclerView.ViewHolder {
    public final MediaArtAdapter adapter;
    public final View artView;

    public MediaViewHolder(MediaArtAdapter mediaArtAdapter, View view) {
        super(view);
        this.adapter = mediaArtAdapter;
        this.artView = view;
    }
}
