/*
 * Handles taps on a playlist row in PlaylistListAdapter by opening the group songs destination
 * through the nav controller of the activity's fragmentContainer. The playlist goes along as JSON
 * under action_favourites for mode 0, which the favourites row uses, and under action_playlist for
 * any other mode, which ordinary playlist rows use.
 */
package app.library;

import android.view.View;

import com.torbemex.files_db.db.tables.Playlist;
import com.torbemex.musicplayer.R;
import com.torbemex.musicplayer.views.activities.HomeActivity;

import util.AppUtils;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.os.BundleKt;

public final class PlaylistActionListener implements View.OnClickListener {

    public final int mode;
    public final PlaylistListAdapter adapter;
    public final Playlist playlist;

    public PlaylistActionListener(PlaylistListAdapter adapter, Playlist playlist, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.playlist = playlist;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(adapter, "this$0");

                // The cast throws ClassCastException unless the adapter's context is a
                // HomeActivity; both branches rely on it.
                HomeActivity activity = (HomeActivity) adapter.mContext;
                androidx.navigation.Navigation.findNavController(activity, R.id.fragmentContainer)
                        .navigate(R.id.action_global_group_songs, BundleKt.bundleOf(new Pair("action_favourites",
                                AppUtils.toJson(playlist))));
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(adapter, "this$0");

                HomeActivity activity = (HomeActivity) adapter.mContext;
                androidx.navigation.Navigation.findNavController(activity, R.id.fragmentContainer)
                        .navigate(R.id.action_global_group_songs, BundleKt.bundleOf(new Pair("action_playlist",
                                AppUtils.toJson(playlist))));
            }
        }
    }
}
