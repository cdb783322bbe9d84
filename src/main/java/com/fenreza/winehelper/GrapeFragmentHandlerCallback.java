/*
 * Turns loader messages into GrapeFragment updates on the handler's thread. arg1 says which
 * loading indicator to stop, and what says whether the payload goes to handleResponse or a network
 * error toast is shown. The two switches run one after the other and are independent, so one
 * message can both stop an indicator and deliver data or an error.
 */
package com.fenreza.winehelper;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenreza.winehelper.utils.ToastUtils;

/**
 * 葡萄品种数据加载处理事件实现类
 * 
 */
final class GrapeFragmentHandlerCallback implements Handler.Callback {
	
	final GrapeFragment fragment;
	
	/**
	 * 构造函数
	 * 
	 * @param grapeFragment
	 */
	GrapeFragmentHandlerCallback(GrapeFragment grapeFragment) {
		this.fragment = grapeFragment;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		// arg1 picks which loading indicator to stop. 0 ends a pull-down refresh, and 1 hides the
		// footer progress after loading more. Other values leave both as they are.
		switch (msg.arg1)  {
	        case 0:
	        	fragment.pullListView.refreshComplete();
				break;
			case 1:
				fragment.footerProgressBar.setVisibility(View.INVISIBLE);
				// Only a finished load-more sets hasMore back to true; a refresh leaves it as it
				// was.
				fragment.hasMore = true;
				break;
			default:
				break;
		}

		// For what, 0 and 2 pass a non-null payload on as mode 0 or 1, and -1, -2 and -3 each show
		// a network toast.
		switch (msg.what) {
	        case 0:
	            if (msg.obj != null) {
	                fragment.handleResponse(msg.obj, 0);
	            }
	            break;
	        case 2:
	            if (msg.obj != null) {
	            	fragment.handleResponse(msg.obj, 1);
	            }
	            break;
	        case -1:
	        	ToastUtils.showToastRes(fragment.getActivity(), R.string.network_is_disabled);
	            break;
	        case -2:
	        	ToastUtils.showToastRes(fragment.getActivity(), R.string.getdata_exception);
	            break;
	        case -3:
	        	ToastUtils.showToastRes(fragment.getActivity(), R.string.network_is_busy);
	            break;
	        default:
	            break;
		}
		// Returning true marks every message as handled, so the Handler's own handleMessage is
		// never called.
		return true;
	}

}
