// Stands for ExoPlayer's ParserException.createForMalformedContainer(message, null), as the merged WavHeaderReader
// copy in media.util.MediaUtils calls it.
package core;

import com.google.android.exoplayer2.ParserException;

public final class ContainerParseException {
    private ContainerParseException() {}

    public static ParserException malformed(String message) {
        return ParserException.createForMalformedContainer(message, null);
    }
}
