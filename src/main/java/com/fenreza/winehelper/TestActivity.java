package com.fenreza.winehelper;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Input form for weight, alcohol, capacity and time in hours and minutes. The start button is
 * handled by WineTestClickListener.
 */
public class TestActivity extends BaseActivity {
	
	EditText weightEdit;
	EditText alcoholEdit;
	EditText capacityEdit;
	EditText hourEdit;
	EditText minuteEdit;

	TextView startView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		weightEdit = (EditText) this.findViewById(R.id.etWeight);
		alcoholEdit = (EditText) this.findViewById(R.id.etAlcohol);
		capacityEdit = (EditText) this.findViewById(R.id.etCapacity);
		hourEdit = (EditText) this.findViewById(R.id.etHour);
		minuteEdit = (EditText) this.findViewById(R.id.etMinute);
		startView = (TextView) this.findViewById(R.id.tvStart);
		startView.setOnClickListener(new WineTestClickListener(this));
	}
}
