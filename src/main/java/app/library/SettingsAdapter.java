/*
 * Binds SettingItem entries to item_settings rows. Each row shows the title, shows the description
 * only when it is non-null, and shows a switch only when hasSwitch is set. A switch row gets a
 * SettingSwitchListener on the switch and a DialogClickListener on the whole row; a row without a
 * switch gets an ActionClickListener of type 7 instead. Items are read by position straight from
 * settingsList, so its size is the item count.
 */
package app.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;

import app.actions.ActionClickListener;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.listeners.DialogClickListener;
import com.torbemex.musicplayer.R;
import kotlin.jvm.internal.Intrinsics;
import settings.SettingItem;
import extensions.ViewExtensions;

/**
 * Lists settings rows; each toggle is reported back through onSettingToggled with the updated
 * item.
 * The click of a row without a switch is reported through it too.
 */
public final class SettingsAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList settingsList;
    /**
     * Receives the SettingItem whose checked flag SettingSwitchListener has just updated.
     */
    public final kotlin.jvm.functions.Function1 onSettingToggled;

    public SettingsAdapter(Context context, ArrayList settingsList, kotlin.jvm.functions.Function1<? super SettingItem, kotlin.Unit> onSettingToggled) {
        Intrinsics.checkNotNullParameter(settingsList, "settingsList");
        this.context = context;
        this.settingsList = settingsList;
        this.onSettingToggled = onSettingToggled;
    }

    @Override
    public final int getItemCount() {
        return this.settingsList.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SettingViewHolder settingViewHolder = (SettingViewHolder) viewHolder;
        Object item = this.settingsList.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "settingsList[position]");
        SettingItem settingItem = (SettingItem) item;
        View view = settingViewHolder.itemView;
        ((TextView) view.findViewById(R.id.tvSettingTitle)).setText(settingItem.title);
        TextView tvSettingDescription = (TextView) view.findViewById(R.id.tvSettingDescription);
        Intrinsics.checkNotNullExpressionValue(tvSettingDescription, "tvSettingDescription");
        String description = settingItem.description;
        // A null description hides the view but leaves its old text, which stays unseen until a
        // later bind sets new text.
        ViewExtensions.setVisible(tvSettingDescription, description != null);
        if (description != null) {
            ((TextView) view.findViewById(R.id.tvSettingDescription)).setText(description);
        }
        SwitchCompat toggle = (SwitchCompat) view.findViewById(R.id.toggle_opt);
        Intrinsics.checkNotNullExpressionValue(toggle, "switchSetting");
        boolean hasSwitch = settingItem.hasSwitch;
        ViewExtensions.setVisible(toggle, hasSwitch);
        SettingsAdapter settingsAdapter = settingViewHolder.owner;
        // Clickable is reset to true on every switch row before the key check; otherwise a
        // recycled row that once held one of the two listed keys would keep a switch that ignores
        // taps.
        if (hasSwitch) {
            // The old listener is dropped first, so setChecked on a recycled row fires no other setting's action.
            ((SwitchCompat) view.findViewById(R.id.toggle_opt)).setOnCheckedChangeListener(null);
            ((SwitchCompat) view.findViewById(R.id.toggle_opt)).setChecked(settingItem.checked);
            // Intrinsics.areEqual accepts a null key, which compares unequal to both names and
            // leaves the switch clickable.
            String key = settingItem.key;
            ((SwitchCompat) view.findViewById(R.id.toggle_opt)).setClickable(true);
            // These switches are toggled through the row click instead
            if (Intrinsics.areEqual(key, "is_set_max_songs_queue") || Intrinsics.areEqual(key, "is_overlay_player")) {
                ((SwitchCompat) view.findViewById(R.id.toggle_opt)).setClickable(false);
            }
            ((SwitchCompat) view.findViewById(R.id.toggle_opt)).setOnCheckedChangeListener(new SettingSwitchListener(settingItem, settingsAdapter));
            // Row taps on switch rows go to DialogClickListener type 4, which is given the item,
            // the row view and this adapter.
            view.setOnClickListener(new DialogClickListener(settingItem, view, settingsAdapter, 4));
        } else {
            view.setOnClickListener(new ActionClickListener(7, settingsAdapter, settingItem));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false since RecyclerView adds the row itself; every item uses this one
        // layout, so viewType is not read.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_settings, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(mContext).inflate(R\u2026_settings, parent, false)");
        return new SettingViewHolder(this, view);
    }
}
