// Stands for ExoPlayer's SampleQueue as media/player/SampleStreamImpl reads it: the real class plus its current DRM
// session (private in SampleQueue), which that copy checks for an error.
package media.player;

import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.upstream.Allocator;

public class SampleQueue extends com.google.android.exoplayer2.source.SampleQueue {
    public DrmSession session;

    public SampleQueue(Allocator allocator, DrmSessionManager drmSessionManager, DrmSessionEventListener.EventDispatcher eventDispatcher) {
        super(allocator, drmSessionManager, eventDispatcher);
    }
}
