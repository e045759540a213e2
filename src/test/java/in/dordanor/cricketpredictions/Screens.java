/*
 * Shared helpers for the Robolectric screen tests. openFromMain goes through MainActivity's button
 * and builds whichever activity the resulting intent names. text and view find views by their
 * resource name, so callers can build ids in loops. writeLogos seeds twenty team logos that
 * assertLogosShown later waits for and checks.
 */
package in.dordanor.cricketpredictions;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Opens the app's screens as a user does, and gives the prediction screens their logos. */
class Screens {
    /** How the views name rows 1 to 10. */
    static final String[] ORDINALS = {"first", "second", "third", "fourth", "fifth", "sixth", "seventh",
            "eighth", "nineth", "tenth"};

    /** Starts MainActivity, taps the button and starts the screen it asks for. */
    static ActivityController<? extends Activity> openFromMain(int buttonId) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(buttonId).performClick();
        // The class comes from the started intent, so a button wired to the wrong screen opens
        // that screen; passing the intent on gives the screen the same intent a real start would.
        Intent intent = shadowOf(main).getNextStartedActivity();
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through create, start and resume and makes it visible before
        // returning the controller.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static String text(Activity screen, String id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    static Object view(Activity screen, String id) {
        // getIdentifier resolves a name such as date_3 or prediction_third to its generated id at
        // run time.
        return screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
    }

    /** Twenty PNG files, logo_N N pixels wide, stored as Match_Prediction_Logos/logo_N. */
    static void writeLogos(File folder) throws Exception {
        Map<String, Object> logos = new HashMap<>();
        for (int n = 1; n <= 20; n++) {
            File file = new File(folder, "logo_" + n + ".png");
            // Image n is n pixels wide and 20 high, so widths 1 to 20 rise strictly; the database
            // value is the file's path.
            ImageIO.write(new BufferedImage(n, 20, BufferedImage.TYPE_INT_RGB), "png", file);
            logos.put("logo_" + n, file.getPath());
        }
        FirebaseDatabase.getInstance().getReference("Match_Prediction_Logos").setValue(logos);
    }

    /** Waits for Glide to fill team1..team20, then checks that each shows its own logo. */
    static void assertLogosShown(Activity screen) throws InterruptedException {
        // Each pass idles the main looper and moves n past every team that already has a drawable,
        // otherwise sleeping 10 ms while images load off the main thread. tries caps the wait at
        // 1000 passes, about ten seconds of sleep, after which the second loop fails on the first
        // team still empty.
        for (int n = 1, tries = 0; n <= 20 && tries < 1000; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (drawable(screen, n) != null) {
                n++;
            } else {
                Thread.sleep(10);
            }
        }
        int lastWidth = 0;
        for (int n = 1; n <= 20; n++) {
            Drawable logo = drawable(screen, n);
            assertNotNull("team" + n, logo);
            // Widths must rise strictly from team1 to team20; if team3 showed logo_2, its width 2
            // would not exceed team2's 2 and the check fails.
            assertTrue("team" + n + " shows logo_" + n, logo.getIntrinsicWidth() > lastWidth);
            lastWidth = logo.getIntrinsicWidth();
        }
    }

    private static Drawable drawable(Activity screen, int team) {
        return ((ImageView) view(screen, "team" + team)).getDrawable();
    }
}
