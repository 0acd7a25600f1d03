/*
 * Keeps an inflated settings row and the SettingsAdapter whose onSettingToggled callback the row's
 * switch listener reports to.
 */
package app.library;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SettingViewHolder extends RecyclerView.ViewHolder {

    public final SettingsAdapter owner;
    public final View itemView;

    public SettingViewHolder(SettingsAdapter settingsAdapter, View view) {
        super(view);
        this.owner = settingsAdapter;
        this.itemView = view;
    }
}
