// Stands for androidx.recyclerview.widget.RecyclerView.Adapter under another name (the same as l0.K), for adapters
// written with the real member names, their holders typed l0.ViewHolderBase, and onCreateViewHolder(ViewGroup)
// lacking the view type (one view type per adapter).
package l0;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerAdapterBase extends K {
    @Override
    public abstract int getItemCount();

    public abstract void onBindViewHolder(ViewHolderBase holder, int position);

    public abstract ViewHolderBase onCreateViewHolder(ViewGroup parent);

    public void onViewRecycled(ViewHolderBase holder) {
    }

    @Override
    public final int a() {
        return getItemCount();
    }

    @Override
    public final void f(j0_2 holder, int position) {
        onBindViewHolder((ViewHolderBase) holder, position);
    }

    @Override
    public final j0_2 g(ViewGroup parent) {
        return onCreateViewHolder(parent);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        onViewRecycled((ViewHolderBase) holder);
    }
}
