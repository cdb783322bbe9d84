/*
 * Shows a themed waiting dialog with an optional message. When cancelable is false, it blocks
 * dismissal by touch and by the back key. The message is applied in onCreate, so it must be set
 * before the dialog is first shown.
 */
package com.fenreza.winehelper.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenreza.winehelper.R;
import com.fenreza.winehelper.utils.StringUtils;

/**
 * 自定义进等待框
 * 
 */

public final class LoadingDialog extends Dialog {

	private String message = "";
	/**
	 * Unboxed in the touch and key handlers, so it must not be null.
	 */
	private Boolean cancelable = true;
	private TextView messageView;

	public LoadingDialog(final Context context, final String message,
			final Boolean cancelable) {
		super(context, R.style.load_dialog);
		this.message = message;
		this.cancelable = cancelable;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_dialog);
		// Set the dialog text based on the message
		this.messageView = (TextView) findViewById(R.id.tvLoadDialog_Message);
		if (StringUtils.isEmpty(this.message)) {
			this.messageView.setVisibility(View.GONE);
		} else {
			this.messageView.setText(this.message);
			this.messageView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if (!cancelable) {
			// Returning false without calling super keeps a touch from cancelling the dialog.
			return false;
		} else {
			return super.onTouchEvent(event);
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Other keys still reach super, so only the back key is blocked.
		if (keyCode == KeyEvent.KEYCODE_BACK && !cancelable) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
