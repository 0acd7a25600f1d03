/*
 * Routes a tap on a recent search row to its adapter's callbacks with the row's query: mode 0, set
 * on the remove icon, calls onRemoveSearch, and any other mode, set on the query text, calls
 * onSearchClick.
 */
package app.library;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class RecentSearchClickListener implements View.OnClickListener {
    public final int mode;
    public final RecentSearchAdapter owner;
    public final String query;

    public RecentSearchClickListener(RecentSearchAdapter owner, String query, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                RecentSearchAdapter owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                String query = this.query;
                Intrinsics.checkNotNullParameter(query, "$query");

                // Only the query is reported; taking it out of the list is left to the callback.
                owner.onRemoveSearch.invoke(query);
                break;
            }
            default: {
                RecentSearchAdapter owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                String query = this.query;
                Intrinsics.checkNotNullParameter(query, "$query");
                owner.onSearchClick.invoke(query);
            }
        }

    }
}
