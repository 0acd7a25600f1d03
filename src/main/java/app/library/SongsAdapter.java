/*
 * One song-list adapter serves every list screen: listType chooses the row layout and holder in
 * onCreateViewHolder and the matching bind path in onBindViewHolder. songs is the same list object
 * the base class holds as songsList, so the base class's updateSongs changes what getItemCount and
 * binding read here. Favourite cards and selectable rows are bound inline, while plain, playlist
 * and search rows hand the song to their holders' bindSong. getListType returns listType, so the
 * base class's playback, options and ad rules follow this adapter's type.
 */
package app.library;

import extensions.ViewExtensions;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torbemex.musicplayer.R;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

import media.MediaMetaData;

public class SongsAdapter extends BaseSongsAdapter {

    // The same context as the base adapter's context; its readers cast it to the activity.
    public final Context activityContext;
    public final kotlin.jvm.functions.Function1 onSongSelected;
    public final ArrayList<MediaMetaData> songs;
    public enums.SongListType listType;
    /**
     * Passed along with song options from playlist rows (long-click kind 7); nothing in this class
     * sets it, so it stays null until set from outside.
     */
    public Long selectedPlaylistId;

    // bits 4 and 8 of defaultsMask mark the list type and the callback as left at their defaults
    public SongsAdapter(Context context, ArrayList<MediaMetaData> songsList, enums.SongListType songsListType, kotlin.jvm.functions.Function1<? super MediaMetaData, kotlin.Unit> callback, int defaultsMask) {
        // The mask is tested inside the super call because Java allows no statement before it.
        // Example: mask 12 sets both bits, so the base class gets ALL_SONGS and the callback
        // becomes null; mask 8 keeps the given type and drops the callback.
        super(context, songsList, (defaultsMask & 4) != 0 ? enums.SongListType.ALL_SONGS : songsListType);
        songsListType = (defaultsMask & 4) != 0 ? enums.SongListType.ALL_SONGS : songsListType;
        callback = (defaultsMask & 8) != 0 ? null : callback;
        // These checks run after the defaults are applied, so a null type is accepted only when
        // bit 4 replaces it.
        Intrinsics.checkNotNullParameter(songsList, "songsList");
        Intrinsics.checkNotNullParameter(songsListType, "songsListType");
        // activityContext and songs keep the same objects that were passed to the base
        // constructor.
        this.activityContext = context;
        this.songs = songsList;
        this.listType = songsListType;
        this.onSongSelected = callback;
    }

    /** The Kotlin default-arguments forms: the list type defaults to ALL_SONGS, the callback to none. */
    public SongsAdapter(Context context, ArrayList<MediaMetaData> songsList) {
        this(context, songsList, null, null, 12);
    }

    public SongsAdapter(Context context, ArrayList<MediaMetaData> songsList, kotlin.jvm.functions.Function1<? super MediaMetaData, kotlin.Unit> callback) {
        this(context, songsList, null, callback, 4);
    }

    public SongsAdapter(Context context, ArrayList<MediaMetaData> songsList, enums.SongListType songsListType) {
        this(context, songsList, songsListType, null, 8);
    }

    public final kotlin.Lazy lazyShadowGradient;

    {
        // The gradient is created lazily; nothing is built until lazyShadowGradient is first read.
        app.ui.listeners.DeferredInitializer gradientFactory = new app.ui.listeners.DeferredInitializer(this, 6);
        lazyShadowGradient = kotlin.LazyKt.lazy(gradientFactory);
    }

    @Override
    public final int getItemCount() {
        // Playlists get one extra row after the songs. Example: a playlist of 5 songs gives 6
        // items, with position 5 as the add-song row; every other type shows exactly the songs.
        return songs.size() + (listType == enums.SongListType.PLAYLIST_SONGS ? 1 : 0);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Intrinsics.checkNotNullParameter(parent, "parent");

        // View types are chosen by the listType; onBindViewHolder() casts the holder by the same
        // type, so the two switches must stay in step or the casts fail.
        switch (listType) {

            case ALL_SONGS:
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_songs, parent, false);
                Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context).inf\u2026tem_songs, parent, false)");
                return new SongRowViewHolder(this, inflate);

            case YOUR_FAVOURITES_SONGS:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favourites_songs, parent, false);
                Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context)\n   \u2026tes_songs, parent, false)");
                return new FavouriteSongViewHolder(this, inflate);

            // Playlists and albums share one layout; a playlist's extra row reuses it with the
            // song part hidden.
            case PLAYLIST_SONGS:
            case ALBUMS_SONGS:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playlist_songs, parent, false);
                Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context)\n   \u2026ist_songs, parent, false)");
                return new PlaylistSongViewHolder(this, inflate);

            // Type SELECT_SONGS is the selectable list; its rows show a check mark and a highlight for
            // selected songs.
            case SELECT_SONGS:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_songs_selectable, parent, false);
                Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context)\n   \u2026electable, parent, false)");
                return new SelectableSongViewHolder(this, inflate);

            // FAVOURITES_SONGS, RECENT_SONGS and SEARCH_SONGS fall to this branch and get the
            // plain song row, which their bind cases expect.
            default:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_songs, parent, false);
                Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context).inf\u2026tem_songs, parent, false)");
                return new SongRowViewHolder(this, inflate);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Each path reads songs at the bound position, which getItemCount keeps below songs.size()
        // except for the playlist add row.
        ArrayList<MediaMetaData> songsList = this.songs;
        switch (listType) {

            case ALL_SONGS:
            case FAVOURITES_SONGS:
            case RECENT_SONGS:
                // These three types bind through the holder, which also receives the position.
                SongRowViewHolder rowHolder = (SongRowViewHolder) holder;
                Object obj = songsList.get(position);
                Intrinsics.checkNotNullExpressionValue(obj, "songsList[position]");
                rowHolder.bindSong((MediaMetaData) obj, position);
                break;

            case SELECT_SONGS:
                SelectableSongViewHolder selectableHolder = (SelectableSongViewHolder) holder;
                obj = songsList.get(position);
                Intrinsics.checkNotNullExpressionValue(obj, "songsList[position]");
                MediaMetaData song = (MediaMetaData) obj;
                View view = selectableHolder.itemView;

                // Views are looked up on every bind rather than cached in the holder.
                obj = view.findViewById(R.id.tvTitle);
                Intrinsics.checkNotNullExpressionValue(obj, "tvTitle");
                TextView tvTitle = (TextView) obj;

                obj = view.findViewById(R.id.tvDetails);
                Intrinsics.checkNotNullExpressionValue(obj, "tvDetails");
                TextView tvDetails = (TextView) obj;

                obj = view.findViewById(R.id.ivArt);
                Intrinsics.checkNotNullExpressionValue(obj, "ivArt");
                AppCompatImageView ivArt = (AppCompatImageView) obj;
                SongsAdapter selectableAdapter = selectableHolder.adapter;
                // Title, details and art fill the same way as in the favourites cards.
                bindSongRowPlaceholder(selectableAdapter, song, tvTitle, tvDetails, ivArt);

                obj = view.findViewById(R.id.ivCheck);
                Intrinsics.checkNotNullExpressionValue(obj, "ivCheck");
                AppCompatImageView ivCheck = (AppCompatImageView) obj;
                // The check mark follows the favorite flag, so a rebind after toggling updates
                // it.
                ViewExtensions.setVisible(ivCheck, song.favorite);

                // Selected songs get the selected_row color, read through ResourcesCompat from API
                // 23 on and through the older Resources call below that. Unselected songs get the
                // theme's selectableItemBackground, resolved to a resource id.
                if (song.favorite) {
                    View songRow = view.findViewById(R.id.parentSong);
                    Resources resources = view.getResources();
                    songRow.setBackgroundColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? androidx.core.content.res.ResourcesCompat.getColor(resources, R.color.selected_row, null)
                            : resources.getColor(R.color.selected_row));
                } else {
                    TypedValue outValue = new TypedValue();
                    view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                    view.setBackgroundResource(outValue.resourceId);
                }

                obj = view.findViewById(R.id.parentSong);
                ((ConstraintLayout) obj).setOnClickListener(new app.ui.listeners.DialogClickListener(song, selectableAdapter, selectableHolder));
                break;

            case YOUR_FAVOURITES_SONGS:
                FavouriteSongViewHolder favouriteHolder = (FavouriteSongViewHolder) holder;
                obj = songsList.get(position);
                Intrinsics.checkNotNullExpressionValue(obj, "songsList[position]");
                song = (MediaMetaData) obj;
                view = favouriteHolder.itemView;

                obj = view.findViewById(R.id.tvFavSongTitle);
                Intrinsics.checkNotNullExpressionValue(obj, "tvFavSongTitle");
                TextView tvFavSongTitle = (TextView) obj;

                obj = view.findViewById(R.id.tvFavSongDetails);
                Intrinsics.checkNotNullExpressionValue(obj, "tvFavSongDetails");
                TextView tvFavSongDetails = (TextView) obj;

                obj = view.findViewById(R.id.ivFavSongArt);
                Intrinsics.checkNotNullExpressionValue(obj, "ivFavSongArt");
                AppCompatImageView ivFavSongArt = (AppCompatImageView) obj;
                final SongsAdapter adapter = favouriteHolder.adapter;
                bindSongRowPlaceholder(adapter, song, tvFavSongTitle, tvFavSongDetails, ivFavSongArt);

                obj = view.findViewById(R.id.cardHolder);
                ((CardView) obj).setOnClickListener(new FavouriteSongClickListener(adapter, favouriteHolder, 0));
                obj = view.findViewById(R.id.cardHolder);
                ((CardView) obj).setOnLongClickListener(new LongClickHandler(adapter, favouriteHolder, 6));
                obj = view.findViewById(R.id.ivFavSongOptions);
                ((AppCompatImageView) obj).setOnClickListener(new FavouriteSongClickListener(adapter, favouriteHolder, 1));
                // The player comes from the base class's lazy field, so the first favourites bind
                // may be what creates it.
                final player.SongsPlayerManager playerController = adapter.getPlayer();
                boolean playerPlaying = playerController.isPlayerPlaying();
                // The animation needs both conditions: the player is playing and this song is the
                // selected one.
                boolean playingSong = playerPlaying && song.selected;

                final Context context = adapter.activityContext;
                // Casts the context to Activity to read the default display's width in pixels.
                WindowManager windowManager = ((Activity) context).getWindowManager();
                Display display = windowManager.getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);

                int width = metrics.widthPixels;
                // With more than 3 songs, the card takes 85% of the screen width. Example: a width
                // of 1080 px gives 1080*85/100 = 918 px, and integer division drops any fraction.
                if (adapter.songs.size() > 3) {
                    obj = view.findViewById(R.id.cardHolder);
                    ((CardView) obj).getLayoutParams().width = (width * 85) / 100;
                }
                // requestLayout makes the width change take effect.
                obj = view.findViewById(R.id.cardHolder);
                ((CardView) obj).requestLayout();

                obj = view.findViewById(R.id.ivSpectrum);
                Intrinsics.checkNotNullExpressionValue(obj, "ivSpectrum");
                AppCompatImageView ivSpectrum = (AppCompatImageView) obj;
                // The spectrum icon shows on the selected song whether or not playback is running;
                // only its image changes below.
                ViewExtensions.setVisible(ivSpectrum, song.selected);

                if (playingSong) {
                    obj = view.findViewById(R.id.ivSpectrum);
                    Intrinsics.checkNotNullExpressionValue(obj, "ivSpectrum");
                    ivSpectrum = (AppCompatImageView) obj;
                    // While playing, an animated image sized to media_art_size is loaded.
                    // Otherwise the static spectrum drawable is set, which also replaces an
                    // animation left over from an earlier bind.
                    int spectrumSize = view.getResources().getDimensionPixelSize(R.dimen.media_art_size);
                    app.media.IoUtils.loadGifResource(ivSpectrum, spectrumSize);
                } else {
                    ((AppCompatImageView) view.findViewById(R.id.ivSpectrum)).setImageResource(R.drawable.ic_spectrum_static);
                }
                break;

            case PLAYLIST_SONGS:
                PlaylistSongViewHolder songViewHolder = (PlaylistSongViewHolder) holder;

                // the extra last row of a playlist offers adding songs
                if (position == songsList.size()) {

                    view = songViewHolder.itemView;

                    obj = view.findViewById(R.id.parentSong);
                    Intrinsics.checkNotNullExpressionValue(obj, "parentSong");
                    // The song row is hidden here; a holder reused for a song row gets it shown
                    // again by its bindSong.
                    ViewExtensions.hide((ConstraintLayout) obj);

                    View addSongView = view.findViewById(R.id.tvAddSong);
                    Intrinsics.checkNotNullExpressionValue(addSongView, "");
                    ViewExtensions.show(addSongView);

                    addSongView.setOnClickListener(new app.ui.dialogs.ActionClickListener(songViewHolder.adapter, 7));
                    break;
                }

                obj = songsList.get(position);
                Intrinsics.checkNotNullExpressionValue(obj, "songsList[position]");
                MediaMetaData playlistSong = (MediaMetaData) obj;
                // Playlist rows call bindSong without a position, unlike the plain song rows.
                songViewHolder.bindSong(playlistSong);
                break;

            // Type ALBUMS_SONGS has no extra row, so every position maps straight to a song.
            case ALBUMS_SONGS:
                songViewHolder = (PlaylistSongViewHolder) holder;
                obj = songsList.get(position);
                Intrinsics.checkNotNullExpressionValue(obj, "songsList[position]");
                songViewHolder.bindSong((MediaMetaData) obj);
                break;

            case SEARCH_SONGS:
                // Search rows bind with null in place of a position.
                rowHolder = (SongRowViewHolder) holder;
                obj = songsList.get(position);
                Intrinsics.checkNotNullExpressionValue(obj, "songsList[position]");
                MediaMetaData audioFile = (MediaMetaData) obj;
                rowHolder.bindSong(audioFile, null);
                break;

            // Any other list type leaves the holder as inflated, with nothing bound.
            default:
                break;
        }
    }

    /**
     * Binds a row using the song_art_size dimension for the artwork size.
     */
    public static void bindSongRowPlaceholder(final SongsAdapter adapter, final MediaMetaData song, final TextView
            tvTitle, final TextView tvDetails, final AppCompatImageView ivArt) {
        bindSongRow(song, tvTitle, tvDetails, ivArt, R.dimen.song_art_size);
    }

    public static void bindSongRow(final MediaMetaData song, final TextView tvTitle, final TextView tvDetails,
            final AppCompatImageView ivArt, int sizeRes) {
        // A null artwork URI is replaced by an empty string before loading.
        final String artUri = song.artworkUri;
        app.media.IoUtils.loadImage(ivArt, artUri == null ? "" : artUri, sizeRes, 0, 12);

        tvTitle.setText(song.title);
        tvDetails.setText(media.util.MediaUtils.buildDetails(7, song));
    }

    @Override
    public final enums.SongListType getListType() {
        return this.listType;
    }
}
