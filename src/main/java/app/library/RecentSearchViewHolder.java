package app.library;

import android.view.View;

import l0.ViewHolderBase;

/**
 * Plain holder for a recent search row.
 */
public final class RecentSearchViewHolder extends ViewHolderBase {
    public final View rootView;

    public RecentSearchViewHolder(View view) {
        super(view);
        this.rootView = view;
    }
}
