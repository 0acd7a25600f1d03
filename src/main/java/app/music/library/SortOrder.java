/*
 * Each sort choice pairs a sort expression for the audio query with the label that the sort_by
 * preference is matched against.
 */
package app.music.library;

public enum SortOrder {
    BY_NAME("title", "Names"),
    BY_LAST_UPDATED("date_modified", "Files Added"),
    BY_AUDIO_LENGTH("duration", "Audio Length"),
    BY_FILE_SIZE("_size", "File Size"),
    BY_ALBUMS("album", "Albums"),
    BY_SHUFFLE("RANDOM()", "Shuffle");

    public final String column;
    public final String label;

    SortOrder(String column, String label) {
        this.column = column;
        this.label = label;
    }
}
