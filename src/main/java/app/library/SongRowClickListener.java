/*
 * Routes taps on a plain song row to its SongsAdapter. Type 0 passes the holder's binding-adapter
 * position to playFromPosition. Any other type passes that position to showOptions with null as
 * the second argument, unlike the playlist listener, which passes a playlist id.
 */
package app.library;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SongRowClickListener implements View.OnClickListener {
    /**
     * SongRowViewHolder creates one instance with 0 for the row body and one with 1 for the
     * options icon.
     */
    public final int type;
    public final SongsAdapter owner;
    public final SongRowViewHolder holder;

    public SongRowClickListener(SongsAdapter songsAdapter, SongRowViewHolder holder, int type) {
        this.type = type;
        this.owner = songsAdapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                BaseSongsAdapter baseSongsAdapter = this.owner;
                Intrinsics.checkNotNullParameter(baseSongsAdapter, "this$0");
                RecyclerView.ViewHolder viewHolder = this.holder;
                Intrinsics.checkNotNullParameter(viewHolder, "this$1");
                // The position is read at tap time, so a row that moved since binding reports its
                // current place.
                baseSongsAdapter.playFromPosition(viewHolder.getBindingAdapterPosition());
                break;
            default:
                BaseSongsAdapter baseSongsAdapter2 = this.owner;
                Intrinsics.checkNotNullParameter(baseSongsAdapter2, "this$0");
                RecyclerView.ViewHolder viewHolder2 = this.holder;
                Intrinsics.checkNotNullParameter(viewHolder2, "this$1");
                baseSongsAdapter2.showOptions(viewHolder2.getBindingAdapterPosition(), null);
                break;
        }
    }
}
