// Stands for the private state of ExoPlayer's Loader that media/player/SampleStreamImpl (a copy of
// ProgressiveMediaPeriod's stream) reads: the fatal error and the task being loaded.
package upstream;

import java.io.IOException;

public final class Loader {
    public IOException fatalError;
    public LoadTask currentTask;
}
