/*
 * Dispatches one callback result by kind. Database work (pruning, renaming, removing a song) is
 * launched as coroutines on BackgroundScope.scope, so invoke returns before that work finishes.
 * Song options act on the controller's queue, navigation or dialogs on the calling thread. Every
 * branch returns Unit.INSTANCE, which Function1 requires.
 */
package app.actions;

import android.content.Context;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.exoplayer2.ExoPlayer;
import com.torbemex.files_db.db.tables.Playlist;
import com.torbemex.files_db.db.tables.Song;
import com.torbemex.musicplayer.views.activities.HomeActivity;
import com.torbemex.musicplayer.views.bottom_sheets.AlbumOptsBottomSheetFragment;
import com.torbemex.musicplayer.views.bottom_sheets.AudioDetailsEditBottomSheetFragment;
import com.torbemex.musicplayer.views.bottom_sheets.SongOptsBottomSheetFragment;

import java.util.ArrayList;

import app.activity.support.HomeInitTask;
import app.jobs.BackgroundScope;
import app.library.tasks.AppRepositories;
import app.library.tasks.PruneOrphanedSongs;
import app.library.tasks.RemoveSongFromPlaylist;
import app.library.tasks.ResetSongState;
import app.library.tasks.RenamePlaylist;
import app.media.IoUtils;
import app.options.MoreOption;
import app.playback.BasePlaybackController;
import app.playback.MediaQueue;
import app.ui.LibraryViewModel;
import app.ui.dialogs.OptionsDialog;
import app.ui.listeners.DeferredInitializer;
import com.torbemex.musicplayer.R;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import media.MediaMetaData;
import media.util.MediaUtils;

import util.AppUtils;

/**
 * One Function1 for several callbacks, in the manner of UiCallback: kind picks the branch, and first and second are
 * cast to what that branch needs.
 * 1: tracks loaded (LibraryViewModel, HomeInitTask) — sync the song table with the device, then run the task;
 * 2, 5: a loved update came back (the song sheet's view model or the full player's controller, and the heart's
 * callback) — hand the stored loved flag to the callback;
 * 3: the rename dialog of the playlist options sheet (sheet, Playlist) — store the new name;
 * 4: an option of the song options sheet (sheet, song).
 */
public final class PlaybackActionHandler extends Lambda implements Function1 {
    /**
     * Fixed at construction; any kind other than 1, 3 or 4 falls to the loved branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public PlaybackActionHandler(int kind, Object first, Object second) {
        // Lambda is given arity 1, matching the single argument of invoke.
        super(1);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 1: {
                LibraryViewModel viewModel = (LibraryViewModel) first;
                // obj is the loaded track list; launch returns at once, so the song table is not
                // yet in sync when invoke returns.
                BuildersKt.launch(BackgroundScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PruneOrphanedSongs((ArrayList) obj, viewModel.localStorageRepository, (HomeInitTask) second, null));
                return Unit.INSTANCE;
            }
            case 3: {
                AlbumOptsBottomSheetFragment fragment = (AlbumOptsBottomSheetFragment) first;
                Playlist playlist = (Playlist) second;
                AppRepositories repositories = fragment.getHomeViewModel().localStorageRepository;
                // obj is the name typed in the dialog; the row is found by playlistId, and the
                // Playlist object held here keeps its old name.
                BuildersKt.launch(BackgroundScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RenamePlaylist(repositories, playlist.playlistId, (String) obj, null));
                return Unit.INSTANCE;
            }
            case 4:
                // obj is the MoreOption the user picked.
                onSongOption((SongOptsBottomSheetFragment) first, (MediaMetaData) second, (MoreOption) obj);
                return Unit.INSTANCE;
            default: {
                // kinds 2 and 5; no song comes back when nothing was written
                Song song = (Song) obj;
                if (song != null) {
                    ((Function1) second).invoke(Boolean.valueOf(song.isLoved));
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Each option works on a one-song list built from the given song. Every option except the
     * device delete ends by dismissing the sheet.
     */
    private static void onSongOption(SongOptsBottomSheetFragment fragment, MediaMetaData song, MoreOption option) {
        Context context = fragment.requireContext();
        BasePlaybackController controller = fragment.getSongsPlayerManager();
        LibraryViewModel viewModel = fragment.getHomeViewModel();
        ArrayList<MediaMetaData> songs = new ArrayList<>();
        songs.add(song);
        switch (option) {
            case PLAY_NEXT: {
                MediaQueue queue = controller.queue;
                // With no queue there is nothing to insert into, so the song starts a new playback
                // list at index 0.
                if (queue == null) {
                    controller.playMediaList(songs, 0, true, false);
                    break;
                }
                ExoPlayer player = controller.player;
                // Inserts right after the current item: a current index of 3 gives 4, and with no
                // player -1 + 1 gives 0, the front of the queue.
                int insertIndex = (player != null ? player.getCurrentMediaItemIndex() : -1) + 1;
                // Holds the queue's lock so the insert does not interleave with other code that
                // synchronizes on the same queue.
                synchronized (queue) {
                    queue.insertSongs(insertIndex, songs);
                }
                controller.notifyTimelineListChange();
                break;
            }
            case ADD_TO_QUEUE: {
                MediaQueue queue = controller.queue;
                if (queue == null) {
                    controller.playMediaList(songs, 0, true, false);
                    break;
                }
                queue.addSongs(songs);
                controller.notifyTimelineListChange();
                break;
            }
            case GO_TO_ALBUM: {
                // A null album becomes the empty string before it is keyed. If no album matches
                // the key, nothing is opened, but the sheet still closes.
                String albumName = song.album != null ? song.album : "";
                Object album = viewModel.deviceAudioFiles.albumMap.get(IoUtils.albumKey(albumName));
                if (album != null) {
                    // The album is passed to the listing screen as JSON under "action_album".
                    Bundle args = BundleKt.bundleOf(new Pair("action_album", AppUtils.toJson(album)));
                    NavHostFragment.findNavController(fragment).navigate(R.id.groupSongsListingFragment, args);
                }
                break;
            }
            case ADD_TO_PLAYLIST:
                ((HomeActivity) fragment.requireActivity()).showAddToPlaylist(song);
                break;
            case SHARE_TRACK:
                // The song is shared by its id.
                MediaUtils.shareAudio(context, song.id);
                break;
            case REMOVE_SONG: {
                AppRepositories repositories = viewModel.localStorageRepository;
                // the sheet offers removal for a playlist's song (with its playlist id) or a recently played one
                if (fragment.playlistId != null) {
                    BuildersKt.launch(BackgroundScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RemoveSongFromPlaylist(repositories, fragment.playlistId, song, null));
                } else {
                    BuildersKt.launch(BackgroundScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResetSongState(repositories, song, null));
                }
                break;
            }
            case EDIT_AUDIO: {
                AudioDetailsEditBottomSheetFragment editSheet = new AudioDetailsEditBottomSheetFragment();
                // The edit sheet gets the song as JSON under "action_audio_edit". It is shown
                // through the parent fragment manager, so it is not a child of this sheet, which
                // dismisses right after.
                editSheet.setArguments(BundleKt.bundleOf(new Pair("action_audio_edit", AppUtils.toJson(song))));
                editSheet.show(fragment.getParentFragmentManager(), "audio_edit");
                break;
            }
            case DELETE_AUDIO_FROM_DEVICE:
                // the confirm dialog deletes the track and closes the sheet (DeferredInitializer mode 2)
                new OptionsDialog(context, new DeferredInitializer(fragment, 2)).show();
                // Returns instead of breaking, so the dismiss below is skipped.
                return;
            default:
                break;
        }
        // Reached by every other option, including any that match no case.
        fragment.dismiss();
    }
}
