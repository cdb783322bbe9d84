/*
 * Starts the activity's down animation on its second bottom ad layout whenever the attached view
 * is clicked, whichever view that is.
 */
package com.fenreza.winehelper;

import android.view.View;

/**
 * 广告链接点击事件处理
 */
final class AdWebClickListener implements android.view.View.OnClickListener {
    final AdWebActivity activity;

    AdWebClickListener(AdWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.adsBottomLayoutTwo.startAnimation(activity.downAnimation);
    }

}
