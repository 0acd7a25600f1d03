/*
 * Handles a click with one of six behaviors picked by mode. Three untyped arguments are read with
 * types and order that depend on the mode. Two constructors fix the mode and the argument order
 * for the playlist-name dialog (1) and the song toggle (5). Callers of the general one must match
 * the casts in onClick. The dialog modes check trimmed text before calling a callback and
 * cancelling the dialog. The list modes flip a flag and refresh one adapter row.
 */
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

import util.AppUtils;

import app.library.FilterViewHolder;
import app.library.OptionsAdapter;
import app.library.SelectableSongViewHolder;
import app.library.SettingsAdapter;
import app.library.SongsAdapter;

import java.util.ArrayList;
import java.util.Iterator;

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
     * Stores the adapter first and the song second, the reverse of the parameter order, to match
     * how the default branch reads them. There is no case 5, so mode 5 takes that branch.
     */
    public DialogClickListener(MediaMetaData song, SongsAdapter songsAdapter, SelectableSongViewHolder holder){
        this.mode = 5;
        this.firstArg = songsAdapter;
        this.secondArg = song;
        this.thirdArg = holder;
    }

    public DialogClickListener(View view, Function1 playlistCallback, OptionsDialog dialog){
        this.mode = 1;
        this.firstArg = view;
        // The cast needs a Kotlin Lambda subclass; any other Function1 throws ClassCastException
        // here.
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
                View nameView = (View) firstArg;
                Lambda nameCallback = (Lambda) secondArg;
                OptionsDialog nameDialog = (OptionsDialog) thirdArg;
                // Trimmed before measuring, so "  ab  " counts as 2 characters and is rejected,
                // while "abc" passes.
                String playlistName = StringsKt.trim(String.valueOf(((AppCompatEditText) nameView.findViewById(R.id.et_name)).getText())).toString();
                int nameLength = playlistName.length();
                // The dialog closes only after the callback runs. On failure it stays open with an
                // error on the field.
                if(nameLength>2){
                    ((Function1) nameCallback).invoke(playlistName);
                    nameDialog.cancel();
                }else{
                    ((AppCompatEditText) nameView.findViewById(R.id.et_name)).setError("Playlist name have atleast 3 characters");
                }

                return;
            case 2:
                View countView = (View) firstArg;
                Function1 countCallback = (Function1) secondArg;
                OptionsDialog countDialog = (OptionsDialog) thirdArg;
                String countText = StringsKt.trim(String.valueOf(((AppCompatEditText) countView.findViewById(R.id.et_count)).getText())).toString();
                int countLength = countText.length();
                // Any non-empty trimmed text is passed on as a string; it is not checked to be
                // numeric here.
                if(countLength>0){
                    countCallback.invoke(countText);
                    countDialog.cancel();
                }else{
                    ((AppCompatEditText) countView.findViewById(R.id.et_count)).setError("Please, enter some count");
                }
                return;
            case 3:
                AudioFilterOption filterItem = (AudioFilterOption) firstArg;
                OptionsAdapter optionsAdapter = (OptionsAdapter) secondArg;
                FilterViewHolder filterViewHolder = (FilterViewHolder) thirdArg;
                // Only unchecking is guarded; checking a filter always goes ahead.
                if (filterItem.checked) {
                    Iterator it = optionsAdapter.options.iterator();
                    ArrayList checkedFilters = new ArrayList();
                    while (it.hasNext()) {
                        Object next = it.next();
                        if (((AudioFilterOption) next).checked) {
                            checkedFilters.add(next);
                        }
                    }
                    // If this one is the only checked item, unchecking it would leave no filter.
                    if (checkedFilters.size() == 1) {
                        AppUtils.showToast((Context) optionsAdapter.contextOrCallback, "One filter is compulsory");
                        return;
                    }
                }
                // Runs only when other filters are still checked, or when this one was unchecked.
                filterItem.checked = !filterItem.checked;
                optionsAdapter.notifyItemChanged(filterViewHolder.getAdapterPosition());
                return;
            case 4:
                SettingItem settingItem = (SettingItem) firstArg;
                View rowView = (View) secondArg;
                SettingsAdapter settingsAdapter = (SettingsAdapter) thirdArg;
                String key = settingItem.key;
                // these two settings are toggled by their own handler, not here
                if (!Intrinsics.areEqual(key, "is_set_max_songs_queue") && !Intrinsics.areEqual(key, "is_overlay_player")) {
                    ((SwitchCompat) rowView.findViewById(R.id.toggle_opt)).setChecked(!((SwitchCompat) rowView.findViewById(R.id.toggle_opt)).isChecked());
                    // The flag is read back from the switch after the flip, so the item follows
                    // the view's state.
                    settingItem.checked = ((SwitchCompat) rowView.findViewById(R.id.toggle_opt)).isChecked();
                }
                // Called for every key, after any toggle has been applied.
                settingsAdapter.onSettingToggled.invoke(settingItem);
                return;
            default:
                MediaMetaData song = (MediaMetaData) secondArg;
                SongsAdapter songsAdapter = (SongsAdapter) firstArg;
                SelectableSongViewHolder holder = (SelectableSongViewHolder) thirdArg;
                // The favorite flag marks selection here. The optional onSongSelected callback
                // gets the song before its row is redrawn.
                song.favorite = !song.favorite;
                Function1 selectionCallback = songsAdapter.onSongSelected;
                if (selectionCallback != null) {
                    selectionCallback.invoke(song);
                }
                songsAdapter.notifyItemChanged(holder.getAdapterPosition());
                return;

        }
    }
}
