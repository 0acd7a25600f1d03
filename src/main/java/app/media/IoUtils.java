/*
 * Static helpers for a media player, grouped by use. Popup compatibility helpers call the platform
 * setters from API 23 and otherwise use reflection; the looked-up member is cached in a static
 * field, and a flag ensures the lookup is tried only once. Room helpers build a database, find
 * cursor columns, and replace all media rows in one transaction. Conversions move tracks between
 * Song rows and MediaMetaData, using keys of the form "id:albumId" that albumArtFromKey and
 * toLongIds split again. The remaining helpers load images through Glide, blur bitmaps, strip cue
 * font sizes, start and intercept coroutine continuations, and format messages leniently.
 */
package app.media;

import app.playback.FullPlayerCallback;

import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.request.RequestOptions;

import kotlin.collections.CollectionsKt;
import collections.ElementAtDefault;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.torbemex.files_db.db.tables.MediaFile;
import com.torbemex.files_db.db.tables.Song;

import android.content.res.Configuration;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import continuation.ContinuationWithContext;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import dao.MediaFileDao;
import adapters.InsertionAdapter;

import kotlinx.coroutines.CoroutineDispatcher;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;


import imaging.ArtRequestListener;
import imaging.BitmapCallbackTarget;

import intrinsics.RestrictedStartContinuation;
import intrinsics.StartContinuation;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import com.bumptech.glide.load.Key;

import kotlinx.coroutines.internal.DispatchedContinuation;


import media.MediaMetaData;



import androidx.room.RoomDatabase;
import androidx.room.Room;

import shape.ShapeOutline;

import signature.AndroidResourceSignature;
import signature.AppVersionSignature;
import com.bumptech.glide.signature.ObjectKey;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.android.exoplayer2.text.Cue;

import kotlin.text.StringsKt;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.torbemex.musicplayer.R;
import kotlin.jvm.internal.Intrinsics;

public abstract class IoUtils {
    /**
     * Cached reflective handle for PopupWindow.setWindowLayoutType below API 23; it stays null if
     * the lookup failed.
     */
    public static Method windowLayoutTypeMethod;
    /**
     * Set after the first lookup attempt whether or not it succeeded, so a failed lookup is not
     * repeated.
     */
    public static boolean windowLayoutTypeMethodFetched;
    /**
     * Cached reflective handle for the mOverlapAnchor field below API 23; it stays null if the
     * lookup failed.
     */
    public static Field overlapAnchorField;
    public static boolean overlapAnchorFieldFetched;

    /**
     * Scales by innerSize in mode 0, by outerSize in mode 1, and returns the value as it is in
     * mode 2. Any other mode, or an input equal to Cue.DIMEN_UNSET, returns Cue.DIMEN_UNSET, which
     * acts as "unset". Example: value 0.5, mode 1, outerSize 720 gives 360.
     */
    public static float scaleByMode(float value, int mode, int outerSize, int innerSize) {
        if (value == Cue.DIMEN_UNSET) {
            return Cue.DIMEN_UNSET;
        }
        if (mode == 0) {
            return innerSize * value;
        }
        if (mode == 1) {
            return outerSize * value;
        }
        if (mode == 2) {
            return value;
        }
        return Cue.DIMEN_UNSET;
    }

    /**
     * Math.round rounds halves up, so 2.5 gives 3 and -2.5 gives -2; NaN throws instead of
     * silently becoming 0 as Math.round would return.
     */
    public static int roundToInt(float value) {
        if (!Float.isNaN(value)) {
            return Math.round(value);
        }
        throw new IllegalArgumentException("Cannot round NaN value.");
    }


    /**
     * The unchecked cast to T is erased, so any Throwable, checked ones included, is thrown
     * without being declared; the RuntimeException return type lets callers write throw rethrow(x)
     * to satisfy the compiler's flow checks.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * From API 23 PopupWindow's own setter is used. Below that the private field is set through
     * reflection. A failed lookup leaves the field null, which makes every later call a no-op.
     */
    public static void setOverlapAnchor(PopupWindow popupWindow, boolean overlapAnchor) {
        if (Build.VERSION.SDK_INT >= 23) {
            popupWindow.setOverlapAnchor(overlapAnchor);
        } else {
            if (!overlapAnchorFieldFetched) {
                try {
                    (IoUtils.overlapAnchorField = PopupWindow.class.getDeclaredField("mOverlapAnchor")).setAccessible(true);
                } catch (NoSuchFieldException e) {
                    Log.i("PopupWindowCompatApi21", "Could not fetch mOverlapAnchor field from PopupWindow", e);
                }
                // Set even after a failed lookup, so the reflective search runs at most once.
                overlapAnchorFieldFetched = true;
            }
            Field field = IoUtils.overlapAnchorField;
            if (field != null) {
                try {
                    field.set(popupWindow, overlapAnchor);
                } catch (IllegalAccessException e) {
                    Log.i("PopupWindowCompatApi21", "Could not set overlap anchor field in PopupWindow", e);
                }
            }
        }
    }

    /**
     * Same pattern as setOverlapAnchor, but failures in both the lookup and the invoke are
     * swallowed without logging, so below API 23 the call may have no effect.
     */
    public static void setWindowLayoutType(PopupWindow window, int layoutType) {
        if (Build.VERSION.SDK_INT >= 23) {
            window.setWindowLayoutType(layoutType);
        } else {
            if (!windowLayoutTypeMethodFetched) {
                try {
                    (windowLayoutTypeMethod = PopupWindow.class.getDeclaredMethod("setWindowLayoutType", int.class)).setAccessible(true);
                } catch (Exception e) {}
                windowLayoutTypeMethodFetched = true;
            }
            Method method = windowLayoutTypeMethod;
            if (method != null) {
                try {
                    method.invoke(window, layoutType);
                } catch (Exception e) {}
            }
        }
    }

    /**
     * Downscales to 40% before blurring, so the result is smaller than the input: 1000x600 gives a
     * 400x240 blurred bitmap. The smaller size also makes the blur cover more of the image when it
     * is scaled back up for display.
     */
    public static final Bitmap blurBitmap(Context context, Bitmap bitmap) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, roundToInt(bitmap.getWidth() * 0.4f), roundToInt(bitmap.getHeight() * 0.4f), false);
        Intrinsics.checkNotNullExpressionValue(scaled, "createScaledBitmap(image, width, height, false)");
        // A separate copy of the scaled bitmap serves as the destination, so input and output
        // allocations never share pixels.
        Bitmap output = Bitmap.createBitmap(scaled);
        Intrinsics.checkNotNullExpressionValue(output, "createBitmap(inputBitmap)");
        RenderScript renderScript = RenderScript.create(context);
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation inputAllocation = Allocation.createFromBitmap(renderScript, scaled);
        Intrinsics.checkNotNullExpressionValue(inputAllocation, "createFromBitmap(rs, inputBitmap)");
        Allocation outputAllocation = Allocation.createFromBitmap(renderScript, output);
        Intrinsics.checkNotNullExpressionValue(outputAllocation, "createFromBitmap(rs, outputBitmap)");
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25; 7.5 is applied to the downscaled
        // image.
        blur.setRadius(7.5f);
        blur.setInput(inputAllocation);
        blur.forEach(outputAllocation);
        // Until this copy, output still holds the unblurred pixels; the blur result lives only in
        // the allocation.
        outputAllocation.copyTo(output);
        // The RenderScript context is destroyed after each call, so every call pays the setup cost
        // again.
        renderScript.destroy();
        return output;
    }

    /**
     * With no cause, any failure from close propagates, checked ones included. With a cause, a
     * close failure is added to the cause as suppressed and is not thrown. A null closeable
     * does nothing.
     */
    public static final void closeWithSuppressed(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeError) {
                        kotlin.ExceptionsKt.addSuppressed(cause, closeError);
                    }
                }
            }
        } catch (Throwable failure) {
            // Routing through rethrow lets a checked IOException from close escape a method that
            // declares no exceptions.
            throw rethrow(failure);
        }
    }

    /**
     * Builds the continuation that starts a suspend lambda with a receiver. A compiled coroutine
     * lambda (BaseContinuationImpl) creates a fresh instance bound to receiver and completion. Any
     * other Function2 is wrapped: a RestrictedStartContinuation when the completion's context is
     * the empty context, otherwise a StartContinuation that also carries that context.
     */
    public static Continuation interceptContinuation(Continuation receiver, Continuation completion, Function2 function2) {
        Intrinsics.checkNotNullParameter(function2, "<this>");
        if (function2 instanceof BaseContinuationImpl) {
            return ((BaseContinuationImpl) function2).create(receiver, completion);
        }
        CoroutineContext context = completion.getContext();
        return context == EmptyCoroutineContext.INSTANCE ? new RestrictedStartContinuation(completion, receiver, function2) : new StartContinuation(completion, context, function2, receiver);
    }

    public static RoomDatabase.Builder createDatabaseBuilder(Context context, Class databaseClass, String name) {
        // Whitespace-only names are rejected too: "  " trims to length 0 and throws.
        if (name == null || name.trim().length() == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        }
        return Room.databaseBuilder(context, databaseClass, name);
    }

    /**
     * Takes the text after the first colon as the album id, or the whole key if it has no colon:
     * "42:7" gives the art URI for album 7. A non-numeric part throws NumberFormatException.
     */
    public static final String albumArtFromKey(String key) {
        return albumArtUri(Long.parseLong(StringsKt.substringAfter(key, ":", key)));
    }

    /**
     * Reads the part before the first colon of each trimmed key: " 42:7 " gives 42, and "42" with
     * no colon also gives 42. Elements must be Strings, or the cast throws.
     */
    public static final ArrayList<Long> toLongIds(ArrayList keys) {
        Intrinsics.checkNotNullParameter(keys, "<this>");
        ArrayList ids = new ArrayList();
        Iterator iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = StringsKt.trim((String) iterator.next()).toString();
            ids.add(Long.valueOf(Long.parseLong(StringsKt.substringBefore(key, ":", key))));
        }
        return ids;
    }

    public static final ArrayList setToList(Set set) {
        // Empty sets and sets of two or more are copied as they are; only a single-element set
        // takes the path below, and that element must be a String.
        if (set.size() != 1) {
            return set.isEmpty() ? new ArrayList() : (ArrayList) CollectionsKt.toMutableList((Iterable) set);
        }
        Iterable iterable = set;
        boolean isList = iterable instanceof List;
        Object first;
        if (isList) {
            // A Set is seldom also a List; in the usual case the element is read through the
            // iterator below.
            first = ((List) iterable).get(0);
        } else {
            ElementAtDefault outOfBounds = new ElementAtDefault(1);
            if (isList) {
                List list = (List) iterable;
                if (list.size() - 1 < 0) {
                    outOfBounds.invoke(0);
                    throw null;
                }
                first = list.get(0);
            } else {
                Iterator iterator = iterable.iterator();
                if (!iterator.hasNext()) {
                    outOfBounds.invoke(0);
                    throw null;
                }
                first = iterator.next();
            }
        }
        return CollectionsKt.arrayListOf(new String[]{(String) first});
    }

    /**
     * Tries the exact name, then the backtick-quoted name, and on API 25 and lower a suffix match.
     * It throws IllegalArgumentException naming the available columns when all of these fail.
     */
    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        int found;
        int columnIndex = cursor.getColumnIndex(name);
        if (columnIndex >= 0) {
            return columnIndex;
        }
        // Matches a column reported in backticks, such as "`title`" for name "title".
        int quotedIndex = cursor.getColumnIndex("`" + name + "`");
        if (quotedIndex < 0) {
            // On API 25 and lower, also match column names that carry a prefix
            if (Build.VERSION.SDK_INT <= 25 && name.length() != 0) {
                String[] columnNames = cursor.getColumnNames();
                String dotted = "." + name;
                String dottedQuoted = "." + name + "`";
                int i = 0;
                while (true) {
                    if (i >= columnNames.length) {
                        found = -1;
                        break;
                    }
                    String column = columnNames[i];
                    // The suffix must be preceded by at least one character, so the column needs
                    // the name length plus a dot plus one: "s.title" matches "title", but ".title"
                    // does not.
                    if (column.length() >= 2 + name.length()) {
                        if (column.endsWith(dotted)) {
                            found = i;
                            break;
                        }
                        // Covers a quoted prefix, such as "`songs.title`", which ends in ".title`"
                        // rather than ".title".
                        if (column.charAt(0) == '`' && column.endsWith(dottedQuoted)) {
                            found = i;
                            break;
                        }
                    }
                    i++;
                }
            } else {
                found = -1;
            }
            if (found >= 0) {
                return found;
            }
            String columns;
            // Column names are collected only for the error message; a failure there leaves the
            // list empty instead of hiding the original error.
            try {
                columns = Arrays.toString(cursor.getColumnNames());
            } catch (Exception e) {
                Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e);
                columns = "";
            }
            throw new IllegalArgumentException("column '" + name + "' does not exist. Available columns: " + columns);
        }
        return quotedIndex;
    }

    /**
     * The key that groups tracks into albums (Album.id), so names that differ only in case, symbols or spacing make
     * one album.
     * Lowercases, turns each run of characters other than a-z, 0-9 and whitespace into one space,
     * collapses whitespace and trims. Example: "Hello, World!!  2" gives "hello world 2". Letters
     * outside a-z, such as é, become spaces.
     */
    public static final String albumKey(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        String lowerCase = str.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        Pattern symbolPattern = Pattern.compile("[^a-z0-9\\s]+");
        Intrinsics.checkNotNullExpressionValue(symbolPattern, "compile(pattern)");
        String withoutSymbols = symbolPattern.matcher(lowerCase).replaceAll(" ");
        Intrinsics.checkNotNullExpressionValue(withoutSymbols, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        Pattern spacePattern = Pattern.compile("\\s+");
        Intrinsics.checkNotNullExpressionValue(spacePattern, "compile(pattern)");
        String collapsed = spacePattern.matcher(withoutSymbols).replaceAll(" ");
        Intrinsics.checkNotNullExpressionValue(collapsed, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        // The final trim drops a space left by leading or trailing symbols: "!!abc" becomes " abc"
        // and then "abc".
        return StringsKt.trim(collapsed).toString();
    }

    public static final String albumArtUri(long id) {
        Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), id);
        Intrinsics.checkNotNullExpressionValue(uri.toString(), "withAppendedId(\n    Uri.\u2026T),\n    this\n).toString()");
        return uri.toString();
    }

    public static final ArrayList<MediaMetaData> toSongItems(List<Song> songs) {
        Intrinsics.checkNotNullParameter(songs, "<this>");
        // The result keeps the order of songs; collectionSizeOrDefault sizes the list from the
        // collection, or 10 when the size is not known.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(songs, 10));
        for (Song song : songs) {
            Intrinsics.checkNotNullParameter(song, "<this>");
            // The art URI is derived from albumId rather than stored on the song.
            arrayList.add(new MediaMetaData(song.songId, Long.valueOf(song.albumId), song.title, song.filePath, song.artist, song.album, song.duration, albumArtUri(song.albumId), 768));
        }
        return arrayList;
    }

    /**
     * Null fields of the track become 0 or an empty string. The current time in milliseconds is
     * passed as one constructor argument, and the other trailing arguments are fixed; toSongAt
     * differs only by passing its position where this passes 0.
     */
    public static final Song toSong(MediaMetaData track) {
        Intrinsics.checkNotNullParameter(track, "<this>");
        Long idBoxed = track.id;
        long id = idBoxed != null ? idBoxed.longValue() : 0L;
        String artist = track.artist;
        if (artist == null) {
            artist = "";
        }
        String title = track.title;
        if (title == null) {
            title = "";
        }
        Long albumIdBoxed = track.albumId;
        long albumId = albumIdBoxed != null ? albumIdBoxed.longValue() : 0L;
        String albumValue = track.album;
        String album = albumValue == null ? "" : albumValue;
        Long durationBoxed = track.duration;
        long duration = durationBoxed != null ? durationBoxed.longValue() : 0L;
        long now = System.currentTimeMillis();
        String path = track.path;
        return new Song(id, title, album, albumId, artist, duration, 0L, now, 0, false, path != null ? path : "");
    }

    public static final String toSongKey(MediaMetaData track) {
        // Produces "id:albumId", for example "42:7"; a null part appears as the text "null", which
        // the Long parsers in albumArtFromKey and toLongIds reject.
        return track.id + ":" + track.albumId;
    }

    public static final Song toSongAt(int position, MediaMetaData track) {
        Intrinsics.checkNotNullParameter(track, "<this>");
        Long idBoxed = track.id;
        long id = idBoxed != null ? idBoxed.longValue() : 0L;
        String artist = track.artist;
        if (artist == null) {
            artist = "";
        }
        String title = track.title;
        if (title == null) {
            title = "";
        }
        Long albumIdBoxed = track.albumId;
        long albumId = albumIdBoxed != null ? albumIdBoxed.longValue() : 0L;
        String albumValue = track.album;
        String album = albumValue == null ? "" : albumValue;
        Long durationBoxed = track.duration;
        long duration = durationBoxed != null ? durationBoxed.longValue() : 0L;
        long now = System.currentTimeMillis();
        String path = track.path;
        return new Song(id, title, album, albumId, artist, duration, 0L, now, position, false, path != null ? path : "");
    }

    /**
     * Folds the high 32 bits into the low ones, as Long.hashCode does: 1L << 32 gives 1, and 5
     * gives 5.
     */
    public static int longHashCode(long value) {
        return (int) (value ^ (value >>> 32));
    }

    /**
     * Each track becomes a MediaFile carrying its list index and its id, with a null id stored as
     * 0. The table is then cleared and refilled inside one transaction, so if any insert throws,
     * setTransactionSuccessful is skipped, endTransaction rolls back, and the old rows remain.
     */
    public static void replaceAllMediaFiles(MediaFileDao dbHelper, ArrayList mediaList) {
        Intrinsics.checkNotNullParameter(mediaList, "mediaList");

        ArrayList<MediaFile> mediaFiles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(mediaList, 10));
        Iterator it = mediaList.iterator();
        int index = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int nextIndex = index + 1;
            // The int index wraps below zero after 2^31 items; this check throws rather than
            // storing a negative index.
            if (index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            MediaMetaData track = (MediaMetaData) next;
            long id = track.id != null ? track.id : 0L;
            mediaFiles.add(new MediaFile(index, id, track));
            index = nextIndex;
        }

        // Delete the old rows and insert all entries in a single transaction
        RoomDatabase database = dbHelper.database;
        // Room throws here when called on the main thread unless the database was built to allow
        // main-thread queries.
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            dbHelper.deleteAll();
            InsertionAdapter adapter = dbHelper.insertAdapter;
            SupportSQLiteStatement statement = adapter.acquire();
            try {
                Iterator mediaIterator = mediaFiles.iterator();
                while (mediaIterator.hasNext()) {
                    adapter.bind(statement, (MediaFile) mediaIterator.next());
                    statement.executeInsert();
                }
            } finally {
                // The prepared statement goes back to the adapter even when an insert fails.
                adapter.release(statement);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the intercepted form of a continuation and caches it in the ContinuationWithContext,
     * so later calls return the same object. Other continuation types are returned unchanged.
     */
    public static Continuation resolveContinuation(Continuation continuation) {
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        ContinuationWithContext withContext = continuation instanceof ContinuationWithContext ? (ContinuationWithContext) continuation : null;
        if (withContext == null) {
            return continuation;
        }
        Continuation intercepted = withContext.intercepted;
        if (intercepted != null) {
            return intercepted;
        }
        CoroutineContext context = withContext.context;
        Intrinsics.checkNotNull(context);
        ContinuationInterceptor interceptor = (ContinuationInterceptor) context.get(ContinuationInterceptor.Key);
        Continuation result;
        if (interceptor != null) {
            // The interceptor is cast to CoroutineDispatcher, so any other kind of interceptor
            // throws ClassCastException here.
            CoroutineDispatcher dispatcher = (CoroutineDispatcher) interceptor;
            result = new DispatchedContinuation(dispatcher, withContext);
        } else {
            // With no interceptor, the continuation itself is cached, so the lookup is not
            // repeated.
            result = withContext;
        }
        withContext.intercepted = result;
        return result;
    }

    public static boolean isFromSource(MotionEvent event, int source) {
        // Every bit of source must be set in the event's source: a mouse event (SOURCE_MOUSE,
        // 0x2002) passes a test for SOURCE_CLASS_POINTER (0x2).
        return (event.getSource() & source) == source;
    }

    /**
     * Fills each %s in order with the string form of the next argument. A null argument prints
     * "null". An argument whose toString throws is logged and printed as "<Class@hash threw
     * ExceptionClass>". Unused arguments are appended, and unused placeholders stay literal: ("%s
     * + %s", 1, 2, 3) gives "1 + 2 [3]". The args array is overwritten in place with these
     * strings.
     */
    public static String lenientFormat(String template, Object... args) {
        int i = 0;
        for (int j = 0; j < args.length; j++) {
            Object arg = args[j];
            if (arg == null) {
                arg = "null";
            } else {
                try {
                    arg = arg.toString();
                } catch (Exception e) {
                    String className = arg.getClass().getName();
                    String hash = Integer.toHexString(System.identityHashCode(arg));
                    int nameCapacity = className.length() + 1;
                    int objectCapacity = String.valueOf(hash).length() + nameCapacity;
                    String objectName = new StringBuilder(objectCapacity).append(className).append('@').append(hash).toString();
                    Logger logger = Logger.getLogger("com.google.common.base.Strings");
                    Level level = Level.WARNING;
                    String described = String.valueOf(objectName);
                    logger.log(level,
                            described.length() != 0 ? "Exception during lenientFormat for ".concat(described)
                            : new String("Exception during lenientFormat for "), e);
                    String exceptionName = e.getClass().getName();
                    int prefixCapacity = String.valueOf(objectName).length() + 9;
                    int errorCapacity = exceptionName.length() + prefixCapacity;
                    arg = new StringBuilder(errorCapacity).append("<").append(objectName).append(" threw ").append(exceptionName).append(">")
                            .toString();
                }
            }
            args[j] = arg;
        }
        int length = template.length();
        // Reserves about 16 characters per argument on top of the template length; the builder
        // grows if more are needed.
        int builderCapacity = args.length * 16 + length;
        StringBuilder builder = new StringBuilder(builderCapacity);
        int start = 0;
        for (; i < args.length; i++) {
            int placeholder = template.indexOf("%s", start);
            if (placeholder == -1) {
                break;
            }
            builder.append(template, start, placeholder);
            builder.append(args[i]);
            // Skips the two characters of "%s", so the next search starts after this placeholder.
            start = placeholder + 2;
        }
        builder.append(template, start, template.length());
        // Arguments without a placeholder are appended in brackets
        if (i < args.length) {
            builder.append(" [");
            builder.append(args[i]);
            for (int k = i + 1; k < args.length; k++) {
                builder.append(", ");
                builder.append(args[k]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Loads the spectrum GIF resource at size x size. Its cache signature combines the night-mode
     * bits of the configuration with an app-version key, so a cached result is not reused after
     * the app version or the night-mode setting changes.
     */
    public static void loadGifResource(AppCompatImageView view, int size) {
        RequestManager requestManager = Glide.with(view.getContext());
        Context context = view.getContext();
        RequestBuilder gifRequest = requestManager.asGif();
        RequestBuilder resourceRequest = gifRequest.load(R.drawable.ic_spectrum);
        String packageName = context.getPackageName();
        ConcurrentHashMap keyCache = AppVersionSignature.PACKAGE_NAME_TO_KEY;
        Key versionKey = (Key) keyCache.get(packageName);
        if (versionKey == null) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
                packageInfo = null;
            }
            // Without package info, a random UUID serves as the version, so the key matches
            // nothing stored under an earlier key in this process.
            String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            ObjectKey newKey = new ObjectKey(version);
            // putIfAbsent returns the key another thread stored first; when it returns null, the
            // new key is the stored one.
            versionKey = (Key) keyCache.putIfAbsent(packageName, newKey);
            if (versionKey == null) {
                versionKey = newKey;
            }
        }
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        AndroidResourceSignature signature = new AndroidResourceSignature(nightMode, versionKey);
        ((RequestBuilder) resourceRequest.apply(new RequestOptions().signature(signature)).override(size, size)).into(view);
    }

    /**
     * A transparent color serves as both placeholder and error image, so the view shows nothing
     * while loading or after a failure.
     */
    public static final void loadGif(ImageView view, int size, String url) {
        RequestManager requestManager = Glide.with(view.getContext());
        requestManager.asGif().load(url).placeholder(android.R.color.transparent)
                .override(size, size).error(android.R.color.transparent)
                .into(view);
    }

    /**
     * Bits of defaultsMask replace arguments with defaults: 2 drops sizeRes, giving a 500-pixel
     * square, and 4 uses ic_track_default as placeholder. For example, mask 6 loads a 500x500
     * image with the default placeholder. The placeholder also serves as the error image, and the
     * image is center-cropped and cross-faded in.
     */
    public static void loadImage(ImageView view, String imageArt, Integer sizeRes, int placeholderRes, int defaultsMask) {
        if ((defaultsMask & 2) != 0) {
            sizeRes = null;
        }
        if ((defaultsMask & 4) != 0) {
            placeholderRes = R.drawable.ic_track_default;
        }
        Intrinsics.checkNotNullParameter(imageArt, "imageArt");
        int dimensionPixelSize;
        if (sizeRes != null) {
            int intValue = sizeRes.intValue();
            dimensionPixelSize = view.getResources().getDimensionPixelSize(intValue);
        } else {
            dimensionPixelSize = 500;
        }
        RequestManager requestManager = Glide.with(view.getContext());
        RequestBuilder<Drawable> request = requestManager.load(imageArt);
        RequestOptions strategy = RequestOptions.centerCropTransform();
        RequestBuilder cropped = request.apply(strategy);
        DrawableTransitionOptions transition = new DrawableTransitionOptions();
        transition.crossFade();
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) cropped.transition(transition)
                .override(dimensionPixelSize, dimensionPixelSize)).placeholder(placeholderRes)).error(placeholderRes)).into(view);
    }

    /**
     * Loads the art as a 500x500 center-cropped bitmap with the default track placeholder; the
     * ArtRequestListener gets the view and both callbacks.
     */
    public static void loadBitmapArt(AppCompatImageView view, String url, FullPlayerCallback primary, FullPlayerCallback secondary) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        RequestManager requestManager = Glide.with(view.getContext());
        RequestBuilder<Bitmap> request = requestManager.asBitmap().load(url);
        RequestOptions strategy = RequestOptions.centerCropTransform();
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) request.apply(strategy)).override(500, 500))
                .placeholder(R.drawable.ic_track_default)).listener(new ArtRequestListener(view, primary, secondary)).into(view);
    }

    /**
     * No view is involved: the 240x240 bitmap is delivered through a BitmapCallbackTarget built
     * from onLoaded.
     */
    public static final void loadBitmap(Context context, String uri, Function1 onLoaded) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        RequestManager requestManager = Glide.with(context);
        RequestBuilder request = requestManager.asBitmap()
                .load(Uri.parse(uri)).override(240, 240);
        request.into(new BitmapCallbackTarget(onLoaded));
    }

    public static void removeFontSizes(Cue.Builder builder) {
        // Clears the cue-level text size first, so the cue falls back to the default size once the
        // spans are removed.
        builder.setTextSize(Cue.DIMEN_UNSET, Cue.TYPE_UNSET);
        CharSequence text = builder.getText();
        if (text instanceof Spanned) {
            // Spanned text that cannot be edited is copied into a SpannableString first, so its
            // spans can be removed; plain text without spans needs no change.
            if (!(text instanceof Spannable)) {
                builder.setText(SpannableString.valueOf(text));
            }
            CharSequence current = builder.getText();
            Spannable spannable = (Spannable) current;
            int length = spannable.length();
            for (Object span : spannable.getSpans(0, length, Object.class)) {
                // Only absolute and relative size spans are removed; all other styling spans stay
                // in place.
                if (span instanceof AbsoluteSizeSpan || span instanceof RelativeSizeSpan) {
                    spannable.removeSpan(span);
                }
            }
        }
    }

    /**
     * The one abstract member, so IoUtils can be instantiated only through a subclass that
     * implements it.
     */
    public abstract void applyPath(ShapeOutline outline, float first, float second);
}
