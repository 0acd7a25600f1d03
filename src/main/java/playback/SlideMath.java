package playback;

/**
 * The blend the full player uses while a sheet slides.
 */
public final class SlideMath {
    private SlideMath() {
    }

    /**
     * start weighted by the remaining part of the slide, plus base and the already scaled end:
     * start at offset 0, end (plus base) at offset 1.
     */
    public static float interpolate(float start, float base, float remaining, float end) {
        // For example, start 10, remaining 0.25, base 2 and end 6 give 2.5 + 2 + 6 = 10.5.
        return start * remaining + base + end;
    }
}
