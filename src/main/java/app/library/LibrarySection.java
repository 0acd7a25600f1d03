package app.library;

/**
 * Library screen sections, each with its own bind branch in LibraryAdapter.
 */
public enum LibrarySection {

    RECENTLY_PLAYED,
    PLAYLIST;

}
