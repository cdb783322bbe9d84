/*
 * Builds a themed dialog from builder settings: a title, a message and up to two buttons. create()
 * inflates customdialog and fills in the title. It shows each button only when that button's text
 * was set, and it wires a click handler only when a listener was also given, relaying through
 * PositiveClickListener or NegativeClickListener. Those relays call the builder's listener with
 * the dialog and the button constant. Nothing here dismisses the dialog, so a listener must do
 * that itself.
 */
package com.fenreza.winehelper.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenreza.winehelper.R;

public final class CustomDialog extends Dialog {

	/**
	 * Applies dialog_style; create() builds every instance through this constructor.
	 */
	public CustomDialog(Context context) {
		super(context, R.style.dialog_style);
	}

	/**
	 * 自定义对话框构造器类
	 * 
	 */
	public static final class Builder {
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		/**
		 * Package-private so the click relays can read them when a button is clicked.
		 */
		DialogInterface.OnClickListener positiveListener, negativeListener;
		private Context context = null;
		private View customView;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * If the text passed here is null, create() hides this button whatever the listener.
		 */
		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public CustomDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 实例化CustomDialog，传入Dialog的样式
			final CustomDialog dialog = new CustomDialog(context);
			// 获取布局
			View layout = inflater.inflate(R.layout.customdialog, null);
			// 添加Dialog布局，定义Dialog宽高
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			((TextView) layout.findViewById(R.id.title)).setText(title);
			// 确定键
			if (positiveText != null) {
				((Button) layout.findViewById(R.id.positiveButton))
						.setText(positiveText);
				// Text without a listener gives a visible button that does nothing when tapped.
				if (positiveListener != null) {
					((Button) layout.findViewById(R.id.positiveButton))
							.setOnClickListener(new PositiveClickListener(
									this, dialog));
				}
			} else {
				// A button without text takes no space.
				layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			}
			// 取消键
			if (negativeText != null) {
				((Button) layout.findViewById(R.id.negativeButton))
						.setText(negativeText);
				if (negativeListener != null) {
					((Button) layout.findViewById(R.id.negativeButton))
							.setOnClickListener(new NegativeClickListener(
									this, dialog));
				}
			} else {
				// Hidden like the positive button when no negative text was set.
				layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
			}

			// set the content message
			if (message != null) {
				((TextView) layout.findViewById(R.id.message)).setText(message);
			} else if (customView != null) {
				((LinearLayout) layout.findViewById(R.id.message))
						.removeAllViews();
				((LinearLayout) layout.findViewById(R.id.message)).addView(
						customView, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			// 设置布局
			dialog.setContentView(layout);
			// Each call to create() inflates a fresh layout and returns a new dialog.
			return dialog;

		}

	}

}
