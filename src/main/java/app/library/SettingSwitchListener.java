/*
 * Forwards a switch change to settings code: the new checked state is written into the SettingItem
 * first, and that same item is then passed to the owner's onSettingToggled callback.
 */
package app.library;

import android.widget.CompoundButton;
import kotlin.jvm.internal.Intrinsics;

import settings.SettingItem;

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
        Intrinsics.checkNotNullParameter(settingModel, "$settingModel");
        SettingsAdapter owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // Assigned before the callback so the callback sees the new value rather than the old one.
        settingModel.checked = isChecked;
        owner.onSettingToggled.invoke(settingModel);
    }
}
