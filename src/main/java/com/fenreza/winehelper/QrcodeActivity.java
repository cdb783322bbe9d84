/*
 * Shows the qrcode layout with the title taken from the qrcode string resource.
 */
package com.fenreza.winehelper;

import android.os.Bundle;

public class QrcodeActivity extends BaseActivity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcode);
		setTitle(getString(R.string.qrcode));
	}

}
