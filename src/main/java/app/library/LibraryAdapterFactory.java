/*
 * Supplies the lazily built inner adapters of a LibraryAdapter: mode 0 returns a
 * PlaylistListAdapter and any other mode a RecentSongsAdapter. invoke reads the owner's fields
 * only when the Lazy first asks, so it picks up the owner's lists as they are at that moment.
 */
package app.library;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LibraryAdapterFactory extends Lambda implements Function0 {
    public final int mode;
    public final LibraryAdapter owner;

    public LibraryAdapterFactory(LibraryAdapter owner, int mode) {

        super(0);

        this.mode = mode;

        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (mode) {

            case 0:
                return new PlaylistListAdapter(this.owner.context, this.owner.playlists, this.owner.onAddPlaylist);
            case 1:
            default:
                return new RecentSongsAdapter(this.owner.context, this.owner.recentlyPlayed);
        }
    }
}
