/*
 * Shows a bottom sheet of actions for one of three sources passed in the arguments: an album or a
 * playlist, each as JSON, or a group key for recent, favourite or frequent songs. onViewCreated
 * calls initViews first, which decodes the arguments, fills the header and adds the playlist-only
 * options. It then calls initRecyclerView, which hands the finished option list to an
 * OptionsAdapter. getSheetSongs returns a LiveData of the songs behind whichever source is set:
 * filled directly for an album, and through observers for a playlist or group. The static post
 * helpers convert a raw list to song items and set it on the given LiveData.
 */
package com.torbemex.musicplayer.views.bottom_sheets;

import app.actions.UiCallback;

import app.options.MoreOption;

import util.AppUtils;

import kotlin.collections.CollectionsKt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.torbemex.files_db.db.tables.Playlist;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import app.library.OptionsAdapter;
import app.ui.listeners.AlbumOptsObserver;
import app.media.IoUtils;
import com.torbemex.files_db.models.Album;
import com.torbemex.musicplayer.R;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumOptsBottomSheetFragment extends BaseBottomSheetFragment {

    // Mutable list containing the MoreOption enum values relevant to album options.
    // It is initialized with common options:
    // - PLAY_NEXT: Option to play the selected audio next in the current queue.
    // - ADD_TO_QUEUE: Option to add the selected audio to the end of the current queue.
    // - SHUFFLE: Option to shuffle the selected audio within the album.
    private final ArrayList<MoreOption> albumMoreOptionsList = CollectionsKt.arrayListOf(new MoreOption[] {
            MoreOption.PLAY_NEXT,
            MoreOption.ADD_TO_QUEUE,
            MoreOption.SHUFFLE
    });

    /**
     * Set from the action_album_options argument; null when that argument is absent.
     */
    private Album album;

    /**
     * Set from action_playlist_options; when present, it adds three playlist options and takes the
     * header art from its first song id.
     */
    public Playlist playlist;

    /**
     * Group key from action_recent_fav_options: action_recent, action_favourites, or any other
     * value, which falls through to the frequent-songs branches.
     */
    private String groupType;

    /**
     * Static entry that forwards to setPlaylistSongItems; it has the same body as postGroupSongs.
     */
    public static void postPlaylistSongs(MutableLiveData liveData, List list) {
        setPlaylistSongItems(liveData, list);
    }

    public static void postGroupSongs(MutableLiveData liveData, List list) {
        setGroupSongItems(liveData, list);
    }

    /**
     * action_recent and action_favourites map to their own placeholders; any other key, including
     * null, gets the frequent placeholder.
     */
    private final int getGroupImage(String groupType) {
        return Intrinsics.areEqual(groupType, "action_recent") ? R.drawable.placeholder_recent : Intrinsics.areEqual(groupType, "action_favourites") ? R.drawable.placeholder_favourites : R.drawable.placeholder_frequent;
    }

    /**
     * Only action_recent gets its own title; every other key, whether favourites or frequent, gets
     * R.string.your_favourites.
     */
    private final int getGroupText(String groupType) {
        int textRes;
        if (Intrinsics.areEqual(groupType, "action_recent")) {
            textRes = R.string.recently_played;
        } else {
            textRes = R.string.your_favourites;
        }
        return textRes;
    }

    /**
     * Uses setValue, so it must be called on the main thread. The list is converted by
     * IoUtils.toSongItems before it replaces the LiveData value.
     */
    private static final void setPlaylistSongItems(MutableLiveData liveData, List list) {
        Intrinsics.checkNotNullParameter(liveData, "$liveData");
        Intrinsics.checkNotNullExpressionValue(list, "list");
        liveData.setValue(IoUtils.toSongItems(list));
    }

    private static final void setGroupSongItems(MutableLiveData liveData, List list) {
        Intrinsics.checkNotNullParameter(liveData, "$liveData");
        Intrinsics.checkNotNullExpressionValue(list, "list");
        liveData.setValue(IoUtils.toSongItems(list));
    }

    /**
     * action_recent gives recently played songs, action_favourites gives loved songs, and any
     * other key gives frequently played songs.
     */
    private final LiveData getGroupSongs(String groupType) {
        if (Intrinsics.areEqual(groupType, "action_recent")) {
            return getHomeViewModel().getRecentlyPlayedSongs();
        }
        return Intrinsics.areEqual(groupType, "action_favourites") ? getHomeViewModel().getLovedSongs() : getHomeViewModel().getFrequentlyPlayedSongs();
    }

    /**
     * Each call creates a new LiveData. An album fills it at once from findSongsByAlbumKey. A
     * playlist or group attaches an observer tied to the view lifecycle, so its value arrives
     * later, and the view must exist when this is called. If several sources are set, all write to
     * the same LiveData and the last update wins; if none is set, it never gets a value.
     */
    public final MutableLiveData getSheetSongs() {
        MutableLiveData liveData = new MutableLiveData();
        Album album = this.album;
        if (album != null) {
            liveData.setValue(getHomeViewModel().findSongsByAlbumKey(album.id));
        }
        Playlist playlist = this.playlist;
        if (playlist != null) {
            // Playlist song ids are stored as strings; toLongIds converts them before the lookup.
            getHomeViewModel().loadSongsByIds(IoUtils.toLongIds(playlist.songsId)).observe(getViewLifecycleOwner(), new AlbumOptsObserver(liveData, 0));
        }
        String groupType = this.groupType;
        if (groupType != null) {
            getGroupSongs(groupType).observe(getViewLifecycleOwner(), new AlbumOptsObserver(liveData, 1));
        }
        return liveData;
    }

    /**
     * Must run after initViews, because the adapter is built from albumMoreOptionsList as
     * initViews left it, including any playlist options.
     */
    private final void initRecyclerView() {
        UiCallback callback = new UiCallback(this, 2);
        OptionsAdapter optionsAdapter = new OptionsAdapter(albumMoreOptionsList, callback);
        ((RecyclerView) getView().findViewById(R.id.rv_album_options)).setAdapter(optionsAdapter);
    }

    /**
     * Each of the three argument keys is read independently, so more than one source can be set.
     * The header is filled in album, playlist, group order, so a later source overwrites the title
     * and subtitle written by an earlier one.
     */
    private final void initViews() {
        String trackCount = null;
        String albumJson = getArguments() != null ? getArguments().getString("action_album_options") : null;
        this.album = albumJson != null ? AppUtils.fromJson(Album.class, albumJson) : null;
        String playlistJson = getArguments() != null ? getArguments().getString("action_playlist_options") : null;
        this.playlist = playlistJson != null ? AppUtils.fromJson(Playlist.class, playlistJson) : null;
        String groupTypeArgument = getArguments() != null ? getArguments().getString("action_recent_fav_options") : null;
        this.groupType = groupTypeArgument;
        Album album = this.album;
        if (album != null) {
            AppCompatImageView imageView = (AppCompatImageView) getView().findViewById(R.id.ivAlbumThumb);
            Intrinsics.checkNotNullExpressionValue(imageView, "ivAlbumThumb");
            IoUtils.loadImage(imageView, album.art, R.dimen.option_art_size, R.drawable.placeholder_album, 8);
            ((TextView) getView().findViewById(R.id.tv_album_title)).setText(album.name);
            ((TextView) getView().findViewById(R.id.tv_album_artist)).setText(album.artist);
        }
        if (this.playlist != null) {
            // Playlist-only options, appended after the three common ones.
            albumMoreOptionsList.add(MoreOption.ADD_SONG);
            albumMoreOptionsList.add(MoreOption.EDIT_PLAYLIST);
            albumMoreOptionsList.add(MoreOption.DELETE_PLAYLIST);
            Playlist playlist = this.playlist;
            // Header art comes from the first song id. The text after the first colon is taken, or
            // the whole id when it has no colon; for example "3:42" and "42" both give 42. That
            // text is parsed as a long for albumArtUri, and non-numeric text throws
            // NumberFormatException.
            if (!playlist.songsId.isEmpty()) {
                AppCompatImageView imageView2 = (AppCompatImageView) getView().findViewById(R.id.ivAlbumThumb);
                Intrinsics.checkNotNullExpressionValue(imageView2, "ivAlbumThumb");
                Object obj = playlist.songsId.get(0);
                Intrinsics.checkNotNullExpressionValue(obj, "songsId[0]");
                String str = (String) obj;
                IoUtils.loadImage(imageView2, IoUtils.albumArtUri(Long.parseLong(StringsKt.substringAfter(str, ":", str))), R.dimen.option_art_size, R.drawable.placeholder_album, 8);
            }
            ((TextView) getView().findViewById(R.id.tv_album_title)).setText(playlist.name);
            ((TextView) getView().findViewById(R.id.tv_album_artist)).setText(playlist.songsId.size() + " tracks");
        }
        String groupType = this.groupType;
        if (groupType != null) {
            ((AppCompatImageView) getView().findViewById(R.id.ivAlbumThumb)).setImageResource(getGroupImage(groupType));
            ((TextView) getView().findViewById(R.id.tv_album_title)).setText(getGroupText(groupType));
            TextView textView = (TextView) getView().findViewById(R.id.tv_album_artist);
            Bundle arguments = getArguments();
            if (arguments != null) {
                trackCount = arguments.getString("action_track_count");
            }
            // When action_track_count is absent, the literal No Track is shown.
            if (trackCount == null) {
                trackCount = "No Track";
            }
            textView.setText(trackCount);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.bottom_sheet_album_options, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initRecyclerView();
    }
}
