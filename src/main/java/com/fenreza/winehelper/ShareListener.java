/*
 * Receives the QQ share outcome for InfoDetailActivity, records it in shareStatus and shows a
 * toast.
 */
package com.fenreza.winehelper;

import com.fenreza.winehelper.utils.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 腾讯QQ分享结果监听实现类
 * 
 */
final class ShareListener implements IUiListener {
    
    final InfoDetailActivity activity;
    
    /**
	 * 构造函数
	 * 
	 * @param activity
	 */
    ShareListener(InfoDetailActivity activity) {
    	this.activity = activity;
    }
    
    @Override
    public final void onError(UiError e) {
        // shareStatus codes: 1 means done, -1 means error and -2 means cancelled. ShareRunnable
        // uses 9 when starting a share throws.
        activity.shareStatus = -1;
        // The error toast includes the error code.
        ToastUtils.showToast(activity, "分享失败,error:" + e.errorCode);
    }

    @Override
    public final void onComplete(Object response) {
        activity.shareStatus = 1;
        ToastUtils.showToast(activity, "分享完成");
    }

    @Override   
    public final void onCancel() {
        activity.shareStatus = -2;
        ToastUtils.showToast(activity, "取消分享");
    }
    
}
