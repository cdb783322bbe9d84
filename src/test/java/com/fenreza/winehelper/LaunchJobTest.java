/*
 * Drives the app's cold start from end to end under Robolectric. launch() resolves the launcher
 * intent, builds the splash and pumps the main looper while real time passes, so the background
 * registration can finish; it then returns the intent of whatever screen the splash started. The
 * single test calls it twice: once through the guide pager to home, and once more going straight
 * home. The second launch relies on state the first one leaves behind, so the two must stay in
 * this order within one test.
 */
package com.fenreza.winehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenreza.winehelper.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The launcher starts the splash, which registers the device, then the first-run guide or home. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobTest
{
    /** Sends the launcher intent and runs the splash until it starts the next screen; returns that screen's intent. */
    private static Intent launch() throws InterruptedException
    {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Fails early if the launcher entry no longer resolves to the splash, instead of testing a
        // screen the user never sees first.
        assertEquals(AppStartActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        AppStartActivity splash = Robolectric.buildActivity(AppStartActivity.class, intent).setup().get();
        // At most 500 rounds of a 20 ms sleep plus 20 ms of looper time, so about 10 s of wall
        // time before giving up.
        for (int i = 0; i < 500; i++)
        {
            Thread.sleep(20); // the registration runs on an HTTP thread
            // idleFor also advances the looper clock, so work the splash posts with a delay comes
            // due inside the loop.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null)
            {
                // The splash must close itself when it hands over, so back does not return to it.
                assertTrue(splash.isFinishing());
                return next;
            }
        }
        throw new AssertionError("the splash started nothing");
    }

    /** The guide's start button on the pages the pager holds, if one is shown. */
    private static View shownStart(ViewPager pager)
    {
        for (int i = 0; i < pager.getChildCount(); i++)
        {
            // The pager keeps several pages as children, each with its own tvStart, so only the
            // one actually shown counts.
            View start = pager.getChildAt(i).findViewById(R.id.tvStart);
            if (start.isShown())
                return start;
        }
        return null;
    }

    @Test
    public void firstLaunchRegistersAndGoesThroughTheGuideHome_laterLaunchesGoStraightHome() throws Exception
    {
        TestBackend.start();
        Intent guide = launch();
        assertEquals(IndexActivity.class.getName(), guide.getComponent().getClassName());
        // The backend's token_id (32 hex digits) is stored; getTokenId cuts 4 characters off each end, where the
        // prefix it expects is one of the hidden strings (empty here) and the suffix the channel code.
        assertTrue(PreferenceStore.getTokenId().matches("[0-9a-f]{28}"));

        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, guide).setup().get();
        assertNull(shownStart(index.guidePager));
        // Jumps without smooth scrolling to index 3, the fourth page, where the start button must
        // show; idle() lets the pager lay that page out first.
        index.guidePager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        View start = shownStart(index.guidePager);
        assertNotNull(start);
        start.performClick();
        assertEquals(MainFramement.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        assertTrue(index.isFinishing());

        // Preferences written by the first launch are still there, so this launch must skip the
        // guide.
        assertEquals(MainFramement.class.getName(), launch().getComponent().getClassName());
    }
}
