/*
 * Shows a splash screen with a spinner while an interstitial ad loads, then after a fixed delay
 * opens the main screen, shows the ad if it is ready, and finishes. The delayed task and onDestroy
 * share one Handler, whose queue onDestroy empties.
 */
package asha.marcus.flyeffectphotoeditorflycamera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Asha_splash_activity extends Activity {
    /**
     * Milliseconds passed to postDelayed, so 6000 gives the ad six seconds to load.
     */
    private static int SPLASH_TIME_OUT = 6000;
    InterstitialAd entryInterstitialAd;
    ProgressBar spinner;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asha_splash_activity);
        entryInterstitialAd = new InterstitialAd(this);
        entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        entryInterstitialAd.loadAd(adRequest);

        spinner = (ProgressBar) findViewById(R.id.progressBar1);
        spinner.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(Asha_splash_activity.this, Asha_MainActivity.class);
                startActivity(i);
                // An ad that is still loading or has failed at this moment is skipped, not waited
                // for.
                if (entryInterstitialAd.isLoaded()) {
                    entryInterstitialAd.show();
                }
                // Finishing keeps the splash off the back stack, so Back from the main screen does
                // not return here.
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    /** Leaving the splash before the delay ends, with Back, cancels the pending start. */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
