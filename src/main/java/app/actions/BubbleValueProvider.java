/*
 * Supplies values and side effects the bubble service asks for, chosen by `type`. Type 0 builds an
 * `ActionReceiver` from the service's `closeAction`. Type 1 hides the player's bottom container.
 * Types 2 and 3 report the default display's height and width. Any other type returns the service
 * itself. The display values are boxed integers, or null when the player has no window manager or
 * display.
 */
package app.actions;

import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.torbemex.musicplayer.services.BubblePlayerService;

import receivers.ActionReceiver;

import extensions.ViewExtensions;

public final class BubbleValueProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int type;
    public final BubblePlayerService service;

    public BubbleValueProvider(BubblePlayerService service, int type) {
        super(0);
        this.type = type;
        this.service = service;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0: {
                BubbleValueProvider closeAction = this.service.closeAction;
                // The same `closeAction` object fills both constructor arguments.
                return new ActionReceiver(closeAction, closeAction);
            }
            case 1: {
                ViewGroup viewGroup = this.service.getPlayer().bottomContainer;
                if (viewGroup != null) {
                    ViewExtensions.hide(viewGroup);
                    // Both breaks lead to the `Unit` return at the end, whether or not a container
                    // existed to hide.
                    break;
                }
                break;
            }
            case 2: {
                WindowManager windowManager = this.service.getPlayer().windowManager;
                if (windowManager != null) {
                    Display defaultDisplay = windowManager.getDefaultDisplay();
                    if (defaultDisplay != null) {
                        // A boxed `Integer` in pixels; null is returned below when no window
                        // manager or display is available.
                        return defaultDisplay.getHeight();
                    }
                }
                return null;
            }
            case 3: {
                WindowManager windowManager = this.service.getPlayer().windowManager;
                if (windowManager != null) {
                    Display defaultDisplay = windowManager.getDefaultDisplay();
                    if (defaultDisplay != null) {
                        return defaultDisplay.getWidth();
                    }
                }
                return null;
            }
            default:
                return this.service;
        }
        return kotlin.Unit.INSTANCE;
    }
}
