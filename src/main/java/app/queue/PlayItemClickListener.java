package app.queue;

import app.playback.BasePlaybackController;


import media.MediaMetaData;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

/**
 * A tap on a queue row starts playback at that row and moves the highlight to it.
 */
public final class PlayItemClickListener implements View.OnClickListener {
    public final MediaMetaData item;
    public final QueueAdapter adapter;
    public final int position;

    public PlayItemClickListener(MediaMetaData audioFile2, QueueAdapter queueAdapter, int i) {
        this.item = audioFile2;
        this.adapter = queueAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        MediaMetaData audioFile2 = this.item;
        Intrinsics.checkNotNullParameter(audioFile2, "$currentItem");
        QueueAdapter queueAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(queueAdapter, "this$0");
        // Tapping the item already marked current does nothing.
        if (!audioFile2.selected) {
            BasePlaybackController basePlaybackController = queueAdapter.player;
            if (basePlaybackController != null) {
                // Uses the position captured when the row was bound.
                basePlaybackController.playAt(this.position);
            }
            Long l = audioFile2.id;
            // A null id is passed as 0.
            queueAdapter.updateSelection(l != null ? l.longValue() : 0L);
        }
    }
}
