package app.activity.support;

import app.util.helpers.AppUtils;

import base.Unit;

import functions.ClickAction;

import helpers.PermissionRequests;

import inject.InstanceProvider;

import prefs.PreferencesHolder;

import runtime.Lambda;

import com.torbemex.musicplayer.views.activities.SplashActivity;

import java.util.Arrays;

public final class SplashPermissionTask extends Lambda
 implements ClickAction {

    public final SplashActivity activity;

    public final int mode;

    public SplashPermissionTask(final SplashActivity activity,
                      final int mode) {
        super(0);
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Mode 0 asks for missing permissions or goes on when all are granted, mode 1 continues the
     * launch, and any other mode returns the app's PreferencesHolder.
     */
    @Override
    public final Object invoke() {
        SplashActivity activity = this.activity;
        switch (mode) {
            case 0: {
                final String[] permissions = (String[]) activity.requiredPermissions.getValue();
                // The check gets a copy of the permission array; the request is made with the
                // original value.
                if (!AppUtils.hasPermissions(activity, Arrays.copyOf(permissions, permissions.length)))
                    PermissionRequests.requestFromSplash(activity, (String[]) activity.requiredPermissions.getValue());
                else {
                    activity.onPermissionsGranted();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                int flag = SplashActivity.DEFAULT_FLAG;
                activity.continueLaunch();
                return Unit.INSTANCE;
            }
            default:
                return (PreferencesHolder) ((InstanceProvider)
                        AppUtils.getAppComponent(activity).preferencesHolderProvider)
                        .get();
        }
    }
}
