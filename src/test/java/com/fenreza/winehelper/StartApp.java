/* The start (not a test: surefire's default includes skip the name; run it with mvn -q test -Dtest=StartApp).
 * It does the host's part of a launch under Robolectric and no more: starts the backend replacement, sends the launcher
 * intent, runs the clock, starts the activity each screen asks for, and does what a user does to move on (turn the
 * guide to its last page, tap its start button). Each screen's class and visible texts are printed and its picture is
 * written to target/screens/. */
package com.fenreza.winehelper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenreza.winehelper.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * NATIVE graphics makes decor.draw paint real pixels into the bitmap. The fixed qualifiers give
 * every run the same window, 360×640 dp at xhdpi, which is 720×1280 px, so the pictures always
 * have the same size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp
{
    /**
     * Numbers the pictures in the order they are taken, so the file names sort in screen order.
     */
    private int shots;

    @Test
    public void start() throws Exception
    {
        // The backend must be up before the first screen sends a request.
        TestBackend.start();
        // Resolving the launcher intent through the package manager finds the activity the
        // manifest marks as launcher, so the run starts where a real launch would.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch.setClassName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(launch, 0).activityInfo.name);

        Activity splash = open(launch);
        // Gives the splash up to 5 s of joint real and looper time to register and start its next
        // screen.
        Intent next = run(splash, 5000);
        long waited = System.currentTimeMillis() - ((AppStartActivity) splash).startTime; // on the splash's own clock
        show(splash, "");
        System.out.println("   registered: PreferenceStore.getTokenId() = " + PreferenceStore.getTokenId() + "; "
                + next.getComponent().getShortClassName() + " started " + waited
                + " ms after the registration request");

        Activity screen = open(next);
        // When the splash sends the guide, the user's part is played: show page 1, turn to the
        // last page, then tap start. Any other screen is run directly.
        if (screen instanceof IndexActivity)
        {
            run(screen, 500);
            show(screen, "-page1");
            ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
            // false means no smooth scroll, so the page change needs no animation time.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false); // the user swipes to the last page
            run(screen, 1000);
            show(screen, "-page" + pager.getAdapter().getCount());
            // texts() returns only views inside the window, so the start button is found only once
            // the last page is actually showing it.
            for (TextView start : texts(screen.getWindow().getDecorView(), new ArrayList<TextView>()))
                if (start.getId() == R.id.tvStart)
                    start.performClick(); // the user taps the start button
            // The click starts the next screen synchronously, so its intent is taken straight from
            // the queue instead of through run().
            screen = open(shadowOf(screen).getNextStartedActivity());
        }
        // 4 s lets the final screen's requests and images arrive before its picture is taken.
        run(screen, 4000);
        show(screen, "");
    }

    private static Activity open(Intent intent) throws ClassNotFoundException
    {
        // The class comes from the intent's component, so the intent must be explicit. asSubclass
        // fails at once if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper's clock alongside real time (for the HTTP and image threads), at most ms, until the
     * screen starts another activity; returns that activity's intent or null. */
    private static Intent run(Activity screen, long ms) throws InterruptedException
    {
        // Each step sleeps 20 ms of real time and then advances the looper 20 ms, so background
        // threads and posted delays move on together. For example, ms = 5000 gives at most 250
        // steps.
        for (long t = 0; t < ms; t += 20)
        {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Checked after every step so the run stops at the first start, leaving any later
            // delayed tasks unrun.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null)
                return next;
        }
        return null;
    }

    /** Prints the screen's class and the texts shown on it, and writes its picture to target/screens/. */
    private void show(Activity screen, String suffix) throws Exception
    {
        View decor = screen.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        // Empty texts are skipped and the rest are joined with " | ".
        for (TextView text : texts(decor, new ArrayList<TextView>()))
            if (text.getText().length() > 0)
                shown.append(shown.length() == 0 ? "" : " | ").append(text.getText());
        File dir = new File("target/screens");
        dir.mkdirs();
        // shots is incremented before use, so the first file is named 1-<screen>.png.
        File png = new File(dir, ++shots + "-" + screen.getClass().getSimpleName() + suffix + ".png");
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png))
        {
            // PNG is lossless; the quality argument does not change its output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + screen.getClass().getName() + suffix + " -> " + png
                + "\n   " + (shown.length() == 0 ? "(no text)" : shown));
    }

    /** The TextViews on screen, in view-tree order (shown, and not scrolled or paged out of the window). */
    private static List<TextView> texts(View view, List<TextView> found)
    {
        // getGlobalVisibleRect is false for a view lying wholly outside the window, such as a
        // pager page off to one side. Returning there also skips all of that view's children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
            return found;
        if (view instanceof TextView)
            found.add((TextView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), found);
        return found;
    }
}
