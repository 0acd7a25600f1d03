package settings;

/**
 * The rows of the settings screen. A key that starts with "is" marks a row with a switch; title and subtitle are
 * shown in the list and in the feature dialog, which also shows imageUrl when there is one.
 */
public enum SettingOption {
    /**
     * APPEARANCE does not start with "is", so by the rule above it has no switch. The same holds
     * for the last four rows.
     */
    APPEARANCE("appearance", "Appearance", "Choose the dark, light or system theme", null),
    IS_GAP_LESS_PLAYBACK("is_gap_less_playback", "Skip silence", "Skip the silent parts of tracks", null),
    IS_SENSOR_PLAYBACK("is_sensor_playback", "Shake to change track", "Shake the phone to control playback", null),
    IS_OVERLAY_PLAYER("is_overlay_player", "Overlay player", "Show a floating player over other apps", null),
    IS_START_TRACK_AGAIN("is_start_track_again", "Play from the start", "Start a track again from the beginning", null),
    IS_SET_MAX_SONGS_QUEUE("is_set_max_songs_queue", "Maximum queue size", "Limit the number of songs in the queue", null),
    RATE_US("rate_us", "Rate us", null, null),
    SHARE_APP("share_app", "Share app", null, null),
    ABOUT_APP("about_app", "About", null, null),
    GIVE_FEEDBACK("give_feedback", "Feedback", null, null);

    public final String key;
    public final String title;
    public final String subtitle;
    /**
     * imageUrl is null for every option here, so the feature dialog has an image for none of them.
     */
    public final String imageUrl;

    SettingOption(String key, String title, String subtitle, String imageUrl) {
        this.key = key;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
    }
}
