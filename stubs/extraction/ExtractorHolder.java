// Stands for ExoPlayer's BundledExtractorsAdapter (the progressive media extractor) as media/player/MediaLoadTask
// reads it: its extractor and extractor input (private in the real class), init() and getCurrentInputPosition().
package extraction;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.upstream.DataReader;

import java.io.IOException;
import java.util.Map;

public abstract class ExtractorHolder {
    public Extractor extractor;
    public ExtractorInput input;

    public abstract void init(DataReader dataReader, Uri uri, Map responseHeaders, long position, long length, ExtractorOutput output) throws IOException;

    public abstract long getCurrentInputPosition();
}
