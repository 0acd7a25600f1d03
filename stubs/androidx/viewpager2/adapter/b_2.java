// Stands for ViewPager2's FragmentStateAdapter.FragmentMaxLifecycleEnforcer (R8 name b_2), a package-private
// library internal with no public counterpart; R8 merged its page-change callback into
// app.playback.PageChangeDispatcher (type 1), which calls updateFragmentMaxLifecycle(boolean) as b(boolean).
package androidx.viewpager2.adapter;

public abstract class b_2 {
    /** updateFragmentMaxLifecycle(dataSetChanged) */
    public abstract void b(boolean dataSetChanged);
}
