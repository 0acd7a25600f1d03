package app.queue;

import app.playback.BasePlaybackController;

import checks.NullChecks;

import model.AudioFile2;

import android.view.View;

/**
 * A tap on a queue row starts playback at that row and moves the highlight to it.
 */
public final class PlayItemClickListener implements View.OnClickListener {
    public final AudioFile2 item;
    public final QueueAdapter adapter;
    public final int position;

    public PlayItemClickListener(AudioFile2 audioFile2, QueueAdapter queueAdapter, int i) {
        this.item = audioFile2;
        this.adapter = queueAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        AudioFile2 audioFile2 = this.item;
        NullChecks.checkParameter("$currentItem", audioFile2);
        QueueAdapter queueAdapter = this.adapter;
        NullChecks.checkParameter("this$0", queueAdapter);
        // Tapping the item already marked current does nothing.
        if (!audioFile2.current) {
            BasePlaybackController basePlaybackController = queueAdapter.player;
            if (basePlaybackController != null) {
                // Uses the position captured when the row was bound.
                basePlaybackController.playItemAt(this.position);
            }
            Long l = audioFile2.id;
            // A null id is passed as 0.
            queueAdapter.updateSelection(l != null ? l.longValue() : 0L);
        }
    }
}
