/*
 * Process-wide state shared by both activities through the application context. It holds the
 * interstitial counter, the cycle and the fixed multiplier 7 that set its threshold, the decimal
 * precision used by HistoryAdapter, and the single interstitial ad instance, whose first load
 * starts in onCreate before any activity runs.
 */
package ihl.golden;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Variables extends Application {
    private Integer counter, cycle, multiplier, spare, dp, tally;
    private String label;
    private InterstitialAd interstitialAd;

    public Integer getDp() {
        return dp;
    }

    /**
     * The argument is not read: a new ad object replaces the stored one and starts loading, so
     * callers must call getInterstitialAd again to reach it.
     */
    public void loadInterstitial(InterstitialAd interstitial) {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitialAd.loadAd(adRequest);
    }

    public void setDp(Integer dp) {
        this.dp = dp;
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public void setCounter(Integer counter) {
        this.counter = counter;
    }

    public Integer getCounter() {
        return counter;
    }

    public void setCycle(Integer cycle) {
        this.cycle = cycle;
    }

    public Integer getCycle() {
        return cycle;
    }

    public Integer getMultiplier() {
        return multiplier;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        counter = 0;
        tally = 0;
        cycle = 0;
        // The multiplier has no setter, so each cycle step raises the interstitial threshold by 7.
        multiplier = 7;
        spare = 0;
        label = "";
        dp = 2;

        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitialAd.loadAd(adRequest);

    }
}
