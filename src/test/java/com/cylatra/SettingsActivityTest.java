/*
 * Robolectric tests that drive the launcher screen, SettingsActivity, through its ads, loader
 * dialog, page indicator, launch extras, image selection and buttons. open runs the activity
 * through setup, idle advances the main looper's clock to run posted and delayed work, and page
 * finds an option page by the Integer tag that OptionsPagerAdapter sets. Started activities are
 * read back one at a time from the Robolectric shadow, so each call to getNextStartedActivity
 * consumes the intent it returns.
 */
package com.cylatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylatra.application.MoreThemes;
import com.cylatra.application.PreviewActivity;
import com.cylatra.application.TornadoSharedPreferences;
import com.cylatra.application.Util;
import com.cylatra.template.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static SettingsActivity open(Intent intent) {
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private static View page(SettingsActivity activity, int position) {
        return activity.findViewById(R.id.view_pager).findViewWithTag(position);
    }

    @Test
    public void screenOpensWithTitleAndFallsBackToAdmobBanner() {
        SettingsActivity activity = open(null);
        TextView title = (TextView) activity.findViewById(R.id.tvTitle);
        assertEquals(activity.getString(R.string.app_title), title.getText().toString());
        assertEquals(Util.getAppTypeface(activity), title.getTypeface());
        // The first run stores a random choice.
        assertTrue(TornadoSharedPreferences.getActorState() >= 0);
        // Facebook's native ad reports no fill after onCreate: the AdMob banner takes its place.
        idle(0);
        // A zero-millisecond idle is enough to deliver the no-fill, after which the native unit is
        // gone and the AdMob banner is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.ad_unit).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adViewadmob).getVisibility());
    }

    @Test
    public void aClosedScreenReleasesItsAds() {
        // Only create runs before destroy, so this screen is never resumed.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).create();
        controller.destroy();
        // The native ad's pending no-fill no longer reaches the closed screen.
        idle(0);
        // A no-fill that reached the screen would have set the native unit to GONE.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.ad_unit).getVisibility());
    }

    @Test
    public void loaderAnimatesThenClosesAfterEightSeconds() {
        SettingsActivity activity = open(null);
        TextView dots = (TextView) activity.myDialog.findViewById(R.id.text_dots);
        TextView load = (TextView) activity.myDialog.findViewById(R.id.text_load);
        assertTrue(activity.myDialog.isShowing());
        // Clock times add up to 0.8 s, 1.6 s, 4.6 s and 8.6 s after opening. The dots change
        // between the first two, the label still reads R.string.loading at 1.6 s and has switched
        // by 4.6 s, and the dialog is gone by 8.6 s.
        idle(800);
        String first = dots.getText().toString();
        idle(800);
        assertFalse(first.equals(dots.getText().toString()));
        assertEquals(activity.getString(R.string.loading), load.getText().toString());
        idle(3000);
        assertEquals("Loading elements", load.getText().toString());
        idle(4000);
        assertFalse(activity.myDialog.isShowing());
    }

    @Test
    public void indicatorShowsAndSwitchesPages() {
        SettingsActivity activity = open(null);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        RecyclerView indicator = (RecyclerView) activity.findViewById(R.id.recycler_indicator);
        // Three items, one per option page; item 1 carries the second option name.
        assertEquals(3, indicator.getAdapter().getItemCount());
        assertEquals("Backgrounds", ((TextView) indicator.getChildAt(1)).getText().toString());
        assertTrue(indicator.getChildAt(0).isSelected());
        // The click only asks the pager to change page; idle(0) runs the posted work before the
        // pager and the selection are checked.
        indicator.getChildAt(1).performClick();
        idle(0);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(indicator.getChildAt(1).isSelected());
        assertFalse(indicator.getChildAt(0).isSelected());
    }

    @Test
    public void launchExtrasOpenTheRatePage() {
        // Three launches trace the extras: rate 4 with more 1 opens page 2, more 3 alone opens
        // page 2, and rate 3 alone leaves page 0.
        ViewPager rate = (ViewPager) open(new Intent().putExtra("rate", 4).putExtra("more", 1))
                .findViewById(R.id.view_pager);
        assertEquals(2, rate.getCurrentItem());
        ViewPager more = (ViewPager) open(new Intent().putExtra("more", 3)).findViewById(R.id.view_pager);
        assertEquals(2, more.getCurrentItem());
        ViewPager plain = (ViewPager) open(new Intent().putExtra("rate", 3)).findViewById(R.id.view_pager);
        assertEquals(0, plain.getCurrentItem());
    }

    @Test
    public void tappingAnActorAndABackgroundStoresAndSelectsThem() {
        SettingsActivity activity = open(null);
        ViewGroup actors = (ViewGroup) page(activity, 0);
        // Child 1 is the second actor, which is stored as index 1 into SettingsActivity.ACTORS.
        actors.getChildAt(1).performClick();
        assertEquals(1, TornadoSharedPreferences.getActorState());
        assertTrue(actors.getChildAt(1).isSelected());
        assertFalse(actors.getChildAt(0).isSelected());
        int selected = activity.getResources().getDimensionPixelSize(R.dimen.item_selected);
        assertEquals(selected, actors.getChildAt(1).getLayoutParams().width);

        ViewGroup backgrounds = (ViewGroup) page(activity, 1);
        // Backgrounds are stored by name, so tapping the third item stores BACKGROUNDS[2].
        backgrounds.getChildAt(2).performClick();
        assertEquals("background2.jpg", TornadoSharedPreferences.getBackgroundState());

        // A new screen shows the stored choice selected.
        ViewGroup reopened = (ViewGroup) page(open(null), 1);
        // The new screen's background adapter finds "background2.jpg" at index 2 through indexOf
        // and binds that item as selected.
        assertTrue(reopened.getChildAt(2).isSelected());
        assertFalse(reopened.getChildAt(0).isSelected());
    }

    @Test
    public void applyOpensThePreviewWhichAsksForTheLiveWallpaper() {
        SettingsActivity activity = open(null);
        View apply = activity.findViewById(R.id.button_apply);
        apply.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The second tap tries AdMob's interstitial, which may still be loading; the third opens the
        // preview again.
        apply.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        apply.performClick();
        assertEquals(preview.getComponent(), shadowOf(activity).getNextStartedActivity().getComponent());

        // Running PreviewActivity with the intent the screen started checks the second step of the
        // apply flow.
        PreviewActivity previewActivity = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        Intent request = shadowOf(previewActivity).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", request.getAction());
        ComponentName wallpaper = request.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
        // The two are equal only when the class name hard-coded in PreviewActivity matches
        // WallpaperImplementation in this package.
        assertEquals(new ComponentName(activity, WallpaperImplementation.class), wallpaper);
        // PreviewActivity finishes straight after starting the request.
        assertTrue(previewActivity.isFinishing());
    }

    @Test
    public void moreThemesButtonTriesAnInterstitialFirst() {
        SettingsActivity activity = open(null);
        View more = activity.findViewById(R.id.button_random);
        // The first tap starts nothing; the second tap opens MoreThemes.
        more.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        more.performClick();
        assertEquals(MoreThemes.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ratePageOpensTheMarket() {
        SettingsActivity activity = open(null);
        View page = page(activity, 2);
        page.findViewById(R.id.button_rate).performClick();
        // The rate button asks for this app's own market details page.
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        page.findViewById(R.id.button_more).performClick();
        // The more-apps button opens Util.MARKET_ACCOUNT as the started intent's data.
        assertEquals(Util.MARKET_ACCOUNT, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
