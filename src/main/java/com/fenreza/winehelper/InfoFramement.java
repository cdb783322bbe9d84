/*
 * A fragment that only inflates the frame_knowledge layout.
 */
package com.fenreza.winehelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;

public class InfoFramement extends SherlockFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent the layout is inflated unattached; the fragment framework adds it to
		// the container.
		return inflater.inflate(R.layout.frame_knowledge, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
