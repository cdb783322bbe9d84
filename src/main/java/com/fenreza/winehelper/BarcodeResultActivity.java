/*
 * Shows the result of a barcode scan. The code from the intent extra "result" is displayed, and a
 * query page is loaded into a WebView behind a spinner. The page address is built from the request
 * parameters plus the barcode. BarcodeResultRefreshTask is posted for 300 ms later.
 * queryBarcodeInfo posts the barcode to the server with barcodeHandler as receiver, and
 * handleResponse reads such a reply, which can turn on a clickable product link. onActivityResult
 * calls BaseActivity.doSubmit when a returning screen reports BACK_HOME.
 */
package com.fenreza.winehelper;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.fenreza.winehelper.entry.AppConstants;
import com.fenreza.winehelper.utils.JsonHelper;
import com.fenreza.winehelper.utils.NetworkUtils;
import com.fenreza.winehelper.utils.RequestHelper;
import com.fenreza.winehelper.utils.StringUtils;
import com.fenreza.winehelper.utils.ToastUtils;

public class BarcodeResultActivity extends BaseActivity
{
	/**
	 * Handler处理对象
	 */
	Handler barcodeHandler;
	
	/**
	 * 进度窗口
	 */
	ProgressDialog progressDialog;
	
	private WebView  webView;
	
	private TextView  barcodeView;
	
	private TextView  productView;
	
	String barcode;
	Handler searchHandler;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.barcode_result);
	    setTitle("扫描结果");
	    
	    
	    Bundle bundle = this.getIntent().getExtras();
	    // The starting intent must carry extras; without them getExtras returns null and this line
	    // throws.
	    barcode = bundle.getString("result");

	    this.webView = (WebView) findViewById(R.id.wvInfo);
	    this.barcodeView = (TextView) findViewById(R.id.tvBarcode);
	    this.productView = (TextView) findViewById(R.id.tvProduct);
	    
        // 设置WebView支持JavaScript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 设置支持访问地理位置
        webSettings.setGeolocationEnabled(true);
        // 设置触模反馈不可用
        webView.setHapticFeedbackEnabled(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        
        webSettings.setBuiltInZoomControls(false);
        
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        
        // 将WebViewClient绑定到主界面
        webView.setWebViewClient(new BarcodeWebViewClient(this, webView));
        
        // 绑定WebChromeClient
        webView.setWebChromeClient(new BarcodeChromeClient(this));
        
        barcodeView.setText(barcode);
        
        this.searchHandler  = new BarcodeResultHandler(this);
        this.barcodeHandler = new BarcodeResultDataHandler(this);
        
        progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在获取条码信息...");
        progressDialog.show();
	
		// 延迟0.3秒后执行刷新任务
		new Handler().postDelayed(new BarcodeResultRefreshTask(this), 300);
            
        // Example: parameters {a=1, b=2} and barcode 123 give barcodeQueryUrl?a=1&b=2&barcode=123;
        // values are appended without URL encoding and in the map's iteration order.
        StringBuilder sb = new StringBuilder();
        Map<String, String> params = RequestHelper.buildParams(this, true);
		for(Map.Entry<String, String> entry:params.entrySet())
		{
			sb.append(entry.getKey() + "=" + entry.getValue() + "&");
		}
		
		String url = AppConstants.barcodeQueryUrl + "?" + sb.toString() + "barcode=" + barcode;
		
		// onCreate runs on the UI thread, so the runOnUiThread call below executes the load task
		// immediately rather than queueing it.
		if (!StringUtils.isEmpty(url))
		{
    		// 判断网络是否可用
    		if (!NetworkUtils.isNetworkAvailable(this.getApplicationContext()))
    		{
    			// When offline, the page is hidden, the spinner closed and only a toast is shown.
    			// There is no retry here.
    			webView.setVisibility(View.INVISIBLE);
    			progressDialog.dismiss();
    			ToastUtils.showToastRes(this.getApplicationContext(), R.string.network_is_disabled);
    		}
    		else
    		{ 
    			//在界面线程中加载网页
    			runOnUiThread(new BarcodeLoadTask(BarcodeResultActivity.this, webView, url));
    		}
		}
	}
	
	/**
	 * 功能描述：向服务器查询条码对应的信息，结果交给barcodeHandler处理。
	 */
	void queryBarcodeInfo() {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("barcode", barcode);
			// Any exception while sending is only printed; nothing is shown to the user.
			RequestHelper.postRequest(this, AppConstants.barcodeWineryUrl, params, barcodeHandler, 0, 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 功能描述：处理服务器响应事件。
	 * 
	 * @param response
	 *            服务器响应内容
	 */
	protected final void handleResponse(Object response) {
		// 判断服务器响应是否合法
		if (null != response) {
			// The reply must be a byte array; it is decoded with the platform default charset.
			byte[] b = (byte[]) response;
			String content = new String(b);
			
			// 取得执行结果
			String resultCode = JsonHelper.parseResult(content).getResultCode();
			// Both lines parse the same content again; a reply with code "000" but no data object
			// changes nothing on screen.
			String resultMsg = JsonHelper.parseResult(content).getResultDesc();

			// 如果是合法码，则继续
			if (resultCode.equals("000")) {
				// 取得服务器响应内容
				JSONObject jsonObjs, jsonObj;
				try {
					jsonObjs = new JSONObject(content);
					if (!jsonObjs.isNull("data")) {
						jsonObj = jsonObjs.getJSONObject("data");

						// wine_id must be an integer in the JSON; a missing key or wrong type ends
						// in the catch, and the product text is not made visible.
						String wineId   = jsonObj.getInt("wine_id") + "";
						String wineName = jsonObj.getString("wine_name");
						String url      = jsonObj.getString("url");
						
						// Clicking the product text hands the id, name and url to
						// RecommendClickListener.
						this.productView.setOnClickListener(new RecommendClickListener(this, wineId, wineName, url));
						
						productView.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 结果码为903时不提示
			else if (resultCode.equals("903")) {
				return;
			} else {
				// Codes other than 000 and 903 show the server's description text as a toast.
				ToastUtils.showToast(this, resultMsg);
			}
		}
	}
	
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
      // 取得扫描结果，未返回数据时按空结果处理
      Bundle bundle = null != intent ? intent.getExtras() : null;
      // A missing intent or extras count as no result, so the call falls through to the default
      // handling.
      String scanResult = null != bundle ? bundle.getString("result") : null;
      
      // 正常扫描后返回首页
	  if(resultCode == RESULT_OK && "BACK_HOME".equals(scanResult))
	  {
	      // Only RESULT_OK together with the exact text BACK_HOME triggers doSubmit; the default
	      // onActivityResult is then skipped.
	      super.doSubmit();
	  }
	  else
	  {
		  super.onActivityResult(requestCode, resultCode, intent);
	  }
  }
}
