package app.library;

import android.view.View;

import l0.j0_2;

/**
 * Click handler for song rows that may carry an ad; type 0 plays from the row, any other value
 * opens options without a playlist.
 */
public final class AdClickListener implements View.OnClickListener {
    public final int type;
    public final SongsAdapter owner;
    public final PlaylistAdViewHolder holder;

    public AdClickListener(SongsAdapter songsAdapter, PlaylistAdViewHolder playlistAdViewHolder, int i) {
        this.type = i;
        this.owner = songsAdapter;
        this.holder = playlistAdViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                BaseSongsAdapter baseSongsAdapter = this.owner;
                d6.b_2.e("this$0", baseSongsAdapter);
                j0_2 viewHolder = this.holder;
                d6.b_2.e("this$1", viewHolder);
                // The holder position is read at click time so it matches the current list.
                baseSongsAdapter.playFromPosition(viewHolder.c());
                break;
            default:
                BaseSongsAdapter baseSongsAdapter2 = this.owner;
                d6.b_2.e("this$0", baseSongsAdapter2);
                j0_2 viewHolder2 = this.holder;
                d6.b_2.e("this$1", viewHolder2);
                baseSongsAdapter2.showOptions(viewHolder2.c(), null);
                break;
        }
    }
}
