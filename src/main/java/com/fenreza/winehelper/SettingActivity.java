/*
 * Settings screen that toggles no-image mode, shows how much space the app's storage directories
 * use, and routes taps on tagged rows. onCreate adds up computeSize over the files, cache and,
 * from API level 8, the external cache directories, then formats the byte count with two decimals
 * in B, KB, MB or G. itemClick dispatches on the tapped view's tag. The cache and update cases
 * return early because they open a dialog or run an update check instead of starting an activity.
 */
package com.fenreza.winehelper;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenreza.winehelper.component.CustomDialog;
import com.fenreza.winehelper.utils.PreferenceStore;
import com.fenreza.winehelper.utils.UpdateChecker;

import java.io.File;
import java.text.DecimalFormat;

public class SettingActivity extends BaseActivity {
	PreferenceStore prefs;
	private CheckBox noImageBox;
	TextView cacheSizeText;
	ProgressDialog progressDialog;
	Handler responseHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		setTitle(getString(R.string.title_settings));
		cacheSizeText = (TextView) findViewById(R.id.tvCacheSize);
		noImageBox = (CheckBox) findViewById(R.id.cbNoImage);
		noImageBox.setOnCheckedChangeListener(new SettingCheckedListener(this));
		prefs = PreferenceStore.getInstance(this);
		responseHandler = new Handler(new SettingMessageCallback(this));
		// The checked-change listener is attached above, so this setChecked call also fires it.
		if (PreferenceStore.isNoImgMode()) {
			noImageBox.setChecked(true);
		}

		// Shown as-is when the total is 0 bytes.
		String total = "0KB";
		File fileDir = super.getFilesDir();
		File cacheDir = super.getCacheDir();
		long size = 0;
		size += computeSize(fileDir);
		size += computeSize(cacheDir);

		// getExternalCacheDir() is only available from API level 8
		boolean methodExists = Build.VERSION.SDK_INT < 8 ? false
				: true;
		if (methodExists) {
			File extCacheDir = super.getExternalCacheDir();
			size += computeSize(extCacheDir);
		}

		if (size > 0) {
			DecimalFormat df = new DecimalFormat("#.00");

			// Units step at 1024, 1024^2 and 1024^3. For example, 1536 bytes is below 1048576, so
			// it becomes 1536 / 1024 = 1.5, formatted as "1.50KB".
			total = size < 1024 ? df.format((double) size) + "B"
					: (size < 1048576 ? df.format((double) size / 1024) + "KB"
							: (size < 1073741824 ? df
									.format((double) size / 1048576) + "MB"
									: df.format((double) size / 1073741824)
											+ "G"));
		}
		cacheSizeText.setText(total);
	}

	/**
	 * Recursively sums file lengths. Each subdirectory's own length is added as well as its
	 * contents. A null dir or one that is not a directory gives 0.
	 */
	private static long computeSize(File dir) {
		long size = 0;
		if (dir != null && dir.isDirectory()) {
			File[] files = dir.listFiles();
			for (File file : files) {
				if (file.isFile()) {
					size += file.length();
				} else if (file.isDirectory()) {
					size += file.length();
					size += computeSize(file);
				}
			}
		}
		return size;
	}

	public void itemClick(View view) {
		// Every view that calls this must carry a tag, because toString is called on it.
		String tag = view.getTag().toString();
		Intent intent = new Intent();
		if (tag.equals("qrcode")) {
			intent.setClass(this, QrcodeActivity.class);
		} else if (tag.equals("cache")) {
			// The clear-cache case only asks for confirmation here. The actual clearing is left to
			// ClearCacheConfirmListener.
			CustomDialog.Builder builder = new CustomDialog.Builder(
					this);
			builder.setMessage("确定要清除缓存吗?");
			builder.setTitle("提示");
			builder.setPositiveButton("确定", new ClearCacheConfirmListener(this));
			builder.setNegativeButton("取消", new DismissDialogListener(this));
			CustomDialog dialog = builder.create();
			dialog.show();
			return;
		} else if (tag.equals("aboutus")) {
			intent.setClass(this, AboutusActivity.class);
		} else if (tag.equals("update")) {
			new UpdateChecker(this, true, 200).checkUpdate();
			return;
		}

		startActivity(intent);
	}
}
