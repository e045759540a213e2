/*
 * End-to-end test of the toss prediction screen. All its data sits in one Toss_Prediction node
 * with dates, timing and Toss_Prediction children, written in a single setValue alongside twenty
 * logos. After checking ten rows and the logos, it edits single paths and idles the main looper so
 * the stub delivers the snapshots. It then destroys the activity and checks that a later write no
 * longer reaches it.
 */
package in.dordanor.cricketpredictions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TossPredictionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsTheDatabasesTossPredictionsAndLogosAndFollowsChangesUntilClosed() throws Exception {
        Map<String, Object> dates = new HashMap<>(), times = new HashMap<>(), predictions = new HashMap<>();
        // Unlike the match test, every value here is a String, so rows compare text directly; n =
        // 3 gives 3:30 PM.
        for (int n = 1; n <= 10; n++) {
            dates.put("date_" + n, n + " Dec");
            times.put("time_" + n, n + ":30 PM");
            predictions.put("prediction_" + n, "Team " + n + " wins the toss");
        }
        Map<String, Object> toss = new HashMap<>();
        toss.put("dates", dates);
        toss.put("timing", times);
        toss.put("Toss_Prediction", predictions);
        // One write stores the whole tree, so each leaf is reachable by a path such as
        // Toss_Prediction/timing/time_1.
        FirebaseDatabase.getInstance().getReference("Toss_Prediction").setValue(toss);
        Screens.writeLogos(folder.getRoot());

        ActivityController<? extends Activity> controller = Screens.openFromMain(R.id.toss_prediction);
        Activity screen = controller.get();

        for (int n = 1; n <= 10; n++) {
            assertEquals(n + " Dec", Screens.text(screen, "date_" + n));
            assertEquals(n + ":30 PM", Screens.text(screen, "time_" + n));
            assertEquals("Team " + n + " wins the toss", Screens.text(screen, "prediction_" + Screens.ORDINALS[n - 1]));
        }
        Screens.assertLogosShown(screen);

        // The path repeats Toss_Prediction because the prediction map is a child of the node of
        // the same name.
        FirebaseDatabase.getInstance().getReference("Toss_Prediction/Toss_Prediction/prediction_3").setValue("Rain");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Rain", Screens.text(screen, "prediction_third"));

        // A toss not yet predicted stops the refill there; the screen stays open with what it had.
        FirebaseDatabase.getInstance().getReference("Toss_Prediction/Toss_Prediction/prediction_10").setValue(null);
        FirebaseDatabase.getInstance().getReference("Toss_Prediction/timing/time_1").setValue("Noon");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Noon", Screens.text(screen, "time_1"));
        assertEquals("Team 10 wins the toss", Screens.text(screen, "prediction_tenth"));

        controller.pause().stop().destroy();
        FirebaseDatabase.getInstance().getReference("Toss_Prediction/timing/time_2").setValue("Dusk");
        shadowOf(Looper.getMainLooper()).idle();
        // 2:30 PM is the time seeded for n = 2; Dusk was written after destroy and never reached
        // the screen.
        assertEquals("a closed screen no longer follows the database", "2:30 PM", Screens.text(screen, "time_2"));
    }
}
