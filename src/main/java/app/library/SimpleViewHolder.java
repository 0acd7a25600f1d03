package app.library;

import android.view.View;

import l0.ViewHolderBase;

/**
 * Plain holder that only keeps the inflated root view.
 */
public final class SimpleViewHolder extends ViewHolderBase {
    public final View rootView;

    public SimpleViewHolder(View view) {
        super(view);
        this.rootView = view;
    }
}
