package app.library;

import android.content.Context;
import android.os.Bundle;

import com.torbemex.musicplayer.views.activities.HomeActivity;
import com.torbemex.musicplayer.views.bottom_sheets.SongOptsBottomSheetFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import n1.AudioFile;

/**
 * Shared base for song lists: keeps the list, list type, lazy player and preferences, and the
 * native ad cache.
 */
public abstract class BaseSongsAdapter extends l0.K {
    public final Context context;
    public final ArrayList songsList2;
    public E1.SongListType songsListType;
    public final T5.g_2 lazyPlayer;
    public final T5.g_2 lazyPrefs;
    public final HashMap cachedAds;

    public BaseSongsAdapter(Context context, ArrayList<AudioFile> songsList, E1.SongListType songListType) {
        d6.b_2.e("context", context);
        d6.b_2.e("songsList", songsList);
        d6.b_2.e("songsListType", songListType);

        this.context = context;
        this.songsList2 = songsList;
        this.songsListType = songListType;
        lazyPlayer = new T5.g_2(new PreferenceProvider(this, 1));
        lazyPrefs = new T5.g_2(new PreferenceProvider(this, 0));
        cachedAds = new HashMap();
    }

    public E1.SongListType getListType() {
        return songsListType;
    }

    public final z1.PlayerController getPlayer() {
        return (z1.PlayerController) lazyPlayer.a();
    }

    /**
     * Album, playlist and favourites lists queue the whole list and start at the tapped song;
     * others queue only from that song onward.
     */
    public final void playFromPosition(int position) {

        int typeIndex = U5.b_2.N(new E1.SongListType[]{E1.SongListType.ALBUMS_SONGS, E1.SongListType.PLAYLIST_SONGS,
                E1.SongListType.FAVOURITES_SONGS, E1.SongListType.YOUR_FAVOURITES_SONGS}, getListType());
        ArrayList songsList = this.songsList2;
        if (typeIndex >= 0) {
            M1.PlayerUtils.playList(getPlayer(), songsList, position, false, 12);
        } else {
            List songsListSublist = songsList.subList(position, songsList.size());
            d6.b_2.d("songsList.subList(\n     \u2026gsList.size\n            )", songsListSublist);
            // A max_queue_size of -1 means no limit; otherwise the queue is cut, e.g. 50 songs
            // from the tap with a limit of 20 queue the first 20.
            int max_q_s = ((o1.PreferencesHolder) lazyPrefs.a()).getPreferences().getInt("max_queue_size", -1);

            if (max_q_s != -1 && max_q_s <= songsListSublist.size()) {
                songsListSublist = songsListSublist.subList(0, max_q_s);
            }
            M1.PlayerUtils.playList(getPlayer(), songsListSublist, 0, false, 12);
        }
    }

    /**
     * Opens the song options sheet; the action key depends on the list type so the sheet knows
     * where it was opened.
     */
    public final void showOptions(int position, Long playlistId) {

        Object obj = songsList2.get(position);
        d6.b_2.d("songsList[position]", obj);
        AudioFile song = (AudioFile) obj;
        HomeActivity homeActivity = (HomeActivity) context;

        String str = "action_audio_options";
        switch (getListType().ordinal()) {
            case 4:
                str = "action_playlist_audio_options";
                break;

            case 5:
                str = "action_album_audio_options";
                break;

            case 6:
                str = "action_recent_audio_options";
                break;
        }
        String str2 = P3.AppUtils.songToJson(song);
        Bundle bundle = w0.a_2.a(new T5.d_2(str, str2), new T5.d_2("action_playlist_id", playlistId));

        // Only one options sheet is shown at a time; further taps are ignored while one is open.
        if (!homeActivity.hasFragmentOfType(SongOptsBottomSheetFragment.class)) {
            SongOptsBottomSheetFragment fragment = new SongOptsBottomSheetFragment();
            fragment.setArguments(bundle);
            fragment.show(homeActivity.f(), "songs_options");
        }
    }

    public final synchronized void scrollToPlaying() {

        int indexOf;

        // If the player cannot report a current song, id 0 is used and no song normally matches
        // it.
        long songId = 0L;
        try {
            AudioFile currSong = this.getPlayer().getCurrentSong();
            if (currSong != null) {
                Long id = currSong.id;
                if (id != null) {
                    songId = id;
                }
            }
        } catch (Exception e) {
        }
        ArrayList arrayList = new ArrayList();
        Iterator it = songsList2.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            Long l2 = ((AudioFile) next).id;
            if (l2 != null && l2.longValue() == songId) {
                arrayList.add(next);
            }
        }
        if (!arrayList.isEmpty()) {
            indexOf = songsList2.indexOf(arrayList.get(0));
        } else {
            indexOf = -1;
        }
        // When the playing song is already marked current only that row is refreshed; otherwise
        // the whole list is rebuilt with the flag moved.
        if (indexOf != -1 && ((AudioFile) songsList2.get(indexOf)).isCurrent) {
            d(indexOf);
        } else {
            updateSongs(J3.SongUtils.withPlayingSong(songId, songsList2), false);
        }
    }

    /**
     * Synchronized with scrollToPlaying since both swap the contents of songsList2.
     */
    public final synchronized void updateSongs(ArrayList<AudioFile> newSongsList, boolean playing) {

        ArrayList<AudioFile> updatedList;
        d6.b_2.e("newSongsList", newSongsList);

        if (playing) {
            long songId = 0L;
            try {
                AudioFile currSong = getPlayer().getCurrentSong();
                if (currSong != null) {
                    Long id = currSong.id;
                    if (id != null) {
                        songId = id;
                    }
                }
            } catch (Exception e) {
            }
            updatedList = J3.SongUtils.withPlayingSong(songId, newSongsList);
        } else {
            updatedList = newSongsList;
        }

        // The diff must be computed before songsList2 is cleared, because it compares the new list
        // with the old contents.
        l0.k_2 diff = l0.o_2.c(new D1.SongsDiffCallback(updatedList, songsList2, 0));

        songsList2.clear();
        songsList2.addAll(updatedList);
        // Dispatched after the list is replaced, so rows bound during the dispatch read the new
        // data.
        diff.a(this);
        if (playing) {
            // Ads are cleared and reloaded only on a playing refresh, and only for the all, recent
            // and favourites lists with more than 13 songs.
            cachedAds.clear();

            boolean adsAllowed = U5.b_2.N(new E1.SongListType[]{E1.SongListType.ALL_SONGS, E1.SongListType.RECENT_SONGS,
                    E1.SongListType.FAVOURITES_SONGS}, getListType()) >= 0;

            if (adsAllowed && songsList2.size() > 13) {
                P3.AppUtils.loadNativeAd(context, new CacheUpdater(this, 0));
                P3.AppUtils.loadNativeAd(context, new CacheUpdater(this, 1));
                P3.AppUtils.loadNativeAd(context, new CacheUpdater(this, 2));
            }
        }
    }
}
