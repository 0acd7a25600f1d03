/*
 * Backs two small lists with one adapter, chosen by kind. Kind 0 is a filter list of
 * AudioFilterOption rows built from a Context; kind 1 is an options list of MoreOption rows with a
 * click callback. onCreateViewHolder and onBindViewHolder switch on the same kind, so each bind
 * casts to the holder type its create step made. Filter rows show a name and a checked state and
 * pass clicks to DialogClickListener. Option rows show a title and an icon and report clicks with
 * their position through OptionClickListener.
 */
package app.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.torbemex.musicplayer.R;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

import app.options.MoreOption;

import filters.AudioFilterOption;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class OptionsAdapter extends RecyclerView.Adapter {

    /**
     * Set by the constructor that was used: 0 for the Context form, 1 for the callback form.
     */
    public final int kind;

    // the Context for the filter list, the click callback for the options list
    public final Object contextOrCallback;

    /**
     * Holds AudioFilterOption items in mode 0 and MoreOption items in mode 1; the list passed in
     * is kept, not copied.
     */
    public final ArrayList options;

    public OptionsAdapter(ArrayList list, Function1 callback) {
        super();
        this.kind = 1;
        Intrinsics.checkNotNullParameter(list, "optionsList");
        this.options = list;
        // The Object field contextOrCallback holds the callback in this mode; casting it to Context would
        // fail.
        this.contextOrCallback = callback;
    }

    @Override
    public final int getItemCount() {
        switch (kind) {
            case 0:
                return this.options.size();
            default:
                return this.options.size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // Mode 0 inflates with the stored Context instead of the parent's context.
                LayoutInflater inflater = LayoutInflater.from((Context) this.contextOrCallback);
                View view = inflater.inflate(R.layout.item_filter, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(view, "view");
                return new FilterViewHolder(this, view);
            }
            default: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                View view = inflater.inflate(R.layout.item_options, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026m_options, parent, false)");
                return new SimpleViewHolder(view);
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.kind) {
            case 0: {
                FilterViewHolder filterHolder = (FilterViewHolder) viewHolder;
                Object obj = this.options.get(position);
                Intrinsics.checkNotNullExpressionValue(obj, "filtersList[position]");
                AudioFilterOption filter = (AudioFilterOption) obj;
                View view = filterHolder.itemView;
                ((TextView) view.findViewById(R.id.tv_filter_name)).setText(filter.name);
                ((TextView) view.findViewById(R.id.tv_filter_name)).setSelected(filter.checked);
                view.setOnClickListener(new app.ui.listeners.DialogClickListener(filter, filterHolder.owner, filterHolder, 3));
                return;
            }
            default: {
                View view = ((SimpleViewHolder) viewHolder).rootView;
                TextView titleView = (TextView) view.findViewById(R.id.tv_option_title);
                ArrayList options = this.options;
                titleView.setText(((MoreOption) options.get(position)).title);
                ((AppCompatImageView) view.findViewById(R.id.ivOptionsIcon)).setImageResource(((MoreOption) options.get(position)).iconRes);
                // The position is captured at bind time, so the listener reports the index this
                // row had when it was last bound.
                view.setOnClickListener(new OptionClickListener(this, position));
                return;
            }
        }
    }

    /**
     * The filter-list form sets kind 0 and keeps the Context in contextOrCallback; unlike the
     * callback form, it does not check its arguments for null.
     */
    public OptionsAdapter(Context context, ArrayList options) {
        super();
        this.kind = 0;
        this.options = options;
        this.contextOrCallback = context;
    }
}
