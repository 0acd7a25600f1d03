// Stands for ExoPlayer's Loader.LoadTask (a private class of Loader) as media/player/SampleStreamImpl reads it: its
// default minimum retry count, its current error and how many times it has failed.
package upstream;

import java.io.IOException;

public final class LoadTask {
    public int minRetryCount;
    public IOException currentError;
    public int errorCount;
}
