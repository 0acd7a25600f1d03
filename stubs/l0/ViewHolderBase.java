// Stands for androidx.recyclerview.widget.RecyclerView.ViewHolder under another name (the same as l0.j0_2).
package l0;

import android.view.View;

public abstract class ViewHolderBase extends j0_2 {
    public ViewHolderBase(View itemView) {
        super(itemView);
    }
}
