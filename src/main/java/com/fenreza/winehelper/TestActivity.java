/*
 * Input form for a drinking test that collects weight, alcohol, capacity, hours and minutes. It
 * hands the activity to WineTestClickListener when the start view is tapped.
 */
package com.fenreza.winehelper;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

public class TestActivity extends BaseActivity {
	
	/**
	 * These fields are package-private, so the click listener in the same package can read them.
	 */
	EditText weightInput;
	EditText alcoholInput;
	EditText capacityInput;
	EditText hoursInput;
	EditText minutesInput;

	TextView startView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		weightInput = (EditText) this.findViewById(R.id.etWeight);
		alcoholInput = (EditText) this.findViewById(R.id.etAlcohol);
		capacityInput = (EditText) this.findViewById(R.id.etCapacity);
		hoursInput = (EditText) this.findViewById(R.id.etHour);
		minutesInput = (EditText) this.findViewById(R.id.etMinute);
		startView = (TextView) this.findViewById(R.id.tvStart);
		startView.setOnClickListener(new WineTestClickListener(this));
	}
}
