// Stands for ExoPlayer's IcyDataSource (package-private in ExoPlayer 2.19.1), through which media/player/MediaLoadTask
// reads a stream that interleaves metadata every metadataInterval bytes. Like the real one it cannot be opened or
// closed itself; the stand-in passes reads through and does not split out the metadata blocks.
package media.player;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class MetadataDataSource implements DataSource {
    public final DataSource upstream;
    public final int metadataInterval;
    public final Object listener;

    public MetadataDataSource(DataSource upstream, int metadataInterval, Object listener) {
        this.upstream = upstream;
        this.metadataInterval = metadataInterval;
        this.listener = listener;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        // No null check here; ExoPlayer's IcyDataSource rejects a null listener first.
        upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return upstream.read(buffer, offset, length);
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public void close() {
        throw new UnsupportedOperationException();
    }
}
