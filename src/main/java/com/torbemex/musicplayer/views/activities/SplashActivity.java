/*
 * Decides at launch how storage access is recorded in preferences, then hands off to HomeActivity.
 * onCreate picks a branch by API level and two stored flags: it may mark access as pending, show a
 * storage dialog that cannot be dismissed and whose buttons run the given actions, or go straight
 * on. proceedWithFullAccess and proceedWithoutAccess write the two access flags, and both end in
 * openHome. On API 30 and above, requestStorageAccess opens the all-files-access settings screen
 * through permissionLauncher when the app is not yet the external storage manager. openHome keeps
 * re-posting itself on mainHandler until isReady is true, then forwards any ACTION_VIEW data to
 * HomeActivity.
 */
package com.torbemex.musicplayer.views.activities;

import app.actions.ActionClickListener;

import app.activity.support.SplashPermissions;
import app.activity.support.SplashListener;
import app.activity.support.SplashPermissionTask;

import app.activity.support.OpenHomeRunnable;

import androidx.core.splashscreen.SplashScreen;

import app.ui.dialogs.OptionsDialog;

import androidx.core.view.ViewCompat;

import util.AppUtils;

import helpers.PermissionRequests;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.AppCompatActivity;
import com.torbemex.musicplayer.R;

import java.util.Arrays;
import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;

import prefs.PreferencesHolder;

@SuppressLint("CustomSplashScreen")
public final class SplashActivity extends AppCompatActivity {

    /**
     * Resolved once, on the first getPrefs call, to the PreferencesHolder that every storage flag
     * in this class is written to.
     */
    public final Lazy prefsLazy;
    /**
     * Main-looper handler that holds the delayed openHome retries; openHome clears it before each
     * attempt, so at most one retry is pending at a time.
     */
    public final Handler mainHandler;
    public final Lazy requiredPermissions;
    /**
     * Launcher for the settings screen opened by requestStorageAccess; its result goes to the
     * SplashListener created in the constructor.
     */
    public final ActivityResultLauncher<Intent> permissionLauncher;

    /**
     * Gate for openHome: while false, openHome reschedules itself every 200 ms instead of starting
     * HomeActivity. This class only reads it.
     */
    public boolean isReady;

    // Views already looked up by id
    public final LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * The result launcher is registered during construction because registerForActivityResult must
     * be called before the activity reaches STARTED.
     */
    public SplashActivity() {
        SplashPermissionTask prefsTask = new SplashPermissionTask(this, 2);
        prefsLazy = LazyKt.lazy(prefsTask);
        mainHandler = new Handler(Looper.getMainLooper());
        requiredPermissions = LazyKt.lazy(SplashPermissions.INSTANCE);
        ActivityResultContracts.StartActivityForResult permissionContract = new ActivityResultContracts.StartActivityForResult();
        SplashListener resultListener = new SplashListener(this);
        this.permissionLauncher = registerForActivityResult(permissionContract, resultListener);
    }

    public final PreferencesHolder getPrefs() {
        return (PreferencesHolder) prefsLazy.getValue();
    }

    /**
     * Pending retries are cleared first, so repeated calls never stack. When not ready, it tries
     * again in 200 ms. Once ready, it removes the splash task and starts HomeActivity. When the
     * launch intent's action is ACTION_VIEW, its data string goes along as the action_shortcut
     * extra; for any other action, or with no data, no extra is added.
     */
    public final void openHome() {
        mainHandler.removeCallbacksAndMessages(null);
        if (!isReady) {
            mainHandler.postDelayed(new OpenHomeRunnable(this), 200L);
        } else {
            // The splash is finished and removed from recents before HomeActivity starts, so it
            // does not stay behind on the back stack.
            finishAndRemoveTask();
            Intent intent = new Intent(this, HomeActivity.class);
            String action = getIntent().getAction();
            String dataString = null;
            if (Intrinsics.areEqual(action, Intent.ACTION_VIEW)) {
                Intent currentIntent = getIntent();
                dataString = currentIntent != null ? currentIntent.getDataString() : null;
            }
            if (dataString != null) {
                intent.putExtra("action_shortcut", dataString);
            }
            startActivity(intent);
            // This must follow startActivity to replace the default transition with the splash
            // enter and exit animations.
            overridePendingTransition(R.anim.splash_enter, R.anim.splash_exit);
        }
    }

    /**
     * Records that storage handling is settled with full access, then continues to home.
     */
    public final void proceedWithFullAccess() {
        getPrefs().setStoragePending(false);
        getPrefs().setFullAccessGranted(true);
        openHome();
    }

    /**
     * Records that storage handling is settled without full access, then continues to home.
     */
    public final void proceedWithoutAccess() {
        getPrefs().setStoragePending(false);
        getPrefs().setFullAccessGranted(false);
        openHome();
    }

    /**
     * On API 30+ without all-files access, it opens this app's all-files-access settings page
     * through permissionLauncher and returns; the outcome arrives at the launcher's listener, not
     * here. Below API 30, or when access is already held, it records full access directly.
     */
    public final void requestStorageAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:com.torbemex.musicplayer"));
                permissionLauncher.launch(intent);
                return;
            }
            proceedWithFullAccess();
        } else {
            proceedWithFullAccess();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // A restored activity gets the app theme before super.onCreate, while a fresh launch
        // installs the splash screen after it.
        if (savedInstanceState != null) {
            setTheme(R.style.Theme_MusicPlayer);
        }
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            SplashScreen.installSplashScreen(this);
        }
        setContentView(R.layout.activity_splash);
        // The root view is looked up through viewCache, so a later lookup reuses the first result;
        // a view that was not found is not cached.
        View rootView = (View) viewCache.get(R.id.splash_root);
        if (rootView == null) {
            rootView = findViewById(R.id.splash_root);
            if (rootView != null) {
                viewCache.put(R.id.splash_root, rootView);
            }
        }
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new SplashListener(this));
        // Below API 23 there are no runtime permissions, so the final else records full access at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only on API 23 to 29, when is_manage_storage is set and write permission is missing,
            // is access marked pending and not granted, with no navigation; for example, API 28
            // with permission denied gives pending=true and granted=false. On API 30+, both flags
            // are cleared and openHome runs immediately. The dialog check below runs in either
            // case.
            if (getPrefs().preferences().getBoolean("is_manage_storage", false) && Build.VERSION.SDK_INT < Build.VERSION_CODES.R && !AppUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                getPrefs().setStoragePending(true);
                getPrefs().setFullAccessGranted(false);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                getPrefs().setStoragePending(false);
                getPrefs().setFullAccessGranted(false);
                openHome();
            }
            // is_ask_fore_manage defaults to true, so with no stored value the storage dialog is
            // shown; a stored false goes straight to openHome.
            if (getPrefs().preferences().getBoolean("is_ask_fore_manage", true)) {
                SplashPermissionTask grantAction = new SplashPermissionTask(this, 0);
                SplashPermissionTask denyAction = new SplashPermissionTask(this, 1);
                OptionsDialog dialog = new OptionsDialog(this, R.style.DialogTheme);
                LayoutInflater layoutInflater = LayoutInflater.from(this);
                View dialogView = layoutInflater.inflate(R.layout.dialog_storage_access, null);
                // Buttons are wired only when the layout inflated. Because the dialog is not
                // cancelable, back presses and outside touches do not close it.
                if (dialogView != null) {
                    dialog.setContentView(dialogView);
                    dialog.setCancelable(false);
                    View allowButton = dialogView.findViewById(R.id.btnAllow);
                    // Allow runs grantAction (task kind 0) and Cancel runs denyAction (kind 1),
                    // each through an ActionClickListener that also holds the dialog.
                    allowButton.setOnClickListener(new ActionClickListener(1, dialog, grantAction));
                    View cancelButton = dialogView.findViewById(R.id.btnCancel);
                    cancelButton.setOnClickListener(new ActionClickListener(2, dialog, denyAction));
                }
                dialog.show();
            } else {
                openHome();
            }
        } else {
            proceedWithFullAccess();
        }
    }

    /**
     * Any other request code, or an empty permissions array (which the platform returns when the
     * request was interrupted), ends without access. If AppUtils.hasPermissions accepts the
     * returned permissions, it moves on to requestStorageAccess, which may still open the
     * all-files settings on API 30+.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionRequests.REQUEST_CODE != requestCode || permissions.length == 0) {
            proceedWithoutAccess();
            return;
        }
        if (AppUtils.hasPermissions(this, Arrays.copyOf(permissions, permissions.length))) {
            requestStorageAccess();
        } else {
            proceedWithoutAccess();
        }
    }
}
