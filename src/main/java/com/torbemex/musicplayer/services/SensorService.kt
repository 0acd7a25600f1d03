/*
 * Adds shake control on top of the bubble player service. Every start command re-reads the sensor
 * setting and passes it to setSensorEnabled. Ordinary starts then rebuild a ShakeDetector on the
 * accelerometer, whose sensor manager and detector are stored on the shared player manager. Close
 * intents unregister the detector before the base teardown, and ON_PAUSE/ON_RESUME intents go
 * straight to the base without touching the sensor. isPlaying mirrors the last state passed to
 * onPlaybackStateChanged.
 */
package com.torbemex.musicplayer.services

import app.actions.ShakeDetector
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.IBinder

class SensorService : BubblePlayerService() {
    val shakeThreshold = 75
    var isPlaying = false

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onPlaybackStateChanged(isPlaying: Boolean) {
        super.onPlaybackStateChanged(isPlaying)
        this.isPlaying = isPlaying
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // This runs before the branch below, so a close intent also applies the current setting.
        setSensorEnabled(player.appRepo.isSensorActivated())
        val isClose = intent?.getBooleanExtra("close_notification", false) == true
        when {
            isClose -> {
                stopSensorListening()
                super.onStartCommand(intent, flags, startId)
            }

            // Pause and resume keep any existing sensor registration as it is.
            intent != null && (intent.getBooleanExtra("ON_PAUSE", false) || intent.getBooleanExtra(
                "ON_RESUME",
                false
            )) -> super.onStartCommand(intent, flags, startId)
            else -> {
                if (player.appRepo.isSensorActivated()) {
                    // Any earlier detector is unregistered first, so repeated start commands never
                    // stack listeners.
                    stopSensorListening()
                    player.also {
                        isPlaying = it.isPlayerPlaying()
                        it.sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
                        it.shakeDetector = ShakeDetector(this, it)
                        // Devices without an accelerometer return null here. The detector is still
                        // stored on the player but is never registered.
                        val sensor = it.sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
                        if (sensor != null) {
                            it.sensorManager?.registerListener(
                                it.shakeDetector,
                                sensor,
                                SensorManager.SENSOR_DELAY_NORMAL
                            )
                        }
                    }
                } else {
                    stopSensorListening()
                }
                super.onStartCommand(intent, flags, startId)
            }
        }
        // START_STICKY is returned whatever the base call returned.
        return START_STICKY
    }

    /**
     * Unregisters only when both the manager and the detector are set, and clears the manager even
     * when no detector was set. A second call finds a null manager and does nothing.
     */
    fun stopSensorListening() {
        player.also {
            if (it.sensorManager != null) {
                if (it.shakeDetector != null) {
                    it.sensorManager?.unregisterListener(it.shakeDetector)
                    it.shakeDetector = null
                }
                it.sensorManager = null
            }
        }
    }

}
