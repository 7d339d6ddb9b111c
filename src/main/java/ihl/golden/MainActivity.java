/*
 * Turns a typed number into its golden-section split and keeps a scrolling history of results.
 * Each edit in the text field parses the number with commas stripped, computes the golden part
 * with GoldenRatio and the remainder, and appends "value|golden|remainder" to the history list
 * that HistoryAdapter renders; afterTextChanged then regroups whole numbers with thousands
 * separators. The two precision buttons change the decimal places stored in Variables and redraw
 * the rows. Nearly every user action also adds to the shared counter in Variables, which paces
 * banner reloads and interstitial display.
 */
package ihl.golden;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    AdRequest adRequest;
    AdView adView;
    private FirebaseAnalytics analytics;
    EditText editText;
    Button buttonMore, buttonLess, buttonClear;
    TextView resultText, dpText;
    ListView listView;
    HistoryAdapter historyAdapter;
    ArrayList<String> history;
    /**
     * Latest computation from the text watcher; golden plus remainder equals value up to rounding.
     */
    double value = 0.0;
    double golden = 0.0;
    double remainder = 0.0;
    /**
     * Local copies of the counter and cycle held in Variables; count starts null but is assigned
     * before any read.
     */
    Integer count, cycle = 0;
    Integer dp = 2;
    Integer minDp = 0;
    Integer maxDp = 10;
    /**
     * Cleared when the banner reports a load and set again when a load fails, so the count methods
     * re-request the banner only until one succeeds.
     */
    boolean adsEnabled = true;
    Integer spare = 0;
    private InterstitialAd interstitialAd;

    /**
     * Adds increment to the shared counter and reloads the banner but never shows an interstitial;
     * the precision buttons and the reset dialog's cancel use it.
     */
    private void countAndLoadAd(int increment) {
        Variables variables = ((Variables) getApplicationContext());
        count = variables.getCounter() + increment;
        variables.setCounter(count);

        try {
            if (adsEnabled) {
                adRequest = new AdRequest.Builder()
                        .setRequestAgent("android_studio:ad_template")
                        .build();
                adView.loadAd(adRequest);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same counting and banner reload as countAndLoadAd, then shows the interstitial once the
     * counter passes cycle × multiplier + 3.
     */
    private void countAndShowAd(int increment) {
        Variables variables = ((Variables) getApplicationContext());
        count = variables.getCounter() + increment;
        variables.setCounter(count);

        // The cycle must be refreshed here before showInterstitial runs, because showInterstitial
        // advances this field and writes it back.
        cycle = variables.getCycle();
        Integer multiplier = variables.getMultiplier();

        try {
            if (adsEnabled) {
                adRequest = new AdRequest.Builder()
                        .setRequestAgent("android_studio:ad_template")
                        .build();
                adView.loadAd(adRequest);
            }
        } catch (Exception e) {
        }

        // With multiplier 7: cycle 0 needs a count of 4, cycle 1 needs 11, cycle 2 needs 18; on a
        // fresh process, onCreate's countAndShowAd(2) plus two edits reach 4.
        if (count > cycle * multiplier + 3) {
            try {
                showInterstitial();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shows the held interstitial only if it has finished loading; only then are the counter
     * zeroed and the cycle advanced, so a missed show keeps the count climbing and retries on the
     * next counted action. The cycle goes 1, 2, 3, 4, 5 and then wraps to 1, never back to 0.
     */
    private void showInterstitial() {
        Variables variables = ((Variables) getApplicationContext());
        interstitialAd = variables.getInterstitialAd();
        if (interstitialAd.isLoaded()) {
            count = 0;
            variables.setCounter(0);
            if (cycle > 4) {
                cycle = 1;
                variables.setCycle(1);
            } else {
                cycle += 1;
                variables.setCycle(cycle);
            }
            // loadInterstitial stores a new instance in Variables. The local interstitialAd still
            // refers to the previous instance, and show() below is called on that one.
            variables.loadInterstitial(interstitialAd);
            interstitialAd.show();
        } else if (!interstitialAd.isLoading()) {
            // Requests a fresh ad only when none is loaded or in flight, so repeated calls do not
            // stack requests.
            variables.loadInterstitial(interstitialAd);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }

        MobileAds.initialize(this, getString(R.string.ad_app_id));
        analytics = FirebaseAnalytics.getInstance(this);

        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Stops later count calls from reloading the banner once it holds an ad.
                adsEnabled = false;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adsEnabled = true;
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });

        final Variables variables = ((Variables) getApplicationContext());
        try {
            interstitialAd = variables.getInterstitialAd();
        } catch (Exception e) {
            variables.loadInterstitial(interstitialAd);
        }

        editText = findViewById(R.id.editText);
        buttonMore = findViewById(R.id.button);
        buttonLess = findViewById(R.id.buttonLess);
        buttonClear = findViewById(R.id.buttonClear);
        resultText = findViewById(R.id.textView);
        dpText = findViewById(R.id.textViewdp);
        listView = findViewById(R.id.listView);
        history = new ArrayList<>();
        historyAdapter = new HistoryAdapter(this, history);
        listView.setAdapter(historyAdapter);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "name");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Commas are stripped to undo the grouping applied in afterTextChanged, so
                    // "1,234" parses as 1234; empty or non-numeric text throws and the catch
                    // leaves history untouched, which is why the clear button adds no entry.
                    value = Double.valueOf(editText.getText().toString().replaceAll(",",""));
                    GoldenRatio goldenRatio = new GoldenRatio();
                    golden = goldenRatio.goldenPart(value);
                    remainder = value - golden;
                    // Example: typing 10 stores 10.0, about 6.18 and about 3.82 joined by "|",
                    // with full double digits; HistoryAdapter splits and formats them.
                    String result = String.valueOf(value) + "|" + String.valueOf(golden) + "|" + String.valueOf(remainder);
                    resultText.setText(result);
                    history.add(result);
                    // Setting the adapter again rebinds the list to the grown history;
                    // setSelection then scrolls to the newest row, index count − 1.
                    listView.setAdapter(historyAdapter);
                    listView.setSelection(historyAdapter.getCount() - 1);
                } catch (Exception e) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including one that failed to parse, so each keystroke counts
                // toward the interstitial.
                countAndShowAd(1);

                // Detaching first keeps the setText below from re-entering this watcher, which
                // would add a duplicate history entry and recurse into afterTextChanged again.
                editText.removeTextChangedListener(this);

                try {
                    String originalString = s.toString();
                    Long longval;
                    if (originalString.contains(",")) {
                        originalString = originalString.replaceAll(",", "");
                    }
                    // Long.parseLong accepts only whole numbers, so "1.5" or "" throws, is logged,
                    // and the text stays as typed; "1234567" becomes "1,234,567".
                    longval = Long.parseLong(originalString);
                    // Locale.US fixes the grouping separator as a comma, the same character
                    // onTextChanged strips.
                    DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance(Locale.US);
                    formatter.applyPattern("#,###,###,###");
                    String formattedString = formatter.format(longval);
                    editText.setText(formattedString);
                    // Moves the cursor to the end of the regrouped text so typing continues after
                    // the last digit.
                    editText.setSelection(editText.getText().length());
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }

                editText.addTextChangedListener(this);
            }
        });

        buttonClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
                countAndShowAd(1);
            }
        });

        buttonMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamps the precision to at most maxDp, 10; formatValue also handles 11, but
                // these buttons never reach it.
                dp =  (dp >= maxDp) ? maxDp : (dp + 1);
                variables.setDp(dp);
                dpText.setText(getResources().getString(R.string.dp) + ": " + String.valueOf(dp));
                // setDp must come before this redraw, because each row's getView reads the
                // precision from Variables, not from this field.
                historyAdapter.notifyDataSetChanged();
                countAndLoadAd(1);
            }
        });
        buttonLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lower bound minDp, 0, gives whole numbers with no decimal point.
                dp = (dp <= minDp) ? minDp : (dp - 1);
                variables.setDp(dp);
                dpText.setText(getResources().getString(R.string.dp) + ": " + String.valueOf(dp));
                historyAdapter.notifyDataSetChanged();
                countAndLoadAd(1);
            }
        });

        // Restores the precision kept in Variables, so a recreated activity shows the same
        // decimals; the launch itself counts as two toward the interstitial.
        dp = variables.getDp();
        dpText.setText(getResources().getString(R.string.dp) + ": " + String.valueOf(dp));
        countAndShowAd(2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Releases the banner when the activity goes away; onPause and onResume pause and resume
        // it the same way.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final Intent intent;
        switch (item.getItemId()) {
            case R.id.share:
                intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // Shares the app name plus a store page link built from the app_key string.
                intent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id=" + getResources().getString(R.string.app_key));
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.share)));
                return true;
            case R.id.about:
                final AlertDialog.Builder about = new AlertDialog.Builder(this);
                about.setTitle(getResources().getString(R.string.app_name));
                about.setMessage(getResources().getString(R.string.aboutMsg));
                about.create();
                about.show();
                return true;
            case R.id.reset:
                final AlertDialog.Builder reset = new AlertDialog.Builder(this);
                reset.setTitle(getResources().getString(R.string.reset));
                reset.setMessage(getResources().getString(R.string.resetMsg));
                reset.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int button){
                        // Empties the backing list and the adapter before rebinding, then counts
                        // two toward the interstitial; cancelling counts one without showing an
                        // ad.
                        history.clear();
                        historyAdapter.clear();
                        listView.setAdapter(historyAdapter);
                        countAndShowAd(2);
                    }
                });
                reset.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        countAndLoadAd(1);
                    }
                });
                reset.create();
                reset.show();
                return true;
            case R.id.rating:
                // The market: URI asks the store app to open this app's page.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getResources().getString(R.string.app_key)));
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause(){
        if (adView != null)
        {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
        if (adView != null)
        {
            adView.resume();
        }
    }
}
