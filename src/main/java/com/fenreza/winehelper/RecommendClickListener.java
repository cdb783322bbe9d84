/*
 * Click listener bound to one recommendation. On click it opens RecommendDetailActivity with the
 * stored join id, title and url, plus a fixed recommend type of "1". It starts that screen for a
 * result with request code 1, so the result comes back to the barcode result activity.
 */
package com.fenreza.winehelper;

import android.content.Intent;
import android.view.View;

/**
 * 推荐点击事件
 *
 */
final class RecommendClickListener implements View.OnClickListener {
    final BarcodeResultActivity activity;
    private final String joinId;
    private final String title;
    private final String url;

    RecommendClickListener(BarcodeResultActivity activity, String joinId, String title, String url) {
        this.activity = activity;
        this.joinId = joinId;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, RecommendDetailActivity.class);
        intent.putExtra("JoinId", joinId);
        intent.putExtra("RecommendType", "1");
        intent.putExtra("Title", title);
        intent.putExtra("Url", url);
        activity.startActivityForResult(intent, 1);
    }

}
