/*
 * Opens InfoDetailActivity with a fixed article titled "Why decant wine?". It passes the summary
 * text, a detail URL, a source tag and a thumbnail image, and expects a result under request code
 * 1.
 */
package com.fenreza.winehelper;

import android.content.Intent;
import android.view.View;

import com.fenreza.winehelper.entry.AppConstants;

final class WhyDrinkClickListener implements View.OnClickListener {
    final ClockActivity activity;

    WhyDrinkClickListener(ClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, InfoDetailActivity.class);
        intent.putExtra("Title", "为什么要醒酒？");
        intent.putExtra("Content",
                "简单的醒酒过程，举手投足间都透露着一份优雅，让尘封于酒窖的葡萄酒“睡美人”重新焕发出灵气与活力，散发出成熟的水果风味，展现出葡萄酒原本真实的特征。");
        // The detail URL is the shared info-detail base plus a query selecting article 10060.
        intent.putExtra("Url", AppConstants.infoDetailUrl + "?fr=api&id=10060");
        intent.putExtra("From", "Info12");
        intent.putExtra("Image",
                "http://img.cellar-app.example/InfoImages/A21DA7BCBC101044C1465A6C61CD6F28.jpg");
        activity.startActivityForResult(intent, 1);
    }
}
