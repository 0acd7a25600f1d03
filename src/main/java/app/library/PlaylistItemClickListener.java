/*
 * Handles taps on playlist grid tiles. Mode 0, used for the favourites tile, navigates directly to
 * the group songs listing destination with the playlist as JSON under action_favourites; any other
 * mode passes the playlist to the owner's onPlaylistClick callback instead.
 */
package app.library;

import android.view.View;

import com.torbemex.files_db.db.tables.Playlist;
import com.torbemex.musicplayer.R;
import com.torbemex.musicplayer.views.activities.HomeActivity;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import util.AppUtils;
import androidx.core.os.BundleKt;

public final class PlaylistItemClickListener implements View.OnClickListener {

    public final int mode;
    public final PlaylistGridAdapter owner;
    public final Playlist playlist;

    public PlaylistItemClickListener(PlaylistGridAdapter owner, Playlist playlist, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.playlist = playlist;
    }

    @Override
    public final void onClick(View view) {

        int mode = this.mode;

        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(owner, "this$0");

                // Throws ClassCastException unless the grid adapter's context is a HomeActivity.
                HomeActivity activity = (HomeActivity) owner.context;

                androidx.navigation.Navigation.findNavController(activity, R.id.fragmentContainer)
                        .navigate(R.id.groupSongsListingFragment, BundleKt.bundleOf(new Pair("action_favourites", AppUtils.toJson(playlist))));
                break;
            }
            default: {
                // The callback is stored as a Lambda, so it is cast back to Function1 to be
                // invoked.
                Intrinsics.checkNotNullParameter(owner, "this$0");

                ((Function1) owner.onPlaylistClick).invoke(playlist);
            }
        }
    }
}
