// Stands for androidx.recyclerview.widget.RecyclerView.ViewHolder under its obfuscated name; c() is the holder's
// position in its adapter at the time of the call (getBindingAdapterPosition).
package l0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class j0_2 extends RecyclerView.ViewHolder {
    public j0_2(View itemView) {
        super(itemView);
    }

    public final int c() {
        return getBindingAdapterPosition();
    }
}
