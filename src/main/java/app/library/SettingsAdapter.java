package app.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;

import app.actions.ActionClickListener;
import settings.SettingOption;
import l0.K;
import l0.j0_2;
import app.ui.listeners.DialogClickListener;
import com.torbemex.musicplayer.R;
import settings.SettingItem;
import util.AppUtils;

/**
 * Lists settings rows; each toggle is reported back through onSettingToggled with the updated
 * item.
 */
public final class SettingsAdapter extends K {

    public final Context context;
    public final ArrayList settingsList;
    public final kotlin.jvm.functions.Function1 onSettingToggled;
    // Rows without a switch report their click through the same callback.
    public final kotlin.jvm.functions.Function1 onSettingClick;

    public SettingsAdapter(Context context, ArrayList arrayList, kotlin.jvm.functions.Function1<? super SettingItem, kotlin.Unit> onSettingToggled) {
        d6.b_2.e("settingsList", arrayList);
        this.context = context;
        this.settingsList = arrayList;
        this.onSettingToggled = onSettingToggled;
        this.onSettingClick = onSettingToggled;
    }

    @Override
    public final int a() {
        return this.settingsList.size();
    }

    @Override
    public final void f(j0_2 viewHolder, int i) {
        SettingViewHolder settingViewHolder = (SettingViewHolder) viewHolder;
        Object item = this.settingsList.get(i);
        d6.b_2.d("settingsList[position]", item);
        SettingItem settingItem = (SettingItem) item;
        View view = settingViewHolder.itemView;
        ((TextView) view.findViewById(R.id.tvSettingTitle)).setText(settingItem.title);
        TextView textView = (TextView) view.findViewById(R.id.tvSettingDescription);
        d6.b_2.d("tvSettingDescription", textView);
        String description = settingItem.description;
        // The description view is hidden when the item has none, so recycled rows don't show a
        // stale description.
        AppUtils.setVisible(textView, description != null);
        if (description != null) {
            ((TextView) view.findViewById(R.id.tvSettingDescription)).setText(description);
        }
        SwitchCompat switchCompat = (SwitchCompat) view.findViewById(R.id.toggle_opt);
        d6.b_2.d("switchSetting", switchCompat);
        boolean hasSwitch = settingItem.hasSwitch;
        AppUtils.setVisible(switchCompat, hasSwitch);
        SettingsAdapter settingsAdapter = settingViewHolder.owner;
        if (hasSwitch) {
            // The old listener is dropped first, so setChecked on a recycled row fires no other setting's action.
            ((SwitchCompat) view.findViewById(R.id.toggle_opt)).setOnCheckedChangeListener(null);
            ((SwitchCompat) view.findViewById(R.id.toggle_opt)).setChecked(settingItem.checked);
            SettingOption option = SettingOption.APPEARANCE;
            String key = settingItem.key;
            ((SwitchCompat) view.findViewById(R.id.toggle_opt)).setClickable(true);
            // These switches are toggled through the row click instead
            if (d6.b_2.a(key, "is_set_max_songs_queue") || d6.b_2.a(key, "is_overlay_player")) {
                ((SwitchCompat) view.findViewById(R.id.toggle_opt)).setClickable(false);
            }
            ((SwitchCompat) view.findViewById(R.id.toggle_opt)).setOnCheckedChangeListener(new SettingSwitchListener(settingItem, settingsAdapter));
            view.setOnClickListener(new DialogClickListener(settingItem, view, settingsAdapter, 4));
        } else {
            // Rows without a switch act as plain actions on click.
            view.setOnClickListener(new ActionClickListener(7, settingsAdapter, settingItem));
        }
    }

    @Override
    public final j0_2 g(ViewGroup viewGroup) {
        d6.b_2.e("parent", viewGroup);
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_settings, viewGroup, false);
        d6.b_2.d("from(mContext).inflate(R\u2026_settings, parent, false)", view);
        return new SettingViewHolder(this, view);
    }
}
