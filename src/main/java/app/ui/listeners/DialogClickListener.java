package app.ui.listeners;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;

import app.actions.UiCallback;

import com.torbemex.musicplayer.R;
import com.torbemex.musicplayer.views.bottom_sheets.SongOptsBottomSheetFragment;

import app.ui.dialogs.OptionsDialog;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import media.MediaMetaData;

import filters.AudioFilterOption;
import settings.SettingItem;

import settings.SettingOption;

import util.AppUtils;

import app.library.FilterViewHolder;
import app.library.OptionsAdapter;
import app.library.PlaylistHeaderViewHolder;
import app.library.SettingsAdapter;
import app.library.SongsAdapter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One click listener type for several dialogs and lists; mode fixes the meaning and cast of each
 * of the three arguments.
 */
public final class DialogClickListener implements View.OnClickListener {
    // selects which click handler runs and how the three arguments are read
    public final int mode;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public DialogClickListener(Object firstArg, Object secondArg, Object thirdArg, int mode) {
        this.mode = mode;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Mode 5: toggles a song's selection; note that firstArg holds the adapter and secondArg the
     * song, not the order of the parameters.
     */
    public DialogClickListener(MediaMetaData audioFile2, SongsAdapter songsAdapter, PlaylistHeaderViewHolder playlistHeaderViewHolder){
        this.mode = 5;
        this.firstArg = songsAdapter;
        this.secondArg = audioFile2;
        this.thirdArg = playlistHeaderViewHolder;
    }

    /**
     * Mode 1: validates and submits a new playlist name typed in the dialog view.
     */
    public DialogClickListener(View view, Function1 playlistCallback, OptionsDialog dialog){
        this.mode = 1;
        this.firstArg = view;
        this.secondArg = (Lambda) playlistCallback;
        this.thirdArg = dialog;
    }

    @Override
    public final void onClick(View view) {
        Object thirdArg = this.thirdArg;
        Object firstArg = this.firstArg;
        Object secondArg = this.secondArg;
        switch (mode) {
            case 0:
                UiCallback uiCallback = (UiCallback) thirdArg;
                SongOptsBottomSheetFragment.onLovedClick((SongOptsBottomSheetFragment) firstArg, (MediaMetaData) secondArg, uiCallback, view);
                return;
            case 1:
                View view2 = (View) firstArg;
                Lambda countCallback = (Lambda) secondArg;
                OptionsDialog optionsDialog = (OptionsDialog) thirdArg;
                // The text is trimmed first, so spaces alone do not count toward the length.
                String playlistName = StringsKt.trim(String.valueOf(((AppCompatEditText) view2.findViewById(R.id.et_name)).getText())).toString();
                int length = playlistName.length();
                // At least 3 characters are needed; on success the callback runs and the dialog
                // closes, otherwise the field shows an error and the dialog stays open.
                if(length>2){
                    ((Function1) countCallback).invoke(playlistName);
                    optionsDialog.cancel();
                }else{
                    ((AppCompatEditText) view2.findViewById(R.id.et_name)).setError("Playlist name have atleast 3 characters");
                }

                return;
            case 2:
                View view3 = (View) firstArg;
                Function1 countCallback2 = (Function1) secondArg;
                OptionsDialog optionsDialog2 = (OptionsDialog) thirdArg;
                String countText = StringsKt.trim(String.valueOf(((AppCompatEditText) view3.findViewById(R.id.et_count)).getText())).toString();
                int length2 = countText.length();
                // Any non-empty trimmed count is passed on; nothing here checks that it is
                // numeric.
                if(length2>0){
                    countCallback2.invoke(countText);
                    optionsDialog2.cancel();
                }else{
                    ((AppCompatEditText) view3.findViewById(R.id.et_count)).setError("Please, enter some count");
                }
                return;
            case 3:
                AudioFilterOption filterItem = (AudioFilterOption) firstArg;
                OptionsAdapter optionsAdapter = (OptionsAdapter) secondArg;
                FilterViewHolder filterViewHolder = (FilterViewHolder) thirdArg;
                // Unchecking is refused when it would leave no filter checked; checking an item is
                // always allowed.
                if (filterItem.checked) {
                    Iterator it = optionsAdapter.options.iterator();
                    ArrayList arrayList2 = new ArrayList();
                    while (it.hasNext()) {
                        Object next = it.next();
                        if (((AudioFilterOption) next).checked) {
                            arrayList2.add(next);
                        }
                    }
                    // If this one is the only checked item, unchecking it would leave no filter.
                    if (arrayList2.size() == 1) {
                        AppUtils.showToast((Context) optionsAdapter.context, "One filter is compulsory");
                        return;
                    }
                }
                filterItem.checked = !filterItem.checked;
                // Only this holder's row is redrawn, at its current adapter position.
                optionsAdapter.notifyItemChanged(filterViewHolder.getAdapterPosition());
                return;
            case 4:
                SettingItem settingItem = (SettingItem) firstArg;
                View view4 = (View) secondArg;
                SettingsAdapter settingsAdapter = (SettingsAdapter) thirdArg;
                SettingOption settingOption = SettingOption.APPEARANCE;
                String str = settingItem.key;
                // these two settings are toggled by their own handler, not here
                if (!Intrinsics.areEqual(str, "is_set_max_songs_queue") && !Intrinsics.areEqual(str, "is_overlay_player")) {
                    ((SwitchCompat) view4.findViewById(R.id.toggle_opt)).setChecked(!((SwitchCompat) view4.findViewById(R.id.toggle_opt)).isChecked());
                    settingItem.checked = ((SwitchCompat) view4.findViewById(R.id.toggle_opt)).isChecked();
                }
                // The callback runs for every key, including the two that are not flipped here.
                settingsAdapter.onSettingToggled.invoke(settingItem);
                return;
            default:
                MediaMetaData mediaMetaData3 = (MediaMetaData) secondArg;
                SongsAdapter songsAdapter2 = (SongsAdapter) firstArg;
                PlaylistHeaderViewHolder playlistHeaderViewHolder2 = (PlaylistHeaderViewHolder) thirdArg;
                // The flag is changed before the callback, so the callback sees the new selection.
                mediaMetaData3.favorite = !mediaMetaData3.favorite;
                Function1 selectionCallback = songsAdapter2.onSongSelected;
                // onSongSelected may be null; the row is redrawn either way.
                if (selectionCallback != null) {
                    selectionCallback.invoke(mediaMetaData3);
                }
                songsAdapter2.notifyItemChanged(playlistHeaderViewHolder2.getAdapterPosition());
                return;

        }
    }
}
