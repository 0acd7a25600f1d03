package app.library;

import android.content.Context;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;


/**
 * Thin SongsAdapter subclass that also keeps its own reference to the song list.
 */
public final class SongListAdapter extends SongsAdapter {

    public final ArrayList songs2;

    public SongListAdapter(Context context, ArrayList songsList) {
        // 12 is passed through to the base constructor unchanged, together with the two nulls.
        super(context, songsList, null, null, 12);
        Intrinsics.checkNotNullParameter(songsList, "songsList");

        this.songs2 = songsList;
    }
}
