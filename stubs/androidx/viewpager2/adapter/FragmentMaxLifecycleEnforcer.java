// Stands for ViewPager2's FragmentStateAdapter.FragmentMaxLifecycleEnforcer, a package-private library
// internal with no public counterpart; R8 merged its page-change callback into
// app.playback.PageChangeDispatcher (type 1), which calls its updateFragmentMaxLifecycle(boolean).
package androidx.viewpager2.adapter;

public abstract class FragmentMaxLifecycleEnforcer {
    public abstract void updateFragmentMaxLifecycle(boolean dataSetChanged);
}
