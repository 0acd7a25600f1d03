/*
 * Click handler for a queue row that starts playback at the row's bind-time position and moves the
 * selection mark there.
 */
package app.queue;

import app.playback.BasePlaybackController;

import media.MediaMetaData;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class PlayItemClickListener implements View.OnClickListener {
    public final MediaMetaData item;
    public final QueueAdapter adapter;
    public final int position;

    public PlayItemClickListener(MediaMetaData item, QueueAdapter adapter, int position) {
        this.item = item;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        MediaMetaData item = this.item;
        Intrinsics.checkNotNullParameter(item, "$currentItem");
        QueueAdapter queueAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(queueAdapter, "this$0");
        // Clicking the row that is already selected does nothing. Otherwise playback jumps only if
        // a controller exists, but the mark moves either way, using id 0 when the item has none.
        if (!item.selected) {
            BasePlaybackController controller = queueAdapter.player;
            if (controller != null) {
                controller.playAt(this.position);
            }
            Long id = item.id;
            queueAdapter.updateSelection(id != null ? id.longValue() : 0L);
        }
    }
}
