/*
 * Gives back, on each call, one value or side effect picked by mode from a single untyped source.
 * The source must have the type that mode casts it to, or the call throws ClassCastException.
 * Modes 0 and 2 delete the sheet's song from the library and from playback, then close the sheet,
 * and return Unit. The other five branches build and return an object: a shared view model, a
 * user-agent string, an iterator, a preferences file or a gradient.
 */
package app.ui.listeners;

import app.playback.BasePlaybackController;
import app.playback.MediaQueue;
import app.ui.LibraryViewModel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;

import androidx.lifecycle.ViewModelProvider;

import com.torbemex.musicplayer.R;
import com.torbemex.musicplayer.views.bottom_sheets.AudioDetailsEditBottomSheetFragment;
import com.torbemex.musicplayer.views.bottom_sheets.BaseBottomSheetFragment;
import com.torbemex.musicplayer.views.bottom_sheets.SongOptsBottomSheetFragment;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import media.MediaMetaData;

import prefs.PreferencesHolder;

import app.library.SongsAdapter;

public final class DeferredInitializer extends Lambda implements Function0 {
    // selects which value this lambda produces from its source
    public final int mode;
    public final Object source;

    public DeferredInitializer(Object source, int mode) {
        // Arity 0: invoke takes no arguments, and everything it needs comes from source.
        super(0);
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        // Shared by modes 0 and 2. It stays 0 when the sheet has no metadata or the metadata has
        // no id, so removeMediaById then gets 0.
        long mediaSongId = 0L;
        Object source = this.source;
        switch (mode) {
            case 0:
                AudioDetailsEditBottomSheetFragment fragment = (AudioDetailsEditBottomSheetFragment) source;
                LibraryViewModel libraryViewModel = fragment.getHomeViewModel();
                MediaMetaData file = fragment.mediaMetaData;
                Long fileId;
                long deletedId;
                // The same null checks feed deleteSong. With id 42, deleteSong(42) and then
                // removeMediaById(42) run; a missing id sends 0 to both.
                if (file != null && (fileId = file.id) != null) {
                    deletedId = fileId;
                } else {
                    deletedId = 0L;
                }
                // The library delete is requested first, the song is then removed from playback,
                // and the sheet is dismissed last.
                libraryViewModel.deleteSong(deletedId);
                BasePlaybackController songsPlayerManager = fragment.getSongsPlayerManager();
                MediaMetaData media = fragment.mediaMetaData;
                if (media != null) {
                    Long mediaId = media.id;
                    if (mediaId != null) {
                        mediaSongId = mediaId;
                    }
                }
                songsPlayerManager.removeMediaById(mediaSongId);
                fragment.dismiss();
                return Unit.INSTANCE;
            case 1:
                // Scoped to the hosting activity, so sheets in that activity share one
                // LibraryViewModel. requireActivity throws IllegalStateException if the sheet is
                // not attached.
                return new ViewModelProvider(((BaseBottomSheetFragment) source).requireActivity()).get(LibraryViewModel.class);
            case 2:
                // Same steps as mode 0, but for the song-options sheet.
                SongOptsBottomSheetFragment optsFragment = (SongOptsBottomSheetFragment) source;
                LibraryViewModel optsViewModel = optsFragment.getHomeViewModel();
                MediaMetaData optsFile = optsFragment.mediaMetaData;
                Long optsFileId;
                long optsDeletedId;
                if (optsFile != null && (optsFileId = optsFile.id) != null) {
                    optsDeletedId = optsFileId;
                } else {
                    optsDeletedId = 0L;
                }
                optsViewModel.deleteSong(optsDeletedId);
                BasePlaybackController optsPlayerManager = optsFragment.getSongsPlayerManager();
                MediaMetaData optsMedia = optsFragment.mediaMetaData;
                if (optsMedia != null) {
                    Long optsMediaId = optsMedia.id;
                    if (optsMediaId != null) {
                        mediaSongId = optsMediaId;
                    }
                }
                optsPlayerManager.removeMediaById(mediaSongId);
                optsFragment.dismiss();
                return Unit.INSTANCE;
            case 3:
                // builds the ExoPlayer user agent for the app
                Context context = ((MediaQueue) source).context;
                String packageName = context.getApplicationInfo().packageName;
                String versionName = "?";
                try {
                    String ownPackageName = context.getPackageName();
                    // If the lookup fails, the version stays "?". A null versionName would be
                    // printed as "null" by the concatenation below.
                    versionName = context.getPackageManager().getPackageInfo(ownPackageName, 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    // version stays "?"
                }
                // With package "a.b", version "1.0" and release "13", this gives "a.b/1.0
                // (Linux;Android 13) ExoPlayerLib/2.19.1".
                return packageName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
                        + ") ExoPlayerLib/2.19.1";
            case 4:
                // Each call returns a new iterator over the same list, not over a copy.
                return ((ArrayList) source).iterator();
            case 5:
                // Mode 5 opens the "dps_module" preferences as private to the app.
                return ((PreferencesHolder) source).context.getSharedPreferences("dps_module", Context.MODE_PRIVATE);
            default:
                // Builds a new drawable on each call, running bottom to top through the colors in
                // default_gradient.
                return new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, ((SongsAdapter) source).context.getResources().getIntArray(R.array.default_gradient));
        }
    }
}
