/*
 * A two-argument callback whose meaning depends on `type`. Type 0 treats `target` as
 * ConstraintLayout layout params and writes the two numbers into its start and top margins. Any
 * other type treats `target` as a `HomeActivity` and starts playing the given media list at the
 * given index. Both branches return `Unit`.
 */
package app.actions;

import android.view.ViewGroup;

import com.torbemex.musicplayer.views.activities.HomeActivity;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class BubbleBinaryFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final int type;
    public final Object target;

    public BubbleBinaryFunction(Object target, int type) {
        // Declares arity 2 to the Kotlin lambda base class.
        super(2);
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0: {
                int start = ((Number) obj).intValue();
                int top = ((Number) obj2).intValue();
                // Changes only this params object; the view shows the new margins only once its
                // layout is next computed.
                ViewGroup.MarginLayoutParams marginLayoutParams = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) this.target;
                marginLayoutParams.setMarginStart(start);
                marginLayoutParams.topMargin = top;
                return kotlin.Unit.INSTANCE;
            }
            default: {
                List list = (List) obj;
                int startIndex = ((Number) obj2).intValue();
                // Fails fast if the list is null, before the activity is touched.
                Intrinsics.checkNotNullParameter(list, "mediaList");
                Object obj3 = this.target;
                ((HomeActivity) obj3).getSongsPlayerManager().playMediaList(list, startIndex, false, true);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
