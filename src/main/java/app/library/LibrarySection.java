package app.library;

/**
 * Library screen sections; ordinals pick the bind branch, so order matters.
 */
public enum LibrarySection {

    RECENTLY_PLAYED,
    PLAYLIST;

}
