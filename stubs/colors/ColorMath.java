// Stands for androidx.core's ColorUtils.compositeColors and setAlphaComponent, as media.util.MediaUtils.blendColor
// calls them.
package colors;

import androidx.core.graphics.ColorUtils;

public final class ColorMath {
    private ColorMath() {}

    public static int composite(int foreground, int background) {
        return ColorUtils.compositeColors(foreground, background);
    }

    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
