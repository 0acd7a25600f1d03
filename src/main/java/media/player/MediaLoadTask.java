/*
 * Loads a media stream into an extractor as an ExoPlayer Loadable. load opens the source at the
 * position in positionHolder, parses stream metadata headers and sets up the extractor. It reads
 * until the extractor finishes, asks for a seek, or the load is cancelled; a seek closes the
 * source and reopens it at the new position. After each progress interval, reading pauses on the
 * shared condition variable and posts the owner's progress task, so the owner must reopen the
 * condition for loading to go on. cancelLoad only sets a flag that is checked between reads.
 */
package media.player;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.source.LoadEventInfo;

import extraction.ExtractorHolder;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;

import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Map;

import com.google.android.exoplayer2.metadata.icy.IcyHeaders;

import com.google.android.exoplayer2.util.ConditionVariable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.Loader.Loadable;
import com.google.android.exoplayer2.upstream.StatsDataSource;

import com.google.android.exoplayer2.upstream.DataSourceUtil;

public final class MediaLoadTask implements Loadable {

    public final MediaPeriodImpl playerOwner;
    public final Uri dataUri;
    public final StatsDataSource dataSource;
    public final ExtractorHolder extractorHolder;
    public final MediaPeriodImpl extractorOutput;
    public final ConditionVariable condition;
    public final PositionHolder positionHolder;
    public DataSpec dataSpec;
    public SampleQueue output;
    /**
     * Volatile because cancelLoad may write it from another thread while load reads it between
     * extractor reads.
     */
    public volatile boolean cancelled;
    /**
     * True until the first open, when the extractor is seeked once; later opens resume without
     * that seek.
     */
    public boolean firstLoad;
    public boolean initialized;
    /**
     * Passed as the time argument of the extractor's seek on the first open.
     */
    public long position;

    public MediaLoadTask(MediaPeriodImpl playerOwner, Uri dataUri, DataSource source, ExtractorHolder extractorHolder, MediaPeriodImpl extractorOutput, ConditionVariable condition) {
        this.playerOwner = playerOwner;
        this.dataUri = dataUri;
        // Wrapped so the response headers can be read after each open.
        this.dataSource = new StatsDataSource(source);
        this.extractorHolder = extractorHolder;
        this.extractorOutput = extractorOutput;
        this.condition = condition;
        this.positionHolder = new PositionHolder();
        this.firstLoad = true;

        LoadEventInfo.getNewId();
        this.dataSpec = buildDataSpec(0L);
    }

    @Override
    public final void load() throws IOException {
        int result = Extractor.RESULT_CONTINUE;

        // A read result of RESULT_CONTINUE keeps reading. A result of RESULT_SEEK means the
        // extractor wrote a new position into positionHolder, so the source is closed and reopened
        // there. Any other result ends the load.
        while (result == Extractor.RESULT_CONTINUE && !this.cancelled) {
            long position = 0L;
            long length = 0L;
            try {
                // Read from positionHolder on each pass, where a previous pass or the extractor's
                // seek request left it.
                position = this.positionHolder.position;
                DataSpec dataSpec = this.dataSpec = buildDataSpec(position);
                length = this.dataSource.open(dataSpec);

                if (length != C.LENGTH_UNSET) {
                    // open returns the bytes left from position, so adding position gives the
                    // total: opening at 1000 with 4000 left makes 5000.
                    length += position;
                    MediaPeriodImpl owner = this.playerOwner;
                    // Kind 2 sets lengthKnown on the owner's handler thread, not here on the
                    // loading thread.
                    owner.handler.post(new DeferredTask(owner, 2));
                }

                this.playerOwner.streamHeaders = IcyHeaders.parse(this.dataSource.getResponseHeaders());

                StatsDataSource source = this.dataSource;
                DataSource wrapped = source;
                IcyHeaders metadata = this.playerOwner.streamHeaders;

                // Streams with a metadata interval are read through a wrapper that feeds an extra track
                if (metadata != null) {
                    int metadataInterval = metadata.metadataInterval;

                    if (metadataInterval != C.LENGTH_UNSET) {
                        // Set on each open that has a metadata interval. The metadata output is
                        // prepared as track key 0 with the metadata flag and is given the metadata
                        // format.
                        wrapped = new MetadataDataSource(source, metadataInterval, this);
                        MediaPeriodImpl owner = this.playerOwner;

                        this.output = owner.prepareTrackOutput(new TrackKey(0, true));
                        this.output.format(MediaPeriodImpl.metadataFormat);
                    }
                }

                // The extractor reads through the wrapper, while the response headers come from
                // the unwrapped source.
                this.extractorHolder.init(wrapped, this.dataUri, this.dataSource.getResponseHeaders(), position, length, this.extractorOutput);

                if (this.playerOwner.streamHeaders != null) {
                    Extractor extractor = this.extractorHolder.extractor;

                    if (extractor instanceof Mp3Extractor) {
                        ((Mp3Extractor) extractor).disableSeeking();
                    }
                }

                if (this.firstLoad) {
                    Extractor extractor = extractorHolder.extractor;
                    extractor.seek(position, this.position);

                    this.firstLoad = false;
                }

                while (result == Extractor.RESULT_CONTINUE && !this.cancelled) {
                    try {
                        ConditionVariable cond = this.condition;
                        synchronized (cond) {
                            // Loops on isOpen so that spurious wakeups keep waiting; the owner
                            // reopens the condition to let reading go on.
                            while (!cond.isOpen()) {
                                cond.wait();
                            }
                        }
                    } catch (InterruptedException e) {
                        // Interruption becomes InterruptedIOException so that it fits load's
                        // IOException contract.
                        throw new InterruptedIOException();
                    }
                    ExtractorHolder current = this.extractorHolder;
                    PositionHolder pos = this.positionHolder;
                    Extractor extractor = current.extractor;
                    ExtractorInput input = current.input;
                    // Fails with NullPointerException here if the holder has no input yet.
                    input.getClass();
                    result = extractor.read(input, pos);

                    long inputPosition = this.extractorHolder.getCurrentInputPosition();

                    // After enough progress, block until the owner signals again
                    if (inputPosition > this.playerOwner.progressInterval + position) {
                        this.condition.close();
                        this.playerOwner.handler.post(this.playerOwner.progressTask);
                        position = inputPosition;
                    }
                }

            } catch (Throwable throwable) {
                // On failure, the reached position is kept so a retry resumes there. With a RESULT_SEEK
                // the extractor's requested position is kept instead.
                if (result != Extractor.RESULT_SEEK) {
                    if (this.extractorHolder.getCurrentInputPosition() != C.POSITION_UNSET) {
                        this.positionHolder.position = this.extractorHolder.getCurrentInputPosition();
                    }
                }

                DataSourceUtil.closeQuietly(this.dataSource);
                throw throwable;
            }

            // After a seek request, the outer loop runs again and reopens at the position the
            // extractor wrote. Otherwise the reached position is stored for a later load.
            if (result == Extractor.RESULT_SEEK) {
                result = Extractor.RESULT_CONTINUE;
            } else if (this.extractorHolder.getCurrentInputPosition() != C.POSITION_UNSET) {
                this.positionHolder.position = this.extractorHolder.getCurrentInputPosition();
            }

            // The source is closed at the end of every pass, so each pass opens it afresh.
            DataSourceUtil.closeQuietly(this.dataSource);
        }
    }

    @Override
    public final void cancelLoad() {
        this.cancelled = true;
    }

    /**
     * Builds a GET request from position with an unset length, the owner's cache key and the
     * default headers; position is also the URI offset. Fails with IllegalStateException if no uri
     * was given.
     */
    public final DataSpec buildDataSpec(long position) {
        String key = this.playerOwner.cacheKey;
        Map headers = MediaPeriodImpl.defaultHeaders;
        Uri uri = this.dataUri;

        if (uri == null) {
            throw new IllegalStateException("The uri must be set.");
        } else {
            return new DataSpec(uri, DataSpec.HTTP_METHOD_GET, null, position, position, C.LENGTH_UNSET, key,
                    DataSpec.FLAG_DONT_CACHE_IF_LENGTH_UNKNOWN | DataSpec.FLAG_ALLOW_CACHE_FRAGMENTATION, headers);
        }
    }
}
