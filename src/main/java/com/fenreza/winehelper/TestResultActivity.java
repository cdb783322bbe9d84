/*
 * Reads the test inputs from intent extras and shows two computed figures in a toast.
 */
package com.fenreza.winehelper;

import android.os.Bundle;

import com.fenreza.winehelper.utils.ToastUtils;

public class TestResultActivity extends BaseActivity {
	
	private int weight;
	private int alcohol;
	private int capacity;
	private double hour;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_result);
		weight = this.getIntent().getIntExtra("Weight", 0);
		alcohol = this.getIntent().getIntExtra("Alcohol", 0);
		capacity = this.getIntent().getIntExtra("Capacity", 0);
		hour = this.getIntent().getDoubleExtra("Hour", 0);
		// Extras default to 0, so nothing is computed unless all three are positive. Weight is not
		// used in the formulas.
		if(weight > 0 && alcohol > 0 && capacity > 0){
			double alc = alcohol * capacity / 100.0 * 0.8;
			// For example, alcohol 40 and capacity 100 give alc = 40 × 100 / 100.0 × 0.8 = 32.
			// With hour 2, hourLeft = ln(8232 / 32) + 1.5 − 2 ≈ 5.05. Any hour below 1.5 makes
			// rate 0.
			double rate = hour < 1.5 ? 0 : alc / 49000.0 * Math.pow(0.84, hour - 1.5);
			double hourLeft = Math.log(8232.0 / alc) + 1.5 - hour;
			ToastUtils.showToast(this, rate + "||" + hourLeft);
		}
		
	}
}
