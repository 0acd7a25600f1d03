/*
 * Routes taps on a playlist song row to its SongsAdapter. Type 0 passes the holder's current
 * binding-adapter position to playFromPosition. Any other type opens showOptions for that position
 * along with the adapter's selectedPlaylistId, which is read at click time, so the options act
 * within the playlist being shown.
 */
package app.library;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class PlaylistSongClickListener implements View.OnClickListener {
    /**
     * Chosen by the binder: PlaylistSongViewHolder creates one instance with 0 for the row and one
     * with 1 for the options icon.
     */
    public final int type;
    public final SongsAdapter owner;
    public final PlaylistSongViewHolder holder;

    public PlaylistSongClickListener(SongsAdapter songsAdapter, PlaylistSongViewHolder holder, int type) {
        this.type = type;
        this.owner = songsAdapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                BaseSongsAdapter songsAdapter = this.owner;
                Intrinsics.checkNotNullParameter(songsAdapter, "this$0");
                RecyclerView.ViewHolder playlistSongViewHolder = this.holder;
                Intrinsics.checkNotNullParameter(playlistSongViewHolder, "this$1");
                songsAdapter.playFromPosition(playlistSongViewHolder.getBindingAdapterPosition());
                break;
            default:
                SongsAdapter songsAdapter2 = this.owner;
                Intrinsics.checkNotNullParameter(songsAdapter2, "this$0");
                RecyclerView.ViewHolder playlistSongViewHolder2 = this.holder;
                Intrinsics.checkNotNullParameter(playlistSongViewHolder2, "this$1");
                songsAdapter2.showOptions(playlistSongViewHolder2.getBindingAdapterPosition(), songsAdapter2.selectedPlaylistId);
                break;
        }
    }
}
