/*
 * Coroutine body that reloads the device's tracks using the saved sort order, direction and
 * excluded columns, then hands them to TrackRepository.rebuildAlbums. It picks the SortOrder whose
 * label equals the sort_by preference, builds the sort string and a selection from the
 * preferences, reads each cursor row into a MediaMetaData and keeps the rows isFiltered lets
 * through. Unlike LoadTracksContinuation it collects into a new list rather than allTracks, and it
 * also stores the chosen order in repo.sortOrder.
 */
package app.music.library;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import app.media.IoUtils;

import java.util.ArrayList;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import media.MediaMetaData;

import prefs.PreferencesHolder;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import util.AppUtils;

public final class SortTracksContinuation extends ContinuationImpl implements Function2 {
    public final TrackRepository repo;

    public SortTracksContinuation(TrackRepository repo, Continuation continuation) {
        super(continuation);
        this.repo = repo;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((SortTracksContinuation) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SortTracksContinuation(this.repo, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        ArrayList sortedTracks = new ArrayList();
        SortOrder[] orders = SortOrder.values();
        TrackRepository repo = this.repo;
        ArrayList matches = new ArrayList();
        for (SortOrder order : orders) {
            String label = order.label;
            // The preference is read again on each pass; a missing value counts as Names, which
            // matches BY_NAME.
            String saved = repo.settings.preferences().getString("sort_by", null);
            if (saved == null) {
                saved = "Names";
            }

            if (label.equals(saved)) {
                matches.add(order);
            }

        }
        int i = 0;
        // The first matching order is used, e.g. a saved Albums gives BY_ALBUMS and the album
        // column.
        SortOrder sortOrder = (SortOrder) matches.get(0);
        repo.sortOrder = sortOrder;
        SortOrder shuffle = SortOrder.BY_SHUFFLE;
        PreferencesHolder preferencesHolder = repo.settings;
        // Shuffle gets a blank direction; otherwise is_sort, true by default, gives ASC and false
        // gives DESC.
        String direction = sortOrder == shuffle ? " " : preferencesHolder.preferences().getBoolean("is_sort", true) ? " ASC" : " DESC";

        Context context = repo.context;
        ContentResolver contentResolver = context.getContentResolver();
        Intrinsics.checkNotNull(contentResolver, "contentResolver");

        Uri uri = AppUtils.getAudioUri(context);
        Set columns = preferencesHolder.excludedColumns();
        // With no excluded columns the selection stays empty.
        String selection = "";
        // Builds "col <> 1 AND col <> 1 ..." to skip excluded entries
        for (Object column : columns) {
            int next = i + 1;
            if (i < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            // AND follows every column but the last, so two columns x and y give " x <> 1 AND y <>
            // 1 ".
            selection = selection + ' ' + ((String) column) + " <> 1 " + (i != columns.size() - 1 ? "AND" : "");
            i = next;
        }

        // Sort string is the column, COLLATE NOCASE, then the direction, e.g. "title COLLATE
        // NOCASE  ASC" for BY_NAME ascending, so letter case is ignored when ordering.
        Cursor cursor = contentResolver.query(uri, null, selection, null, sortOrder.column + " COLLATE NOCASE " + direction);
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
                track.artworkUri = IoUtils.albumArtUri(albumId);

                track.path = cursor.getString(cursor.getColumnIndex("_data"));
                track.albumId = Long.valueOf(albumId);

                // Same drop rule as the unsorted load, so both lists hold the same kind of rows.
                if (!TrackRepository.isFiltered(repo, track)) {
                    sortedTracks.add(track);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // rebuildAlbums replaces repo.tracks with this list and posts both the tracks and the
        // album grouping.
        repo.rebuildAlbums(sortedTracks);
        return Unit.INSTANCE;
    }
}
