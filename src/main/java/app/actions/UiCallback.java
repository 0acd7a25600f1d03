/*
 * One Function1 class serves several unrelated callbacks, and the kind given to the constructor
 * picks both the branch of invoke and how target is cast. Kind 0 stores a loaded bitmap on the
 * player service and refreshes its media session. Kind 1 starts loading the library once when the
 * argument is false. Kind 2 runs an album-options action. Kind 3 sets the favourite view's
 * selected state. Kind 4 and every other kind pass a playlist name to an adapter callback. A
 * target whose type does not fit the kind throws ClassCastException inside invoke.
 */
package app.actions;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.core.os.BundleKt;

import kotlin.jvm.functions.Function1;

import com.torbemex.files_db.db.tables.Playlist;
import com.torbemex.musicplayer.R;
import com.torbemex.musicplayer.services.DPSPlayerService;
import com.torbemex.musicplayer.views.activities.HomeActivity;
import com.torbemex.musicplayer.views.bottom_sheets.AlbumOptsBottomSheetFragment;
import com.torbemex.musicplayer.views.bottom_sheets.SongOptsBottomSheetFragment;

import kotlin.jvm.internal.Lambda;

import app.jobs.BackgroundScope;

import app.library.PlaylistListAdapter;
import app.library.PlaylistGridAdapter;
import app.library.tasks.LoadMediaFiles;
import app.library.tasks.DeletePlaylist;
import app.library.tasks.AppRepositories;

import app.ui.LibraryViewModel;
import app.ui.ListChangeObserver;
import app.ui.listeners.AlbumOptsListObserver;

import app.ui.dialogs.OptionsDialog;

import kotlin.Unit;
import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import app.options.MoreOption;
import kotlin.jvm.internal.Intrinsics;

public final class UiCallback extends Lambda implements Function1 {
    /**
     * Fixed at construction; values other than 0 to 4 all fall to the default branch.
     */
    public final int kind;
    public final Object target;

    public UiCallback(Object target, int kind) {
        // Arity one matches the single argument that invoke takes.
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Bitmap bitmap = (Bitmap) obj;
                // A null bitmap throws here, before anything on the service changes.
                Intrinsics.checkNotNullParameter(bitmap, "resource");
                // Stores the loaded artwork, then refreshes the session queue and metadata so it
                // can be used; either step is skipped while the session connector is
                // null.
                DPSPlayerService service = (DPSPlayerService) this.target;
                service.largeIcon = bitmap;
                MediaSessionConnector connector = service.mediaSessionConnector;
                if (connector != null) {
                    // the connector hands the player to its queue navigator
                    connector.invalidateMediaSessionQueue();
                }
                MediaSessionConnector connector2 = service.mediaSessionConnector;
                if (connector2 != null) {
                    connector2.invalidateMediaSessionMetadata();
                }
                return Unit.INSTANCE;
            case 1:
                // A true argument does nothing, so only false can start the load.
                boolean sheetNotOpened = !((Boolean) obj).booleanValue();
                if (sheetNotOpened) {
                    HomeActivity homeActivity = (HomeActivity) this.target;
                    LibraryViewModel viewModel = homeActivity.getViewModel();
                    // Built on every false call, even when the load below is skipped.
                    BubbleBinaryFunction bubbleBinaryFunction = new BubbleBinaryFunction(homeActivity, 1);
                    // The flag is set before the job starts, so later calls skip loading even
                    // while the first load is still running.
                    if (!viewModel.isLoaded) {
                        viewModel.isLoaded = true;
                        AppRepositories appRepositories = viewModel.localStorageRepository;
                        // -1 comes back when no window index was saved.
                        int savedWindowIndex = appRepositories.settings.preferences().getInt("current_window_index", -1);
                        final MutableLiveData liveData = new MutableLiveData();
                        // LoadMediaFiles runs as a job on the background scope and delivers its
                        // result through liveData.
                        BuildersKt.launch(BackgroundScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadMediaFiles(liveData, appRepositories, null));
                        // observeForever takes no lifecycle owner, so this observer stays
                        // registered until it is removed; it gets the saved index, the activity
                        // callback and the view model.
                        liveData.observeForever(new ListChangeObserver(savedWindowIndex, bubbleBinaryFunction, viewModel));
                    }
                }
                return Unit.INSTANCE;
            case 2:
                MoreOption option = (MoreOption) obj;
                Intrinsics.checkNotNullParameter(option, "options");
                // Dispatches on the option's declaration position, so reordering MoreOption
                // constants changes which action runs; ordinals not tested here only dismiss the
                // sheet.
                int ordinal = option.ordinal();
                AlbumOptsBottomSheetFragment albumOptsBottomSheetFragment = (AlbumOptsBottomSheetFragment) this.target;
                // For example, ordinal 7 with playlist null does nothing in the chain, but the
                // sheet is still dismissed below.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 4) {
                            if (ordinal != 5) {
                                if (ordinal != 7) {
                                    if (ordinal == 8) {
                                        Playlist playlist = albumOptsBottomSheetFragment.playlist;
                                        if (playlist != null) {
                                            NavController navController = NavHostFragment.findNavController(albumOptsBottomSheetFragment);
                                            Long l = playlist.playlistId;
                                            // The playlist id is passed to the search-select
                                            // destination under the key action_playlist_id.
                                            navController.navigate(R.id.action_global_search_select, BundleKt.bundleOf(new Pair("action_playlist_id", l)));
                                        }
                                    }
                                } else {
                                    Playlist playlist2 = albumOptsBottomSheetFragment.playlist;
                                    if (playlist2 != null) {
                                        Context context = albumOptsBottomSheetFragment.requireContext();
                                        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                                        // The dialog opens with the playlist's current name, and
                                        // its result goes to PlaybackActionHandler kind 3 together
                                        // with this fragment and playlist.
                                        new OptionsDialog(context, R.string.edit_playlist, R.string.update, playlist2.name, new PlaybackActionHandler(3, albumOptsBottomSheetFragment, playlist2)).show();
                                    }
                                }
                            } else {
                                Playlist playlist3 = albumOptsBottomSheetFragment.playlist;
                                if (playlist3 != null) {
                                    LibraryViewModel homeViewModel = albumOptsBottomSheetFragment.getHomeViewModel();
                                    AppRepositories appRepositories2 = homeViewModel.localStorageRepository;
                                    // Deletes the playlist in a job on the background scope.
                                    BuildersKt.launch(BackgroundScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeletePlaylist(appRepositories2, playlist3, null));
                                }
                            }
                        } else {
                            // Ordinals 0, 1 and 4 share one observer class and differ only in its
                            // mode: 0, 1 or 2.
                            albumOptsBottomSheetFragment.getSheetSongs().observe(albumOptsBottomSheetFragment.getViewLifecycleOwner(), new AlbumOptsListObserver(albumOptsBottomSheetFragment, 2));
                        }
                    } else {
                        albumOptsBottomSheetFragment.getSheetSongs().observe(albumOptsBottomSheetFragment.getViewLifecycleOwner(), new AlbumOptsListObserver(albumOptsBottomSheetFragment, 1));
                    }
                } else {
                    albumOptsBottomSheetFragment.getSheetSongs().observe(albumOptsBottomSheetFragment.getViewLifecycleOwner(), new AlbumOptsListObserver(albumOptsBottomSheetFragment, 0));
                }
                // Play next, add to queue and shuffle close the sheet once their songs have arrived
                // (AlbumOptsListObserver), since the observers end with the sheet's view.
                if (ordinal != 0 && ordinal != 1 && ordinal != 4) albumOptsBottomSheetFragment.dismiss();
                return Unit.INSTANCE;
            case 3:
                // A true value shows the favourite view as selected, and false clears it.
                boolean isFavourite = ((Boolean) obj).booleanValue();
                ((SongOptsBottomSheetFragment) this.target).getView().findViewById(R.id.is_favorite).setSelected(isFavourite);
                return Unit.INSTANCE;
            case 4:
                String playlistName = (String) obj;
                Intrinsics.checkNotNullParameter(playlistName, "playlistName");
                ((PlaylistListAdapter) this.target).addPlaylist.invoke(playlistName);
                return Unit.INSTANCE;
            default:
                String name = (String) obj;
                Intrinsics.checkNotNullParameter(name, "playlistName");
                ((Function1) ((PlaylistGridAdapter) this.target).onCreateClick).invoke(name);
                return Unit.INSTANCE;
        }
    }
}
