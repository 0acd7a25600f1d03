/*
 * Captures a view, a value and a type at construction and applies them only when run, finding the
 * guideline through the artwork view's findCachedView.
 */
package app.callbacks;

import androidx.constraintlayout.widget.Guideline;

import com.torbemex.musicplayer.R;
import com.torbemex.player.utils.customViews.CustomImageView;

/**
 * Sets one of the artwork view's four guidelines to a percentage: type 0 sguide0, 1 eguide0,
 * 2 sguide1, 3 eguide1.
 */
public final class GuidelinePostRunnable implements Runnable {
    public final CustomImageView view;
    /**
     * Passed unchanged to setGuidelinePercent, which reads it as a fraction of the parent, so 0.25
     * puts the line a quarter of the way in.
     */
    public final float percent;
    public final int type;

    public GuidelinePostRunnable(CustomImageView view, float percent, int type) {
        this.view = view;
        this.percent = percent;
        this.type = type;
    }

    @Override
    public void run() {
        // Any type other than 0, 1 or 2, negative ones included, falls back to eguide1.
        int id;
        switch (type) {
            case 0:
                id = R.id.sguide0;
                break;
            case 1:
                id = R.id.eguide0;
                break;
            case 2:
                id = R.id.sguide1;
                break;
            default:
                id = R.id.eguide1;
                break;
        }
        ((Guideline) view.findCachedView(id)).setGuidelinePercent(percent);
    }
}
