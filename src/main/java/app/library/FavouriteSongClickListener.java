/*
 * Routes a tap on a favourite song card to its SongsAdapter. It reads the holder's binding-adapter
 * position when the tap happens, so a card that moved since binding still reports its current
 * place. The options path passes null as the second argument of showOptions.
 */
package app.library;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for favourite song cards; type 0 plays from the card, any other value opens its
 * options menu.
 */
public final class FavouriteSongClickListener implements View.OnClickListener {
    public final int type;
    public final SongsAdapter owner;
    public final FavouriteSongViewHolder holder;

    public FavouriteSongClickListener(SongsAdapter songsAdapter, FavouriteSongViewHolder holder, int type) {
        this.type = type;
        this.owner = songsAdapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                BaseSongsAdapter baseSongsAdapter = this.owner;
                // Each branch goes through Intrinsics, which throws if the captured adapter or
                // holder is null, before any call reaches the adapter.
                Intrinsics.checkNotNullParameter(baseSongsAdapter, "this$0");
                RecyclerView.ViewHolder viewHolder = this.holder;
                Intrinsics.checkNotNullParameter(viewHolder, "this$1");
                baseSongsAdapter.playFromPosition(viewHolder.getBindingAdapterPosition());
                break;
            default:
                BaseSongsAdapter baseSongsAdapter2 = this.owner;
                Intrinsics.checkNotNullParameter(baseSongsAdapter2, "this$0");
                baseSongsAdapter2.showOptions(this.holder.getBindingAdapterPosition(), null);
                break;
        }
    }
}
