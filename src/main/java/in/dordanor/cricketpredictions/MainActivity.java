/*
 * Wires three buttons from activity_main to start the toss prediction, match prediction and about
 * screens; setContentView has to run first, because opens looks each button up by id in that
 * layout.
 */
package in.dordanor.cricketpredictions;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher screen: one button for each of the other screens.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        opens(R.id.toss_prediction, TossPrediction.class);
        opens(R.id.match_prediction, MatchPrediction.class);
        opens(R.id.about_us, AboutUs.class);
    }

    /**
     * Each click builds a new explicit Intent from this activity to the given class; screen is
     * final so the anonymous listener can capture it.
     */
    private void opens(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
