/*
 * Opens the about screen the way a user would, by tapping its button on MainActivity, then checks
 * the scrolling text view and the interstitial ad. The ad checks depend on the stub
 * InterstitialAd, whose show() writes one log line under the Ads tag and clears its loaded flag.
 * One such line plus isLoaded false therefore means the ad loaded and was then shown.
 */
package in.dordanor.cricketpredictions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {
    @Test
    public void marqueeRunsAndTheInterstitialIsShownOnceLoaded() throws Exception {
        Activity screen = Screens.openFromMain(R.id.about_us).get();

        TextView about = screen.findViewById(R.id.mywidget);
        assertEquals(TextUtils.TruncateAt.MARQUEE, about.getEllipsize());
        assertTrue("a marquee scrolls only while selected", about.isSelected());

        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        // mInterstitialAd is private in AboutUs, so reflection with setAccessible reads it off the
        // live screen.
        Field field = AboutUs.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        assertFalse("a shown ad is used up", ((InterstitialAd) field.get(screen)).isLoaded());
    }
}
