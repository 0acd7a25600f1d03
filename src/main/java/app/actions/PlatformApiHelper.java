/*
 * One-line static wrappers around Android framework calls for foreground services, broadcast
 * receivers, notification channels and builders, audio focus, and job constraints. None of them
 * checks the platform level, so callers must call each only where the device supports that API.
 * The class is abstract and holds no state.
 */
package app.actions;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import receivers.ActionReceiver;

/**
 * Thin wrappers around platform APIs.
 */
public abstract class PlatformApiHelper {

    /**
     * The started service must then move itself to the foreground promptly, or the system stops
     * it.
     */
    public static void startForeground(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    /**
     * Returns the current sticky broadcast matching the filter, or null when there is none.
     */
    public static Intent registerReceiverCompat(Context context, ActionReceiver receiver, IntentFilter intentFilter) {
        // The flag is RECEIVER_NOT_EXPORTED, so the receiver gets only broadcasts sent by this app
        // or the system.
        return context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager manager) {
        // Returns null when no channel with this id has been created yet.
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String name) {
        // High importance lets notifications on this channel make sound and appear as heads-up.
        return new NotificationChannel("com.google.android.gms.availability", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void setLockscreenPublic(NotificationChannel channel) {
        // The visibility is VISIBILITY_PUBLIC: the full content shows on the lock screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    public static NotificationChannel createChannel(String id, CharSequence name) {
        // The importance is IMPORTANCE_LOW: no sound.
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
    }

    public static Notification.Builder newNotificationBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    public static Notification.Builder removeShortcutId(Notification.Builder builder) {
        // Passing null clears any shortcut id set earlier on the builder.
        return builder.setShortcutId(null);
    }

    public static Notification.Builder clearTimeoutAfter(Notification.Builder builder) {
        // A timeout of 0 means the notification is never cancelled automatically.
        return builder.setTimeoutAfter(0L);
    }

    public static Notification.Builder clearSettingsText(Notification.Builder builder) {
        return builder.setSettingsText(null);
    }

    public static void setGroupAlertAll(Notification.Builder builder) {
        // Both the group summary and its child notifications may alert.
        builder.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
    }

    public static void setColorizedFlag(Notification.Builder builder, boolean colorized) {
        builder.setColorized(colorized);
    }

    public static AudioFocusRequest.Builder newFocusRequestBuilder() {
        // Asks for permanent, full audio focus.
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
    }

    public static void requestFocus(AudioManager manager, AudioFocusRequest request) {
        // The grant result is not passed back, so callers cannot tell a granted request from a
        // refused one.
        manager.requestAudioFocus(request);
    }

    public static void abandonFocus(AudioManager manager, AudioFocusRequest request) {
        // Must receive the same request object that was passed to `requestFocus` for the focus to
        // be released.
        manager.abandonAudioFocusRequest(request);
    }

    public static void setBatteryRequirement(JobInfo.Builder builder, boolean required) {
        // When required, the job runs only while the battery is not low.
        builder.setRequiresBatteryNotLow(required);
    }

    public static void setStorageRequirement(JobInfo.Builder builder, boolean required) {
        builder.setRequiresStorageNotLow(required);
    }

    /**
     * Does nothing.
     */
    public static void noOp() {
    }
}
