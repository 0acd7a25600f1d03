/*
 * Shared song-list behaviour for RecyclerView adapters: starting playback from a tapped row,
 * opening the song options sheet, and swapping in new song lists through a computed diff. The
 * player and the preferences come lazily from the app component through PreferenceProvider, so
 * neither is fetched until first used. updateSongs and scrollToPlaying both lock the adapter and
 * rewrite songsList in place. When updateSongs runs with playing set, it also resets cachedAds and
 * may request three native ads, which CacheUpdater stores under keys 0, 1 and 2. Every type-based
 * choice here reads the list type through getListType, which subclasses may override.
 */
package app.library;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.os.BundleKt;

import com.torbemex.musicplayer.views.activities.HomeActivity;
import com.torbemex.musicplayer.views.bottom_sheets.SongOptsBottomSheetFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import diff.MediaMetaDataDiffCallback;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import media.MediaMetaData;

public abstract class BaseSongsAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Kept as the caller passed it rather than copied, so updateSongs changes the caller's list
     * too.
     */
    public final ArrayList songsList;
    public enums.SongListType songsListType;
    public final kotlin.Lazy lazyPlayer;
    public final kotlin.Lazy lazyPrefs;
    /**
     * Maps slot 0, 1 or 2 to a loaded native ad; it is emptied whenever updateSongs runs with
     * playing set.
     */
    public final HashMap cachedAds;

    public BaseSongsAdapter(Context context, ArrayList<MediaMetaData> songsList, enums.SongListType songListType) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(songsList, "songsList");
        Intrinsics.checkNotNullParameter(songListType, "songsListType");

        this.context = context;
        this.songsList = songsList;
        this.songsListType = songListType;
        lazyPlayer = kotlin.LazyKt.lazy(new PreferenceProvider(this, 1));
        lazyPrefs = kotlin.LazyKt.lazy(new PreferenceProvider(this, 0));
        cachedAds = new HashMap();
    }

    public enums.SongListType getListType() {
        return songsListType;
    }

    public final player.SongsPlayerManager getPlayer() {
        return (player.SongsPlayerManager) lazyPlayer.getValue();
    }

    public final void playFromPosition(int position) {

        // indexOf returns -1 when the type is absent, so typeIndex >= 0 means an album, playlist
        // or favourites list, which is queued whole and starts at the tapped position.
        int typeIndex = kotlin.collections.ArraysKt.indexOf(new enums.SongListType[]{enums.SongListType.ALBUMS_SONGS, enums.SongListType.PLAYLIST_SONGS,
                enums.SongListType.FAVOURITES_SONGS, enums.SongListType.YOUR_FAVOURITES_SONGS}, getListType());
        if (typeIndex >= 0) {
            app.playback.BasePlaybackController.playList(getPlayer(), songsList, position, false, 12);
        } else {
            List songsListSublist = songsList.subList(position, songsList.size());
            Intrinsics.checkNotNullExpressionValue(songsListSublist, "songsList.subList(\n     \u2026gsList.size\n            )");
            int maxQueueSize = ((prefs.PreferencesHolder) lazyPrefs.getValue()).preferences().getInt("max_queue_size", -1);

            // Other lists queue only the tapped song and those after it. A stored limit of -1
            // means no limit. Example: tapping position 5 of 20 songs gives a 15-song tail, and
            // with max_queue_size 10 the queue becomes its first 10 songs.
            if (maxQueueSize != -1 && maxQueueSize <= songsListSublist.size()) {
                songsListSublist = songsListSublist.subList(0, maxQueueSize);
            }
            app.playback.BasePlaybackController.playList(getPlayer(), songsListSublist, 0, false, 12);
        }
    }

    public final void showOptions(int position, Long playlistId) {

        Object obj = songsList.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "songsList[position]");
        MediaMetaData song = (MediaMetaData) obj;
        HomeActivity homeActivity = (HomeActivity) context;

        String actionKey = "action_audio_options";
        // The song's JSON goes under a key chosen by list type; types not listed here keep
        // action_audio_options.
        switch (getListType()) {
            case PLAYLIST_SONGS:
                actionKey = "action_playlist_audio_options";
                break;

            case ALBUMS_SONGS:
                actionKey = "action_album_audio_options";
                break;

            case RECENT_SONGS:
                actionKey = "action_recent_audio_options";
                break;
        }
        String songJson = util.AppUtils.toJson(song);
        Bundle bundle = BundleKt.bundleOf(new Pair(actionKey, songJson), new Pair("action_playlist_id", playlistId));

        // Opening is skipped when a SongOptsBottomSheetFragment is already shown, so repeated taps
        // don't stack sheets.
        if (!homeActivity.hasFragmentOfType(SongOptsBottomSheetFragment.class)) {
            SongOptsBottomSheetFragment fragment = new SongOptsBottomSheetFragment();
            fragment.setArguments(bundle);
            fragment.show(homeActivity.getSupportFragmentManager(), "songs_options");
        }
    }

    public final synchronized void scrollToPlaying() {

        int playingIndex;

        // Id 0 stands for no current song. It stays 0 when the player has no item, when the item
        // has no id, or when the lookup throws.
        long songId = 0L;
        try {
            MediaMetaData currSong = this.getPlayer().getCurrentMediaItem();
            if (currSong != null) {
                Long id = currSong.id;
                if (id != null) {
                    songId = id;
                }
            }
        } catch (Exception e) {
        }
        // Collects every song with the playing id and uses the first one's index; -1 means the
        // song is not in this list.
        ArrayList matching = new ArrayList();
        Iterator it = songsList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            Long id = ((MediaMetaData) next).id;
            if (id != null && id.longValue() == songId) {
                matching.add(next);
            }
        }
        if (!matching.isEmpty()) {
            playingIndex = songsList.indexOf(matching.get(0));
        } else {
            playingIndex = -1;
        }
        // If the playing row is already marked selected, only that row is redrawn. Otherwise the
        // selection is recomputed over the whole list and applied through updateSongs with playing
        // false, so no ad reload follows.
        if (playingIndex != -1 && ((MediaMetaData) songsList.get(playingIndex)).selected) {
            notifyItemChanged(playingIndex);
        } else {
            updateSongs(media.util.MediaUtils.markSelected(songId, songsList), false);
        }
    }

    /**
     * Synchronized with scrollToPlaying since both swap the contents of songsList.
     */
    public final synchronized void updateSongs(ArrayList<MediaMetaData> newSongsList, boolean playing) {

        ArrayList<MediaMetaData> updatedList;
        Intrinsics.checkNotNullParameter(newSongsList, "newSongsList");

        // With playing set, the current song is marked selected in the new list, using id 0 when
        // no id can be read.
        if (playing) {
            long songId = 0L;
            try {
                MediaMetaData currSong = getPlayer().getCurrentMediaItem();
                if (currSong != null) {
                    Long id = currSong.id;
                    if (id != null) {
                        songId = id;
                    }
                }
            } catch (Exception e) {
            }
            updatedList = media.util.MediaUtils.markSelected(songId, newSongsList);
        } else {
            updatedList = newSongsList;
        }

        // The diff must be computed before songsList is cleared, because it compares the new list
        // with the old contents.
        androidx.recyclerview.widget.DiffUtil.DiffResult diff = androidx.recyclerview.widget.DiffUtil.calculateDiff(new MediaMetaDataDiffCallback(updatedList, songsList, 0));

        // Clearing and refilling keeps the same list object, so anyone holding songsList sees the
        // new contents.
        songsList.clear();
        songsList.addAll(updatedList);
        diff.dispatchUpdatesTo(this);
        if (playing) {
            // Ads are reset on every playing update, even when the list type or size rules out
            // loading new ones.
            cachedAds.clear();

            boolean adsAllowed = kotlin.collections.ArraysKt.indexOf(new enums.SongListType[]{enums.SongListType.ALL_SONGS, enums.SongListType.RECENT_SONGS,
                    enums.SongListType.FAVOURITES_SONGS}, getListType()) >= 0;

            // Only all-songs, recent and favourites lists with at least 14 songs load ads; a list
            // of 13 loads none. Each of the three loads fills its own cachedAds slot.
            if (adsAllowed && songsList.size() > 13) {
                ads.NativeAds.loadNativeAd(context, new CacheUpdater(this, 0));
                ads.NativeAds.loadNativeAd(context, new CacheUpdater(this, 1));
                ads.NativeAds.loadNativeAd(context, new CacheUpdater(this, 2));
            }
        }
    }
}
