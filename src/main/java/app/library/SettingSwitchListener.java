package app.library;

import android.widget.CompoundButton;

import settings.SettingItem;

/**
 * Writes the new switch state into the setting item first, then notifies the adapter's callback so
 * it sees the updated value.
 */
public final class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingItem settingModel;
    public final SettingsAdapter owner;

    public SettingSwitchListener(SettingItem settingModel, SettingsAdapter owner) {
        this.settingModel = settingModel;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SettingItem settingModel = this.settingModel;
        d6.b_2.e("$settingModel", settingModel);
        SettingsAdapter owner = this.owner;
        d6.b_2.e("this$0", owner);
        settingModel.checked = isChecked;
        owner.onSettingToggled.invoke(settingModel);
    }
}
