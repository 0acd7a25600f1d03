/*
 * Shows albums in a RecyclerView: each row is inflated from the album layout, wrapped in an
 * AlbumViewHolder that carries this adapter, and bound to the Album at its position in albumsList.
 * Binding sets the name, artist and artwork, then wires a click action and a long click that opens
 * album options through LongClickHandler kind 0.
 */
package app.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.torbemex.musicplayer.R;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

public final class AlbumsAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Starts empty and nothing in this class adds to it; callers fill it with Album objects, and
     * the row count follows its size.
     */
    public final ArrayList albumsList;

    public AlbumsAdapter(Context context) {
        this.context = context;
        this.albumsList = new ArrayList();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.item_albums, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026em_albums, parent, false)");
        return new AlbumViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns an AlbumViewHolder.
        AlbumViewHolder albumHolder = (AlbumViewHolder) viewHolder;
        Object obj = albumsList.get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "albumsList[position]");
        com.torbemex.files_db.models.Album albumData = (com.torbemex.files_db.models.Album) obj;
        View view = albumHolder.itemView;
        ((TextView) view.findViewById(R.id.tv_album_name)).setText(albumData.name);
        ((TextView) view.findViewById(R.id.tv_album_artist)).setText(albumData.artist);
        AppCompatImageView ivAlbumArt = (AppCompatImageView) view.findViewById(R.id.ivAlbumArt);
        Intrinsics.checkNotNullExpressionValue(ivAlbumArt, "ivAlbumArt");

        // Artwork loads from the album's art value, with the album placeholder drawable shown in
        // its place.
        app.media.IoUtils.loadImage(ivAlbumArt, albumData.art, null, R.drawable.placeholder_album, 10);
        AlbumsAdapter owner = albumHolder.owner;
        view.setOnClickListener(new app.actions.ActionClickListener(5, owner, albumData));
        view.setOnLongClickListener(new LongClickHandler(owner, albumData, 0));
    }

    @Override
    public final int getItemCount() {
        return this.albumsList.size();
    }
}
