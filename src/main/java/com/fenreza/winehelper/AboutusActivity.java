/*
 * Shows the static about-us layout on a screen titled with the about_us string resource.
 */
package com.fenreza.winehelper;

import android.os.Bundle;

public class AboutusActivity extends BaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.aboutus);
	    setTitle(getString(R.string.about_us));
	}
}
