// Stands for androidx.recyclerview.widget.PagerSnapHelper under its obfuscated name: a(recyclerView) is
// attachToRecyclerView (the favourites cards snap one by one).
package l0;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class G_2 extends PagerSnapHelper {
    public void a(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}
