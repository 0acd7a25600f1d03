package app.options;

import com.torbemex.musicplayer.R;

/**
 * The options offered by the song and album/playlist option sheets (OptionsAdapter lists them,
 * each with its title and icon). UiCallback kind 2 dispatches on the ordinal: 0 play next, 1 add
 * to queue, 4 shuffle, 5 delete playlist, 7 rename playlist, 8 add songs to the playlist; the
 * declaration order keeps those positions.
 */
public enum MoreOption {
    /**
     * New options go at the end. Inserting one earlier shifts the ordinals that UiCallback kind 2
     * dispatches on.
     */
    PLAY_NEXT(R.string.option_play_next, R.drawable.ic_option_play_next),
    ADD_TO_QUEUE(R.string.option_add_to_queue, R.drawable.ic_option_add_to_queue),
    GO_TO_ALBUM(R.string.option_go_to_album, R.drawable.ic_option_go_to_album),
    ADD_TO_PLAYLIST(R.string.option_add_to_playlist, R.drawable.ic_option_add_to_playlist),
    SHUFFLE(R.string.option_shuffle, R.drawable.ic_option_shuffle),
    DELETE_PLAYLIST(R.string.option_delete_playlist, R.drawable.ic_option_delete),
    SHARE_TRACK(R.string.option_share_track, R.drawable.ic_option_share),
    EDIT_PLAYLIST(R.string.option_rename_playlist, R.drawable.ic_option_edit),
    ADD_SONG(R.string.option_add_songs, R.drawable.ic_option_add_songs),
    REMOVE_SONG(R.string.option_remove_song, R.drawable.ic_option_remove),
    EDIT_AUDIO(R.string.option_edit_audio, R.drawable.ic_option_edit),
    DELETE_AUDIO_FROM_DEVICE(R.string.option_delete_from_device, R.drawable.ic_option_delete);

    /**
     * String resource id of the label. EDIT_PLAYLIST uses the rename label.
     */
    public final int title;
    /**
     * Some options share a drawable, so only the title tells them apart.
     */
    public final int iconRes;

    MoreOption(int title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }
}
