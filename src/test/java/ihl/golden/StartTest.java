/*
 * Robolectric tests for the splash screen. runSplash builds the splash, idles the main looper four
 * seconds so the countdown ends, and asserts the calculator was started. The interstitial
 * preloaded in the shared Variables application is used up when shown and reports closing at once.
 * The tests check three paths: the ad shown on the way to the calculator, no loaded ad so the
 * calculator opens directly, and the splash destroyed before the countdown ends.
 */
package ihl.golden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The same application instance the splash uses, so its preloaded interstitial can be
     * inspected or used up.
     */
    private final Variables variables = (Variables) RuntimeEnvironment.getApplication();

    private Start runSplash() {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        return start;
    }

    @Test
    public void countdownFillsTheBarThenTheShownInterstitialOpensTheCalculator() {
        InterstitialAd preloaded = variables.getInterstitialAd();
        Start start = runSplash();
        ProgressBar bar = start.findViewById(R.id.progressBar);
        assertEquals(bar.getMax(), bar.getProgress());
        assertTrue(((TextView) start.findViewById(R.id.textView2)).getText().toString().startsWith("Loading。。"));
        // The ad is no longer loaded, which shows the splash displayed it before opening the
        // calculator.
        assertFalse(preloaded.isLoaded());
        assertTrue(start.isFinishing());
    }

    @Test
    public void withoutALoadedInterstitialTheCalculatorOpensDirectly() {
        // Showing the ad first uses it up, so the splash finds nothing loaded.
        variables.getInterstitialAd().show();
        assertTrue(runSplash().isFinishing());
    }

    @Test
    public void leavingTheSplashBeforeTheCountdownEndsOpensNothing() {
        ActivityController<Start> splash = Robolectric.buildActivity(Start.class).setup();
        // The splash is destroyed one second in; after four more seconds nothing was started, so
        // destroying it stops the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
