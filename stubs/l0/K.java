// Stands for androidx.recyclerview.widget.RecyclerView.Adapter under its obfuscated name, with the obfuscated members
// that the app's adapters override and call: a() = getItemCount(), f() = onBindViewHolder(), g() =
// onCreateViewHolder() (the adapters use one view type per adapter, so the type is not passed on), d() =
// notifyItemChanged(). Adapters written with the real names extend it through l0.RecyclerAdapterBase.
package l0;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class K extends RecyclerView.Adapter {
    public abstract int a();

    public abstract void f(j0_2 holder, int position);

    public abstract j0_2 g(ViewGroup parent);

    @Override
    public int getItemCount() {
        return a();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        f((j0_2) holder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return g(parent);
    }

    public final void d(int position) {
        notifyItemChanged(position);
    }
}
