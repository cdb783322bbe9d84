/*
 * Drives the scan screen and the result screen under Robolectric. For scanning, ZXing draws a code
 * into a fake camera preview frame, the frame is fed to the preview callback, and the main looper
 * runs until a toast appears or the screen finishes. The result tests start TestBackend and wait
 * for the lookup's request thread before checking the page. openScanner sets the capture field
 * that showCamera reads, so it must run first.
 */
package com.fenreza.winehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenreza.winehelper.entry.AppConstants;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.mining.app.zxing.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

/** Barcode scan (条码识伪: camera frame → decoded code) and its result (code → backend's wine → detail). */
@RunWith(RobolectricTestRunner.class)
public class BarcodeJobTest
{
    /**
     * This code is expected to be known to the backend; it is drawn in the scans and passed as the
     * result extra.
     */
    private static final String LAFITE = "3760000000017";

    private CaptureActivity capture;

    /** Opens the scan screen and gives it the surface the device would create. */
    private void openScanner()
    {
        // Gives every media source a 100 ms duration and no preparation delay, so the screen's
        // beep player can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        SurfaceHolder holder = shadowOf((SurfaceView) capture.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
        // Robolectric creates no real surface, so each registered callback is told surfaceCreated
        // by hand. showCamera later reads the camera from CameraManager.
        for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) capture.findViewById(R.id.preview_view))
                .getFakeSurfaceHolder().getCallbacks())
            callback.surfaceCreated(holder);
    }

    /** Hands the camera one NV21 preview frame with the code drawn across its middle, then waits for the decoder. */
    private void showCamera(String text, BarcodeFormat format) throws Exception
    {
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is requested 40 px narrower than the frame and half its height, which leaves 20
        // px at each side and a quarter of the height above it.
        BitMatrix code = new MultiFormatWriter().encode(text, format, size.width - 40, size.height / 2);
        // NV21 stores a full luminance plane followed by chroma taking half as many bytes. A
        // 480×320 preview therefore needs 230400 bytes, and only the first plane is drawn on.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        // Each dark module becomes a 0 byte at row y plus height/4 and column x plus 20. For a
        // 480×320 preview, module (0,0) lands at 80*480+20 = 38420.
        for (int y = 0; y < code.getHeight(); y++)
            for (int x = 0; x < code.getWidth(); x++)
                if (code.get(x, y))
                    frame[(y + size.height / 4) * size.width + x + 20] = 0;
        // The toast record is cleared first so an earlier toast cannot end the wait below.
        ShadowToast.reset();
        shadowOf(camera).invokePreviewCallback(frame);
        // Polls up to 250 times at 20 ms, about 5 s. A rejected code ends the wait with a toast
        // and an accepted code ends it by finishing the screen. Each round idles the main looper
        // so the decoder's posted results run.
        for (int i = 0; i < 250 && ShadowToast.getLatestToast() == null && !capture.isFinishing(); i++)
        {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void ean13OfAKnownWineOpensTheResultWithItsCode() throws Exception
    {
        openScanner();
        showCamera(LAFITE, BarcodeFormat.EAN_13);

        Intent result = shadowOf(capture).getNextStartedActivity();
        assertEquals(BarcodeResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(LAFITE, result.getStringExtra("result"));
        assertTrue(capture.isFinishing());
        assertEquals(200, shadowOf((Vibrator) capture.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        MediaPlayer beep = ReflectionHelpers.getField(capture, "beepPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(beep).getState());
    }

    @Test
    public void codeWithLettersShowsToastAndScanningGoesOn() throws Exception
    {
        openScanner();
        showCamera("WINE-A1", BarcodeFormat.CODE_128);

        assertEquals("扫描的不是有效的条码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(capture).getNextStartedActivity());
        assertFalse(capture.isFinishing());

        // A second valid frame is still decoded, which shows that the rejection left scanning
        // active.
        showCamera(LAFITE, BarcodeFormat.EAN_13);
        assertEquals(LAFITE, shadowOf(capture).getNextStartedActivity().getStringExtra("result"));
    }

    @Test
    public void theScreenStaysLitAfterLeavingTheScannerAndComingBack()
    {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ActivityController<CaptureActivity> scanner = Robolectric.buildActivity(CaptureActivity.class).setup();
        // The latest wake lock must be held again after resume, not only on the first start.
        scanner.pause().resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    /** Opens the result page for a code and lets its lookup (posted after 300 ms) reach the backend and come back. */
    private BarcodeResultActivity openResult(String barcode) throws Exception
    {
        TestBackend.start();
        BarcodeResultActivity page = Robolectric.buildActivity(BarcodeResultActivity.class,
                new Intent().putExtra("result", barcode)).setup().get();
        // Advances fake time by 300 ms so the delayed lookup runs and starts its request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Waits up to about 5 s while any thread whose class is named HttpRequestThread is alive,
        // then idles once more so the reply it posted is handled.
        for (int i = 0; i < 250 && Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getClass().getSimpleName().equals("HttpRequestThread")); i++)
            Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void knownCodeShowsTheWineAndItsTapOpensTheDetail() throws Exception
    {
        BarcodeResultActivity page = openResult(LAFITE);

        assertEquals(LAFITE, ((TextView) page.findViewById(R.id.tvBarcode)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.wvInfo)).getLastLoadedUrl();
        // The barcode must be the last query parameter after barcodeQueryUrl.
        assertTrue(url, url.startsWith(AppConstants.barcodeQueryUrl + "?") && url.endsWith("&barcode=" + LAFITE));
        View product = page.findViewById(R.id.tvProduct);
        assertEquals(View.VISIBLE, product.getVisibility());

        product.performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(RecommendDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("JoinId"));
        assertEquals("拉菲古堡干红 2008", detail.getStringExtra("Title"));
        // recommendMobileUrl with the join id 1 appended.
        assertEquals(AppConstants.recommendMobileUrl + "1", detail.getStringExtra("Url"));
    }

    @Test
    public void unknownCodeLeavesTheProductLineHidden() throws Exception
    {
        BarcodeResultActivity page = openResult("4006381333931");

        assertEquals(View.GONE, page.findViewById(R.id.tvProduct).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
