/*
 * Shows ten match predictions: twenty team logos plus a date, time, prediction and result for each
 * of ten rows, all read from Firebase Realtime Database. onCreate loads a banner and an
 * interstitial ad, looks up the sixty views by ID, then attaches a value listener whose
 * onDataChange refills them from one snapshot, with logos loaded by Glide from URLs stored in the
 * database. The reference and listener are kept in fields so onDestroy can detach them. The
 * interstitial shows itself once loaded.
 */
package in.dordanor.cricketpredictions;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * On recreation, such as a rotation, onDestroy detaches the old listener and the new onCreate
 * attaches a fresh one, which refills every view from the first snapshot it receives.
 */
public class MatchPrediction extends AppCompatActivity {

    private ProgressDialog progressDialog;
    /**
     * Twenty logo views against ten in each text group below; key logo_N in the database goes to
     * view teamN, for example logo_13 into team13.
     */
    ImageView team1,team2, team3, team4, team5, team6, team7, team8, team9, team10, team11, team12, team13, team14, team15, team16, team17, team18, team19, team20;
    /**
     * date_N shows key date_N under Match_Prediction_Dates, and time_N shows key time_N under
     * timing then Predictions.
     */
    TextView date_1,date_2, date_3, date_4, date_5, date_6, date_7, date_8, date_9, date_10;
    TextView time_1,time_2, time_3, time_4, time_5, time_6, time_7, time_8, time_9, time_10;
    /**
     * Ordinal names map to numbered keys: prediction_first shows prediction_1 and prediction_tenth
     * shows prediction_10; the result views follow the same pattern with result_N under
     * Match_Prediction_Results.
     */
    TextView prediction_first, prediction_second, prediction_third, prediction_fourth, prediction_fifth, prediction_sixth, prediction_seventh, prediction_eighth, prediction_nineth, prediction_tenth;
    TextView result_first, result_second, result_third, result_fourth, result_fifth, result_sixth, result_seventh, result_eighth, result_nineth, result_tenth;
    private com.google.android.gms.ads.AdView mAdView;
    /**
     * Created and loaded in onCreate; its listener shows it once the load finishes.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Kept together with listener so onDestroy can detach exactly what onCreate attached.
     */
    private DatabaseReference ref;
    private ValueEventListener listener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_prediction);
        getSupportActionBar().hide();

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mAdView = findViewById(R.id.adView);
        // One request object serves both the banner load and the interstitial load.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.Interstitial_ad_unit_id));
        mInterstitialAd.loadAd(adRequest);
        // onAdLoaded runs when the interstitial finishes loading, so it appears over this screen
        // without any user action.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });

        // Must run after setContentView, since findViewById searches the view tree that call
        // installed.
        team1 = (ImageView) findViewById(R.id.team1);
        team2 = (ImageView) findViewById(R.id.team2);
        team3 = (ImageView) findViewById(R.id.team3);
        team4 = (ImageView) findViewById(R.id.team4);
        team5 = (ImageView) findViewById(R.id.team5);
        team6 = (ImageView) findViewById(R.id.team6);
        team7 = (ImageView) findViewById(R.id.team7);
        team8 = (ImageView) findViewById(R.id.team8);
        team9 = (ImageView) findViewById(R.id.team9);
        team10 = (ImageView) findViewById(R.id.team10);
        team11 = (ImageView) findViewById(R.id.team11);
        team12 = (ImageView) findViewById(R.id.team12);
        team13 = (ImageView) findViewById(R.id.team13);
        team14 = (ImageView) findViewById(R.id.team14);
        team15 = (ImageView) findViewById(R.id.team15);
        team16 = (ImageView) findViewById(R.id.team16);
        team17 = (ImageView) findViewById(R.id.team17);
        team18 = (ImageView) findViewById(R.id.team18);
        team19 = (ImageView) findViewById(R.id.team19);
        team20 = (ImageView) findViewById(R.id.team20);

        date_1 = (TextView) findViewById(R.id.date_1);
        date_2 = (TextView) findViewById(R.id.date_2);
        date_3 = (TextView) findViewById(R.id.date_3);
        date_4 = (TextView) findViewById(R.id.date_4);
        date_5 = (TextView) findViewById(R.id.date_5);
        date_6 = (TextView) findViewById(R.id.date_6);
        date_7 = (TextView) findViewById(R.id.date_7);
        date_8 = (TextView) findViewById(R.id.date_8);
        date_9 = (TextView) findViewById(R.id.date_9);
        date_10 = (TextView) findViewById(R.id.date_10);

        time_1 = (TextView) findViewById(R.id.time_1);
        time_2 = (TextView) findViewById(R.id.time_2);
        time_3 = (TextView) findViewById(R.id.time_3);
        time_4 = (TextView) findViewById(R.id.time_4);
        time_5 = (TextView) findViewById(R.id.time_5);
        time_6 = (TextView) findViewById(R.id.time_6);
        time_7 = (TextView) findViewById(R.id.time_7);
        time_8 = (TextView) findViewById(R.id.time_8);
        time_9 = (TextView) findViewById(R.id.time_9);
        time_10 = (TextView) findViewById(R.id.time_10);

        prediction_first = (TextView) findViewById(R.id.prediction_first);
        prediction_second = (TextView) findViewById(R.id.prediction_second);
        prediction_third = (TextView) findViewById(R.id.prediction_third);
        prediction_fourth = (TextView) findViewById(R.id.prediction_fourth);
        prediction_fifth = (TextView) findViewById(R.id.prediction_fifth);
        prediction_sixth = (TextView) findViewById(R.id.prediction_sixth);
        prediction_seventh = (TextView) findViewById(R.id.prediction_seventh);
        prediction_eighth = (TextView) findViewById(R.id.prediction_eighth);
        prediction_nineth = (TextView) findViewById(R.id.prediction_nineth);
        prediction_tenth = (TextView) findViewById(R.id.prediction_tenth);

        result_first = (TextView) findViewById(R.id.result_first);
        result_second = (TextView) findViewById(R.id.result_second);
        result_third = (TextView) findViewById(R.id.result_third);
        result_fourth = (TextView) findViewById(R.id.result_fourth);
        result_fifth = (TextView) findViewById(R.id.result_fifth);
        result_sixth = (TextView) findViewById(R.id.result_sixth);
        result_seventh = (TextView) findViewById(R.id.result_seventh);
        result_eighth = (TextView) findViewById(R.id.result_eighth);
        result_nineth = (TextView) findViewById(R.id.result_nineth);
        result_tenth = (TextView) findViewById(R.id.result_tenth);

        // The snapshot delivered for this reference must hold Match_Prediction_Logos,
        // Match_Prediction_Dates, timing, Match_Prediction_Predictions and
        // Match_Prediction_Results as direct children, the paths every read below starts from.
        ref = FirebaseDatabase.getInstance().getReference("");
        // A value listener fires once with the current data and again on every later change under
        // this reference, until onDestroy removes it. Each call rewrites all fifty views from a
        // single snapshot.
        listener = ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The try wraps the whole refill, so the first failing read jumps straight to the
                // catch and nothing after it runs for this snapshot.
                try {
                // getValue() returns null for a missing key and toString() is called on it
                // directly, so the first missing key ends the refill: the views from it on keep
                // what they showed. Keys are numbered 1 to 20 for logos and 1 to 10 for the other
                // groups.
                //loading the team logo urls
                String url1 = dataSnapshot.child("Match_Prediction_Logos").child("logo_1").getValue().toString();
                String url2 = dataSnapshot.child("Match_Prediction_Logos").child("logo_2").getValue().toString();
                String url3 = dataSnapshot.child("Match_Prediction_Logos").child("logo_3").getValue().toString();
                String url4 = dataSnapshot.child("Match_Prediction_Logos").child("logo_4").getValue().toString();
                String url5 = dataSnapshot.child("Match_Prediction_Logos").child("logo_5").getValue().toString();
                String url6 = dataSnapshot.child("Match_Prediction_Logos").child("logo_6").getValue().toString();
                String url7 = dataSnapshot.child("Match_Prediction_Logos").child("logo_7").getValue().toString();
                String url8 = dataSnapshot.child("Match_Prediction_Logos").child("logo_8").getValue().toString();
                String url9 = dataSnapshot.child("Match_Prediction_Logos").child("logo_9").getValue().toString();
                String url10 = dataSnapshot.child("Match_Prediction_Logos").child("logo_10").getValue().toString();
                String url11 = dataSnapshot.child("Match_Prediction_Logos").child("logo_11").getValue().toString();
                String url12 = dataSnapshot.child("Match_Prediction_Logos").child("logo_12").getValue().toString();
                String url13 = dataSnapshot.child("Match_Prediction_Logos").child("logo_13").getValue().toString();
                String url14 = dataSnapshot.child("Match_Prediction_Logos").child("logo_14").getValue().toString();
                String url15 = dataSnapshot.child("Match_Prediction_Logos").child("logo_15").getValue().toString();
                String url16 = dataSnapshot.child("Match_Prediction_Logos").child("logo_16").getValue().toString();
                String url17 = dataSnapshot.child("Match_Prediction_Logos").child("logo_17").getValue().toString();
                String url18 = dataSnapshot.child("Match_Prediction_Logos").child("logo_18").getValue().toString();
                String url19 = dataSnapshot.child("Match_Prediction_Logos").child("logo_19").getValue().toString();
                String url20 = dataSnapshot.child("Match_Prediction_Logos").child("logo_20").getValue().toString();

                // Glide fetches each image off the main thread and sets it into the view later;
                // tying requests to the application context means they are not cancelled when this
                // activity stops or is destroyed.
                Glide.with(getApplicationContext()).load(url1).into(team1);
                Glide.with(getApplicationContext()).load(url2).into(team2);
                Glide.with(getApplicationContext()).load(url3).into(team3);
                Glide.with(getApplicationContext()).load(url4).into(team4);
                Glide.with(getApplicationContext()).load(url5).into(team5);
                Glide.with(getApplicationContext()).load(url6).into(team6);
                Glide.with(getApplicationContext()).load(url7).into(team7);
                Glide.with(getApplicationContext()).load(url8).into(team8);
                Glide.with(getApplicationContext()).load(url9).into(team9);
                Glide.with(getApplicationContext()).load(url10).into(team10);
                Glide.with(getApplicationContext()).load(url11).into(team11);
                Glide.with(getApplicationContext()).load(url12).into(team12);
                Glide.with(getApplicationContext()).load(url13).into(team13);
                Glide.with(getApplicationContext()).load(url14).into(team14);
                Glide.with(getApplicationContext()).load(url15).into(team15);
                Glide.with(getApplicationContext()).load(url16).into(team16);
                Glide.with(getApplicationContext()).load(url17).into(team17);
                Glide.with(getApplicationContext()).load(url18).into(team18);
                Glide.with(getApplicationContext()).load(url19).into(team19);
                Glide.with(getApplicationContext()).load(url20).into(team20);

            // getValue gives a Long for whole numbers and a String for text, and toString covers
            // both: a date stored as the number 12 shows as 12.
            date_1.setText(dataSnapshot.child("Match_Prediction_Dates").child("date_1").getValue().toString());
            date_2.setText(dataSnapshot.child("Match_Prediction_Dates").child("date_2").getValue().toString());
            date_3.setText(dataSnapshot.child("Match_Prediction_Dates").child("date_3").getValue().toString());
            date_4.setText(dataSnapshot.child("Match_Prediction_Dates").child("date_4").getValue().toString());
            date_5.setText(dataSnapshot.child("Match_Prediction_Dates").child("date_5").getValue().toString());
            date_6.setText(dataSnapshot.child("Match_Prediction_Dates").child("date_6").getValue().toString());
            date_7.setText(dataSnapshot.child("Match_Prediction_Dates").child("date_7").getValue().toString());
            date_8.setText(dataSnapshot.child("Match_Prediction_Dates").child("date_8").getValue().toString());
            date_9.setText(dataSnapshot.child("Match_Prediction_Dates").child("date_9").getValue().toString());
            date_10.setText(dataSnapshot.child("Match_Prediction_Dates").child("date_10").getValue().toString());

            // Times sit two levels deep, under timing then Predictions, unlike the other groups,
            // which sit one level under the snapshot.
            time_1.setText(dataSnapshot.child("timing").child("Predictions").child("time_1").getValue().toString());
            time_2.setText(dataSnapshot.child("timing").child("Predictions").child("time_2").getValue().toString());
            time_3.setText(dataSnapshot.child("timing").child("Predictions").child("time_3").getValue().toString());
            time_4.setText(dataSnapshot.child("timing").child("Predictions").child("time_4").getValue().toString());
            time_5.setText(dataSnapshot.child("timing").child("Predictions").child("time_5").getValue().toString());
            time_6.setText(dataSnapshot.child("timing").child("Predictions").child("time_6").getValue().toString());
            time_7.setText(dataSnapshot.child("timing").child("Predictions").child("time_7").getValue().toString());
            time_8.setText(dataSnapshot.child("timing").child("Predictions").child("time_8").getValue().toString());
            time_9.setText(dataSnapshot.child("timing").child("Predictions").child("time_9").getValue().toString());
            time_10.setText(dataSnapshot.child("timing").child("Predictions").child("time_10").getValue().toString());

            // Each text group fills in order, so a gap mid-group splits it: if prediction_4 is
            // missing, prediction_first to prediction_third get new text, while prediction_fourth
            // onward and every result keep their earlier text.
            prediction_first.setText(dataSnapshot.child("Match_Prediction_Predictions").child("prediction_1").getValue().toString());
            prediction_second.setText(dataSnapshot.child("Match_Prediction_Predictions").child("prediction_2").getValue().toString());
            prediction_third.setText(dataSnapshot.child("Match_Prediction_Predictions").child("prediction_3").getValue().toString());
            prediction_fourth.setText(dataSnapshot.child("Match_Prediction_Predictions").child("prediction_4").getValue().toString());
            prediction_fifth.setText(dataSnapshot.child("Match_Prediction_Predictions").child("prediction_5").getValue().toString());
            prediction_sixth.setText(dataSnapshot.child("Match_Prediction_Predictions").child("prediction_6").getValue().toString());
            prediction_seventh.setText(dataSnapshot.child("Match_Prediction_Predictions").child("prediction_7").getValue().toString());
            prediction_eighth.setText(dataSnapshot.child("Match_Prediction_Predictions").child("prediction_8").getValue().toString());
            prediction_nineth.setText(dataSnapshot.child("Match_Prediction_Predictions").child("prediction_9").getValue().toString());
            prediction_tenth.setText(dataSnapshot.child("Match_Prediction_Predictions").child("prediction_10").getValue().toString());

            // Results come last, so a result not yet in the database leaves only the results from
            // that one onward unchanged, with every logo, date, time and prediction above already
            // updated. Example: with result_1 to result_6 present, the first six results refresh
            // and result_seventh to result_tenth keep their earlier text.
            result_first.setText(dataSnapshot.child("Match_Prediction_Results").child("result_1").getValue().toString());
            result_second.setText(dataSnapshot.child("Match_Prediction_Results").child("result_2").getValue().toString());
            result_third.setText(dataSnapshot.child("Match_Prediction_Results").child("result_3").getValue().toString());
            result_fourth.setText(dataSnapshot.child("Match_Prediction_Results").child("result_4").getValue().toString());
            result_fifth.setText(dataSnapshot.child("Match_Prediction_Results").child("result_5").getValue().toString());
            result_sixth.setText(dataSnapshot.child("Match_Prediction_Results").child("result_6").getValue().toString());
            result_seventh.setText(dataSnapshot.child("Match_Prediction_Results").child("result_7").getValue().toString());
            result_eighth.setText(dataSnapshot.child("Match_Prediction_Results").child("result_8").getValue().toString());
            result_nineth.setText(dataSnapshot.child("Match_Prediction_Results").child("result_9").getValue().toString());
            result_tenth.setText(dataSnapshot.child("Match_Prediction_Results").child("result_10").getValue().toString());
                } catch (NullPointerException missingKey) {
                    // A key not in the database yet, such as the result of a match not played.
                }
            }
            // Left empty: when the read is cancelled, for example refused by database rules, the
            // views keep whatever they last showed and the database sends no further updates to
            // this listener.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /** Without this, the listener keeps the closed screen alive and goes on filling its views. */
    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy and needs the same listener instance stored in onCreate,
        // since removal matches by object.
        ref.removeEventListener(listener);
        super.onDestroy();
    }

    private void showInterstitial() {
        // Called only from onAdLoaded; shows the ad if it reports loaded, and otherwise a short
        // toast appears in its place.
        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
        else{
            Toast.makeText(getApplicationContext(),"error yr", Toast.LENGTH_SHORT).show();
        }
    }
}
