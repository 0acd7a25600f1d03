/*
 * Checks that the push-message service's token and message callbacks run on a Robolectric-built
 * service. It also checks that the home init task, meeting an interstitial that never loads, only
 * logs under the "ads" tag and leaves the home activity open.
 */
package com.torbemex.musicplayer.services;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import app.activity.support.HomeInitTask;

import com.google.firebase.messaging.RemoteMessage;
import com.torbemex.musicplayer.views.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Push messages and the interstitial on the ads stand-in (every load ends in "no ad"). */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void handlersRunOnMessageAndToken() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // A real token and a message built from an empty bundle must both pass without throwing,
        // while a null token must surface as a NullPointerException.
        service.onNewToken("token");
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        assertThrows(NullPointerException.class, () -> service.onNewToken(null));
    }

    @Test
    public void interstitialWithoutAdLeavesHomeRunning() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        new HomeInitTask(home, 0).invoke();
        // Idling the main looper runs what the init task posted, so the failed load has been
        // logged before the log check reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("ads").stream().anyMatch(log -> log.msg.startsWith("interstitial not loaded")));
        assertTrue(!home.isFinishing());
    }
}
