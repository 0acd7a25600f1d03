package app.actions;

import android.view.ViewGroup;

import com.torbemex.musicplayer.views.activities.HomeActivity;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Two-argument function. Type 0 sets start and top margins; any other type plays a media list
 * starting at the given index.
 */
public final class BubbleBinaryFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final int type;
    public final Object target;

    public BubbleBinaryFunction(Object obj, int i) {
        super(2);
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0: {
                int intValue = ((Number) obj).intValue();
                int intValue2 = ((Number) obj2).intValue();
                // The margin is applied to the params object, so it takes effect only once the
                // view's layout is requested again.
                ViewGroup.MarginLayoutParams marginLayoutParams = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) this.target;
                marginLayoutParams.setMarginStart(intValue);
                marginLayoutParams.topMargin = intValue2;
                return kotlin.Unit.INSTANCE;
            }
            default: {
                List list = (List) obj;
                int intValue3 = ((Number) obj2).intValue();
                Intrinsics.checkNotNullParameter(list, "mediaList");
                Object obj3 = this.target;
                ((HomeActivity) obj3).getSongsPlayerManager().playMediaList(list, intValue3, false, true);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
