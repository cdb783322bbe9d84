/*
 * Tests SettingActivity's rows and SuggestionActivity's form against TestBackend. Rows are found
 * by view tag and clicked. await, which other test classes also call, polls the main looper while
 * HTTP replies come back on other threads. No-image mode is static preference state, so setUp and
 * tearDown both clear it to keep the tests independent. Feedback that passes the form's checks is
 * sent, and the test reads the last line of target/suggestions.txt to see that it arrived.
 */
package com.fenreza.winehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenreza.winehelper.component.PullToRefreshListView;
import com.fenreza.winehelper.utils.PreferenceStore;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** The settings screen's rows and the feedback form, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestBackend.start();
		// Initializes the store with the application before its static setters and getters are
		// used.
		PreferenceStore.getInstance(app);
		PreferenceStore.setNoImgMode(false);
	}

	@After
	public void tearDown() {
		PreferenceStore.setNoImgMode(false);
	}

	/** Idles the main looper until the condition holds (background HTTP threads post back to it). */
	static void await(Callable<Boolean> condition) throws Exception {
		// Same bound as the other helpers: 500 rounds of 20 ms, about 10 s.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.call());
	}

	private static void clickRow(Activity activity, String tag) {
		// Rows are found by tag under the content view, so a changed tag makes the lookup return
		// null and the click throw.
		activity.findViewById(android.R.id.content).findViewWithTag(tag).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void noImageModeLoadsNoListImages() throws Exception {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Clicking the checkbox turns no-image mode on; tearDown turns it back off.
		setting.findViewById(R.id.cbNoImage).performClick();
		// ImageLoader is a singleton and must be initialized before the list binds rows and before
		// getLoadingUriForView is asked.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));

		Intent intent = new Intent(app, InfoActivity.class).putExtra("InfoType", "1005").putExtra("Mod", 12);
		final InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
		final ListView list = (ListView) ((PullToRefreshListView) info.findViewById(R.id.lvList)).getContentView();
		// More than one child means at least one row is bound besides the footer.
		await(() -> list.getChildCount() > 1);
		// Every child but the last, the footer, must have no image load pending.
		for (int i = 0; i < list.getChildCount() - 1; i++) {
			ImageView icon = (ImageView) list.getChildAt(i).findViewById(R.id.ivIcon);
			assertNull(ImageLoader.getInstance().getLoadingUriForView(icon));
		}
	}

	@Test
	public void clearCacheEmptiesTheCacheAndShowsZero() throws Exception {
		// Seeds the cache dir, the files dir (2048 bytes) and a webview.db database, so the shown
		// size starts above 0KB.
		assertTrue(new File(app.getCacheDir(), "page.html").createNewFile());
		Files.write(new File(app.getFilesDir(), "img.jpg").toPath(), new byte[2048]);
		app.openOrCreateDatabase("webview.db", 0, null).close();
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		TextView size = (TextView) setting.findViewById(R.id.tvCacheSize);
		assertFalse("0KB".equals(size.getText().toString()));

		clickRow(setting, "cache");
		// Confirms through the dialog's positiveButton view, an id from the app's own layout
		// rather than the AlertDialog button.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		// Two seconds of looper time let the clearing finish and post the new size.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		assertEquals("0KB", size.getText().toString());
		// Clearing must empty both directories and delete the database, not only the cache dir.
		assertEquals(0, app.getCacheDir().list().length);
		assertEquals(0, app.getFilesDir().list().length);
		assertFalse(app.getDatabasePath("webview.db").exists());
	}

	@Test
	public void newerVersionShowsTheUpdateDialogWhoseButtonDownloads() throws Exception {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		clickRow(setting, "update");
		// The check first shows a ProgressDialog; await waits until another dialog is the latest.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("更新提示", shadowOf(dialog).getTitle().toString());
		// The message names the backend's version 1.2.0, which differs from the installed one
		// here.
		assertTrue(shadowOf(dialog).getMessage().toString().contains("版本号：1.2.0"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		// The positive button opens the download page with ACTION_VIEW rather than downloading
		// inside the app.
		assertTrue(download.getDataString().endsWith("/m/Download"));
	}

	@Test
	public void sameVersionSaysUpToDate() throws Exception {
		// versionCode 120 counts as the same version as the backend's 1.2.0, so the check ends in
		// a toast instead of the update dialog.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 120;
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		clickRow(setting, "update");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		await(() -> "已经是最新版本啦".equals(ShadowToast.getTextOfLatestToast()));
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog is still the progress one, already dismissed, so no update dialog was
		// shown.
		assertTrue(progress instanceof ProgressDialog && !progress.isShowing());
	}

	@Test
	public void qrcodeAndAboutOpenTheirPages() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		clickRow(setting, "qrcode");
		Intent qrcode = shadowOf(setting).getNextStartedActivity();
		assertEquals(QrcodeActivity.class.getName(), qrcode.getComponent().getClassName());
		clickRow(setting, "aboutus");
		Intent about = shadowOf(setting).getNextStartedActivity();
		assertEquals(AboutusActivity.class.getName(), about.getComponent().getClassName());
		// Both pages must also set up from those intents without throwing.
		assertNotNull(Robolectric.buildActivity(QrcodeActivity.class, qrcode).setup().get());
		assertNotNull(Robolectric.buildActivity(AboutusActivity.class, about).setup().get());
	}

	private static SuggestionActivity fillSuggestion(String content, String contact) {
		SuggestionActivity suggestion = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
		((EditText) suggestion.findViewById(R.id.etContent)).setText(content);
		((EditText) suggestion.findViewById(R.id.etContact)).setText(contact);
		// Validation toasts are posted to the main thread, hence the idle after the click.
		suggestion.findViewById(R.id.tvSubmit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return suggestion;
	}

	@Test
	public void feedbackRefusesNoContentShortContentAndABadContact() throws Exception {
		// Refused cases in turn: empty content, content that is too short, and a contact that is
		// neither an email nor a phone number; after each one the progress dialog must not be
		// showing.
		SuggestionActivity suggestion = fillSuggestion("", "13800138000");
		await(() -> "亲，你还没有留下宝贵的建议哦".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(suggestion.progressDialog.isShowing());

		// Three characters count as too short.
		suggestion = fillSuggestion("太短了", "");
		await(() -> "亲，你的建议太短了哦".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(suggestion.progressDialog.isShowing());

		suggestion = fillSuggestion("希望增加更多酒庄的资料介绍", "wine@example");
		await(() -> "亲，你的联系方式不是有效的邮箱或手机号码".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(suggestion.progressDialog.isShowing());
	}

	@Test
	public void goodFeedbackReachesTheBackendAndCloses() throws Exception {
		// nanoTime makes the content unique, so a matching last stored line can only come from
		// this run.
		final String content = "希望增加更多酒庄的资料介绍 " + System.nanoTime();
		final SuggestionActivity suggestion = fillSuggestion(content, "13800138000");
		await(() -> "你的建议我们已经收到，感谢你的参与！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(suggestion.isFinishing());

		List<String> stored = Files.readAllLines(new File("target/suggestions.txt").toPath(), StandardCharsets.UTF_8);
		// The stored line must end with the content, two tabs and then the contact.
		assertTrue(stored.get(stored.size() - 1).endsWith(content + "\t\t13800138000"));
	}
}
