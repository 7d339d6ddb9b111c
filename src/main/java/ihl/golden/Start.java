/*
 * Splash screen that runs a four-second countdown and then either shows the interstitial already
 * loading in Variables or goes straight to MainActivity. A CountDownTimer ticks every half second,
 * appending a mark to the loading text and advancing the progress bar by 5 toward its maximum of
 * 40. When it finishes, showAdOrOpenMain shows the interstitial if it has loaded; the listener
 * attached in onCreate opens MainActivity when that ad is closed, so either path ends in
 * MainActivity.
 */
package ihl.golden;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Start extends Activity {
    TextView loadingText, hintText;
    ProgressBar progressBar;
    Integer maxProgress = 40;
    private int progress = 0;
    private InterstitialAd interstitialAd;
    private long remainingMillis;
    private CountDownTimer countDownTimer;

    /**
     * loadInterstitial stores a new instance in Variables for MainActivity to use later, while
     * this method shows the one held in the field, which carries the close listener.
     */
    private void showAdOrOpenMain() {
        final Variables variables = ((Variables) getApplicationContext());
        variables.loadInterstitial(interstitialAd);
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            openMainActivity();
        }
    }

    private void openMainActivity(){
        Intent intent = new Intent();
        intent.setClass(Start.this, MainActivity.class);
        startActivity(intent);
        // finish removes the splash from the back stack, so Back from MainActivity does not return
        // to it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.start);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

        MobileAds.initialize(this, getString(R.string.ad_app_id));

        loadingText = findViewById(R.id.textView2);
        hintText = findViewById(R.id.textView3);
        progressBar = findViewById(R.id.progressBar);
        loadingText.setText(getResources().getString(R.string.loading));
        progressBar.setMax(maxProgress);
        progress = 0;
        progressBar.setProgress(progress);

        final Variables variables = ((Variables) getApplicationContext());
        try {
            // Variables created this instance in its own onCreate, so it has been loading since
            // the process started.
            interstitialAd = variables.getInterstitialAd();
        } catch (Exception e) {
            variables.loadInterstitial(interstitialAd);
            interstitialAd = variables.getInterstitialAd();
        }

        countDownTimer = new CountDownTimer(4000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                loadingText.append("。");
                // Eight ticks of 500 ms over 4000 ms add about 40; onFinish sets the maximum
                // anyway, so the bar ends full however many ticks fired.
                progress = progress + 5;
                progressBar.setProgress(progress);
            }

            @Override
            public void onFinish() {
                progress = maxProgress;
                progressBar.setProgress(progress);
                showAdOrOpenMain();
            }
        };
        countDownTimer.start();

        // Only onAdClosed acts: if the ad never loads, showAdOrOpenMain finds it unloaded and
        // opens MainActivity itself.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                openMainActivity();
            }
        });
    }

    // A splash left before the countdown ends opens neither the ad nor MainActivity.
    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }
}
