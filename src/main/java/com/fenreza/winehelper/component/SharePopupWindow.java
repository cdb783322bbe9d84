/*
 * Bottom-anchored share popup that dims its activity while it is open. The constructor inflates
 * share_dialog and makes the popup full-width, focusable and dismissable by outside touches. It
 * also keeps the activity window's attribute object. show places the popup at the bottom of
 * rlToolbarParent and sets that object's alpha to 0.3, and PopupDismissListener sets it back to 1
 * on dismiss.
 */
package com.fenreza.winehelper.component;

import android.app.Activity;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.fenreza.winehelper.R;

public final class SharePopupWindow extends PopupWindow {

	/**
	 * Package-private so PopupDismissListener can restore these same attributes.
	 */
	WindowManager.LayoutParams windowParams;
	Activity activity;
	private RelativeLayout toolbarParent;

	public SharePopupWindow(Activity activity) {
		super(activity);
		this.activity = activity;
		this.toolbarParent = (RelativeLayout) activity.findViewById(R.id.rlToolbarParent);
		View popupView = LayoutInflater.from(activity).inflate(R.layout.share_dialog, null);
		setContentView(popupView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new PaintDrawable());
		setAnimationStyle(R.style.bottom_dialog_animation);
		setOutsideTouchable(true);
		this.windowParams = activity.getWindow().getAttributes();
		PopupDismissListener dismissListener = new PopupDismissListener(this);
		setOnDismissListener(dismissListener);
	}

	public final void show() {
		this.showAtLocation(toolbarParent, Gravity.BOTTOM, 0, 0);

		// Dim the activity behind the popup
		windowParams.alpha = 0.3f;

		activity.getWindow().setAttributes(windowParams);
	}

}
