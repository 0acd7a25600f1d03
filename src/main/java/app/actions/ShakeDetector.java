package app.actions;

import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import app.playback.MediaPlayerListener;

import com.torbemex.musicplayer.services.SensorService;

import player.SongsPlayerManager;

/**
 * The accelerometer listener of the sensor playback speed control, registered by SensorService
 * and held by the controller. A shake, a change of the summed acceleration faster than the
 * service's threshold (per second), steps the playback speed as the bubble's speed button does:
 * 1.0, 1.5, 2.0, 0.5, 1.0. At most one step is taken per second.
 */
public final class ShakeDetector implements SensorEventListener {

    public final SensorService service;
    public final SongsPlayerManager controller;
    public long lastUpdate;
    public long lastShake;
    public float lastSum;

    public ShakeDetector(SensorService service, SongsPlayerManager controller) {
        this.service = service;
        this.controller = controller;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        long elapsed = now - lastUpdate;
        // Readings under 100 ms apart are dropped without touching the state, so each rate spans
        // at least 100 ms.
        if (elapsed < 100L) {
            return;
        }
        float sum = event.values[0] + event.values[1] + event.values[2];
        // Change per second. For example, a sum moving from 9.8 to 29.8 over 200 ms gives 20 / 200
        // * 1000 = 100.
        float change = Math.abs(sum - lastSum) / elapsed * 1000f;
        // The first reading only sets the baseline, since there is no earlier sum to compare.
        boolean first = lastUpdate == 0L;
        lastUpdate = now;
        // The baseline moves on every kept reading, so only a jump between readings counts, not a
        // steady high value.
        lastSum = sum;
        if (first || change <= service.getShakeThreshold() || now - lastShake < 1000L) {
            return;
        }
        lastShake = now;
        // The controller's lock keeps the read, step and write of the speed together.
        synchronized (controller) {
            SharedPreferences preferences = controller.appRepo.settings.preferences();
            float speed = preferences.getFloat("playback_speed", 1.0f);
            // Steps up by 0.5 to 2.0, then wraps to 0.5. A stored speed above 2.0 also wraps to
            // 0.5.
            float next = speed >= 2.0f ? 0.5f : speed + 0.5f;
            preferences.edit().putFloat("playback_speed", next).apply();
            controller.applyPreferences();
            for (MediaPlayerListener listener : controller.listeners) {
                listener.onPlaybackSpeedChange(next);
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
