/*
 * Shares a web page to Weibo through the Weibo share SDK. onCreate reads the title, URL, image and
 * content extras, builds a webpage object with a JPEG thumbnail, and sends it straight away. The
 * SDK's answer arrives through handleWeiboResponse, either on a recreated instance or in
 * onNewIntent. onResponse then shows a toast by error code and always finishes the activity.
 */
package com.fenreza.winehelper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.LogUtil;
import com.fenreza.winehelper.entry.AppConstants;
import com.fenreza.winehelper.utils.ToastUtils;
import com.fenreza.winehelper.wxapi.WebShareHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;

public class WeiboEntryActivity extends Activity implements IWeiboHandler.Response {
    IWeiboShareAPI weiboApi = null;
    private String title;
    private String url;
    private String image;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title = getIntent().getStringExtra("Title");
        url = getIntent().getStringExtra("Url");
        image = getIntent().getStringExtra("Image");
        content = getIntent().getStringExtra("Content");

        // The API is created only if absent, with AppConstants.reservedTextQa as its key argument,
        // and is registered before use.
        if (weiboApi == null) {
            weiboApi = WeiboShareSDK.createWeiboAPI(this, AppConstants.reservedTextQa);
        }
        weiboApi.b();
        weiboApi.registerApp();
        // A non-null saved state means the activity is being recreated, so the intent is handed
        // back to the SDK to deliver any pending response.
        if (savedInstanceState != null) {
            weiboApi.handleWeiboResponse(getIntent(), this);
        }

        WebpageObject mediaObject = new WebpageObject();
        // A random UUID with its hyphens stripped gives a 32-character hex identifier for the
        // shared object.
        mediaObject.identify = UUID.randomUUID().toString().replace("-", "");
        mediaObject.title = "" + getResources().getString(R.string.app_name) + "" + title;
        mediaObject.description = content;
        // 设置 Bitmap 类型的缩略图
        Bitmap bitmap = WebShareHelper.downloadBitmap(image);
        // downloadBitmap blocks onCreate while it fetches the Image URL. Compressing at JPEG
        // quality 85 fills thumbData; any failure, a missing bitmap included, is logged and the
        // share goes on without a thumbnail.
        ByteArrayOutputStream os = null;
        try {
            os = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
            mediaObject.thumbData = os.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("Weibo.BaseMediaObject", "put thumb failed");
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mediaObject.actionUrl = url;
        mediaObject.defaultText = getResources().getString(R.string.app_name);

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = mediaObject;
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as this request's transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        weiboApi.sendRequest(this, request);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (weiboApi != null) {
            weiboApi.handleWeiboResponse(intent, this);
        }
    }

    @Override
    public final void onResponse(BaseResponse response) {
        // Codes 0, 1 and 2 each show a toast, with code 2 adding the SDK's error message. Other
        // codes show nothing, and finish runs in every case.
        switch (response.errCode) {
            case 0:
                ToastUtils.showToast(this, "");
                break;
            case 1:
                ToastUtils.showToast(this, "");
                break;
            case 2:
                ToastUtils.showToast(this, "" + response.errMsg);
                break;
            default:
                break;
        }
        finish();
    }
}
