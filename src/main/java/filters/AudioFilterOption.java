package filters;

/**
 * One audio-type filter chip of the sort dialog: the key stored in "audio_filters" and read by the scan, the label
 * shown on the chip, and whether it is checked.
 */
public final class AudioFilterOption {
    public final String key;
    public final String name;
    /**
     * Mutable so a chip toggle updates the option in place; key is the stored value and name is
     * only shown.
     */
    public boolean checked;

    public AudioFilterOption(String key, String name, boolean checked) {
        this.key = key;
        this.name = name;
        this.checked = checked;
    }
}
