/*
 * Shows the library screen as a vertical list of section rows, recently played first and playlists
 * second, where each row holds a horizontal RecyclerView with its own inner adapter. Both inner
 * adapters are built lazily through LibraryAdapterFactory and hold the same list objects this
 * adapter was given, so changes made through them are visible here. Updates go through
 * updatePlaylists, updateRecentSongs and reloadRecentlyPlayed, which change the inner adapter
 * first and then ask for the matching outer row to be rebound. The playlist row's scroll position
 * is saved when its holder is recycled and put back on its next bind.
 */
package app.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import androidx.recyclerview.widget.LinearLayoutManager.SavedState;
import kotlin.Lazy;
import kotlin.LazyKt;
import com.torbemex.musicplayer.R;
import extensions.ViewExtensions;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LibraryAdapter extends RecyclerView.Adapter {
    /**
     * Passed on to both inner adapters; the section click listener casts it to HomeActivity on
     * every tap.
     */
    public final Context context;

    /**
     * Held by reference and handed to the inner adapters, which read and change these same lists;
     * building the playlist adapter appends its default entries to playlists.
     */
    public final ArrayList recentlyPlayed;
    public final ArrayList playlists;
    public final Function1 onAddPlaylist;
    /**
     * Sets each row's position: RECENTLY_PLAYED is 0 and PLAYLIST is 1, which onViewRecycled
     * relies on.
     */
    public final ArrayList sections;
    /**
     * Each is built on its first getValue call, so an inner adapter exists only once a row binds
     * or an update reaches it.
     */
    public final Lazy recentAdapter;
    public final Lazy playlistAdapter;
    /**
     * Scroll state of the playlist row's layout manager, written in onViewRecycled and read in the
     * PLAYLIST bind branch; null until that row is first recycled.
     */
    public SavedState savedState;

    /**
     * context and onAddPlaylist are not checked here; PlaylistListAdapter's constructor checks
     * both when the lazy playlist adapter is first built.
     */
    public LibraryAdapter(Context context, ArrayList recentlyPlayedList, ArrayList playlistList, Function1 onAddPlaylist) {
        super();
        Intrinsics.checkNotNullParameter(recentlyPlayedList, "recentlyPlayedList");
        Intrinsics.checkNotNullParameter(playlistList, "playlistList");
        this.context = context;
        this.recentlyPlayed = recentlyPlayedList;
        this.playlists = playlistList;
        this.onAddPlaylist = onAddPlaylist;
        this.sections = CollectionsKt.arrayListOf(LibrarySection.RECENTLY_PLAYED, LibrarySection.PLAYLIST);
        // Mode 1 makes the factory build the RecentSongsAdapter and mode 0 the
        // PlaylistListAdapter.
        this.recentAdapter = LazyKt.lazy(new LibraryAdapterFactory(this, 1));
        this.playlistAdapter = LazyKt.lazy(new LibraryAdapterFactory(this, 0));
    }

    // Bits 1 and 2 of the mask leave the matching list argument null.
    public static void updatePlaylists(LibraryAdapter adapter, ArrayList playlistList, ArrayList songsId, int mask) {
        // For example, a mask of 3 nulls both arguments, so PlaylistListAdapter.updatePlaylists
        // returns false and nothing is refreshed.
        if ((mask & 1) != 0) {
            playlistList = null;
        }

        if ((mask & 2) != 0) {
            songsId = null;
        }

        // Locks on the outer adapter, while PlaylistListAdapter.updatePlaylists locks the inner
        // one; callers should keep that lock order.
        synchronized (adapter) {
            // Getting the value builds the playlist adapter if no bind has done so yet. A true
            // result means the inner list or favourites changed; rebinding the outer row
            // reattaches the adapter and reapplies the inner list's visibility, and indexOf gives
            // 1 for PLAYLIST.
            if (((PlaylistListAdapter) adapter.playlistAdapter.getValue()).updatePlaylists(playlistList, songsId)) {
                adapter.notifyItemChanged(adapter.sections.indexOf(LibrarySection.PLAYLIST));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Two rows, one for each entry the constructor puts in sections.
        return this.sections.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        LibrarySectionViewHolder viewHolder = (LibrarySectionViewHolder) holder;
        Object item = this.sections.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "libraryListing[position]");
        LibrarySection librarySection = (LibrarySection) item;
        // The holder's adapter is this adapter, since onCreateViewHolder passes this.
        Context context = viewHolder.adapter.context;
        View root = viewHolder.rootView;
        // Each row scrolls horizontally. A new manager on every bind discards the scroll position
        // unless it is restored below.
        viewHolder.layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        ((RecyclerView) root.findViewById(R.id.rvLibraryItems)).setLayoutManager(viewHolder.layoutManager);
        switch (librarySection) {
            case RECENTLY_PLAYED:
                ConstraintLayout recentLayout = (ConstraintLayout) root.findViewById(R.id.parentLibrary);
                Intrinsics.checkNotNullExpressionValue(recentLayout, "parentLibrary");
                // The section is shown only when recent songs exist.
                ViewExtensions.setVisible(recentLayout, !viewHolder.adapter.recentlyPlayed.isEmpty());
                ((TextView) root.findViewById(R.id.tvLibraryTitle)).setText(R.string.recently_played);
                ((RecyclerView) root.findViewById(R.id.rvLibraryItems)).setVisibility(!viewHolder.adapter.recentlyPlayed.isEmpty() ?
                        View.VISIBLE : View.GONE);
                ((RecyclerView) root.findViewById(R.id.rvLibraryItems)).setAdapter((RecentSongsAdapter) viewHolder.adapter.recentAdapter.getValue());
                // Mode 0 opens the song list for recently played.
                root.setOnClickListener(new LibrarySectionClickListener(viewHolder.adapter, root, 0));
                break;
            case PLAYLIST:
                ConstraintLayout playlistLayout = (ConstraintLayout) root.findViewById(R.id.parentLibrary);
                Intrinsics.checkNotNullExpressionValue(playlistLayout, "parentLibrary");
                // Unlike the recent row, the playlist section is always shown; only its inner list
                // hides when there are no playlists.
                ViewExtensions.show(playlistLayout);

                ((TextView) root.findViewById(R.id.tvLibraryTitle)).setText(R.string.playlists);
                ((RecyclerView) root.findViewById(R.id.rvLibraryItems)).setVisibility(viewHolder.adapter.playlists.isEmpty() ?
                        View.GONE : View.VISIBLE);

                ((RecyclerView) root.findViewById(R.id.rvLibraryItems)).setAdapter((PlaylistListAdapter) viewHolder.adapter.playlistAdapter.getValue());

                // Mode 1 opens the playlists screen.
                root.setOnClickListener(new LibrarySectionClickListener(viewHolder.adapter, root, 1));
                // The manager was created just above, so the inner null check always passes here;
                // only a missing saved state skips the restore.
                SavedState state = viewHolder.adapter.savedState;
                if (state != null) {
                    LinearLayoutManager layoutManager = viewHolder.layoutManager;

                    if (layoutManager != null) {
                        layoutManager.onRestoreInstanceState(state);
                    }
                }
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");

        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_library, viewGroup, false);

        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026m_library, parent, false)");
        return new LibrarySectionViewHolder(this, view);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        LibrarySectionViewHolder viewHolder = (LibrarySectionViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // Keep the playlist row's scroll state for the next bind
        if (viewHolder.getPosition() == 1) {
            LinearLayoutManager layoutManager = viewHolder.layoutManager;
            if (layoutManager != null) {
                // Only the latest recycle is kept; each one overwrites the previous state.
                this.savedState = (SavedState) layoutManager.onSaveInstanceState();
            }
        }
    }

    /**
     * Synchronized on this adapter, the same monitor updatePlaylists takes, so these updates don't
     * interleave. It scrolls the recent row's adapter to the playing song, then rebinds row 0 so
     * the row picks up the recent list's current state.
     */
    public final synchronized void reloadRecentlyPlayed() {
        ((RecentSongsAdapter) this.recentAdapter.getValue()).scrollToPlaying();
        this.notifyItemChanged(this.sections.indexOf(LibrarySection.RECENTLY_PLAYED));
    }

    /**
     * New recently played songs: the recent row's adapter takes them (it shares the recentlyPlayed list) and the
     * row is rebound, since its visibility depends on the list being empty.
     */
    public final synchronized void updateRecentSongs(java.util.List songs) {
        ((RecentSongsAdapter) this.recentAdapter.getValue()).updateSongs(new ArrayList(songs), true);
        this.notifyItemChanged(this.sections.indexOf(LibrarySection.RECENTLY_PLAYED));
    }
}
