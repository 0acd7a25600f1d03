/*
 * Handles a tap on a library section row by navigating with the nav controller found from the
 * row's view. Mode 0, set on the recently played row, opens the group songs destination with
 * action_recent set to true; any other mode, set on the playlist row, opens the playlists
 * destination without arguments.
 */
package app.library;

import android.view.View;
import com.torbemex.musicplayer.R;

import com.torbemex.musicplayer.views.activities.HomeActivity;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.os.BundleKt;

public final class LibrarySectionClickListener implements View.OnClickListener {

    public final int mode;

    public final LibraryAdapter library;
    public final View rootView;

    public LibrarySectionClickListener(LibraryAdapter library, View rootView, int mode) {

        this.mode = mode;
        this.library = library;
        this.rootView = rootView;
    }

    @Override
    public final void onClick(View view) {

        int mode = this.mode;
        switch (mode) {

            case 0: {
                Intrinsics.checkNotNullParameter(library, "this$0");

                Intrinsics.checkNotNullParameter(rootView, "$this_with");

                // The cast throws ClassCastException if the adapter's context is not a
                // HomeActivity.
                HomeActivity activity = (HomeActivity) library.context;

                // findNavController searches rootView and its ancestors, so the row must sit
                // inside a view hierarchy that has a nav controller when tapped.
                androidx.navigation.Navigation.findNavController(rootView)
                        .navigate(R.id.action_global_group_songs, BundleKt.bundleOf(new Pair("action_recent", true)));
                break;

            }
            default: {

                Intrinsics.checkNotNullParameter(library, "this$0");

                Intrinsics.checkNotNullParameter(rootView, "$this_with");

                HomeActivity activity = (HomeActivity) library.context;

                androidx.navigation.Navigation.findNavController(rootView)
                        .navigate(R.id.action_global_playlists, null);

            }
        }
    }
}
