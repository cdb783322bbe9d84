/*
 * Finishes the swap back from the second bottom bar. Once its animation ends, that bar is taken
 * out of layout, the first bar is shown again and the activity's twoLookFlag is cleared.
 */
package com.fenreza.winehelper;

import android.view.View;
import android.view.animation.Animation;

/**
 * 第二底部菜单向下动画的监听器：动画结束后收起第二菜单，显示第一菜单
 */
final class AdAnimationListener implements Animation.AnimationListener {

	final AdWebActivity activity;

	AdAnimationListener(AdWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.adsBottomLayoutTwo.setVisibility(View.GONE);
		activity.adsBottomLayout.setVisibility(View.VISIBLE);
		activity.twoLookFlag = false;
	}
}
