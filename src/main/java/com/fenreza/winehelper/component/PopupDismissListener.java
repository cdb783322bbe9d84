/*
 * Restores the activity window's full opacity when the share popup closes, undoing the 0.3 alpha
 * dim that SharePopupWindow.show applies.
 */
package com.fenreza.winehelper.component;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	
	final SharePopupWindow popup;
	
	PopupDismissListener(SharePopupWindow popup){
		super();
		this.popup = popup;
	}
	
	@Override
	public final void onDismiss() {
		popup.windowParams.alpha = 1f;
		this.popup.activity.getWindow().setAttributes(popup.windowParams);
	}
}
