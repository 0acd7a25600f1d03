/*
 * Serves one click listener for several buttons, choosing the action from kind and the target's
 * type. Kinds 0, 1 and 3 cancel an OptionsDialog target, and kind 2 dismisses one. Kind 4 hands
 * the click to BaseFragment's back navigation. Kinds 5 and 6 open a new playlist name dialog for a
 * list or grid adapter. Any other kind navigates from a SongsAdapter's activity to the search
 * selection screen. The target must be of the type its kind casts to, or the click throws
 * ClassCastException.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.actions.UiCallback;
import app.library.PlaylistGridAdapter;
import app.library.PlaylistListAdapter;
import app.library.SongsAdapter;

import com.torbemex.musicplayer.views.activities.HomeActivity;
import com.torbemex.musicplayer.views.fragments.BaseFragment;

import kotlin.Pair;

import androidx.core.os.BundleKt;
import com.torbemex.musicplayer.R;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * The object acted on; its runtime type must match what kind casts it to.
     */
    public final Object target;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        int kind = this.kind;

        // kind selects which action this listener performs on the target
        switch (kind) {
            case 0: {
                // cancel() runs the dialog's cancel listener, if one is set, before dismissing it.
                Dialog dialog = (OptionsDialog) target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.cancel();
                break;
            }

            case 1: {
                Dialog dialog = (OptionsDialog) target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.cancel();
                break;
            }

            case 2: {
                Dialog dialog = (OptionsDialog) target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // dismiss() closes the dialog without running a cancel listener, unlike the other
                // dialog kinds.
                dialog.dismiss();
                break;
            }

            case 3: {
                Dialog dialog = (OptionsDialog) target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.cancel();
                break;
            }

            case 4:
                BaseFragment.handleBackNavigationClick((BaseFragment) target, view);
                break;

            case 5: {
                PlaylistListAdapter adapter = (PlaylistListAdapter) target;
                Intrinsics.checkNotNullParameter(adapter, "this$0");

                // The new dialog uses the adapter's context, and its Create button invokes a
                // UiCallback bound to this adapter with kind 4.
                new OptionsDialog(adapter.mContext, new UiCallback(adapter, 4)).show();
                break;
            }

            case 6: {
                PlaylistGridAdapter adapter = (PlaylistGridAdapter) target;
                Intrinsics.checkNotNullParameter(adapter, "this$0");

                // Same as kind 5, but for the grid adapter, its context field and UiCallback kind
                // 5.
                new OptionsDialog(adapter.context, new UiCallback(adapter, 5)).show();
                break;
            }

            default: {
                SongsAdapter adapter = (SongsAdapter) target;
                Intrinsics.checkNotNullParameter(adapter, "this$0");

                // activityContext must be a HomeActivity, or this cast throws.
                HomeActivity activity = (HomeActivity) adapter.activityContext;
                NavController navController = Navigation.findNavController(activity, R.id.fragmentContainer);
                // The selected playlist id goes to the destination under the action_playlist_id
                // key.
                Long playlistId = adapter.selectedPlaylistId;
                navController.navigate(R.id.action_global_search_select, BundleKt.bundleOf(new Pair("action_playlist_id", playlistId)));
            }
        }
    }
}
