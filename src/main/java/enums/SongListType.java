package enums;

/**
 * The kind of song list an adapter shows; the adapters switch on it to pick layouts and actions.
 */
public enum SongListType {
    /**
     * Ordinals follow this order, so inserting or moving a constant changes them.
     */
    ALL_SONGS,
    SELECT_SONGS,
    YOUR_FAVOURITES_SONGS,
    FAVOURITES_SONGS,
    PLAYLIST_SONGS,
    ALBUMS_SONGS,
    RECENT_SONGS,
    SEARCH_SONGS
}
