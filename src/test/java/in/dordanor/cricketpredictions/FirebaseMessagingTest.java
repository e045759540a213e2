/*
 * Drives the FirebaseMessaging service directly with hand-built RemoteMessage bundles and inspects
 * what Robolectric's notification manager recorded. The first test sends two messages with a
 * notification part. It expects one posted notification under id 1, on channel my_channel_id_01,
 * carrying the latest body. Tapping it through a one-shot PendingIntent must start MainActivity
 * with CLEAR_TOP. The second test sends a data-only message and expects nothing posted.
 */
package in.dordanor.cricketpredictions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingTest {
    @Test
    public void aSecondMessageReplacesTheFirstNotificationWhichOpensMainActivity() throws Exception {
        FirebaseMessaging service = Robolectric.setupService(FirebaseMessaging.class);
        service.onMessageReceived(message("Toss: India"));
        service.onMessageReceived(message("Match: Australia"));

        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        // One entry after two messages means both were posted under the same id, so the second
        // replaced the first; getNotification(1) then reads that id.
        assertEquals(1, notifications.size());
        Notification shown = notifications.getNotification(1);
        assertNotNull(manager.getNotificationChannel("my_channel_id_01"));
        assertEquals("my_channel_id_01", shown.getChannelId());
        assertEquals("Predictions", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Match: Australia", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.cricket_not, shown.getSmallIcon().getResId());

        // FLAG_ONE_SHOT means the content intent can be sent only once.
        assertTrue((shadowOf(shown.contentIntent).getFlags() & PendingIntent.FLAG_ONE_SHOT) != 0);
        // Sending the PendingIntent stands in for the user's tap; because no activity sent it, the
        // started intent is read from the application's shadow.
        shown.contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        assertTrue((tapped.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void aPushWithOnlyADataPartPostsNothing() {
        Bundle bundle = new Bundle();
        // Without gcm.n.e the bundle has no notification part, only the data key score, so the
        // service has nothing to display.
        bundle.putString("from", "/topics/predictions");
        bundle.putString("score", "India 120/3");
        Robolectric.setupService(FirebaseMessaging.class).onMessageReceived(new RemoteMessage(bundle));

        NotificationManager manager =
                (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }

    /** A push as Play services hands it over: a notification part with a body. */
    private static RemoteMessage message(String body) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "/topics/predictions");
        // These are Play services' wire keys: gcm.n.e set to 1 marks a notification part, and
        // gcm.n.body is the text the test expects as the notification's content.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.body", body);
        return new RemoteMessage(bundle);
    }
}
