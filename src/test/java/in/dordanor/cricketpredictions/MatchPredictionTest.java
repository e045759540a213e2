/*
 * End-to-end test of the match prediction screen against the in-memory FirebaseDatabase stub. It
 * seeds ten rows of dates, times, predictions and results plus twenty logos, opens the screen from
 * MainActivity and checks every row's views. It then writes single paths and idles the main looper
 * so the stub's posted snapshots reach the listeners. Last, it destroys the activity and expects a
 * later write to leave the text alone.
 */
package in.dordanor.cricketpredictions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MatchPredictionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsTheDatabasesMatchPredictionsResultsAndLogosAndFollowsChangesUntilClosed() throws Exception {
        Map<String, Object> dates = new HashMap<>(), times = new HashMap<>(), predictions = new HashMap<>(),
                results = new HashMap<>();
        // Times are Integers, which the stub stores as Longs, and odd results are Doubles, so the
        // checks expect their String.valueOf form; n = 3 gives 300 and 7.5.
        for (int n = 1; n <= 10; n++) {
            dates.put("date_" + n, n + " Jan");
            times.put("time_" + n, n * 100);
            predictions.put("prediction_" + n, "Team " + n + " wins");
            results.put("result_" + n, n % 2 == 0 ? "Won by " + n + " runs" : 2.5 * n);
        }
        // Times sit under timing/Predictions, one level deeper than the other three nodes.
        Map<String, Object> timing = new HashMap<>();
        timing.put("Predictions", times);
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        database.getReference("Match_Prediction_Dates").setValue(dates);
        database.getReference("timing").setValue(timing);
        database.getReference("Match_Prediction_Predictions").setValue(predictions);
        database.getReference("Match_Prediction_Results").setValue(results);
        Screens.writeLogos(folder.getRoot());

        ActivityController<? extends Activity> controller = Screens.openFromMain(R.id.match_prediction);
        Activity screen = controller.get();

        for (int n = 1; n <= 10; n++) {
            // Dates and times use numeric view ids, predictions and results ordinal ones: n = 9
            // reads prediction_nineth and result_nineth.
            String ordinal = Screens.ORDINALS[n - 1];
            assertEquals(n + " Jan", Screens.text(screen, "date_" + n));
            assertEquals(String.valueOf(n * 100), Screens.text(screen, "time_" + n));
            assertEquals("Team " + n + " wins", Screens.text(screen, "prediction_" + ordinal));
            assertEquals(n % 2 == 0 ? "Won by " + n + " runs" : String.valueOf(2.5 * n),
                    Screens.text(screen, "result_" + ordinal));
        }
        Screens.assertLogosShown(screen);
        // ShadowToast records every toast shown, so null means none appeared while the screen
        // loaded.
        assertNull("the interstitial was shown, not the error toast", ShadowToast.getLatestToast());

        database.getReference("Match_Prediction_Results/result_10").setValue("Tied");
        // The stub only posts snapshots to the main looper, so the screen sees a write after the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Tied", Screens.text(screen, "result_tenth"));

        // A result not yet entered stops the refill at that row; the rows before it still change.
        database.getReference("Match_Prediction_Results/result_10").setValue(null);
        database.getReference("Match_Prediction_Results/result_9").setValue("No result");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No result", Screens.text(screen, "result_nineth"));
        // Tied survives because nothing is written into the tenth row once its value is missing.
        assertEquals("Tied", Screens.text(screen, "result_tenth"));

        // Destroying the activity is expected to remove its listeners; the stub then also drops
        // snapshots already posted for them.
        controller.pause().stop().destroy();
        database.getReference("Match_Prediction_Results/result_1").setValue("Abandoned");
        shadowOf(Looper.getMainLooper()).idle();
        // 2.5 is the Double seeded for n = 1 (2.5 × 1) as String.valueOf prints it.
        assertEquals("a closed screen no longer follows the database", "2.5", Screens.text(screen, "result_first"));
    }
}
