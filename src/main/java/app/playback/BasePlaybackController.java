package app.playback;

import K2.Q_2;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.media.AudioTrack;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import c3.B_2;
import c3.E_2;

import com.torbemex.files_db.db.tables.Song;
import com.torbemex.musicplayer.services.SensorService;
import com.google.android.gms.internal.ads.X9;

import control.AppPlaybackController;
import control.LoadCallback;
import control.PlayOrigin;

import convert.IoUtils;

import g2.A_2;
import g2.C_2;
import g2.E0_2;
import g2.F_2;
import g2.G0_2;
import g2.S_2;
import g2.X_2;
import g2.Z_2;
import g2.h0_2;
import g2.l0_2;
import g2.m0_2;
import g2.n0_2;
import g2.o0_2;
import g2.p0_2;
import g2.q0_2;
import g2.r0_2;
import g2.v0_2;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import model.AudioFile2;

import app.library.tasks.AppRepositories;

import app.actions.ShakeDetector;

import util.AppUtils;

public abstract class BasePlaybackController implements p0_2 {

    public WindowManager windowManager;
    public ViewGroup bottomContainer;
    public ShakeDetector statusListener;
    public SensorManager sensorManager;
    public ViewGroup overlayContainer;
    public ViewGroup sleepContainer;

    public MediaQueue queue;

    public final Context context;
    public A_2 player;
    public CountDownTimer sleepTimer;
    public long timerDuration;

    public boolean isPlaying;
    public boolean shuffleEnabled;
    public boolean playFromStart;
    public int repeatMode;
    public Long positionMs;
    public int sleepTimerMode;
    public Boolean listInitialized;

    public final ArrayList<MediaPlayerListener> listeners;
    public boolean seekPending;
    public boolean playOnReady;
    public boolean skipNextChange;

    /**
     * Called after a new list has been set up while {@link #playOnReady} is set.
     */
    public abstract void updateUi();

    public boolean tickScheduled;

    /** Handler on which {@link #progressRunnable} is posted. */
    public final T5.g_2 progressHandler;

    /** Handler used by {@link #scheduleProgressUpdate()}. */
    public final T5.g_2 delayHandler;

    /** Runnable posted once playback is ready. */
    public final ProgressUpdater progressRunnable;

    public BasePlaybackController(Context context) {
        this.context = context;
        playFromStart = true;
        playOnReady = true;
        HandlerFactory progressFactory = new HandlerFactory(this, 1);
        progressHandler = new T5.g_2(progressFactory);
        HandlerFactory delayFactory = new HandlerFactory(this, 0);
        delayHandler = new T5.g_2(delayFactory);
        progressRunnable = new ProgressUpdater(this, 1);
        listeners = new ArrayList<>();
        sleepTimerMode = 1;
    }

    /**
     * Receives the current queue items, or {@code null} when the player is released.
     */
    public abstract void setQueueItems(ArrayList mediaItems);


    @Override
    public final void s(E0_2 playerTimeline, int reason) {
        d6.b_2.e("timeline", playerTimeline);
        for (MediaPlayerListener listener : listeners) {
            listener.onTimelineChange(getCurrentPosition());
        }
    }

    @Override
    public final void x(g2.l_2 error) {
        d6.b_2.e("error", error);
        E.u_2 playerControl = player;
        // The player is paused before listeners and the toast react to the error.
        if (playerControl != null) {
            playerControl.l();
        }
        for (MediaPlayerListener listener : listeners) {
            listener.onError();
        }

        // Known network failures map to fixed messages; a failure of type b3.E_2 shows its own
        // message or an empty string. A null cause falls through to the generic message with "
        // with the Media" appended.
        Throwable cause = error.getCause();
        Context context = this.context;
        String str;
        if (cause != null) {
            if (cause instanceof SocketTimeoutException) {
                str = context.getString(2131886350);
            } else if (cause instanceof UnknownHostException) {
                str = context.getString(2131886309);
            } else if (cause instanceof b3.E_2) {
                str = cause.getMessage();
                if (str == null) {
                    str = "";
                }
            } else {
                str = context.getString(2131886351);
            }
            if (str != null) {
                d6.b_2.d("error.cause?.let {\n     \u2026        } with the Media\"", str);
                AppUtils.showToast(context, str);
                return;
            }
        }
        str = context.getString(2131886351) + " with the Media";
        d6.b_2.d("error.cause?.let {\n     \u2026        } with the Media\"", str);
        AppUtils.showToast(context, str);
    }

    @Override
    public final void C(int width, int height) {
    }

    @Override
    public final void F(P2.c_2 cueGroup) {
    }

    @Override
    public final void b(int value) {
    }

    @Override
    public final void d(n0_2 value) {
    }

    @Override
    public final void e(g2.l_2 error) {
    }

    @Override
    public final void f(G0_2 value) {
    }

    @Override
    public final void h(boolean value) {
    }

    @Override
    public final void k(boolean value) {
    }

    @Override
    public final void l(List list) {
    }

    @Override
    public final void m(int value, boolean flag) {
    }

    @Override
    public final void o(Z_2 value) {
    }

    @Override
    public final void p(r0_2 player, o0_2 events) {
    }

    @Override
    public final void u(d3.o_2 value) {
    }

    @Override
    public final void v(m0_2 playbackParameters) {
    }

    @Override
    public final void z(A2.c_2 metadata) {
    }

    @Override
    public final void q(int playbackState, boolean playWhenReady) {
        // Only states 1 and 2 update the play or pause state here; the other states are handled in
        // w.
        if (playbackState == 1 || playbackState == 2) {
            notifyPlayPauseChange();
        }
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
        this.repeatMode = repeatMode;
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ((MediaPlayerListener) iterator.next()).onRepeatModeChanged(repeatMode);
        }
    }

    @Override
    public final void A(boolean shuffleModeEnabled) {
        this.shuffleEnabled = shuffleModeEnabled;
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ((MediaPlayerListener) iterator.next()).onShuffleChange(this.shuffleEnabled);
        }
    }

    @Override
    public final void H(boolean playWhenReady) {
        // updateUi runs only once after a list set with playOnReady false, and only when the
        // player turns playWhenReady on.
        if (!playOnReady && playWhenReady) {
            playOnReady = true;
            updateUi();
        }
    }

    @Override
    public final void w(int playbackState) {
        Log.i("playback_state", String.valueOf(playbackState));
        switch (playbackState) {
            case 3:
                tickScheduled = false;
                ((Handler) progressHandler.a()).removeCallbacks(progressRunnable);
                tickScheduled = ((Handler) progressHandler.a()).postDelayed(progressRunnable, 1000L);
                break;
            case 1:
            case 4:
                tickScheduled = false;
                ((Handler) progressHandler.a()).removeCallbacks(progressRunnable);
                A_2 playerControl = player;
                if (playerControl != null && !playerControl.e()) {
                    setPlayState(playerControl, false);
                }
                break;
        }
        for (MediaPlayerListener listener : listeners) {
            E.u_2 playerControl2 = player;
            // isPlaying is refreshed inside the loop, so with no listeners it keeps its previous
            // value.
            isPlaying = playerControl2 != null && playerControl2.j();
            listener.playbackStates(playbackState);
        }
    }

    @Override
    public final void n(q0_2 oldPosition, q0_2 newPosition, int reason) {
        // Reason 0 marks an automatic transition: the track that just ended is recorded as played
        // with an unknown origin. A null id is recorded as 0.
        if (reason == 0) {
            MediaQueue queue = this.queue;
            if (queue != null) {
                ArrayList items = queue.items;
                if (!items.isEmpty()) {
                    int size = items.size();
                    int oldIndex = oldPosition.k;
                    // The old index is checked against the queue size because the queue may have
                    // shrunk after the transition.
                    if (oldIndex < size) {
                        AudioFile2 item = (AudioFile2) items.get(oldIndex);
                        AppPlaybackController host = (AppPlaybackController) this;
                        d6.b_2.e("media", item);
                        Long id = item.id;
                        long longValue = id != null ? id.longValue() : 0L;
                        PlayOrigin origin = PlayOrigin.UNKNOWN;
                        host.appRepo.play(longValue, origin);
                    }
                }
            }
        }
        // In end-of-track sleep mode (3), any transition except reason 1 cancels the timer and
        // turns sleep mode off.
        if (reason != 1 && sleepTimerMode == 3) {
            startSleepTimer(null);
        }
        for (MediaPlayerListener listener : listeners) {
            A_2 playerControl = player;
            // Listeners are not told while the position is still the unset time constant.
            if (playerControl != null && playerControl.D() == -9223372036854775807L) {
                continue;
            }
            listener.onTimelineChange(getCurrentPosition());
        }
    }

    /**
     * Replaces the queue with the given list and seeks to the given index.
     */
    public final void playMediaList(List<AudioFile2> mediaMetadata, int currentMediaIndex, boolean playWhenReady, boolean b) {
        d6.b_2.e("mediaMetadata", mediaMetadata);
        boolean empty = mediaMetadata.isEmpty();
        Context context = this.context;
        if (empty) {
            Toast.makeText(context, "No Tracks in the List", Toast.LENGTH_LONG).show();
            return;
        }

        // When b is set, the next media change skips saving the song, and updateUi is held back
        // until the player reports playWhenReady.
        skipNextChange = b;
        playOnReady = !b;
        // The player is built only once and reused for later lists; shuffle and repeat are reset
        // and the saved preferences are applied only on that first build.
        if (player == null) {
            X9 renderFactory = new X9(context, 25);

            i2.d_2 audioAttributes = new i2.d_2(0, 0, 1, 1, 0);

            // Each check requires the first value to be at least the second; the minimum buffer
            // must cover both playback thresholds and the maximum must cover the minimum, or the
            // check fails.
            g2.j_2.a("bufferForPlaybackMs", 2500, 0, "0");
            g2.j_2.a("bufferForPlaybackAfterRebufferMs", 5000, 0, "0");
            g2.j_2.a("minBufferMs", 30000, 2500, "bufferForPlaybackMs");
            g2.j_2.a("minBufferMs", 30000, 5000, "bufferForPlaybackAfterRebufferMs");
            g2.j_2.a("maxBufferMs", 100000, 30000, "minBufferMs");

            b3.r_2 allocator = new b3.r_2();
            g2.j_2 loadControl = new g2.j_2(allocator, 30000/*Buffer Min Value*/, 100000/*Buffer Max Value*/);

            g2.n_2 playerBuilder = new g2.n_2(context, renderFactory);
            Z2.q trackSelector = new Z2.q(context);
            // Each builder setter is preceded by a check that the builder has not been used yet; u
            // is set last so the builder cannot build a second player.
            c3.a_2.i(!playerBuilder.u);

            playerBuilder.e = new B1.b_2(trackSelector, 21);
            c3.a_2.i(!playerBuilder.u);

            playerBuilder.f = new B1.b_2(loadControl, 20);

            c3.a_2.i(!playerBuilder.u);
            playerBuilder.k = true;
            c3.a_2.i(!playerBuilder.u);
            playerBuilder.i = audioAttributes;
            playerBuilder.j = true;
            c3.a_2.i(!playerBuilder.u);
            playerBuilder.u = true;
            (player = new A_2(playerBuilder)).u.a(this);
            shuffleEnabled = false;
            repeatMode = 0;
            applyPreferences();
            listInitialized = Boolean.FALSE;
        }

        seekPending = false;
        if (sleepTimerMode == 3) {
            startSleepTimer(null);
        }

        A_2 playerControl2 = player;
        if (playerControl2 != null) {
            X_2 currentItem;
            if (playerControl2 != null) {
                currentItem = playerControl2.d();
            } else {
                currentItem = null;
            }
            String mediaId;
            if (currentItem == null || (mediaId = currentItem.j) == null) {
                mediaId = "";
            }
            // The index is not bounds-checked, so currentMediaIndex must lie inside the non-empty
            // list or this throws.
            Long trackId = mediaMetadata.get(currentMediaIndex).id;
            A_2 resumePlayer;
            long trackProgressToResume;
            // The saved position is resumed only when the player already holds the same track id
            // as the requested start track and the "play from start" preference is off; otherwise
            // the unset time constant starts the track at its default position.
            if (mediaId.equals(trackId != null ? trackId.toString() : null) && !playFromStart && (resumePlayer = player) != null) {
                trackProgressToResume = resumePlayer.z();
            } else {
                trackProgressToResume = -9223372036854775807L;
            }

            // The queue is replaced before listeners are told, so each listener receives the new
            // items.
            this.queue = new MediaQueue(context, mediaMetadata);
            listInitialized = Boolean.TRUE;
            for (MediaPlayerListener mediaPlayerListener : listeners) {
                MediaQueue mediaQueue = this.queue;
                ArrayList arrayList;
                if (mediaQueue == null || (arrayList = mediaQueue.items) == null) {
                    arrayList = new ArrayList<>();
                }
                setQueueItems(arrayList);
                mediaPlayerListener.onListInitialize(arrayList);
            }

            MediaQueue mediaQueue = this.queue;
            if (mediaQueue != null) {
                playerControl2.b();
                playerControl2.Y();

                List sources = Collections.singletonList(mediaQueue);
                playerControl2.Y();

                playerControl2.C(playerControl2.i0);
                playerControl2.z();
                playerControl2.O++;
                ArrayList holders = playerControl2.x;

                // Existing holders are removed from the end so the indices still to be removed
                // stay valid; the shuffle order then drops the same range.
                if (!holders.isEmpty()) {
                    int holderCount = holders.size();
                    for (int index = holderCount - 1; index >= 0; index--) {
                        holders.remove(index);
                    }
                    playerControl2.T = playerControl2.T.c(0, holderCount);
                }
                ArrayList newHolders = new ArrayList<>();
                for (int index = 0; index < sources.size(); index++) {
                    h0_2 mediaSourceHolder = new h0_2((K2.a_2) sources.get(index), playerControl2.y);
                    newHolders.add(mediaSourceHolder);
                    holders.add(index, new g2.z_2(mediaSourceHolder.b, mediaSourceHolder.a.o));
                }

                playerControl2.T = playerControl2.T.b(0, newHolders.size());
                v0_2 timeline = new v0_2(holders, playerControl2.T);
                boolean isEmpty = timeline.p();
                int windowCount = timeline.n;
                // This check can never throw, since windowCount is never below -1.
                if (!isEmpty && -1 >= windowCount) {
                    throw new J5.d_2();
                }
                int firstWindowIndex = timeline.a(playerControl2.N);
                l0_2 newPlaybackInfo = playerControl2.I(playerControl2.i0, timeline, playerControl2.J(timeline, firstWindowIndex, -9223372036854775807L));
                int state = newPlaybackInfo.e;
                // A timeline with a valid first window is buffered (state 2) unless it is idle; if
                // the window is out of range it is marked ended (state 4).
                if (firstWindowIndex != -1 && state != 1) {
                    if (!timeline.p() && firstWindowIndex < windowCount) {
                        state = 2;
                    } else {
                        state = 4;
                    }
                }
                l0_2 changedPlaybackInfo = newPlaybackInfo.g(state);
                long startPosition = E_2.F(-9223372036854775807L);
                Q_2 shuffleOrder = playerControl2.T;

                ((B_2) playerControl2.t.L).a(17, new C_2(newHolders, shuffleOrder, firstWindowIndex, startPosition)).b();
                playerControl2.W(changedPlaybackInfo, 0, 1, !playerControl2.i0.b.a.equals(changedPlaybackInfo.b.a) && !playerControl2.i0.a.p(), 4, playerControl2.A(changedPlaybackInfo), -1, false);

                // The seek runs after the new sources are set, so currentMediaIndex refers to the
                // new list.
                playerControl2.m(currentMediaIndex, trackProgressToResume, false);
                playerControl2.K();
                // Without playWhenReady the player is paused after prepare; otherwise it plays.
                if (playWhenReady) {
                    playerControl2.l();
                } else {
                    playerControl2.N(true);
                }

                // Save the position for the initialized track
                ((AppPlaybackController) this).appRepo.settings.getPreferences().edit()
                        .putInt("current_window_index", currentMediaIndex)
                        .apply();
                if (playOnReady) {
                    updateUi();
                }
            }
        }
    }

    /**
     * Removes a track from the current queue. If it is the current track, playback moves on,
     * or the player is released when no track follows.
     */
    public final void removeMediaById(long trackId) {
        MediaQueue queue = this.queue;
        if (queue != null && queue.containsMediaId(trackId)) {
            E.u_2 playerControl = player;
            X_2 mediaItem;
            if (playerControl != null) {
                mediaItem = playerControl.d();
            } else {
                mediaItem = null;
            }
            long currentMediaId;
            String str;
            if (mediaItem != null && (str = mediaItem.j) != null) {
                // The player's media id must be a numeric string or parseLong throws; no media
                // item counts as id 0.
                currentMediaId = Long.parseLong(str);
            } else {
                currentMediaId = 0L;
            }
            // Move on from the track if it is the one currently playing
            checkCurrent:
            {
                // Removing the current track pauses playback; if the player is not paused and has
                // no next window (repeat-one treated as off), the player is released instead.
                if (currentMediaId == trackId) {
                    E.u_2 playerControl2 = player;
                    if (playerControl2 == null || !playerControl2.e()) {
                        A_2 playerControl3 = player;
                        if (playerControl3 == null) {
                            release(true);
                            break checkCurrent;
                        }
                        E0_2 timeline = playerControl3.B();
                        int nextWindowIndex;
                        if (timeline.p()) {
                            nextWindowIndex = -1;
                        } else {
                            int currentWindowIndex = playerControl3.y();
                            playerControl3.Y();
                            int repeat = playerControl3.M;
                            int nextRepeatMode = repeat == 1 ? 0 : repeat;
                            playerControl3.Y();
                            nextWindowIndex = timeline.k(currentWindowIndex, playerControl3.N, nextRepeatMode);
                        }
                        if (nextWindowIndex == -1) {
                            release(true);
                            break checkCurrent;
                        }
                    }
                    E.u_2 playerControl4 = player;
                    if (playerControl4 != null) {
                        playerControl4.l();
                    }
                }
            }
            MediaQueue mediaQueue = this.queue;
            if (mediaQueue != null) {
                ArrayList items = mediaQueue.items;
                ArrayList list = new ArrayList<>();
                for (Object element : items) {
                    Long id = ((AudioFile2) element).id;
                    if (id == null || id.longValue() != trackId) {
                        continue;
                    }
                    list.add(element);
                }

                AudioFile2 match;
                // Only a single exact match is removed; duplicate ids in the queue leave it
                // unchanged.
                if (list.size() == 1) {
                    match = (AudioFile2) list.get(0);
                } else {
                    match = null;
                }
                if (match != null) {
                    int indexOf = mediaQueue.items.indexOf(match);
                    // The sources, items and shuffle index change under the queue lock so the
                    // handler message sees a consistent state.
                    synchronized (mediaQueue) {
                        mediaQueue.removeShuffleIndex(indexOf);
                        int nextIndex = indexOf + 1;
                        Handler looper = mediaQueue.handler;
                        E_2.J(indexOf, nextIndex, mediaQueue.sources);
                        E_2.J(indexOf, nextIndex, mediaQueue.items);
                        if (looper != null) {
                            looper.obtainMessage(1, new QueueChange(indexOf, Integer.valueOf(nextIndex), null)).sendToTarget();
                        }
                    }
                    // This removes the item by object after the range removal; both edits target
                    // the same list.
                    mediaQueue.items.remove(match);
                    notifyTimelineListChange();
                }
            }
        }
    }

    /**
     * Asks {@link SensorService} to handle the given extra, or to close its notification
     * when no extra is given.
     */
    public static void sendServiceIntent(BasePlaybackController controller, String key, int mask) {
        // Bit 1 of mask discards the key, so release, passing 3, always sends the
        // close-notification intent.
        if ((mask & 1) != 0) {
            key = null;
        }

        AppPlaybackController host = (AppPlaybackController) controller;
        // No intent is sent while playOnReady is false.
        if (host.playOnReady) {
            Context context = host.appContext;

            if (key != null) {
                d6.b_2.e("<this>", context);
                try {
                    Intent intent = new Intent(context, SensorService.class).putExtra(key, true);
                    d6.b_2.d("Intent(this, SensorServi\u2026           true\n        )", intent);
                    context.startService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                d6.b_2.e("<this>", context);
                try {
                    Intent intent = new Intent(context, SensorService.class).putExtra("close_notification", true);
                    d6.b_2.d("Intent(this, SensorServi\u2026           true\n        )", intent);
                    context.startService(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final boolean isPlayerReady() {
        A_2 playerControl = player;
        return playerControl != null ? playerControl.E() : false;
    }

    public final boolean isPlayerPlaying() {
        E.u_2 playerControl = player;
        return playerControl != null ? playerControl.j() : false;
    }

    /**
     * Checks if the requested time passes the threshold: 20 seconds for tracks shorter than
     * a minute, otherwise 34% of the duration.
     */
    public final boolean isSeekWithinLimit(long duration, long requestedTime) {
        // The limit is checked in whole seconds: a 45 s track passes only past 20 s, a 200 s track
        // only past 68 s (200 × 0.34). Once a seek has passed, seekPending blocks further passes
        // until the media item changes or a new list is set.
        return !seekPending && (duration < 60L && requestedTime > 20L || duration >= 60L && requestedTime > duration * 0.34);
    }

    public static void playList(AppPlaybackController controller, List mediaMetadata, int currentMediaIndex, boolean playWhenReady, int mask) {
        // Bit 4 of mask forces playback to stay paused.
        controller.playMediaList(mediaMetadata, currentMediaIndex, (mask & 4) != 0 ? false : playWhenReady, false);
    }

    /**
     * Moves the playback position to the previous track in the queue.
     */
    public final void skipToPrevious() {
        A_2 playerControl = this.player;
        if (playerControl != null) {
            // With the player paused, skipping back jumps to the start of the current track
            // instead of the previous one.
            if (playerControl.e()) {
                E0_2 currentTimeline = playerControl.B();
                int previousWindowIndex;
                if (currentTimeline.p()) {
                    previousWindowIndex = -1;
                } else {
                    int currentWindowIndex = playerControl.y();
                    playerControl.Y();
                    int repeatMode = playerControl.M;
                    // Repeat-one (1) counts as off here, so the previous window comes from the
                    // list order; at the start of the list without repeat-all, nothing happens.
                    if (repeatMode == 1) {
                        repeatMode = 0;
                    }
                    playerControl.Y();
                    previousWindowIndex = currentTimeline.e(currentWindowIndex, playerControl.N, repeatMode);
                }
                if (previousWindowIndex != -1) {
                    if (previousWindowIndex == playerControl.y()) {
                        playerControl.m(playerControl.y(), -9223372036854775807L, true);
                    } else {
                        playerControl.m(previousWindowIndex, -9223372036854775807L, false);
                    }
                }
            } else {
                playerControl.n(5, -9223372036854775807L);
            }
            // The play state is toggled after skipping, so a playing track ends up paused and a
            // paused track starts playing.
            refreshPlayback();
        }
    }

    /**
     * Pauses when playing, otherwise starts playback.
     */
    public final void refreshPlayback() {
        A_2 playerControl = this.player;
        if (playerControl != null) {
            if (playerControl.j()) {
                setPlayState(playerControl, false);
            } else {
                // From the ended state (4) the track seeks to its start before playing again.
                if (playerControl.F() == 4) {
                    playerControl.n(5, -9223372036854775807L);
                }

                // A player that is not ready is prepared before it is told to play.
                if (!playerControl.E()) {
                    playerControl.K();
                    setPlayState(playerControl, true);
                } else {
                    setPlayState(playerControl, true);
                }
            }
        }
    }

    /**
     * Returns the playback speed of the audio.
     */
    public abstract float getPlaybackSpeed();

    /**
     * Notifies all registered {@link MediaPlayerListener} objects about the
     * current play/pause state of the player.
     */
    public final void notifyPlayPauseChange() {
        for (MediaPlayerListener listener : listeners) {
            E.u_2 playerControl = player;
            boolean value = false;
            if (playerControl != null && playerControl.j()) {
                value = true;
            }
            isPlaying = value;
            listener.onPlayPauseChange(value);
        }
    }

    /**
     * Moves the playback position to the next track in the queue.
     */
    public final void skipToNext() {
        A_2 playerControl = this.player;
        if (playerControl != null) {
            E0_2 currentTimeline = playerControl.B();
            int nextWindowIndex;

            if (currentTimeline.p()) {
                nextWindowIndex = -1;
            } else {
                int currentWindowIndex = playerControl.y();
                playerControl.Y();
                int repeatMode = playerControl.M;
                // Repeat-one counts as off, so the last track does not loop; at the end of the
                // list it restarts the current track instead.
                if (repeatMode == 1) {
                    repeatMode = 0;
                }
                playerControl.Y();
                nextWindowIndex = currentTimeline.k(currentWindowIndex, playerControl.N, repeatMode);
            }
            if (nextWindowIndex != -1) {
                // Command 6 seeks to the next media item.
                playerControl.p(6);
            } else {
                playerControl.n(5, -9223372036854775807L);
            }
            refreshPlayback();
        }
    }

    /**
     * Notifies all registered {@link MediaPlayerListener} objects that
     * the media queue has been updated.
     */
    public final void notifyTimelineListChange() {
        MediaQueue mediaQueue = this.queue;
        ArrayList arrayList;

        // Listeners are given an empty list instead of null while no queue exists.
        if (mediaQueue == null || (arrayList = mediaQueue.items) == null) {
            arrayList = new ArrayList<>();
        }

        setQueueItems(arrayList);

        for (MediaPlayerListener listener : listeners) {
            listener.onTimelineListChange();
        }
    }

    /**
     * Applies saved user preferences related to audio playback.
     * This includes playback speed, silence skipping, repeat and shuffle modes,
     * and whether playback should start from the beginning.
     */
    public final void applyPreferences() {
        A_2 player1 = this.player;

        if (player1 != null) {
            player1.O(new m0_2(getPlaybackSpeed()));
        }

        player1 = this.player;
        if (player1 != null) {
            boolean skipSilence = ((AppPlaybackController) this).appRepo.settings.getPreferences().getBoolean("skip_silence", false);
            player1.Y();
            // The silence-skip setting is sent to the renderers only when it changes, and the
            // change is reported to the player listeners.
            if (player1.e0 != skipSilence) {
                player1.e0 = skipSilence;
                player1.M(1, 9, skipSilence);
                g2.r_2 event = new g2.r_2(1, skipSilence);
                player1.u.e(23, event);
            }
        }
        player1 = this.player;
        if (player1 != null) {
            player1.P(this.repeatMode);
        }
        player1 = this.player;
        if (player1 != null) {
            player1.Q(this.shuffleEnabled);
        }
        // The play-from-start setting is read last, after the player settings, so it also applies
        // when no player exists.
        this.playFromStart = ((AppPlaybackController) this).appRepo.settings.getPreferences().getBoolean("is_play_from_starting", true);
        if (this.sleepTimerMode == 3) {
            scheduleProgressUpdate();
        }
    }

    /**
     * Starts a sleep timer of the given minutes, or, when {@code null}, stops at the end of
     * the current track.
     */
    public final void setSleepTimer(Integer type) {
        // A value is taken as minutes: 15 gives 900000 ms in timed mode (2).
        if (type != null) {
            this.sleepTimerMode = 2;
            this.startSleepTimer(type.intValue() * 60000L);
            return;
        }
        A_2 playerControl = player;
        // End-of-track mode (3) needs a known position; otherwise the mode is reset to off (1)
        // with a message.
        if ((playerControl != null ? playerControl.D() : -9223372036854775807L) != -9223372036854775807L) {
            this.sleepTimerMode = 3;
            scheduleProgressUpdate();
            return;
        }
        Toast.makeText(this.context, "No audio is playing", Toast.LENGTH_LONG).show();
        this.sleepTimerMode = 1;
    }

    /**
     * Seeks within the current track.
     *
     * @param position The target position in seconds.
     */
    public final void seekTo(int position) {
        E.u_2 playerControl = this.player;
        if (playerControl != null) {
            long seconds = position;
            AudioFile2 currentMediaItem = getCurrentMediaItem();
            if (currentMediaItem != null) {
                Long duration = currentMediaItem.duration;
                // The duration is stored in milliseconds and divided by 1000 so it compares with
                // the position in seconds; a missing duration counts as 0, which applies the 20
                // second rule.
                if (isSeekWithinLimit((duration != null ? duration.longValue() : 0L) / 1000L, seconds)) {
                    seekPending = true;
                    updateMediaPosition(currentMediaItem, seconds);
                }
            }
            // The seek is always performed, whether or not the limit check passed; only the
            // position update depends on it.
            playerControl.n(5, seconds * 1000L);
            scheduleProgressUpdate();
        }
    }

    /**
     * Called when a seek passes the threshold of {@link #isSeekWithinLimit(long, long)}.
     *
     * @param audioFile The currently playing audio file.
     * @param positionMs The requested position.
     */
    public abstract void updateMediaPosition(AudioFile2 audioFile, long positionMs);

    /**
     * Retrieves the audio file of the current playing track.
     */
    public final AudioFile2 getCurrentMediaItem() {
        E.u_2 playerControl = this.player;
        if (playerControl != null) {
            X_2 mediaItem = playerControl.d();
            if (mediaItem != null) {
                S_2 configuration = mediaItem.k;
                if (configuration != null) {
                    return (AudioFile2) configuration.q;
                }
            }
        }
        return null;
    }

    /**
     * Returns the converted player position value and also stores it in {@link #positionMs}.
     */
    public final long getCurrentPosition() {
        A_2 playerControl = this.player;
        // Both reads ask the player again, so the stored and returned values can differ if
        // playback moves between them.
        this.positionMs = E_2.P(playerControl != null ? playerControl.D() : 0L);
        A_2 playerControl2 = this.player;
        return E_2.P(playerControl2 != null ? playerControl2.D() : 0L);
    }

    /**
     * Posts a progress update after 500 ms, dropping any pending one.
     */
    public final synchronized void scheduleProgressUpdate() {
        ((Handler) delayHandler.a()).removeCallbacksAndMessages(null);
        ((Handler) delayHandler.a()).postDelayed(new ProgressUpdater(this, 0), 500L);
    }

    public final void playAt(int index) {
        A_2 playerControl = player;
        if (playerControl != null) {
            playerControl.m(index, -9223372036854775807L, false);
            // Both checks end in starting playback; the second also covers a ready but paused
            // player.
            if (!playerControl.E()) {
                playerControl.N(true);
            }
            if (!playerControl.j()) {
                playerControl.N(true);
            }
        }
    }

    public final void setPlayState(A_2 playerControl, boolean play) {
        if (play) {
            playerControl.N(true);
        } else {
            playerControl.l();
        }
        notifyPlayPauseChange();
        scheduleProgressUpdate();
    }

    public final void addListener(MediaPlayerListener callback) {
        d6.b_2.e("callback", callback);
        ArrayList<MediaPlayerListener> list = listeners;
        // Duplicates are ignored, so each listener is told once per event.
        if (!list.contains(callback)) {
            list.add(callback);
        }
    }

    public final void removeListener(MediaPlayerListener callback) {
        d6.b_2.e("callback", callback);
        ArrayList<MediaPlayerListener> list = listeners;
        if (list.contains(callback)) {
            list.remove(callback);
        }
    }

    /**
     * Releases the player, notifies the listeners and the service.
     *
     * @param clearQueue Whether the listeners' queue items are cleared.
     */
    public final void release(boolean clearQueue) {
        A_2 player2 = player;
        if (player2 != null) {
            // The queue and flags are cleared before the player is stopped so callbacks during
            // release find no list.
            listInitialized = Boolean.FALSE;
            player2.b();
            queue = null;
            tickScheduled = false;

            ((Handler) progressHandler.a()).removeCallbacks(progressRunnable);
            player2.S();
            StringBuilder builder = new StringBuilder("Release ")
                    .append(Integer.toHexString(System.identityHashCode(player2))).append(" [ExoPlayerLib/2.19.1] [")
                    .append(E_2.e).append("] [");
            HashSet moduleSet = F_2.a;
            String modules;
            synchronized (F_2.class) {
                modules = F_2.b;
            }
            c3.a_2.u("ExoPlayerImpl", builder.append(modules).append("]").toString());
            player2.Y();
            // Below API 21 the audio track held by the player is released here.
            if (E_2.a < 21) {
                AudioTrack track = player2.W;
                if (track != null) {
                    track.release();
                    player2.W = null;
                }
            }
            player2.H.c(false);
            g2.d_2 focusManager = player2.I;
            focusManager.c = null;
            focusManager.a();
            if (!player2.t.A()) {
                player2.u.e(10, new F2.g_2(25));
            }
            player2.u.d();
            player2.r.a.removeCallbacksAndMessages(null);
            b3.f_2 meter = player2.B;
            h2.f_2 collector = player2.z;
            CopyOnWriteArrayList handlers = ((b3.u_2) meter).b.a;
            // Only the handler that belongs to this player's collector is marked released and
            // removed from the bandwidth meter.
            for (b3.e_2 handler : (CopyOnWriteArrayList<b3.e_2>) handlers) {
                if (handler.b == collector) {
                    handler.c = true;
                    handlers.remove(handler);
                }
            }
            l0_2 playbackInfo = player2.i0;
            if (playbackInfo.o) {
                player2.i0 = playbackInfo.a();
            }
            l0_2 idleInfo = player2.i0.g(1);
            player2.i0 = idleInfo;
            l0_2 periodInfo = idleInfo.b(idleInfo.b);
            player2.i0 = periodInfo;
            periodInfo.p = periodInfo.r;
            player2.i0.q = 0L;
            h2.f_2 releasedCollector = player2.z;
            B_2 collectorHandler = releasedCollector.q;
            c3.a_2.j(collectorHandler);
            collectorHandler.c(new E.a_2(releasedCollector, 7));
            player2.q.a();
            Surface surface = player2.Y;
            if (surface != null) {
                surface.release();
                player2.Y = null;
            }
            int cueConstant = P2.c_2.k;
        }
        // The player reference is cleared even when no player existed, and listeners and the
        // service are still told.
        player = null;
        if (clearQueue) {
            setQueueItems(null);
        }
        for (MediaPlayerListener listener : listeners) {
            listener.onClose();
        }
        sendServiceIntent(this, null, 3);
    }

    public final void startSleepTimer(Long durationMs) {
        CountDownTimer countDownTimer = this.sleepTimer;
        // Any running timer is cancelled first, so only one timer runs at a time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            sleepTimer = null;
        }

        if (durationMs != null) {
            sleepTimer = new SleepCountDown(durationMs, this).start();
            return;
        }
        notifySleepTimerChange(this, null);
        sleepTimerMode = 1;
    }

    /**
     * Passes the sleep timer value to all listeners.
     */
    public static final void notifySleepTimerChange(BasePlaybackController controller, Integer countdownValue) {
        Iterator iterator = controller.listeners.iterator();

        while (iterator.hasNext()) {
            MediaPlayerListener mediaPlayerListener = (MediaPlayerListener) iterator.next();

            mediaPlayerListener.onSleepTimerChange(countdownValue);
        }
    }

    @Override
    public final void j(X_2 mediaItem, int reason) {
        if (mediaItem != null) {
            seekPending = false;
            // The change that follows a list set with b is skipped once instead of saving the
            // song.
            if (skipNextChange) {
                skipNextChange = false;
            } else {
                AudioFile2 track = getCurrentMediaItem();
                if (track != null) {
                    AppPlaybackController host = (AppPlaybackController) this;
                    Song dbMediaFile = IoUtils.toSong(1, track);
                    LoadCallback callback = new LoadCallback(host, 0);
                    AppRepositories.saveSong(host.appRepo, dbMediaFile, true, false, false, callback, 12);
                }
            }

            A_2 playerControl = player;
            // The index is saved as -1 when no player exists.
            int windowIndex = playerControl != null ? playerControl.y() : -1;

            ((AppPlaybackController) this).appRepo.settings.getPreferences().edit()
                    .putInt("current_window_index", windowIndex)
                    .apply();
            for (MediaPlayerListener listener : listeners) {
                AudioFile2 current = getCurrentMediaItem();
                if (current != null) {
                    String mediaId = mediaItem.j;
                    d6.b_2.d("mItem.mediaId", mediaId);
                    listener.onMediaChange(current, mediaId);
                }
            }
        }
    }
}
