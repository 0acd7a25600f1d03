// Stands for ExoPlayer's ProgressiveMediaPeriod (package-private in ExoPlayer 2.19.1), whose pieces the files in
// media/player copy: only the fields and calls those copies use, under the names they use.
package media.player;

import android.os.Handler;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.metadata.icy.IcyHeaders;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.Collections;
import java.util.Map;

import upstream.Loader;

public abstract class MediaPeriodImpl implements MediaPeriod, ExtractorOutput {
    /** ICY_FORMAT: the format of the stream-metadata track. */
    public static final Format metadataFormat = new Format.Builder().setId("icy").setSampleMimeType(MimeTypes.APPLICATION_ICY).build();
    /** ICY_METADATA_HEADERS: asks the server to interleave stream metadata. */
    public static final Map defaultHeaders = Collections.singletonMap(IcyHeaders.REQUEST_HEADER_ENABLE_METADATA_NAME, IcyHeaders.REQUEST_HEADER_ENABLE_METADATA_VALUE);

    public Handler handler;
    public MediaPeriod.Callback listener;
    public boolean released;
    public boolean lengthKnown;
    public IcyHeaders streamHeaders;
    public String cacheKey;
    public long progressInterval;
    public Runnable progressTask;
    public SampleQueue[] queues;
    public boolean loadingFinished;
    public LoadErrorHandlingPolicy errorPolicy;
    public int dataType;
    public Loader loader;

    public abstract void maybeFinishPrepare();

    /** The sample queue of a track, made on first use. */
    public abstract SampleQueue prepareTrackOutput(Object trackKey);

    public abstract boolean isResetPending();

    public abstract void maybeNotifyDownstreamFormat(int track);

    public abstract void maybeStartDeferredRetry(int track);
}
