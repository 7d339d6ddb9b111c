/*
 * Robolectric tests for the calculator screen, reached the same way a user reaches it: through the
 * splash. Each test types into the field, presses buttons or picks menu items, then checks four
 * things: the grouped field text, the "|"-separated result line, the history list rows and the ad
 * counter. Those counter values live in the shared Variables application. The helpers wrap view
 * lookups and clicks so each assertion reads one value.
 */
package ihl.golden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private Variables variables;
    private EditText field;
    private ListView list;

    @Before
    public void openTheCalculatorFromTheSplash() {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        // Four seconds lets the splash countdown run out, so the splash has started the calculator
        // by the time its next started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Building from the splash's own intent gives the calculator exactly what the splash
        // passed it.
        activity = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity())
                .setup().get();
        // The application object holds the counter, cycle and interstitial that the ad test reads
        // and sets.
        variables = (Variables) activity.getApplication();
        field = activity.findViewById(R.id.editText);
        list = activity.findViewById(R.id.listView);
    }

    /**
     * Appending one character at a time makes the field see one change per key, which the row
     * count of 7 for "1234567" relies on.
     */
    private void type(String keys) {
        for (char key : keys.toCharArray()) {
            field.append(String.valueOf(key));
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String cell(int row, int id) {
        // Each call builds a fresh row view from the adapter, with no view to reuse, and reads the
        // chosen TextView from it.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    private void click(int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    /**
     * Returns the most recent dialog; the share and rate callers ignore it, since those items open
     * an activity instead.
     */
    private AlertDialog menu(int item) {
        shadowOf(activity).clickMenuItem(item);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void typingSplitsTheNumberAddsARowPerParsableKeystrokeAndGroupsTheDigits() {
        type("1234567");
        assertEquals("1,234,567", field.getText().toString());
        assertEquals(7, list.getAdapter().getCount());

        // Worked example: 100 gives 100|61.8|38.2, the value split by 0.618 and 0.382.
        field.setText("100");
        String[] parts = text(R.id.textView).split("\\|");
        assertEquals(100, Double.parseDouble(parts[0]), 0);
        assertEquals(61.8, Double.parseDouble(parts[1]), 0.01);
        assertEquals(38.2, Double.parseDouble(parts[2]), 0.01);

        String result = text(R.id.textView);
        field.setText("");
        field.setText("-");
        assertEquals(result, text(R.id.textView));
        // There are eight rows: seven from typing plus one for "100", so neither "" nor "-" added
        // a row or changed the result.
        assertEquals(8, list.getAdapter().getCount());
    }

    @Test
    public void decimalPlaceButtonsRelabelAndReformatEveryRowWithin0To10() {
        field.setText("1234.5");
        field.setText("2.5");
        // Rows stay in entry order, and the default is two decimal places.
        assertEquals("1,234.50", cell(0, R.id.textViewMain));

        click(R.id.button, 1);
        assertEquals("dp: 3", text(R.id.textViewdp));
        assertEquals("1,234.500", cell(0, R.id.textViewMain));
        assertEquals("2.500", cell(1, R.id.textViewMain));

        // From 3, eight clicks would give 11, but the count stops at 10; eleven clicks down from
        // 10 stop at 0.
        click(R.id.button, 8);
        assertEquals("dp: 10", text(R.id.textViewdp));
        click(R.id.buttonLess, 11);
        assertEquals("dp: 0", text(R.id.textViewdp));
        // DecimalFormat rounds half-even.
        assertEquals("1,234", cell(0, R.id.textViewMain));
        assertEquals("2", cell(1, R.id.textViewMain));
    }

    @Test
    public void textThatIsNotAWholeNumberStaysAsTypedAndStillGivesAResult() {
        // A decimal is still grouped in its integer part, and the result line starts with the
        // number as typed.
        type("1234.5");
        assertEquals("1,234.5", field.getText().toString());
        assertTrue(text(R.id.textView).startsWith("1234.5|"));

        // Twenty digits stay ungrouped in the field, while the result line shows the value as the
        // double 1.0E20.
        field.setText("99999999999999999999");
        assertEquals("99999999999999999999", field.getText().toString());
        assertTrue(text(R.id.textView).startsWith("1.0E20|"));
    }

    @Test
    public void clearEmptiesTheField() {
        type("12");
        click(R.id.buttonClear, 1);
        assertEquals("", field.getText().toString());
    }

    @Test
    public void shareOffersTheAppNameAndStoreLink() {
        menu(R.id.share);
        // The chooser wraps an ACTION_SEND intent, whose text is the app name and the store link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Golden Ratio\nhttps://play.google.com/store/apps/details?id=ihl.golden",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutShowsTheAboutMessage() {
        AlertDialog about = menu(R.id.about);
        assertTrue(about.isShowing());
        assertEquals(activity.getString(R.string.aboutMsg), shadowOf(about).getMessage().toString());
    }

    @Test
    public void resetEmptiesTheHistoryOnOkAndKeepsItOnCancel() {
        type("12");
        // Cancel keeps both rows; idling the looper runs any posted list update before the count
        // is read.
        menu(R.id.reset).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());

        menu(R.id.reset).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        // Checks the activity's own history as well as the adapter, so both are cleared.
        assertTrue(activity.history.isEmpty());
    }

    @Test
    public void rateOpensTheStorePage() {
        menu(R.id.rating);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=ihl.golden", rate.getDataString());
    }

    @Test
    public void anInterstitialIsShownOnceTheCounterPassesTheCycleThreshold() {
        // Opening the calculator counted 2; cycle 0 makes the threshold 3.
        InterstitialAd preloaded = variables.getInterstitialAd();
        // The first key brings the counter to 3, the threshold itself, so the ad stays loaded.
        type("1");
        assertEquals(3, (int) variables.getCounter());
        assertTrue(preloaded.isLoaded());
        // The second key passes the threshold: the ad is shown and used up, the counter resets to
        // 0, and the cycle moves to 1.
        type("2");
        assertFalse(preloaded.isLoaded());
        assertEquals(0, (int) variables.getCounter());
        assertEquals(1, (int) variables.getCycle());

        // With the counter at 5 × multiplier + 3 on cycle 5, one key shows the ad again and sends
        // the cycle back to 1 instead of on to 6.
        variables.setCycle(5);
        variables.setCounter(5 * variables.getMultiplier() + 3);
        type("3");
        assertEquals(0, (int) variables.getCounter());
        assertEquals(1, (int) variables.getCycle());
    }

    @Test
    public void openingTheCalculatorLogsSelectContent() {
        // Analytics events are written to the Android log under this tag, which ShadowLog
        // captures.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.contains("select_content")));
    }
}
