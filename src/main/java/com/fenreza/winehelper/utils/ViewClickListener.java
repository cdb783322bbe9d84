/*
 * Callback interface that receives the View that was clicked.
 */
package com.fenreza.winehelper.utils;

import android.view.View;

public interface ViewClickListener {
	public abstract void onClick(View clickedView);
}
