package settings;

/**
 * One row of the settings list: its key, title, optional description, whether it has a switch, and the switch's
 * state (one field for the adapter, the row click and the screen).
 */
public final class SettingItem {
    public final String key;
    public final String title;
    public final String description;
    public final boolean hasSwitch;
    /**
     * checked is not final and not set by the constructor, so every row starts unchecked until it
     * is written.
     */
    public boolean checked;

    public SettingItem(String key, String title, String description, boolean hasSwitch) {
        this.key = key;
        this.title = title;
        this.description = description;
        this.hasSwitch = hasSwitch;
    }
}
