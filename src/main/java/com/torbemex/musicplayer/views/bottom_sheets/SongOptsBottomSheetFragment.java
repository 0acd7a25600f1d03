/*
 * Shows a bottom sheet of actions for one song, decoded from one of four JSON arguments.
 * onViewCreated runs initViews first: it picks the song, adjusts the option list by source and
 * file type, starts a background load of the loved state, wires the heart icon and fills the
 * header. It then runs initRecyclerView, which shows the options only when a song was decoded.
 * Tapping the heart sends the song through AppRepositories.updateSong with a PlaybackActionHandler
 * built around the same callback. onCreateDialog opens the sheet fully expanded.
 */
package com.torbemex.musicplayer.views.bottom_sheets;

import app.actions.UiCallback;
import app.actions.PlaybackActionHandler;

import app.options.MoreOption;

import app.ui.LibraryViewModel;

import app.ui.listeners.DialogClickListener;

import util.AppUtils;

import kotlin.collections.CollectionsKt;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.torbemex.files_db.db.tables.Song;

import java.util.ArrayList;

import app.jobs.BackgroundScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.library.tasks.LoadLovedSong;
import app.library.tasks.AppRepositories;

import app.library.OptionsAdapter;

import media.util.MediaUtils;
import app.media.IoUtils;
import media.MediaMetaData;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torbemex.musicplayer.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SongOptsBottomSheetFragment extends BaseBottomSheetFragment {

    // Mutable list containing the MoreOption enum values relevant to song options.
    // It is initialized with common options:
    // - PLAY_NEXT: Option to play the selected song next in the current queue.
    // - ADD_TO_QUEUE: Option to add the selected song to the end of the current queue.
    // - GO_TO_ALBUM: Option to navigate to the current song's source album.
    // - ADD_TO_PLAYLIST: Option to add the current song to another playlist.
    // - SHARE_TRACK: Option to share the current song.
    private final ArrayList<MoreOption> songMoreOptionsList = CollectionsKt.arrayListOf(new MoreOption[] {
            MoreOption.PLAY_NEXT,
            MoreOption.ADD_TO_QUEUE,
            MoreOption.GO_TO_ALBUM,
            MoreOption.ADD_TO_PLAYLIST,
            MoreOption.SHARE_TRACK
    });
    /**
     * Kept from onCreateDialog so its behaviour state can be set.
     */
    private BottomSheetDialog bottomSheetDialog;

    // The song read from the fragment arguments
    public MediaMetaData mediaMetaData;

    /**
     * Set only when the song came from action_playlist_audio_options; otherwise it stays null.
     */
    public Long playlistId;

    /**
     * Static entry that forwards to toggleLoved; the UiCallback is passed on as the Function1 that
     * toggleLoved expects.
     */
    public static void onLovedClick(SongOptsBottomSheetFragment fragment, MediaMetaData songItem, UiCallback callback, View view) {
        toggleLoved(fragment, songItem, callback, view);
    }

    /**
     * Without a decoded song no adapter is set, and the list stays empty; the handler is given the
     * song itself.
     */
    private final void initRecyclerView() {
        MediaMetaData song = this.mediaMetaData;

        if (song != null) {
            PlaybackActionHandler callback = new PlaybackActionHandler(4, this, song);
            OptionsAdapter optionsAdapter = new OptionsAdapter(songMoreOptionsList, callback);
            ((RecyclerView) getView().findViewById(R.id.rv_song_options)).setAdapter(optionsAdapter);
        }
    }

    /**
     * The four argument keys are checked in order, and each one present replaces mediaMetaData, so
     * the last present key wins. For example, with both the playlist and album keys set,
     * REMOVE_SONG is added, GO_TO_ALBUM is removed, the song comes from the album JSON, and
     * playlistId is still set.
     */
    private final void initViews() {
        String audioJson = getArguments() != null ? getArguments().getString("action_audio_options") : null;
        if (audioJson != null) {
            this.mediaMetaData = AppUtils.fromJson(MediaMetaData.class, audioJson);
        }

        // Update variables if the audio is from playlists
        String playlistAudioJson = getArguments() != null ? getArguments().getString("action_playlist_audio_options") : null;
        if (playlistAudioJson != null) {
            // The recent source below adds REMOVE_SONG as well, so when both keys are present it
            // appears twice.
            songMoreOptionsList.add(MoreOption.REMOVE_SONG);
            this.mediaMetaData = AppUtils.fromJson(MediaMetaData.class, playlistAudioJson);
            // Bundle.getLong returns 0 for a missing key, so whenever the arguments exist
            // playlistId is 0 rather than null.
            this.playlistId = getArguments() != null ? Long.valueOf(getArguments().getLong("action_playlist_id")) : null;
        }

        String albumAudioJson = getArguments() != null ? getArguments().getString("action_album_audio_options") : null;
        if (albumAudioJson != null) {
            // Album source drops GO_TO_ALBUM; remove does nothing if the option is already absent.
            songMoreOptionsList.remove(MoreOption.GO_TO_ALBUM);
            this.mediaMetaData = AppUtils.fromJson(MediaMetaData.class, albumAudioJson);
        }

        String recentAudioJson = getArguments() != null ? getArguments().getString("action_recent_audio_options") : null;
        if (recentAudioJson != null) {
            songMoreOptionsList.add(MoreOption.REMOVE_SONG);
            this.mediaMetaData = AppUtils.fromJson(MediaMetaData.class, recentAudioJson);
        }

        if (this.mediaMetaData != null) {
            MediaMetaData song = this.mediaMetaData;
            UiCallback callback = new UiCallback(this, 3);
            LibraryViewModel homeViewModel = getHomeViewModel();
            Long id = song.id;
            // A null id becomes 0 for the loved lookup.
            long songId = id != null ? id.longValue() : 0L;
            AppRepositories appRepositories = homeViewModel.localStorageRepository;
            // The loved state is loaded on BackgroundScope's scope, so view setup continues
            // without waiting; the callback is passed along with the song id.
            BuildersKt.launch(BackgroundScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadLovedSong(appRepositories, songId, callback, null));
            AppCompatImageView imageView = (AppCompatImageView) getView().findViewById(R.id.is_favorite);
            // The heart click reuses the same UiCallback that the initial loved load received.
            imageView.setOnClickListener(new DialogClickListener(this, song, callback, 0));

            AppCompatImageView imageView2 = (AppCompatImageView) getView().findViewById(R.id.ivSongThumb);
            Intrinsics.checkNotNullExpressionValue(imageView2, "ivSongThumb");
            String thumbnail = song.artworkUri;
            IoUtils.loadImage(imageView2, thumbnail == null ? "" : thumbnail, R.dimen.option_art_size, 0, 12);
            ((TextView) getView().findViewById(R.id.tv_song_title)).setText(song.title);
            ((TextView) getView().findViewById(R.id.subtitle)).setText(MediaUtils.buildDetails(7, song));

            // EDIT_AUDIO is offered only for paths ending in mp3, matched case-sensitively, so a
            // path ending in .MP3 does not get it.
            String str = song.path;
            if (str != null && str.length() > 0) {
                if (StringsKt.endsWith(str, "mp3", false)) {
                    songMoreOptionsList.add(MoreOption.EDIT_AUDIO);
                }
            }
        }

        // Added last in every case, even when no song was decoded, so it is always the final
        // option.
        songMoreOptionsList.add(MoreOption.DELETE_AUDIO_FROM_DEVICE);
    }

    /**
     * Clicking the loved icon sends isLoved = true through updateSong, which flips the stored flag;
     * the heart then shows the stored value.
     */
    private static final void toggleLoved(SongOptsBottomSheetFragment fragment, MediaMetaData songItem, Function1 callback, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(songItem, "$this_run");
        Intrinsics.checkNotNullParameter(callback, "$callback");

        LibraryViewModel homeViewModel = fragment.getHomeViewModel();
        AppRepositories localStorageRepo = homeViewModel.localStorageRepository;
        // The entity built from the metadata has isLoved set to true before the update, whatever
        // its current value.
        Song song = IoUtils.toSongAt(0, songItem);
        song.isLoved = true;
        PlaybackActionHandler playbackActionHandler = new PlaybackActionHandler(2, homeViewModel, callback);

        // When the Loved icon is clicked by the user
        AppRepositories.updateSong(localStorageRepo, song, false, false, true, playbackActionHandler, 6);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog. Setting
        // STATE_EXPANDED before the dialog is shown makes it open at full height instead of peek
        // height.
        bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // Show the sheet expanded
        bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);

        return bottomSheetDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.bottom_sheet_song_options, container, false);
    }

    /**
     * super runs first, so the base class has already created the view model that initViews uses.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        initViews();
        initRecyclerView();
    }
}
