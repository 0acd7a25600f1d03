/*
 * Lists recent search queries, each row showing the query with a remove icon. Taps go through
 * RecentSearchClickListener to the two callbacks: the remove icon calls onRemoveSearch and the
 * text calls onSearchClick, both with the row's query. The adapter only reads the list it is
 * given; any change to it must be made and notified by its owner.
 */
package app.library;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import com.torbemex.musicplayer.R;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.RecyclerView;

public final class RecentSearchAdapter extends RecyclerView.Adapter {

    public final ArrayList recentSearches;
    public final Function1 onSearchClick;
    public final Function1 onRemoveSearch;

    /**
     * The callbacks are not null-checked, so a null one fails only when its row is tapped.
     */
    public RecentSearchAdapter(ArrayList recentSearches, Function1<? super String, kotlin.Unit> onSearchClick, Function1<? super String, kotlin.Unit> onRemoveSearch) {
        super();
        Intrinsics.checkNotNullParameter(recentSearches, "recentSearchList");
        this.recentSearches = recentSearches;
        this.onSearchClick = onSearchClick;
        this.onRemoveSearch = onRemoveSearch;
    }

    @Override
    public int getItemCount() {
        return recentSearches.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecentSearchViewHolder holder = (RecentSearchViewHolder) viewHolder;
        Object item = recentSearches.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "recentSearchList[position]");
        // Items must be Strings; any other type fails this cast at bind time.
        String query = (String) item;
        // Both listeners are made anew on each bind, so a recycled row acts on the query of its
        // current position.
        View root = holder.rootView;
        ((AppCompatImageView) root.findViewById(R.id.ivRemoveSearch)).setOnClickListener(new RecentSearchClickListener(this, query, 0));
        ((TextView) root.findViewById(R.id.tvRecentSearch)).setOnClickListener(new RecentSearchClickListener(this, query, 1));
        ((TextView) root.findViewById(R.id.tvRecentSearch)).setText(query);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recent_search, viewGroup, false);

        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026nt_search, parent, false)");
        return new RecentSearchViewHolder(view);
    }
}
