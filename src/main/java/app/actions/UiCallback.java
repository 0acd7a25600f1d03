package app.actions;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;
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
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.library.PlaylistListAdapter;
import app.library.PlaylistGridAdapter;
import app.library.tasks.LoadMediaFiles;
import app.library.tasks.SavePlaylist;
import app.library.tasks.AppRepositories;

import app.ui.LibraryViewModel;
import app.ui.ListChangeObserver;
import app.ui.listeners.AlbumOptsListObserver;

import app.ui.dialogs.OptionsDialog;

import kotlin.Unit;
import kotlin.Pair;

import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;
import app.options.MoreOption;
import kotlin.jvm.internal.Intrinsics;

/**
 * One Function1 serving several callbacks; kind picks the branch and target is cast to the type
 * that branch expects, so a kind paired with the wrong target fails with ClassCastException.
 */
public final class UiCallback extends Lambda implements Function1 {
    public final int kind;
    public final Object target;

    public UiCallback(Object obj, int i) {
        super(1);
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Bitmap bitmap = (Bitmap) obj;
                Intrinsics.checkNotNullParameter(bitmap, "resource");
                // Stores the loaded artwork, then refreshes the session queue and calls c() so it
                // can be used; either step is skipped while mediaSessionConnector or its fields are
                // null.
                DPSPlayerService dPSPlayerService = (DPSPlayerService) this.target;
                dPSPlayerService.largeIcon = bitmap;
                MediaSessionConnector connector = dPSPlayerService.mediaSessionConnector;
                if (connector != null) {
                    // the connector hands the player to its queue navigator
                    connector.invalidateMediaSessionQueue();
                }
                MediaSessionConnector connector2 = dPSPlayerService.mediaSessionConnector;
                if (connector2 != null) {
                    connector2.invalidateMediaSessionMetadata();
                }
                return Unit.INSTANCE;
            case 1:
                // Loading only proceeds when the received flag is false.
                boolean inverted = !((Boolean) obj).booleanValue();
                if (inverted) {
                    int defaultFlag = HomeActivity.DEFAULT_FLAG;
                    HomeActivity homeActivity = (HomeActivity) this.target;
                    LibraryViewModel viewModel = homeActivity.getViewModel();
                    BubbleBinaryFunction bubbleBinaryFunction = new BubbleBinaryFunction(homeActivity, 1);
                    viewModel.getClass();
                    // isLoaded guards against starting a second media load; it is set before the
                    // asynchronous load begins.
                    if (!viewModel.isLoaded) {
                        viewModel.isLoaded = true;
                        AppRepositories appRepositories = viewModel.localStorageRepository;
                        // Saved window index, or -1 when none has been stored, handed to the
                        // observer along with the results.
                        int i = appRepositories.settings.getPreferences().getInt("current_window_index", -1);
                        final MutableLiveData liveData = new MutableLiveData();
                        BuildersKt.launch(BackgroundScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadMediaFiles(liveData, appRepositories, null));
                        // The observer is attached right after the load task is queued and
                        // receives whatever it posts to liveData.
                        liveData.observeForever(new ListChangeObserver(i, bubbleBinaryFunction, viewModel));
                    }
                }
                return Unit.INSTANCE;
            case 2:
                MoreOption option = (MoreOption) obj;
                Intrinsics.checkNotNullParameter(option, "options");
                // Dispatches on the option's declaration position, so reordering SheetOption
                // constants changes which action runs; ordinals not tested here only dismiss the
                // sheet.
                int iOrdinal = option.ordinal();
                AlbumOptsBottomSheetFragment albumOptsBottomSheetFragment = (AlbumOptsBottomSheetFragment) this.target;
                if (iOrdinal != 0) {
                    if (iOrdinal != 1) {
                        if (iOrdinal != 4) {
                            if (iOrdinal != 5) {
                                if (iOrdinal != 7) {
                                    if (iOrdinal == 8) {
                                        // Playlist actions do nothing when the sheet has no
                                        // playlist.
                                        Playlist playlist = albumOptsBottomSheetFragment.playlist;
                                        if (playlist != null) {
                                            NavController navController = NavHostFragment.findNavController(albumOptsBottomSheetFragment);
                                            Long l = playlist.playlistId;
                                            // Navigates with the playlist id as the
                                            // "action_playlist_id" argument.
                                            navController.navigate(R.id.action_global_search_select, BundleKt.bundleOf(new Pair("action_playlist_id", l)));
                                        }
                                    }
                                } else {
                                    Playlist playlist2 = albumOptsBottomSheetFragment.playlist;
                                    if (playlist2 != null) {
                                        Context context = albumOptsBottomSheetFragment.requireContext();
                                        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                                        // Shows a dialog titled with the playlist name; the chosen
                                        // action is handled by PlaybackActionHandler kind 3.
                                        new OptionsDialog(context, R.string.edit_playlist, R.string.update, playlist2.name, new PlaybackActionHandler(3, albumOptsBottomSheetFragment, playlist2)).show();
                                    }
                                }
                            } else {
                                Playlist playlist3 = albumOptsBottomSheetFragment.playlist;
                                if (playlist3 != null) {
                                    LibraryViewModel homeViewModel = albumOptsBottomSheetFragment.getHomeViewModel();
                                    homeViewModel.getClass();
                                    AppRepositories appRepositories2 = homeViewModel.localStorageRepository;
                                    appRepositories2.getClass();
                                    // Saves the playlist in a job on the background scope.
                                    BuildersKt.launch(BackgroundScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SavePlaylist(appRepositories2, playlist3, null));
                                }
                            }
                        } else {
                            // Ordinals 0, 1 and 4 observe the album songs, differing only in the
                            // observer kind, bound to the view lifecycle so observation ends with
                            // the view.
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
                if (iOrdinal != 0 && iOrdinal != 1 && iOrdinal != 4) albumOptsBottomSheetFragment.dismiss();
                return Unit.INSTANCE;
            case 3:
                boolean zBooleanValue = ((Boolean) obj).booleanValue();
                ((AppCompatImageView) ((SongOptsBottomSheetFragment) this.target).getView().findViewById(R.id.is_favorite)).setSelected(zBooleanValue);
                return Unit.INSTANCE;
            case 4:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "playlistName");
                ((PlaylistListAdapter) this.target).addPlaylist.invoke(str);
                return Unit.INSTANCE;
            default:
                String str2 = (String) obj;
                Intrinsics.checkNotNullParameter(str2, "playlistName");
                ((Function1) ((PlaylistGridAdapter) this.target).onCreateClick).invoke(str2);
                return Unit.INSTANCE;
        }
    }
}
