/*
 * Opens MoreThemes, taps the second card and expects a market details URI as the started intent's
 * data. It then selects the home item and expects the item to be handled and the activity to be
 * finishing.
 */
package com.cylatra.application;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.cylatra.template.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MoreThemesTest {

    @Test
    public void cardOpensItsMarketPageAndHomeCloses() {
        MoreThemes activity = Robolectric.setupActivity(MoreThemes.class);
        activity.findViewById(R.id.card_view2).performClick();
        // The started intent is read from the application's shadow rather than the activity's.
        String market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
        assertTrue(market, market.startsWith("market://details?id="));
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }
}
