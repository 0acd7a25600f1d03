/*
 * Exposes one track of a MediaPeriodImpl to the player as a SampleStream, reading from the owner's
 * sample queue at trackIndex. Reads and skips do nothing while the owner has a reset pending, and
 * each one first lets the owner report a format change for the track. When a read or a skip finds
 * nothing, the owner is asked to start a deferred retry. Errors come from the queue's DRM session
 * first, then from the owner's loader.
 */
package media.player;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.source.SampleStream;

import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

import java.io.IOException;

import com.google.android.exoplayer2.drm.DrmSession.DrmSessionException;

import upstream.LoadTask;
import upstream.Loader;

public final class SampleStreamImpl implements SampleStream {

    public final MediaPeriodImpl owner;
    public final int trackIndex;

    public SampleStreamImpl(MediaPeriodImpl owner, int trackIndex) {
        this.owner = owner;
        this.trackIndex = trackIndex;
    }

    @Override
    public final boolean isReady() {
        MediaPeriodImpl owner = this.owner;

        // Ready needs no pending reset and a queue able to supply data, given whether loading has
        // finished.
        return !owner.isResetPending() && owner.queues[trackIndex].isReady(owner.loadingFinished);
    }

    @Override
    public final void maybeThrowError() {
        try {
            MediaPeriodImpl owner = this.owner;
            SampleQueue queue = owner.queues[trackIndex];
            DrmSession session = queue.session;

            // In the error state, the session's error is thrown before any load error.
            if (session != null && session.getState() == DrmSession.STATE_ERROR) {
                DrmSessionException error = queue.session.getError();
                throw error;
            }

            int minRetryCount = owner.errorPolicy.getMinimumLoadableRetryCount(owner.dataType);
            Loader loader = owner.loader;
            IOException error = loader.fatalError;
            // A fatal loader error is thrown regardless of retry counts.
            if (error != null) {
                throw error;
            }

            LoadTask loadTask = loader.currentTask;
            if (loadTask != null) {
                // Integer.MIN_VALUE from the policy means the current task's own minimum applies
                // instead.
                if (minRetryCount == Integer.MIN_VALUE) {
                    minRetryCount = loadTask.minRetryCount;
                }

                error = loadTask.currentError;

                // Errors within the retry allowance stay silent: with a minimum of 3, the first
                // three errors are held and the fourth is thrown.
                if (error != null && loadTask.errorCount > minRetryCount) {
                    throw error;
                }
            }

        } catch (Throwable throwable) {
            // Checked exceptions such as IOException pass through unwrapped, even though the
            // method declares none.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final int skipData(long positionUs) {
        MediaPeriodImpl owner = this.owner;
        int skipCount = 0;

        if (!owner.isResetPending()) {
            int trackIndex = this.trackIndex;
            owner.maybeNotifyDownstreamFormat(trackIndex);
            SampleQueue queue = owner.queues[trackIndex];
            skipCount = queue.getSkipCount(positionUs, owner.loadingFinished);
            queue.skip(skipCount);

            // A skip of zero hands the track to the owner's deferred retry check.
            if (skipCount == 0) {
                owner.maybeStartDeferredRetry(trackIndex);
            }
        }
        return skipCount;
    }

    @Override
    public final int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int flags) {
        MediaPeriodImpl owner = this.owner;
        // Nothing is read while a reset is pending. The same result from the queue also marks the
        // track as empty with the owner.
        int result = C.RESULT_NOTHING_READ;

        if (!owner.isResetPending()) {
            int trackIndex = this.trackIndex;
            owner.maybeNotifyDownstreamFormat(trackIndex);

            SampleQueue queue = owner.queues[trackIndex];
            result = queue.read(formatHolder, buffer, flags, owner.loadingFinished);

            if (result == C.RESULT_NOTHING_READ) {
                owner.maybeStartDeferredRetry(trackIndex);
            }
        }

        return result;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check occurs at runtime; the return type only lets
        // callers write throw.
        throw (T) thrown;
    }
}
