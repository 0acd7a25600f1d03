package app.library;

import android.content.Context;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Thin SongsAdapter subclass that also keeps its own reference to the song list.
 */
public final class SongListAdapter extends SongsAdapter {

    // The same list as the base adapter's songsList; nothing reads it.
    public final ArrayList ownSongs;

    public SongListAdapter(Context context, ArrayList songsList) {
        super(context, songsList);
        Intrinsics.checkNotNullParameter(songsList, "songsList");

        this.ownSongs = songsList;
    }
}
