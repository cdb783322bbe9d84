/*
 * Settings tab that shows the app version and opens the settings or suggestion screen when the
 * matching row is tapped. The three rows share this fragment as their click listener and are told
 * apart by their view tags.
 */
package com.fenreza.winehelper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenreza.winehelper.entry.DeviceInfo;

public class SettingFragment extends Fragment implements View.OnClickListener {

	private LinearLayout settingLayout;
	private TextView versionText;
	private LinearLayout suggestionLayout;
	private LinearLayout shareLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.setting_layout, null);
		settingLayout = (LinearLayout) v.findViewById(R.id.llSetting);
		suggestionLayout = (LinearLayout) v.findViewById(R.id.llSuggestion);
		shareLayout = (LinearLayout) v.findViewById(R.id.llShare);
		versionText = (TextView) v.findViewById(R.id.tvVersion);
		settingLayout.setOnClickListener(this);
		suggestionLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		// The version label is built from the version string resource and DeviceInfo's version
		// name, separated by a space.
		DeviceInfo deviceInfo = new DeviceInfo(super.getActivity());
		versionText
				.setText(getString(R.string.version) + " " + deviceInfo.getVersionName());
		return v;
	}

	@Override
	public void onClick(View v) {
		// Each of the three rows must carry a tag, because toString is called on it. The tags are
		// matched against "setting", "suggestion" and "share".
		String tag = v.getTag().toString();
		if(tag.equals("setting")){
			Intent intent = new Intent();
			intent.setClass(super.getActivity(), SettingActivity.class);
			startActivity(intent);
		}else if(tag.equals("suggestion")){
			Intent intent = new Intent();
			intent.setClass(super.getActivity(), SuggestionActivity.class);
			startActivity(intent);
		}else if(tag.equals("share")){
			
		}
		
	}
}
