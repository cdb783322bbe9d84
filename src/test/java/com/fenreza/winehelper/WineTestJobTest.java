/*
 * Checks the alcohol form TestActivity and its result screen. The form rejects each missing field
 * with a toast and otherwise passes its numbers, with the time in hours, to TestResultActivity.
 * The result screen shows its computed rate and hours left as a toast in the form "rate||hours".
 * result() starts the result screen straight from chosen extras, so the formula can be checked
 * without going through the form.
 */
package com.fenreza.winehelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The alcohol test (酒精度测算) form and its result. */
@RunWith(RobolectricTestRunner.class)
public class WineTestJobTest {

	/** Toasts are handed to the main looper from a short-lived thread. */
	private static void idle() throws InterruptedException {
		// A fixed wait of 20 rounds of 10 ms, about 200 ms, idling after each sleep, instead of
		// polling for a particular toast.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String submit(TestActivity form) throws InterruptedException {
		form.findViewById(R.id.tvStart).performClick();
		idle();
		return ShadowToast.getTextOfLatestToast();
	}

	private static String result(int weight, int alcohol, int capacity, double hour) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestResultActivity.class)
				.putExtra("Weight", weight).putExtra("Alcohol", alcohol).putExtra("Capacity", capacity)
				.putExtra("Hour", hour);
		Robolectric.buildActivity(TestResultActivity.class, intent).setup();
		idle();
		// With no toast shown, null is returned, so "no result" cannot be confused with the text
		// of an earlier toast.
		return ShadowToast.shownToastCount() == 0 ? null : ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void emptyFormIsRefusedAndAFullOneShowsTheResult() throws Exception {
		TestActivity form = Robolectric.buildActivity(TestActivity.class).setup().get();
		assertEquals("体重不能为空！", submit(form));

		form.weightInput.setText("60");
		form.alcoholInput.setText("13");
		form.capacityInput.setText("150");
		form.hoursInput.setText("1");
		form.minutesInput.setText("30");
		form.findViewById(R.id.tvStart).performClick();
		Intent intent = shadowOf(form).getNextStartedActivity();
		assertEquals(TestResultActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(60, intent.getIntExtra("Weight", 0));
		assertEquals(13, intent.getIntExtra("Alcohol", 0));
		assertEquals(150, intent.getIntExtra("Capacity", 0));
		// 1 h 30 min becomes 1 + 30 / 60 = 1.5 hours.
		assertEquals(1.5, intent.getDoubleExtra("Hour", 0), 1e-9);

		TestResultActivity result = Robolectric.buildActivity(TestResultActivity.class, intent).setup().get();
		idle();
		assertEquals("酒精度测算", result.getSupportActionBar().getTitle());
		// alc = 13 * 150 / 100 (19.5, not cut to 19) * 0.8 = 15.6; rate = 15.6 / 49000; ln(8232 / 15.6) hours left.
		assertEquals("3.183673469387755E-4||6.2685133632583945", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachRequiredFieldHasItsToastAndMinutesAloneGiveTheTime() throws Exception {
		TestActivity form = Robolectric.buildActivity(TestActivity.class).setup().get();
		form.weightInput.setText("60");
		assertEquals("酒精度不能为空！", submit(form));
		form.alcoholInput.setText("13");
		assertEquals("饮酒量不能为空！", submit(form));
		form.capacityInput.setText("150");
		assertEquals("饮酒时间不能为空！", submit(form));

		// With hours left empty, 45 minutes alone give 45 / 60 = 0.75, so an empty hours field
		// counts as 0.
		form.minutesInput.setText("45");
		form.findViewById(R.id.tvStart).performClick();
		assertEquals(0.75, shadowOf(form).getNextStartedActivity().getDoubleExtra("Hour", 0), 1e-9);
	}

	private static void assertResult(double rate, double hourLeft, String shown) {
		// "|" is regex alternation, so the literal "||" separator must be escaped.
		String[] parts = shown.split("\\|\\|");
		assertEquals(rate, Double.parseDouble(parts[0]), 1e-12);
		assertEquals(hourLeft, Double.parseDouble(parts[1]), 1e-9);
	}

	@Test
	public void rateIsZeroBeforeAnHourAndAHalfThenDecays() throws Exception {
		// Hours left is ln(8232 / 15.6) + (1.5 − Hour): +0.5 at 1.0 h and −2.0 at 3.5 h. The rate
		// is 0 below 1.5 h. At 3.5 h it is 15.6 / 49000 times 0.84 once for each of the 2 hours
		// past 1.5.
		assertResult(0, Math.log(8232.0 / 15.6) + 0.5, result(60, 13, 150, 1.0));
		assertResult(15.6 / 49000.0 * 0.84 * 0.84, Math.log(8232.0 / 15.6) - 2.0, result(60, 13, 150, 3.5));
	}

	@Test
	public void aMissingInputShowsNoResult() throws Exception {
		// Weight 0 counts as a missing input, and the result screen shows no toast at all.
		assertEquals(null, result(0, 13, 150, 2.0));
	}
}
