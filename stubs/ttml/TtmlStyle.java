// Stands for ExoPlayer's TtmlStyle (package-private in com.google.android.exoplayer2.text.ttml), as the merged copy
// of TtmlNode's style resolution in media.util.MediaUtils.resolveStyle uses it: created, and merged with the styles
// it inherits. The style attributes themselves are not part of the stand-in (nothing in the app reads them).
package ttml;

public class TtmlStyle {
    public TtmlStyle() {
    }

    /** Takes over the given style's attributes; a null style changes nothing. */
    public TtmlStyle chain(TtmlStyle inherited) {
        // Copies nothing here, unlike ExoPlayer's TtmlStyle.
        return this;
    }
}
