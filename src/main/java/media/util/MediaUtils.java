/*
 * Groups static helpers used around media playback and its UI: reflective access to hidden View
 * and Dialog members for layout and key dispatch, probing of WAV chunk headers, Guava-style
 * argument and index checks, colour, time and edge-effect helpers, and transforms on lists of
 * media entries. Each reflective lookup is cached in a static field with a "looked up" flag, so it
 * runs once, and a failed lookup leaves the handle null and later calls skip that step. The
 * instance part is a metadata decoder: decode checks the buffer and passes it to the abstract
 * decodeBuffer. buildDetails joins isNotUnknown and formatTime to build one summary line per media
 * entry.
 */
package media.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EdgeEffect;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;

import util.AppUtils;

import audio.AudioHelper;

import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.exoplayer2.util.Assertions;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.audio.WavUtil;

import androidx.core.widget.EdgeEffectCompat;

import com.google.android.exoplayer2.extractor.ExtractorInput;

import ints.IntArrayView;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;

import media.MediaMetaData;

import ttml.TtmlStyle;

import kotlin.text.StringsKt;

import com.google.common.base.Strings;

import androidx.core.view.KeyEventDispatcher;
import viewcompat.KeyEventTracker;
import viewcompat.ViewKeyHelper;
import androidx.core.view.ViewCompat;

import wav.ChunkHeader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Formatter;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Abstract because decodeBuffer is abstract; subclasses supply the metadata parsing while the
 * static helpers are used without an instance.
 */
public abstract class MediaUtils {
    /**
     * Cached reflective handles, each paired with a lookup flag; a true flag with a null handle
     * means the member was not found, and callers then skip the reflective step.
     */
    public static Field onKeyListenerField;
    public static boolean onKeyListenerLookedUp;
    public static boolean menuKeyEventLookedUp;
    public static Method onMenuKeyEventMethod;
    public static Method setFrameMethod;
    public static boolean setFrameLookedUp;
    public static Field viewFlagsField;
    public static boolean viewFlagsLookedUp;
    public static AudioHelper audioHelper;

    /**
     * Calls View's hidden setFrame through reflection to set the view's bounds. When the method is
     * missing the call does nothing, an IllegalAccessException is swallowed, and an exception
     * thrown inside setFrame is rethrown with its real cause wrapped in a RuntimeException.
     */
    public void setFrame(View view, int left, int top, int right, int bottom) {
        if (!setFrameLookedUp) {
            try {
                setFrameMethod = View.class.getDeclaredMethod("setFrame", int.class, int.class, int.class, int.class);
                setFrameMethod.setAccessible(true);
            } catch (NoSuchMethodException ne) {
                Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", ne);
            }
            // Set even when the lookup failed, so getDeclaredMethod is not retried on every call.
            setFrameLookedUp = true;
        }
        if (setFrameMethod != null) {
            try {
                setFrameMethod.invoke(view, left, top, right, bottom);
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }

    /**
     * Writes visibility straight into View's private mViewFlags without going through
     * setVisibility. visibility is expected to use only the 0xc bits; any other set bit would
     * overwrite unrelated flags.
     */
    public void setViewFlags(View view, int visibility) {
        if (!viewFlagsLookedUp) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException ne) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsLookedUp = true;
        }
        if (viewFlagsField != null) {
            try {
                // Example: flags 0x1C and visibility 4 give (0x1C & -13) = 0x10, then 0x10 | 4 =
                // 0x14, so only the visibility bits change.
                int flags = viewFlagsField.getInt(view);
                // keep every flag except the visibility bits (0xc)
                viewFlagsField.setInt(view, visibility | (flags & -13));
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    /**
     * Checks that the data starts at position 0 and is backed by an array with zero offset before
     * decodeBuffer gets it; a decode-only buffer returns null without being decoded.
     */
    public Metadata decode(MetadataInputBuffer buffer) {
        ByteBuffer byteBuffer = buffer.data;
        Assertions.checkState(byteBuffer.position() == 0 && byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0);
        return buffer.isDecodeOnly() ? null : this.decodeBuffer(buffer, byteBuffer);
    }

    /**
     * Before Android P, routes a key event to a view that captured that key code, tracked per view
     * in a tag; on P and newer it does nothing and returns false.
     */
    public static boolean handleCapturedKey(View view, KeyEvent event) {
        boolean handled = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // The tracker lives in a view tag and is created empty on first use, so later calls
            // share its capture map and the last event seen.
            KeyEventTracker tracker = (KeyEventTracker) view.getTag(2131362492);
            Reference reference = null;
            if (tracker == null) {
                tracker = new KeyEventTracker();
                tracker.listenerViews = null;
                tracker.capturedKeys = null;
                tracker.lastKeyEvent = null;
                view.setTag(2131362492, tracker);
            }
            Reference lastKeyEvent = tracker.lastKeyEvent;
            // the same event is only looked at once
            if (lastKeyEvent == null || lastKeyEvent.get() != event) {
                // Held weakly, so the tracker does not keep the event object alive.
                tracker.lastKeyEvent = new WeakReference<>(event);
                if (tracker.capturedKeys == null) {
                    tracker.capturedKeys = new SparseArray<>();
                }
                SparseArray capturedKeys = tracker.capturedKeys;
                // On key up the capture for that key code is consumed, so a later up of the same
                // key is not routed to the captured view again.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    int indexOfKey = capturedKeys.indexOfKey(event.getKeyCode());
                    if (indexOfKey >= 0) {
                        reference = (WeakReference) capturedKeys.valueAt(indexOfKey);
                        capturedKeys.removeAt(indexOfKey);
                    }
                }
                // For other actions, or an up with no entry, the capture is read without removing
                // it.
                if (reference == null) {
                    reference = (WeakReference) capturedKeys.get(event.getKeyCode());
                }
                if (reference != null) {
                    View capturedView = (View) reference.get();
                    if (capturedView != null && ViewCompat.isAttachedToWindow(capturedView)) {
                        ArrayList listeners = (ArrayList) capturedView.getTag(2131362493);
                        if (listeners != null) {
                            int last = listeners.size() - 1;
                            if (last >= 0) {
                                listeners.get(last).getClass();
                                throw new ClassCastException();
                            }
                        }
                    }
                    // Handled is reported whenever a capture entry existed, even if its view was
                    // collected or is detached.
                    handled = true;
                }
            }
        }
        return handled;
    }

    /**
     * Replays the platform's key dispatch for an activity or dialog window below Android P and
     * delegates to the component on P and newer; a null component returns false. Each branch
     * returns at the first step that consumes the event.
     */
    public static boolean dispatchKeyEvent(KeyEventDispatcher.Component keyEventDispatcher, View view, Window.Callback callback, KeyEvent keyEvent) {
        if (keyEventDispatcher == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return keyEventDispatcher.superDispatchKeyEvent(keyEvent);
        }
        if (callback instanceof Activity) {
            Activity activity = (Activity) callback;
            activity.onUserInteraction();
            Window window = activity.getWindow();
            // With an action bar window feature, the action bar gets the menu key first.
            if (window.hasFeature(Window.FEATURE_ACTION_BAR)) {
                ActionBar actionBar = activity.getActionBar();
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MENU && actionBar != null) {
                    boolean menuKeyEvent = false;
                    if (!menuKeyEventLookedUp) {
                        try {
                            // getMethod finds only public methods, so onMenuKeyEvent is resolved
                            // only where the action bar's runtime class exposes it publicly.
                            onMenuKeyEventMethod = actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                        } catch (NoSuchMethodException e) {
                        }
                        menuKeyEventLookedUp = true;
                    }
                    if (onMenuKeyEventMethod != null) {
                        try {
                            Object result = onMenuKeyEventMethod.invoke(actionBar, keyEvent);
                            if (result != null) {
                                // A null result leaves menuKeyEvent false, so the menu key goes on
                                // down the normal path.
                                menuKeyEvent = ((Boolean) result).booleanValue();
                            }
                        } catch (IllegalAccessException | InvocationTargetException e) {
                        }
                    }
                    if (menuKeyEvent) {
                        return true;
                    }
                }
            }
            // The window's views get the key first, then the decor view's pre-hierarchy listeners,
            // then the activity itself.
            if (window.superDispatchKeyEvent(keyEvent)) {
                return true;
            }
            View decorView = window.getDecorView();
            if (ViewKeyHelper.dispatchBeforeHierarchy(decorView, keyEvent)) {
                return true;
            }
            KeyEvent.DispatcherState dispatcherState = decorView != null ? decorView.getKeyDispatcherState() : null;
            // KeyEvent.dispatch calls the receiver's onKeyDown, onKeyUp and related callbacks,
            // using the decor view's dispatcher state to track long presses.
            return keyEvent.dispatch(activity, dispatcherState, activity);
        } else if (!(callback instanceof Dialog)) {
            // For any other callback, listeners on the given view run before the component's own
            // dispatch; a null view skips that first step.
            return (view != null && ViewKeyHelper.dispatchBeforeHierarchy(view, keyEvent)) || keyEventDispatcher.superDispatchKeyEvent(keyEvent);
        } else {
            Dialog dialog = (Dialog) callback;
            if (!onKeyListenerLookedUp) {
                try {
                    // The dialog's key listener is read from its private field, looked up once; it
                    // gets the key before the window does.
                    onKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener");
                    onKeyListenerField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                }
                onKeyListenerLookedUp = true;
            }
            DialogInterface.OnKeyListener onKeyListener = null;
            if (onKeyListenerField != null) {
                try {
                    onKeyListener = (DialogInterface.OnKeyListener) onKeyListenerField.get(dialog);
                } catch (IllegalAccessException e) {
                }
            }
            if (onKeyListener != null && onKeyListener.onKey(dialog, keyEvent.getKeyCode(), keyEvent)) {
                return true;
            }
            Window window = dialog.getWindow();
            if (window.superDispatchKeyEvent(keyEvent)) {
                return true;
            }
            View decorView = window.getDecorView();
            if (ViewKeyHelper.dispatchBeforeHierarchy(decorView, keyEvent)) {
                return true;
            }
            KeyEvent.DispatcherState dispatcherState = decorView != null ? decorView.getKeyDispatcherState() : null;
            return keyEvent.dispatch(dialog, dispatcherState, dialog);
        }
    }

    /**
     * Called only from decode, after the buffer has passed its checks.
     */
    public abstract Metadata decodeBuffer(MetadataInputBuffer buffer, ByteBuffer byteBuffer);

    public MediaUtils() {
    }

    /**
     * Linear search of the half-open range [start, end), returning the first matching index or -1.
     * Example: array {5,7,7}, value 7, start 0, end 3 gives 1; an empty range (start >= end) gives
     * -1 without reading the array.
     */
    public static int indexOf(int[] array, int value, int start, int end) {
        while (start < end) {
            if (array[start] == value) {
                return start;
            }
            start++;
        }
        return -1;
    }

    /**
     * Peeks chunk headers until one has chunkId and returns it. Every other chunk is skipped
     * whole, as size plus 8 bytes for the header and body; for example, a chunk of size 26 skips
     * 34 bytes before the next peek.
     */
    public static ChunkHeader readWavChunk(int chunkId, ExtractorInput input, ParsableByteArray scratch) throws IOException {
        ChunkHeader header = ChunkHeader.peek(input, scratch);
        while (true) {
            int id = header.id;
            if (id != chunkId) {
                com.google.android.exoplayer2.util.Log.w("WavHeaderReader", "Ignoring unknown WAV chunk: " + id);
                long bytesToSkip = header.size + 8L;
                // skipFully takes an int, so a skip above Integer.MAX_VALUE throws ParserException
                // rather than being cast down.
                if (bytesToSkip <= Integer.MAX_VALUE) {
                    input.skipFully((int) bytesToSkip);
                    header = ChunkHeader.peek(input, scratch);
                } else {
                    throw ParserException.createForMalformedContainer("Chunk is too large (~2GB+) to skip; id: " + id, null);
                }
            } else {
                return header;
            }
        }
    }

    /**
     * Sniffs for a WAV stream by peeking only, so the input's read position stays where it was.
     */
    public static boolean isWavStream(ExtractorInput input) throws IOException {
        ParsableByteArray scratch = new ParsableByteArray(8);
        int id = ChunkHeader.peek(input, scratch).id;
        // Accepts a RIFF or RF64 top-level chunk, and then requires the WAVE form type in the
        // next 4 bytes.
        if (id == WavUtil.RIFF_FOURCC || id == WavUtil.RF64_FOURCC) {
            // The form type follows the 8-byte chunk header in the peeked data; with
            // allowEndOfInput false, running out of input throws instead of returning false.
            input.peekFully(scratch.getData(), 0, 4, false);
            // Reset so readInt reads the 4 bytes just peeked from the start of scratch.
            scratch.setPosition(0);
            int formType = scratch.readInt();
            if (formType == WavUtil.WAVE_FOURCC) {
                return true;
            }
            com.google.android.exoplayer2.util.Log.w("WavHeaderReader", "Unsupported form type: " + formType);
            return false;
        }
        return false;
    }

    /**
     * Clamps to the int range: 3000000000L gives Integer.MAX_VALUE, -3000000000L gives
     * Integer.MIN_VALUE, and in-range values pass unchanged.
     */
    public static int toIntSaturated(long value) {
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }

    /**
     * Narrows, then checks the round trip; 4294967301L (2^32 + 5) narrows to 5, which differs, so
     * it throws IllegalArgumentException "Out of range: 4294967301".
     */
    public static int toIntExact(long value) {
        int result = (int) value;
        checkArgumentWithValue(((long) result) == value, "Out of range: %s", value);
        return result;
    }

    /**
     * Builds the message for an index already known to be out of range: the negative case comes
     * first, otherwise the index is reported as too large. A negative size throws
     * IllegalArgumentException instead.
     */
    public static String checkIndexMessage(String desc, int index, int size) {
        if (index < 0) {
            return Strings.lenientFormat("%s (%s) must not be negative", desc, index);
        } else if (size >= 0) {
            return Strings.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size);
        } else {
            throw new IllegalArgumentException("negative size: " + size);
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Valid when 0 <= start <= end <= size. The message names the first bad bound: start 6 with
     * size 5 reports the start index, while start 2, end 1, size 5 passes both bound checks and
     * reports that end is less than start.
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        String errorMessage;
        if (start < 0 || end < start || end > size) {
            if (start < 0 || start > size) {
                errorMessage = checkIndexMessage("start index", start, size);
            } else if (end < 0 || end > size) {
                errorMessage = checkIndexMessage("end index", end, size);
            } else {
                errorMessage = Strings.lenientFormat("end index (%s) must not be less than start index (%s)", end, start);
            }
            throw new IndexOutOfBoundsException(errorMessage);
        }
    }

    /**
     * An element index must lie in [0, size), so index 5 with size 5 fails here but passes
     * checkPositionIndex. A negative size is only reported once the index is non-negative.
     */
    public static void checkElementIndex(int index, int size) {
        String errorMessage;
        if (index < 0 || index >= size) {
            if (index < 0) {
                errorMessage = Strings.lenientFormat("%s (%s) must not be negative", "index", index);
            } else if (size < 0) {
                throw new IllegalArgumentException("negative size: " + size);
            } else {
                errorMessage = Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size);
            }
            throw new IndexOutOfBoundsException(errorMessage);
        }
    }

    /**
     * Allows index == size, the position just past the last element.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(checkIndexMessage("index", index, size));
        }
    }

    public static void checkArgumentWithValue(boolean expression, String errorValueTemplate, long value) {
        if (!expression) {
            // lenientFormat puts the value in place of %s in the template.
            String errorValue = Strings.lenientFormat(errorValueTemplate, value);
            throw new IllegalArgumentException(errorValue);
        }
    }

    /**
     * Copies in 8192-byte chunks until read returns -1; neither stream is flushed or closed here.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) >= 0) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Builds a CSS-style rgba string with alpha scaled to 0..1 at three decimals; Locale.US keeps
     * the decimal separator a dot. Example: 0x80FF0000 gives rgba(255,0,0,0.502), since 128/255 is
     * about 0.50196.
     */
    public static String colorToRgba(int color) {
        Object[] args = new Object[]{
                Color.red(color),
                Color.green(color),
                Color.blue(color),
                (double) Color.alpha(color) / 255.0d,
        };
        return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", args);
    }

    /**
     * Hours are shown only when non-zero and are not capped. Example: 3725 gives 1:02:05
     * (3725/3600 = 1, 3725/60 % 60 = 2, 3725 % 60 = 5), and 125 gives 02:05. Digits follow the
     * default locale.
     */
    public static final String formatTime(long seconds) {
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

        long secs = seconds % 60;
        long mins = (seconds / 60) % 60;
        long hours = seconds / 3600;

        return (hours > 0)
                ? formatter.format("%d:%02d:%02d", hours, mins, secs).toString()
                : formatter.format("%02d:%02d", mins, secs).toString();
    }

    /**
     * An IntArrayView is copied from its range [start, end) of the backing array. Any other
     * collection goes through toArray and is unboxed via Number, so a null element throws
     * NullPointerException.
     */
    public static int[] toIntArray(Collection<Integer> collection) {
        if (collection instanceof IntArrayView) {
            IntArrayView view = (IntArrayView) collection;
            return Arrays.copyOfRange(view.array, view.start, view.end);
        }
        Object[] objects = collection.toArray();
        int length = objects.length;
        int[] result = new int[length];
        for (int i = 0; i < length; i++) {
            Object obj = objects[i];
            result[i] = ((Number) obj).intValue();
        }
        return result;
    }

    /**
     * Returns the resolved TypedValue's raw data, or 0, the transparent colour, when the attribute
     * does not resolve.
     */
    public static int getThemeColor(Context context, int attr) {
        TypedValue value = MaterialAttributes.resolve(context, attr);
        if (value != null) {
            return value.data;
        }
        return 0;
    }

    /** The colour the theme gives the attribute. */
    public static int getAttrColor(View view, int attr) {
        // The view's canonical class name is passed to resolveOrThrow to name the view in its
        // error.
        return MaterialAttributes.resolveOrThrow(view.getContext(), attr, view.getClass().getCanonicalName());
    }

    public static float getEdgeEffectDistance(EdgeEffect edgeEffect) {
        // getDistance exists only from Android S; on older releases 0 is reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return edgeEffect.getDistance();
        }
        return 0.0f;
    }

    /**
     * On releases before S, the pull goes through EdgeEffectCompat.onPull and the full requested
     * delta is reported as consumed.
     */
    public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return edgeEffect.onPullDistance(deltaDistance, displacement);
        }
        EdgeEffectCompat.onPull(edgeEffect, deltaDistance, displacement);
        return deltaDistance;
    }

    /**
     * Plays the animators together, with an added animator that spans the longest startDelay +
     * duration, so the set lasts at least that long. Example: (delay 100, duration 200) and (delay
     * 0, duration 250) give 300. The caller's list is changed: the added animator is inserted at
     * index 0.
     */
    public static void playTogetherWithDelay(AnimatorSet animatorSet, ArrayList<Animator> arrayList) {
        int size = arrayList.size();
        long totalDuration = 0L;
        for (int i = 0; i < size; i++) {
            Animator animator = arrayList.get(i);
            long currentAnimDuration = animator.getStartDelay() + animator.getDuration();
            totalDuration = Math.max(totalDuration, currentAnimDuration);
        }
        // Animates from 0 to 0, so it changes nothing and only takes up time.
        ValueAnimator dummyAnim = ValueAnimator.ofInt(0, 0);
        dummyAnim.setDuration(totalDuration);
        arrayList.add(0, dummyAnim);
        animatorSet.playTogether(arrayList);
    }

    /**
     * Chains the referenced global styles into one style. With no inline style, one id returns the
     * global style object itself, which may be null, and several ids are chained into a new
     * TtmlStyle. With an inline style, the referenced styles are chained into that same object,
     * which is changed and then returned.
     */
    public static TtmlStyle resolveStyle(TtmlStyle style, String[] styleIds, Map<String, TtmlStyle> globalStyles) {
        if (style == null) {
            if (styleIds == null) {
                return null;
            }
            if (styleIds.length == 1) {
                return globalStyles.get(styleIds[0]);
            }
            // Reached only for an empty array, returning the null style.
            if (styleIds.length <= 1) {
                return style;
            }
            TtmlStyle chainedStyle = new TtmlStyle();
            for (String id : styleIds) {
                // Ids not in globalStyles pass null to chain.
                chainedStyle.chain(globalStyles.get(id));
            }
            return chainedStyle;
        }
        if (styleIds == null || styleIds.length != 1) {
            // Here style is non-null; null or empty ids return it unchanged.
            if (styleIds == null || styleIds.length <= 1) {
                return style;
            }
            for (String id : styleIds) {
                style.chain(globalStyles.get(id));
            }
            return style;
        }
        // Exactly one id: its global style, or null when the id is missing, is chained into the
        // inline style.
        style.chain(globalStyles.get(styleIds[0]));
        return style;
    }

    /**
     * Opens a SEND chooser for the audio entry's content URI, with a null id taken as row 0. Any
     * exception, such as no app to receive the intent, shows a toast instead of propagating.
     */
    public static final void shareAudio(Context context, Long id) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            Uri withAppendedId = ContentUris.withAppendedId(AppUtils.getAudioUri(context), id != null ? id.longValue() : 0L);
            intent.putExtra("android.intent.extra.STREAM", withAppendedId);
            intent.setType("audio/*");
            context.startActivity(Intent.createChooser(intent, ""));
        } catch (Exception e) {
            AppUtils.showToast(context, "Something went wrong");
        }
    }

    /**
     * Returns new copies and leaves the input items unchanged. selected is true only on copies
     * whose id equals selectedId, so duplicate ids are all selected and null ids never are.
     */
    public static final ArrayList<MediaMetaData> markSelected(long selectedId, ArrayList<MediaMetaData> files) {
        ArrayList<MediaMetaData> result = new ArrayList<>();
        Iterator<MediaMetaData> it = files.iterator();
        while (it.hasNext()) {
            MediaMetaData audioFile = it.next();
            Long id = audioFile.id;
            Long albumId = audioFile.albumId;
            String artist = audioFile.artist;
            String title = audioFile.title;
            String path = audioFile.path;
            String album = audioFile.album;
            Long duration = audioFile.duration;
            String artworkUri = audioFile.artworkUri;
            boolean selected = audioFile.selected;
            boolean favorite = audioFile.favorite;
            // Arguments follow the constructor's order, with title and path before artist; the
            // fields are read in a different order, so this order must be kept.
            MediaMetaData copy = new MediaMetaData(id, albumId, title, path, artist, album, duration, artworkUri, selected, favorite);
            copy.selected = id != null && id.longValue() == selectedId;
            result.add(copy);
        }
        return result;
    }

    /**
     * False for empty text or text containing "unknown" in any case, such as "<unknown>" or
     * "Unknown Artist"; a null argument throws NullPointerException.
     */
    public static final boolean isNotUnknown(String text) {
        return text.length() > 0 && !StringsKt.contains(text, "unknown", true);
    }

    /**
     * Any exception while starting the VIEW intent, such as no app to handle the URL, shows a
     * toast.
     */
    public static final void openLink(FragmentActivity host, String url) {
        try {
            host.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (Exception e) {
            AppUtils.showToast(host, "Error in Link");
        }
    }

    /**
     * Flag bit 2 adds the album and bit 4 the duration, while the artist is always considered; " •
     * " goes only between parts that are present. Example: flags 6, artist "A", album "<unknown>",
     * duration 125000 ms gives "A • 02:05".
     */
    public static String buildDetails(int flags, MediaMetaData audioFile) {
        boolean showAlbum = (flags & 2) != 0;
        boolean showDuration = (flags & 4) != 0;
        // str starts empty and serves as the fallback first for a null artist, then for a null
        // album.
        String str = "";
        StringBuilder details = new StringBuilder(str);
        String artist = audioFile.artist;
        if (artist == null) {
            artist = str;
        }
        String artistText = StringsKt.trim(artist).toString();
        if (isNotUnknown(artistText)) {
            details.append(StringsKt.trim(artistText).toString());
        }
        String album = audioFile.album;
        if (album != null) {
            str = album;
        }
        String albumText = StringsKt.trim(str).toString();
        if (showAlbum && isNotUnknown(albumText)) {
            if (details.length() > 0) {
                details.append(" • ");
            }
            details.append(albumText);
        }
        Long duration = audioFile.duration;
        // Duration is in milliseconds and is divided to whole seconds; a null duration becomes
        // "00:00", which passes isNotUnknown and is shown when bit 4 is set.
        String durationText = formatTime((duration != null ? duration.longValue() : 0) / 1000);
        if (showDuration && isNotUnknown(durationText)) {
            if (details.length() > 0) {
                details.append(" • ");
            }
            details.append(durationText);
        }
        return details.toString();
    }

    /**
     * Scales overlayColor's alpha by alpha, then composites it over backgroundColor.
     */
    public static int blendColor(int backgroundColor, float alpha, int overlayColor) {
        // Example: overlay alpha 200 with alpha 0.5 becomes Math.round(100.0) = 100 before
        // compositing over the background.
        return ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(
                        overlayColor,
                        Math.round(Color.alpha(overlayColor) * alpha)
                ),
                backgroundColor
        );
    }
}
