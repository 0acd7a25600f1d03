// Stands for ExoPlayer's TtmlStyle (package-private in com.google.android.exoplayer2.text.ttml), as the merged copy
// of TtmlNode's style resolution in media.util.MediaUtils.mergeSchemes uses it: created, and merged with the styles
// it inherits. The style attributes themselves are not part of the stand-in (nothing in the app reads them).
package schemes;

public class Scheme {
    public Scheme() {
    }

    /** chain: takes over the given style's attributes; a null style changes nothing. */
    public Scheme merge(Scheme inherited) {
        return this;
    }
}
