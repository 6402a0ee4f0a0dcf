/*
 * Checks that all six screens put an AdView into their adView container and each log one screen
 * view, with its own name, under the "Tracker" tag, in the order they were opened. It also checks
 * that the interstitial, seen here as a toast reading "Ad", appears when the visit count shared by
 * all screens reaches DISPLAY_INTERVAL, and that the count then starts again.
 */
package com.selravo.tapme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.selravo.tapme.activities.GameActivity;
import com.selravo.tapme.activities.PrefsActivity;
import com.selravo.tapme.activities.RandomActivity;
import com.selravo.tapme.activities.ScoresActivity;
import com.selravo.tapme.activities.ScoresDetailsActivity;
import com.selravo.tapme.model.Mode;
import com.selravo.tapme.utils.ScreenNames;
import com.selravo.tapme.utils.UtilAds;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class AdManagerHelperTest extends AppTest {

    /**
     * A null mode is passed for screens that take none.
     */
    private Activity open(Class<? extends Activity> type, Mode mode) {
        return Robolectric.buildActivity(type, new Intent(app, type).putExtra(Mode.PARAM, mode)).setup().get();
    }

    @Test
    public void eachScreenShowsItsBannerAndSendsOneScreenViewWithItsName() {
        List<Activity> screens = new ArrayList<>();
        screens.add(startApp().get());
        screens.add(open(GameActivity.class, Mode._30));
        screens.add(open(RandomActivity.class, Mode.RANDOM));
        screens.add(open(ScoresActivity.class, null));
        screens.add(open(ScoresDetailsActivity.class, Mode._60));
        screens.add(open(PrefsActivity.class, null));
        for (Activity screen : screens) {
            assertTrue(((ViewGroup) screen.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
        }

        List<String> views = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            views.add(item.msg);
        }
        List<String> expected = new ArrayList<>();
        for (String name : new String[]{ScreenNames.MAIN, ScreenNames.GAME, ScreenNames.RANDOM,
                ScreenNames.SCORES, ScreenNames.SCORES_DETAILS, ScreenNames.PREFS}) {
            expected.add("screenview " + name);
        }
        // The lists are compared exactly, so an extra or repeated screen view, or a different
        // order, fails.
        assertEquals(expected, views);
    }

    @Test
    public void interstitialShowsWhenTheVisitsReachTheIntervalThenTheCountStartsAgain() {
        ActivityController<?> main = startApp();
        // The main screen's start is visit 1; with an interval of 5, the loop adds visits 2 to 4,
        // one short of showing the ad.
        for (int visit = 2; visit < UtilAds.DISPLAY_INTERVAL; visit++) {
            main.pause().resume();
        }
        assertEquals(0, ShadowToast.shownToastCount());

        // The first visit to another screen is the fifth overall, which shows the ad, because the
        // count is shared across screens.
        ActivityController<?> scores = Robolectric.buildActivity(ScoresActivity.class).setup();
        assertTrue(ShadowToast.showedToast("Ad"));
        // After the reset, these are visits 1 to 4 of the new count, so no second toast appears
        // yet.
        for (int visit = 1; visit < UtilAds.DISPLAY_INTERVAL; visit++) {
            scores.pause().resume();
        }
        assertEquals(1, ShadowToast.shownToastCount());
        // The fifth visit after the reset shows the second ad.
        main.pause().resume();
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
