/*
 * Runnable posted to the owner's handler so that one step for a MediaPeriodImpl runs on that
 * thread. Kind 0 finishes preparation, kind 1 asks the listener to continue loading, and any other
 * kind marks the length as known.
 */
package media.player;

import com.google.android.exoplayer2.source.MediaPeriod;

public final class DeferredTask implements Runnable {

    public final MediaPeriodImpl target;
    public final int kind;

    public DeferredTask(MediaPeriodImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                target.maybeFinishPrepare();
                break;
            case 1: {
                MediaPeriodImpl owner = target;

                // A released owner gets no more loading requests.
                if (!owner.released) {
                    MediaPeriod.Callback listener = owner.listener;
                    listener.onContinueLoadingRequested(owner);
                }

                break;
            }

            default:
                target.lengthKnown = true;
        }
    }
}
