/*
 * Coroutine body that rebuilds the repository's allTracks from the device's audio content, ordered
 * by title, and then hands that list to a PlaybackActionHandler. It clears the list, reads each
 * cursor row into a MediaMetaData, keeps rows that isFiltered lets through, closes the cursor, and
 * launches a ListUpdateContinuation on the main dispatcher to deliver the result. It fills the
 * shared allTracks in place, so that list is empty or partial while the scan runs.
 */
package app.music.library;

import app.actions.PlaybackActionHandler;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import app.media.IoUtils;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

import media.MediaMetaData;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import util.AppUtils;

public final class LoadTracksContinuation extends ContinuationImpl implements Function2 {
    public final TrackRepository repo;
    public final PlaybackActionHandler block;

    public LoadTracksContinuation(PlaybackActionHandler block, Continuation continuation, TrackRepository repo) {
        super(continuation);
        this.repo = repo;
        this.block = block;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((LoadTracksContinuation) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadTracksContinuation(this.block, continuation, this.repo);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        TrackRepository repo = this.repo;
        // Clearing first keeps rows from an earlier scan out of this one.
        repo.allTracks.clear();
        Context context = repo.context;
        ContentResolver contentResolver = context.getContentResolver();
        Intrinsics.checkNotNull(contentResolver, "contentResolver");

        // A null projection asks for all columns; the sort names only title with no direction.
        Cursor cursor = contentResolver.query(AppUtils.getAudioUri(context), null, null, null, "title");
        // A null cursor or one with no rows skips the loop and leaves allTracks empty.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                MediaMetaData track = new MediaMetaData(null, null, null, null, null, null, null, null, 1023);
                long duration = cursor.getLong(cursor.getColumnIndex("duration"));
                track.duration = Long.valueOf(duration);

                track.artist = cursor.getString(cursor.getColumnIndex("artist"));
                track.album = cursor.getString(cursor.getColumnIndex("album"));
                track.title = cursor.getString(cursor.getColumnIndex("title"));
                long id = cursor.getLong(cursor.getColumnIndex("_id"));
                track.id = Long.valueOf(id);

                long albumId = cursor.getLong(cursor.getColumnIndex("album_id"));
                // Artwork is derived from the album id, not read from the file.
                track.artworkUri = IoUtils.albumArtUri(albumId);

                track.path = cursor.getString(cursor.getColumnIndex("_data"));
                track.albumId = Long.valueOf(albumId);
                // isFiltered returns true for rows to drop, e.g. a 300 ms clip, so only rows it
                // passes reach allTracks.
                if (!TrackRepository.isFiltered(repo, track)) {
                    repo.allTracks.add(track);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // Hand the loaded tracks to the callback in a separate block
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ListUpdateContinuation(this.block, null, repo));
        return Unit.INSTANCE;
    }
}
