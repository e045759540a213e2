/*
 * Shows a screen of ten toss predictions, each with a date, a time and a prediction text, plus
 * twenty logo images, all read live from a Firebase Realtime Database, and puts a banner ad and an
 * interstitial ad over it. onCreate loads the layout, starts both ads with one shared AdRequest,
 * looks up every view, and then adds one value listener at the database root. Each snapshot goes
 * through onDataChange, which fills the views in a fixed order: logos, then dates, then times,
 * then predictions. onDestroy removes that same listener object. The interstitial shows itself as
 * soon as it finishes loading, through showInterstitial.
 */
package in.dordanor.cricketpredictions;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * The view fields are set once in onCreate and then written again by the database callback on
 * every snapshot, so the lookups must run before the listener is added.
 */
public class TossPrediction extends AppCompatActivity {

    /**
     * Created and loaded in onCreate; only showInterstitial reads it afterwards.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * View teamN shows the image at Match_Prediction_Logos/logo_N, so the number in the field name
     * is its only link to a database key.
     */
    ImageView team1, team2, team3, team4, team5, team6, team7, team8, team9, team10, team11, team12, team13, team14, team15, team16, team17, team18, team19, team20;
    /**
     * date_N and time_N take dates/date_N and timing/time_N, but the prediction views are named by
     * ordinal words: prediction_first takes prediction_1, and so on up to prediction_tenth, which
     * takes prediction_10.
     */
    TextView date_1 , date_2 , date_3 , date_4 , date_5 , date_6 , date_7 , date_8 , date_9 , date_10 , time_1 , time_2 , time_3 , time_4 , time_5 , time_6 ,
            time_7 , time_8 , time_9 , time_10 , prediction_first , prediction_second , prediction_third , prediction_fourth , prediction_fifth , prediction_sixth ,
            prediction_seventh , prediction_eighth , prediction_nineth , prediction_tenth;
    /**
     * Banner ad view from the layout, loaded once in onCreate.
     */
    private AdView mAdView;
    /**
     * Kept so that onDestroy can pass the exact object that was registered; addValueEventListener
     * returns the listener it was given.
     */
    private ValueEventListener listener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, since the lookups search this layout.
        setContentView(R.layout.activity_toss_prediction);
        getSupportActionBar().hide();
        // Initializes the Mobile Ads SDK before either ad is requested.
        MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        // One request object is built here and used for both the banner and the interstitial.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        ///Admob interstitial code here:
        mInterstitialAd = new InterstitialAd(this);
        // The unit id comes from a string resource, while the banner's unit is set in the layout.
        mInterstitialAd.setAdUnitId(getString(R.string.Interstitial_ad_unit_id));
        mInterstitialAd.loadAd(adRequest);
        // Loading runs asynchronously, so the ad appears whenever the load completes, on top of
        // whatever the screen shows at that moment, and needs no user action.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded()
            {
                // Goes through showInterstitial, which checks isLoaded again before it shows
                // anything.
                showInterstitial();
            }
        });

        // Every id looked up here must exist in activity_toss_prediction. A missing one leaves the
        // field null, and the snapshot callback then stops when it uses it.
        team1 = (ImageView)findViewById(R.id.team1);
        team2 = (ImageView)findViewById(R.id.team2);
        team3 = (ImageView)findViewById(R.id.team3);
        team4 = (ImageView)findViewById(R.id.team4);
        team5 = (ImageView)findViewById(R.id.team5);
        team6 = (ImageView)findViewById(R.id.team6);
        team7 = (ImageView)findViewById(R.id.team7);
        team8 = (ImageView)findViewById(R.id.team8);
        team9 = (ImageView)findViewById(R.id.team9);
        team10 = (ImageView)findViewById(R.id.team10);
        team11 = (ImageView)findViewById(R.id.team11);
        team12 = (ImageView)findViewById(R.id.team12);
        team13 = (ImageView)findViewById(R.id.team13);
        team14 = (ImageView)findViewById(R.id.team14);
        team15 = (ImageView)findViewById(R.id.team15);
        team16 = (ImageView)findViewById(R.id.team16);
        team17 = (ImageView)findViewById(R.id.team17);
        team18 = (ImageView)findViewById(R.id.team18);
        team19 = (ImageView)findViewById(R.id.team19);
        team20 = (ImageView)findViewById(R.id.team20);

        date_1 = (TextView)findViewById(R.id.date_1);
        date_2 = (TextView)findViewById(R.id.date_2);
        date_3 = (TextView)findViewById(R.id.date_3);
        date_4 = (TextView)findViewById(R.id.date_4);
        date_5 = (TextView)findViewById(R.id.date_5);
        date_6 = (TextView)findViewById(R.id.date_6);
        date_7 = (TextView)findViewById(R.id.date_7);
        date_8 = (TextView)findViewById(R.id.date_8);
        date_9 = (TextView)findViewById(R.id.date_9);
        date_10 = (TextView)findViewById(R.id.date_10);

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
        
        // These ids must match the layout exactly, including prediction_nineth.
        prediction_first = (TextView)findViewById(R.id.prediction_first);
        prediction_second = (TextView)findViewById(R.id.prediction_second);
        prediction_third = (TextView)findViewById(R.id.prediction_third);
        prediction_fourth = (TextView)findViewById(R.id.prediction_fourth);
        prediction_fifth = (TextView)findViewById(R.id.prediction_fifth);
        prediction_sixth = (TextView)findViewById(R.id.prediction_sixth);
        prediction_seventh = (TextView)findViewById(R.id.prediction_seventh);
        prediction_eighth = (TextView)findViewById(R.id.prediction_eighth);
        prediction_nineth = (TextView)findViewById(R.id.prediction_nineth);
        prediction_tenth = (TextView)findViewById(R.id.prediction_tenth);

        // The listener sits on the database root, so every snapshot holds the whole tree. It fires
        // once with the current data and again after any change anywhere in the database, until
        // onDestroy removes it, and each call refills every view on this screen.
        listener = FirebaseDatabase.getInstance().getReference("").addValueEventListener(new ValueEventListener() {
            // Firebase delivers this callback on the main thread, so the views can be set directly
            // here.
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Wrapping the whole refill means a missing key stops the update partway instead
                // of ending the app.
                try {
                // A missing key makes getValue() return null and toString() throw, which ends the
                // refill there: the views not yet set keep what they showed. Logos come from
                // the Match_Prediction_Logos node, not from under Toss_Prediction.
                String logo_1 = dataSnapshot.child("Match_Prediction_Logos").child("logo_1").getValue().toString();
                String logo_2 = dataSnapshot.child("Match_Prediction_Logos").child("logo_2").getValue().toString();
                String logo_3 = dataSnapshot.child("Match_Prediction_Logos").child("logo_3").getValue().toString();
                String logo_4 = dataSnapshot.child("Match_Prediction_Logos").child("logo_4").getValue().toString();
                String logo_5 = dataSnapshot.child("Match_Prediction_Logos").child("logo_5").getValue().toString();
                String logo_6 = dataSnapshot.child("Match_Prediction_Logos").child("logo_6").getValue().toString();
                String logo_7 = dataSnapshot.child("Match_Prediction_Logos").child("logo_7").getValue().toString();
                String logo_8 = dataSnapshot.child("Match_Prediction_Logos").child("logo_8").getValue().toString();
                String logo_9 = dataSnapshot.child("Match_Prediction_Logos").child("logo_9").getValue().toString();
                String logo_10 = dataSnapshot.child("Match_Prediction_Logos").child("logo_10").getValue().toString();
                String logo_11 = dataSnapshot.child("Match_Prediction_Logos").child("logo_11").getValue().toString();
                String logo_12 = dataSnapshot.child("Match_Prediction_Logos").child("logo_12").getValue().toString();
                String logo_13 = dataSnapshot.child("Match_Prediction_Logos").child("logo_13").getValue().toString();
                String logo_14 = dataSnapshot.child("Match_Prediction_Logos").child("logo_14").getValue().toString();
                String logo_15 = dataSnapshot.child("Match_Prediction_Logos").child("logo_15").getValue().toString();
                String logo_16 = dataSnapshot.child("Match_Prediction_Logos").child("logo_16").getValue().toString();
                String logo_17 = dataSnapshot.child("Match_Prediction_Logos").child("logo_17").getValue().toString();
                String logo_18 = dataSnapshot.child("Match_Prediction_Logos").child("logo_18").getValue().toString();
                String logo_19 = dataSnapshot.child("Match_Prediction_Logos").child("logo_19").getValue().toString();
                String logo_20 = dataSnapshot.child("Match_Prediction_Logos").child("logo_20").getValue().toString();
                
                // Glide loads each string as an image source, in the background, into its view.
                // Using the application context ties the loads to the app rather than to this
                // activity's lifecycle.
                Glide.with(getApplicationContext()).load(logo_1).into(team1);
                Glide.with(getApplicationContext()).load(logo_2).into(team2);
                Glide.with(getApplicationContext()).load(logo_3).into(team3);
                Glide.with(getApplicationContext()).load(logo_4).into(team4);
                Glide.with(getApplicationContext()).load(logo_5).into(team5);
                Glide.with(getApplicationContext()).load(logo_6).into(team6);
                Glide.with(getApplicationContext()).load(logo_7).into(team7);
                Glide.with(getApplicationContext()).load(logo_8).into(team8);
                Glide.with(getApplicationContext()).load(logo_9).into(team9);
                Glide.with(getApplicationContext()).load(logo_10).into(team10);
                Glide.with(getApplicationContext()).load(logo_11).into(team11);
                Glide.with(getApplicationContext()).load(logo_12).into(team12);
                Glide.with(getApplicationContext()).load(logo_13).into(team13);
                Glide.with(getApplicationContext()).load(logo_14).into(team14);
                Glide.with(getApplicationContext()).load(logo_15).into(team15);
                Glide.with(getApplicationContext()).load(logo_16).into(team16);
                Glide.with(getApplicationContext()).load(logo_17).into(team17);
                Glide.with(getApplicationContext()).load(logo_18).into(team18);
                Glide.with(getApplicationContext()).load(logo_19).into(team19);
                Glide.with(getApplicationContext()).load(logo_20).into(team20);

                // Dates live two levels down, at Toss_Prediction/dates/date_N. They are read only
                // after all twenty logo loads have started, so a missing date still leaves the new
                // logos in place.
                String date1 = dataSnapshot.child("Toss_Prediction").child("dates").child("date_1").getValue().toString();
                String date2 = dataSnapshot.child("Toss_Prediction").child("dates").child("date_2").getValue().toString();
                String date3 = dataSnapshot.child("Toss_Prediction").child("dates").child("date_3").getValue().toString();
                String date4 = dataSnapshot.child("Toss_Prediction").child("dates").child("date_4").getValue().toString();
                String date5 = dataSnapshot.child("Toss_Prediction").child("dates").child("date_5").getValue().toString();
                String date6 = dataSnapshot.child("Toss_Prediction").child("dates").child("date_6").getValue().toString();
                String date7 = dataSnapshot.child("Toss_Prediction").child("dates").child("date_7").getValue().toString();
                String date8 = dataSnapshot.child("Toss_Prediction").child("dates").child("date_8").getValue().toString();
                String date9 = dataSnapshot.child("Toss_Prediction").child("dates").child("date_9").getValue().toString();
                String date10 = dataSnapshot.child("Toss_Prediction").child("dates").child("date_10").getValue().toString();

                // All ten dates are read before any is set. If date_7 is missing, for example,
                // none of the ten date views changes, rather than the first six changing and the
                // rest not.
                date_1.setText(date1); date_2.setText(date2); date_3.setText(date3); date_4.setText(date4); date_5.setText(date5); date_6.setText(date6); date_7.setText(date7); date_8.setText(date8); date_9.setText(date9); date_10.setText(date10);

                // Times come from Toss_Prediction/timing/time_N. If time_4 is missing, the logos
                // and all ten dates are already new, but the ten times and ten predictions keep
                // what they showed before.
                String time1 = dataSnapshot.child("Toss_Prediction").child("timing").child("time_1").getValue().toString();
                String time2 = dataSnapshot.child("Toss_Prediction").child("timing").child("time_2").getValue().toString();
                String time3 = dataSnapshot.child("Toss_Prediction").child("timing").child("time_3").getValue().toString();
                String time4 = dataSnapshot.child("Toss_Prediction").child("timing").child("time_4").getValue().toString();
                String time5 = dataSnapshot.child("Toss_Prediction").child("timing").child("time_5").getValue().toString();
                String time6 = dataSnapshot.child("Toss_Prediction").child("timing").child("time_6").getValue().toString();
                String time7 = dataSnapshot.child("Toss_Prediction").child("timing").child("time_7").getValue().toString();
                String time8 = dataSnapshot.child("Toss_Prediction").child("timing").child("time_8").getValue().toString();
                String time9 = dataSnapshot.child("Toss_Prediction").child("timing").child("time_9").getValue().toString();
                String time10 = dataSnapshot.child("Toss_Prediction").child("timing").child("time_10").getValue().toString();

                // As with the dates, nothing here is set until all ten time values have been read.
                time_1.setText(time1); time_2.setText(time2); time_3.setText(time3); time_4.setText(time4); time_5.setText(time5); time_6.setText(time6); time_7.setText(time7); time_8.setText(time8); time_9.setText(time9); time_10.setText(time10);
               
                // The prediction path repeats the node name: Toss_Prediction, then a child also
                // called Toss_Prediction, then prediction_N.
                String pred1 = dataSnapshot.child("Toss_Prediction").child("Toss_Prediction").child("prediction_1").getValue().toString();
                String pred2 = dataSnapshot.child("Toss_Prediction").child("Toss_Prediction").child("prediction_2").getValue().toString();
                String pred3 = dataSnapshot.child("Toss_Prediction").child("Toss_Prediction").child("prediction_3").getValue().toString();
                String pred4 = dataSnapshot.child("Toss_Prediction").child("Toss_Prediction").child("prediction_4").getValue().toString();
                String pred5 = dataSnapshot.child("Toss_Prediction").child("Toss_Prediction").child("prediction_5").getValue().toString();
                String pred6 = dataSnapshot.child("Toss_Prediction").child("Toss_Prediction").child("prediction_6").getValue().toString();
                String pred7 = dataSnapshot.child("Toss_Prediction").child("Toss_Prediction").child("prediction_7").getValue().toString();
                String pred8 = dataSnapshot.child("Toss_Prediction").child("Toss_Prediction").child("prediction_8").getValue().toString();
                String pred9 = dataSnapshot.child("Toss_Prediction").child("Toss_Prediction").child("prediction_9").getValue().toString();
                String pred10 = dataSnapshot.child("Toss_Prediction").child("Toss_Prediction").child("prediction_10").getValue().toString();

                // pred1 to pred10 go to prediction_first to prediction_tenth in order, so the Nth
                // prediction lines up with date_N and time_N.
                prediction_first.setText(pred1); prediction_second.setText(pred2); prediction_third.setText(pred3);
                prediction_fourth.setText(pred4); prediction_fifth.setText(pred5); prediction_sixth.setText(pred6); prediction_seventh.setText(pred7);
                prediction_eighth.setText(pred8); prediction_nineth.setText(pred9); prediction_tenth.setText(pred10);
                } catch (NullPointerException missingKey) {
                    // A key not in the database yet, such as a toss not predicted so far.
                }
            }

            // Left empty, so a denied or cancelled read shows and logs nothing. The views keep
            // their last values, or the layout's defaults if no snapshot has arrived yet.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /** Without this, the listener keeps the closed screen alive and goes on filling its views. */
    @Override
    protected void onDestroy() {
        // getReference("") names the same root location the listener was added to, and removal
        // matches on the listener object stored in the field.
        FirebaseDatabase.getInstance().getReference("").removeEventListener(listener);
        super.onDestroy();
    }
    ///Admob interstitial function below:
    private void showInterstitial()
    {
        // Shows the ad only when it is ready. Otherwise the call does nothing, and nothing retries
        // later.
        if(mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
        }
    }
}
