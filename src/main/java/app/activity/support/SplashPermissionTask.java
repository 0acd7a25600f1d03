/*
 * Splash-screen jobs run as a Kotlin Function0, chosen by mode. Mode 0 asks for missing
 * permissions or moves on to storage access, and mode 1 continues without access. Any other value
 * returns the preferences object from the app component.
 */
package app.activity.support;

import util.AppUtils;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import helpers.PermissionRequests;

import kotlin.jvm.internal.Lambda;

import com.torbemex.musicplayer.views.activities.SplashActivity;

import java.util.Arrays;

public final class SplashPermissionTask extends Lambda
 implements Function0 {

    public final SplashActivity activity;

    public final int mode;

    public SplashPermissionTask(final SplashActivity activity,
                      final int mode) {
        super(0);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        SplashActivity activity = this.activity;
        switch (mode) {
            case 0: {
                final String[] permissions = (String[]) activity.requiredPermissions.getValue();
                // Storage access is requested only when every required permission is already held;
                // otherwise only the permission request is made.
                if (!AppUtils.hasPermissions(activity, Arrays.copyOf(permissions, permissions.length)))
                    PermissionRequests.request(activity, (String[]) activity.requiredPermissions.getValue());
                else {
                    activity.requestStorageAccess();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                activity.proceedWithoutAccess();
                return Unit.INSTANCE;
            }
            default:
                // This is the only branch whose result is not Unit.
                return AppUtils.getAppComponent(activity).preferencesProvider
                        .get();
        }
    }
}
