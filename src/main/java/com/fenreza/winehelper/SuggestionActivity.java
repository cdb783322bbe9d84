/*
 * Feedback form that posts the entered text to the suggestion endpoint and reports the server's
 * answer. The submit view's listener is built with this activity. submitSuggestion builds the
 * request from contentEdit and the email and mobile fields, and the reply comes back through
 * responseHandler to handleResponse. A "000" result code thanks the user and closes the screen,
 * any other code shows the server's description, and a reply that can't be parsed shows a failure
 * toast.
 */
package com.fenreza.winehelper;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.fenreza.winehelper.entry.AppConstants;
import com.fenreza.winehelper.utils.PreferenceStore;
import com.fenreza.winehelper.utils.RequestHelper;
import com.fenreza.winehelper.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionActivity extends BaseActivity {
	EditText contentEdit;
	EditText contactEdit;
	private TextView submitView;
	ProgressDialog progressDialog;
	private PreferenceStore prefs;
	Handler responseHandler;
	/**
	 * email and mobile are sent exactly as they are held here, starting as empty strings.
	 */
	String email = "";
	String mobile = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suggestion);
		setTitle(getString(R.string.action_suggestion));
		prefs = PreferenceStore.getInstance(this);
		contentEdit = (EditText) findViewById(R.id.etContent);
		contactEdit = (EditText) findViewById(R.id.etContact);
		// The contact field uses the email keyboard variant.
		contactEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		submitView = (TextView) findViewById(R.id.tvSubmit);
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在提交...");
		submitView.setOnClickListener(new SuggestionSubmitListener(this));
		responseHandler = new Handler(new SuggestionHandler(this));
	}

	/**
	 * Reads resultcode and resultdesc straight from the JSON reply. If either key is missing,
	 * getString throws JSONException and the failure toast is shown instead.
	 */
	protected final void handleResponse(Object msg) {
		if (msg != null) {
			byte[] dataObj = (byte[]) msg;
			String response = new String(dataObj);
			JSONObject jsonObj = null;
			try {
				jsonObj = new JSONObject(response);
				String responseCode = jsonObj
						.getString("resultcode");
				String responseDesc = jsonObj
						.getString("resultdesc");
				if (responseCode.equals("000")) {
					ToastUtils.showToast(this, "你的建议我们已经收到，感谢你的参与！");
					finish();
				} else {
					ToastUtils.showToast(this, responseDesc);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtils.showToast(this, "提交失败");
			}
		}
	}

	/**
	 * Static, so it takes the activity explicitly. It reads the current content text when it is
	 * called and posts with the (0, 1) request options.
	 */
	static void submitSuggestion(SuggestionActivity activity) {
		Map<String, String> parameterMap = new HashMap<String, String>();
		parameterMap.put("content", activity.contentEdit.getText().toString());
		parameterMap.put("email", activity.email);
		parameterMap.put("mobile", activity.mobile);
		RequestHelper.postRequest(activity, AppConstants.suggestUrl, parameterMap,
				activity.responseHandler, 0, 1);
	}

}
