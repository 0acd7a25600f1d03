// Stands for androidx.recyclerview.widget.RecyclerView.Adapter under another name, for adapters written with the real
// member names but with onCreateViewHolder(ViewGroup) lacking the view type (one view type per adapter).
package l0;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerAdapterBase extends RecyclerView.Adapter<ViewHolderBase> {
    public abstract ViewHolderBase onCreateViewHolder(ViewGroup parent);

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent);
    }
}
