package app.library;

import android.view.View;

import l0.j0_2;

/**
 * Holds a settings row view and the adapter that owns the toggle callback.
 */
public final class SettingViewHolder extends j0_2 {

    public final SettingsAdapter owner;
    public final View itemView;

    public SettingViewHolder(SettingsAdapter settingsAdapter, View view) {
        super(view);
        this.owner = settingsAdapter;
        this.itemView = view;
    }
}
