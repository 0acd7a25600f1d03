/*
 * Forwards a click on the bubble layout to the service, which animates its panel with the window
 * layout params captured at construction. Both switch branches call `animatePanel` the same way,
 * so every `type` value behaves alike.
 */
package app.actions;

import android.view.View;
import android.view.WindowManager;

import com.torbemex.musicplayer.services.BubblePlayerService;
import kotlin.jvm.internal.Intrinsics;

public final class BubbleLayoutClickListener implements View.OnClickListener {
    public final int type;
    public final BubblePlayerService service;
    public final WindowManager.LayoutParams params;

    /**
     * Keeps a reference to the params object passed in, so `animatePanel` receives that same
     * object on every click.
     */
    public BubbleLayoutClickListener(BubblePlayerService service, WindowManager.LayoutParams params, int type) {
        this.type = type;
        this.service = service;
        this.params = params;
    }

    @Override
    public final void onClick(View receiver) {
        switch (this.type) {
            default: {
                BubblePlayerService service = this.service;
                Intrinsics.checkNotNullParameter(service, "this$0");
                WindowManager.LayoutParams params = this.params;
                Intrinsics.checkNotNullParameter(params, "$params");
                service.animatePanel(params);
                return;
            }
            case 0: {
                BubblePlayerService service = this.service;
                Intrinsics.checkNotNullParameter(service, "this$0");
                WindowManager.LayoutParams params = this.params;
                Intrinsics.checkNotNullParameter(params, "$params");
                service.animatePanel(params);
                return;
            }
        }
    }
}
