// Stands for androidx.recyclerview.widget.RecyclerView.Adapter under its obfuscated name, with the obfuscated members
// that the app's adapters override and call: a() = getItemCount(), f() = onBindViewHolder(), g() =
// onCreateViewHolder() (the adapters use one view type per adapter, so the type is not passed on), d() =
// notifyItemChanged().
package l0;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class K extends RecyclerView.Adapter<j0_2> {
    public abstract int a();

    public abstract void f(j0_2 holder, int position);

    public abstract j0_2 g(ViewGroup parent);

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final void onBindViewHolder(j0_2 holder, int position) {
        f(holder, position);
    }

    @Override
    public final j0_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return g(parent);
    }

    public final void d(int position) {
        notifyItemChanged(position);
    }
}
