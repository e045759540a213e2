/*
 * Shows a static screen with a scrolling text line, a banner ad and a full-screen interstitial ad,
 * both ads loaded from one ad request in onCreate. The interstitial shows itself as soon as its
 * load completes, through the listener and showInterstitial.
 */
package in.dordanor.cricketpredictions;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AboutUs extends AppCompatActivity {
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private TextView tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        getSupportActionBar().hide();
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        tv = findViewById(R.id.mywidget);
        // A TextView scrolls as a marquee only while it is selected, so this lets any marquee
        // setting on this view in the layout move its text.
        tv.setSelected(true);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.Interstitial_ad_unit_id));
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    private void showInterstitial() {
        // The guard keeps show from running on an ad that has not finished loading.
        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
    }
}
