/*
 * Drives the library's database work the way the app's screens and player do. Each test takes the
 * repositories and the view model from the application's component graph and starts a job: a
 * view-model call, a repository call or a coroutine launched in BackgroundScope.scope. Because
 * these jobs finish later, the test then polls the database through await until the change lands.
 * Rows are read back through onWorker, and LiveData lists are kept observed so their values follow
 * the tables. The three tracks a, b and c are fixtures shared by every test.
 */
package app.library.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestThreads.await;
import static testsupport.TestThreads.onWorker;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.test.core.app.ApplicationProvider;

import app.actions.BubbleBinaryFunction;
import app.actions.PlaybackActionHandler;
import app.jobs.BackgroundScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.media.IoUtils;
import app.music.library.TrackRepository;
import app.ui.LibraryViewModel;
import app.ui.ListChangeObserver;

import com.torbemex.files_db.db.tables.Playlist;
import com.torbemex.files_db.db.tables.Song;
import com.torbemex.musicplayer.MyApplication;

import control.PlayOrigin;
import controllers.LibraryViewModelFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import media.MediaMetaData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import player.SongsPlayerManager;

/** The library's database jobs, started the way the screens and the player start them, through the app's DI graph. */
@RunWith(RobolectricTestRunner.class)
public class LibraryDataTest {
    /**
     * Ids 1 to 3 with album ids 10 to 12; a and b last 120 s and c 90 s, which the play-count test
     * relies on.
     */
    private final MediaMetaData a = track(1, 10, "A", 120);
    private final MediaMetaData b = track(2, 11, "B", 120);
    private final MediaMetaData c = track(3, 12, "C", 90);
    private MyApplication app;
    private AppRepositories repos;
    private LibraryViewModel viewModel;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // The repositories and the track repository come from the application's providers, so the
        // test works on the instances the app wires together; the view model is then built through
        // its factory as a screen builds it.
        repos = (AppRepositories) app.components.repositoriesProvider.get();
        TrackRepository tracks = (TrackRepository) app.components.trackRepositoryProvider.get();
        viewModel = new LibraryViewModelFactory(app, repos, tracks).create(LibraryViewModel.class);
    }

    @Test
    public void playlistCreatedFilledRenamedEmptiedAndDeleted() {
        // createPlaylist answers with a LiveData that is filled once the row is inserted, so the
        // generated id is read only after await sees a value.
        MutableLiveData<Playlist> created = viewModel.createPlaylist("Road");
        await(() -> created.getValue() != null);
        long id = created.getValue().playlistId;
        LiveData<List<Playlist>> all = viewModel.getPlaylists();
        // The empty observer keeps the list LiveData active so its value follows the table; the
        // checks further down read it through getValue.
        all.observeForever(list -> { });

        viewModel.addSongsToPlaylist(id, list(a, b));
        await(() -> songsOf(id).size() == 2);
        viewModel.addSongsToPlaylist(id, list(c, a));
        await(() -> songsOf(id).size() == 3);
        // Entries are "songId:albumId" strings. After adding a and b and then c and a, the test
        // expects three entries with c first and a only once, so the second batch goes ahead of
        // the first and a song already present is not added again.
        assertEquals(Arrays.asList("3:12", "1:10", "2:11"), songsOf(id));
        // Adding songs to a playlist also stores their song rows: C's row is found by its id 3
        // with its title.
        assertEquals("C", onWorker(() -> repos.playerDatabase.songDao().findById(3)).title);

        // launch returns at once, so each coroutine job is followed by an await on the row it
        // changes.
        BuildersKt.launch(BackgroundScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RenamePlaylist(repos, id, "Trip", null));
        await(() -> "Trip".equals(playlist(id).name));
        BuildersKt.launch(BackgroundScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RemoveSongFromPlaylist(repos, id, a, null));
        await(() -> songsOf(id).size() == 2);
        assertEquals(Arrays.asList("3:12", "2:11"), songsOf(id));
        // After the rename and the removal, the observed list shows the one playlist under its new
        // name.
        await(() -> all.getValue() != null && all.getValue().size() == 1 && "Trip".equals(all.getValue().get(0).name));

        // DeletePlaylist is given the row as currently stored; once it is gone, the observed list
        // is empty and findById returns null.
        BuildersKt.launch(BackgroundScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeletePlaylist(repos, playlist(id), null));
        await(() -> all.getValue().isEmpty());
        assertNull(playlist(id));
    }

    @Test
    public void lovingASongFlipsItsHeartAndTheFavourites() {
        LiveData<List<Song>> loved = viewModel.getLovedSongs();
        // Kept observed so the loved list is refreshed after each update.
        loved.observeForever(list -> { });
        AtomicReference<Object> heart = new AtomicReference<>();
        // The callback stores each value it is given in heart, so the awaits can see what the
        // heart would show.
        Function1 callback = new Heart(heart);
        // The song sheet's heart: the stored row comes back through PlaybackActionHandler kind 2.
        Song song = IoUtils.toSongAt(0, a);
        song.isLoved = true;
        // With isLoved set on a's row, the test expects TRUE through the callback and A as the
        // only loved song.
        AppRepositories.updateSong(repos, song, false, false, true, new PlaybackActionHandler(2, viewModel, callback), 6);
        await(() -> Boolean.TRUE.equals(heart.get()));
        await(() -> loved.getValue() != null && loved.getValue().size() == 1);
        assertEquals("A", loved.getValue().get(0).title);
        // Cleared first, so the next await proves that loadLovedSong itself reports the stored
        // flag of song 1.
        heart.set(null);
        repos.loadLovedSong(1, callback);
        await(() -> Boolean.TRUE.equals(heart.get()));

        // A fresh row for a, without isLoved set, turns the heart back to FALSE and empties the
        // loved list.
        AppRepositories.updateSong(repos, IoUtils.toSongAt(0, a), false, false, true, new PlaybackActionHandler(2, viewModel, callback), 6);
        await(() -> Boolean.FALSE.equals(heart.get()));
        await(() -> loved.getValue().isEmpty());
    }

    @Test
    public void playsFillRecentThenMostListened() throws Exception {
        LiveData<List<Song>> recent = viewModel.getRecentlyPlayedSongs();
        LiveData<List<Song>> frequent = viewModel.getFrequentlyPlayedSongs();
        recent.observeForever(list -> { });
        // Both lists stay observed through the whole loop, so the check at the second pass and the
        // final checks read current values.
        frequent.observeForever(list -> { });
        for (int plays = 1; plays <= 3; plays++) {
            // As the controller does: the new item is counted on its transition, the ended one gets its length.
            AppRepositories.updateSong(repos, IoUtils.toSongAt(1, a), true, false, false, null, 12);
            final int count = plays;
            // Song 1's count rises by one each pass: 1, 2, then 3. count is a final copy because
            // the lambda cannot capture the loop variable.
            await(() -> listenCount(1) == count);
            // play adds the track's length to playedDuration: 120 s per pass, so 120, 240, then
            // 360.
            repos.play(1, PlayOrigin.UNKNOWN);
            await(() -> song(1).playedDuration == 120L * count);
            // A 90 s song listened to for 5 s each time stays under a third of its length.
            Song seek = IoUtils.toSongAt(1, c);
            seek.playedDuration = 5;
            AppRepositories.updateSong(repos, seek, true, false, false, null, 12);
            // Song 3 is counted on every pass too, so both songs appear in the recently played
            // list.
            await(() -> listenCount(3) == count);
            await(() -> recent.getValue() != null && recent.getValue().size() == 2);
            // With two plays each, neither song is in the most-listened list yet; only after the
            // third pass does it hold one song.
            if (plays == 2) {
                assertTrue(frequent.getValue() == null || frequent.getValue().isEmpty());
            }
        }
        await(() -> frequent.getValue() != null && frequent.getValue().size() == 1);
        // The real-time pause and the looper idle let any late update through, so the final checks
        // show that song 3 never joins and song 1 stays the only entry.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, frequent.getValue().size());
        assertEquals(1, frequent.getValue().get(0).songId);
    }

    @Test
    public void queueSavedRestoredAndClearedWhenIndexIsOut() {
        // The player controller from the component graph saves the queue it is given.
        SongsPlayerManager controller = (SongsPlayerManager) app.components.songsPlayerManagerProvider.get();
        controller.setQueueItems(list(b, c, a));
        MutableLiveData<List<MediaMetaData>> restored = new MutableLiveData<>();
        // Saving happens in the background, so loading is repeated until all three rows come back,
        // in the order they were given: b, c, a.
        await(() -> load(restored).size() == 3);
        assertEquals(Arrays.asList(b, c, a), restored.getValue());

        // The saved window index is past the end: the saved queue is dropped.
        new ListChangeObserver(3, new BubbleBinaryFunction(null, 1), viewModel).onChanged(restored.getValue());
        // A new LiveData is needed here because load waits for a non-null value, and restored
        // already holds one.
        await(() -> load(new MutableLiveData<>()).isEmpty());
    }

    @Test
    public void editedTagsLandInTheSongRow() {
        // A stored row with listen data, the loved flag and a path set, all of which the tag edit
        // must leave as they are.
        Song stored = new Song(3, "C", "Album", 12, "Artist", 90000, 40, 5, 4, true, "/c.wav");
        onWorker(() -> {
            repos.playerDatabase.songDao().insert(stored);
            return null;
        });
        BuildersKt.launch(BackgroundScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateSongTags(repos, 3, "New Title", "New Album", "New Artist", null));
        await(() -> "New Title".equals(song(3).title));
        // Only title, album and artist change; album id, duration, counters, the loved flag and
        // the path match the stored row.
        assertEquals(new Song(3, "New Title", "New Album", 12, "New Artist", 90000, 40, 5, 4, true, "/c.wav"), song(3));
    }

    private List<MediaMetaData> load(MutableLiveData<List<MediaMetaData>> result) {
        // Launches LoadMediaFiles into result and waits until it has a value; result must start
        // empty, or the old value is returned at once.
        BuildersKt.launch(BackgroundScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadMediaFiles(result, repos, null));
        await(() -> result.getValue() != null);
        return result.getValue();
    }

    private Playlist playlist(long id) {
        // Database reads go through onWorker, as every read in these tests does.
        return onWorker(() -> repos.playerDatabase.playlistDao().findById(id));
    }

    private List<String> songsOf(long id) {
        // The playlist's entries, each "songId:albumId", such as "1:10" for a.
        return playlist(id).songsId;
    }

    private Song song(long id) {
        return onWorker(() -> repos.playerDatabase.songDao().findById(id));
    }

    private int listenCount(long id) {
        Song song = song(id);
        // -1 stands for a missing row, so an await on a count keeps polling instead of failing on
        // null.
        return song == null ? -1 : song.listenCount;
    }

    /** The heart's callback, a Kotlin lambda as the song sheet's is. */
    static final class Heart extends Lambda implements Function1 {
        final AtomicReference<Object> shown;

        Heart(AtomicReference<Object> shown) {
            // Arity 1 for Kotlin's Lambda, matching Function1.
            super(1);
            this.shown = shown;
        }

        @Override
        public Object invoke(Object loved) {
            // Records the value the heart would show, and returns Unit as a Kotlin function must.
            shown.set(loved);
            return Unit.INSTANCE;
        }
    }

    private static ArrayList<MediaMetaData> list(MediaMetaData... songs) {
        // Copied into a resizable ArrayList, the type these calls take.
        return new ArrayList<>(Arrays.asList(songs));
    }

    private static MediaMetaData track(long id, long albumId, String title, int seconds) {
        // Path "/music/<title>.wav", artist "<title> Artist", album "<title> Album", and the
        // length in milliseconds, such as 120000 for 120 s.
        return new MediaMetaData(id, albumId, title, "/music/" + title + ".wav", title + " Artist", title + " Album",
                seconds * 1000L, IoUtils.albumArtUri(albumId), 768);
    }
}
