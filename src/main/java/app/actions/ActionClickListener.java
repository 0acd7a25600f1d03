/*
 * Turns a click into one of several unrelated actions, chosen by the integer `type` given at
 * construction. The two untyped slots `first` and `second` hold whatever objects that action
 * needs, and `onClick` casts them to the types its branch expects. Type 0 opens the bubble
 * service's notification target and clicks the overlay's bottom container. Types 1 to 4 close an
 * options dialog and run a callback, in either order. Type 5 opens an album's song list, type 6
 * plays a recent song, and any other type reports a toggled setting. Any throwable from a branch
 * leaves `onClick` unchanged in type, checked exceptions included.
 */
package app.actions;

import app.playback.BasePlaybackController;
import androidx.navigation.NavController;
import androidx.core.os.BundleKt;
import androidx.recyclerview.widget.RecyclerView;
import util.AppUtils;

import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.view.View;

import com.torbemex.musicplayer.services.BubblePlayerService;
import com.torbemex.musicplayer.views.activities.HomeActivity;

import app.library.AlbumsAdapter;
import app.library.RecentSongViewHolder;
import app.library.RecentSongsAdapter;
import app.library.SettingsAdapter;
import app.library.BaseSongsAdapter;

import com.torbemex.files_db.models.Album;

import kotlin.jvm.functions.Function0;
import kotlin.Pair;

import app.ui.dialogs.OptionsDialog;
import com.torbemex.musicplayer.R;
import kotlin.jvm.internal.Intrinsics;

import settings.SettingItem;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the `onClick` branch, and so fixes which classes `first` and `second` must be; a
     * mismatch fails with `ClassCastException` only when the view is clicked.
     */
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * The caller must pair `type` with objects of the matching classes in the matching slots,
     * because nothing is checked until `onClick` runs.
     */
    public ActionClickListener(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View receiver) {
        try {
            Object second = this.second;
            Object first = this.first;
            switch (this.type) {
                case 0: {
                    BubblePlayerService service = (BubblePlayerService) first;
                    // Fails fast with an exception if the slot is null, before any action runs;
                    // the other `checkNotNull*` calls below do the same for their slots.
                    Intrinsics.checkNotNullParameter(service, "this$0");
                    BasePlaybackController overlay = (BasePlaybackController) second;
                    // Either the notification or its content intent may be absent, and then only
                    // the bottom-container click happens. `send` can throw the checked
                    // `PendingIntent.CanceledException`, which reaches the caller through
                    // `rethrow`.
                    Notification notification = service.notification;
                    if (notification != null) {
                        PendingIntent pendingIntent = notification.contentIntent;
                        if (pendingIntent != null) {
                            pendingIntent.send();
                        }
                    }
                    View view = overlay.bottomContainer;
                    if (view != null) {
                        view.performClick();
                    }
                    return;
                }
                case 1: {
                    Dialog dialog = (OptionsDialog) first;
                    Function0 action = (Function0) second;
                    // Cases 1 and 2 cancel the dialog first and then run the callback. Case 3 runs
                    // the callback before `dismiss`, and case 4 runs it before `cancel`; `cancel`
                    // also fires any cancel listener, which `dismiss` does not.
                    dialog.cancel();
                    action.invoke();
                    return;
                }
                case 2: {
                    Dialog dialog = (OptionsDialog) first;
                    Function0 action = (Function0) second;
                    dialog.cancel();
                    action.invoke();
                    return;
                }
                case 3: {
                    Function0 action = (Function0) first;
                    Dialog dialog = (OptionsDialog) second;
                    Intrinsics.checkNotNullParameter(dialog, "this$0");
                    action.invoke();
                    dialog.dismiss();
                    return;
                }
                case 4: {
                    Function0 disable = (Function0) first;
                    Intrinsics.checkNotNullParameter(disable, "$disable");
                    Dialog dialog = (OptionsDialog) second;
                    Intrinsics.checkNotNullParameter(dialog, "this$0");
                    disable.invoke();
                    dialog.cancel();
                    return;
                }
                case 5: {
                    AlbumsAdapter adapter = (AlbumsAdapter) first;
                    Intrinsics.checkNotNullParameter(adapter, "this$0");
                    Album album = (Album) second;
                    // The adapter's context must be a `HomeActivity`; otherwise the cast throws
                    // and nothing navigates.
                    HomeActivity homeActivity = (HomeActivity) adapter.context;
                    NavController navController = androidx.navigation.Navigation.findNavController(homeActivity, R.id.fragmentContainer);
                    // The album is sent to the destination as a JSON string under the key
                    // "action_album", so the receiving screen must read that key and parse the
                    // same shape.
                    String jsonData = AppUtils.toJson(album);
                    navController.navigate(R.id.action_global_group_songs, BundleKt.bundleOf(new Pair("action_album", jsonData)));
                    return;
                }
                case 6: {
                    BaseSongsAdapter adapter = (RecentSongsAdapter) first;
                    Intrinsics.checkNotNullParameter(adapter, "this$0");
                    RecyclerView.ViewHolder holder = (RecentSongViewHolder) second;
                    Intrinsics.checkNotNullParameter(holder, "this$1");
                    // The position is read at click time, so it is the holder's current place in
                    // the adapter and not its place when the listener was attached.
                    adapter.playFromPosition(holder.getBindingAdapterPosition());
                    return;
                }
                default: {
                    // Reached by every type other than 0 to 6.
                    SettingsAdapter adapter = (SettingsAdapter) first;
                    Intrinsics.checkNotNullParameter(adapter, "this$0");
                    SettingItem settingItem = (SettingItem) second;
                    Intrinsics.checkNotNullParameter(settingItem, "$settingModel");
                    adapter.onSettingToggled.invoke(settingItem);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions pass through `rethrow` with their original type, so callers may
            // receive them although `onClick` declares none.
            throw rethrow(thrown);
        }
    }

    /**
     * Fixes type 3 and stores the callback first and the dialog second, which is the slot order
     * case 3 casts. That order is the reverse of cases 1 and 2.
     */
    public ActionClickListener(Function0 action, OptionsDialog dialog) {
        this.type = 3;
        this.first = action;
        this.second = dialog;
    }

    // Rethrows checked exceptions (such as from PendingIntent.send) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to `T` is erased at run time, so the throwable propagates as it is. The
        // `RuntimeException` return type only lets callers write `throw rethrow(...)`.
        throw (T) thrown;
    }
}
