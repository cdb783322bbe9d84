package com.fenreza.winehelper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.sina.weibo.sdk.api.WebpageObject;
import com.fenreza.winehelper.entry.AppConstants;
import com.fenreza.winehelper.utils.ToastUtils;
import com.fenreza.winehelper.wxapi.WebShareHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;

public class WeiboEntryActivity extends Activity implements com.sina.weibo.sdk.api.a.e.a {
    com.sina.weibo.sdk.api.a.f weiboApi = null;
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

        if (weiboApi == null) {
            weiboApi = com.sina.weibo.sdk.api.a.n.a(this, AppConstants.reservedTextQa);
        }
        weiboApi.b();
        weiboApi.a();
        if (savedInstanceState != null) {
            weiboApi.a(getIntent(), this);
        }

        WebpageObject mediaObject = new WebpageObject();
        mediaObject.c = UUID.randomUUID().toString().replace("-", "");
        mediaObject.d = "" + getResources().getString(R.string.app_name) + "" + title;
        mediaObject.e = content;
        // 设置 Bitmap 类型的缩略图
        Bitmap bitmap = WebShareHelper.downloadBitmap(image);
        ByteArrayOutputStream os = null;
        try {
            os = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
            mediaObject.f = os.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            com.sina.weibo.sdk.c.e.c("Weibo.BaseMediaObject", "put thumb failed");
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mediaObject.a = url;
        mediaObject.g = getResources().getString(R.string.app_name);

        com.sina.weibo.sdk.api.h weiboMessage = new com.sina.weibo.sdk.api.h();
        weiboMessage.c = mediaObject;
        com.sina.weibo.sdk.api.a.h request = new com.sina.weibo.sdk.api.a.h();
        request.a = String.valueOf(System.currentTimeMillis());
        request.b = weiboMessage;
        weiboApi.a(this, request);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (weiboApi != null) {
            weiboApi.a(intent, this);
        }
    }

    @Override
    public final void a(com.sina.weibo.sdk.api.a.c response) {
        switch (response.b) {
            case 0:
                ToastUtils.showToast(this, "");
                break;
            case 1:
                ToastUtils.showToast(this, "");
                break;
            case 2:
                ToastUtils.showToast(this, "" + response.c);
                break;
            default:
                break;
        }
        finish();
    }
}
