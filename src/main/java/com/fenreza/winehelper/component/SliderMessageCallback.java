/*
 * Handles messages posted to the slider fragment's handler. Code 0 carries a byte array of JSON,
 * which is logged and passed to JsonUtils.extractJson. Codes -1, -2 and -3 show network-disabled,
 * data-exception and network-busy toasts. Each of these four codes ends the pull-to-refresh
 * animation first. Code 3 shows a test toast, code 1 and any other code do nothing, and every
 * message is reported as handled.
 */
package com.fenreza.winehelper.component;

import android.os.Handler;
import android.os.Message;

import com.fenreza.winehelper.R;
import com.fenreza.winehelper.utils.JsonUtils;
import com.fenreza.winehelper.utils.ToastUtils;

final class SliderMessageCallback implements Handler.Callback {
	
	final SliderFragment fragment;
	
	SliderMessageCallback(SliderFragment fragment){
		super();
		this.fragment = fragment;
	}

	@Override
	public final boolean handleMessage(Message mes) {
		switch (mes.what) {
		case 0:
			this.fragment.pullToRefreshListView.refreshComplete();
			byte[] resout = (byte[]) mes.obj;
			// Decoded with the platform default charset.
			String conJsonData = new String(resout);
			fragment.logger.i("conJsonData--->" + conJsonData);
			JsonUtils.extractJson(conJsonData);
			break;
		case -1:
			this.fragment.pullToRefreshListView.refreshComplete();
			ToastUtils.showToastRes(this.fragment.getActivity(), R.string.network_is_disabled);
			break;
		case -2:
			this.fragment.pullToRefreshListView.refreshComplete();
			ToastUtils.showToastRes(this.fragment.getActivity(), R.string.getdata_exception);
			break;
		case -3:
			this.fragment.pullToRefreshListView.refreshComplete();
			ToastUtils.showToastRes(this.fragment.getActivity(), R.string.network_is_busy);
			break;
		case 1:
			if (this.fragment.getActivity() == null) {
				return true;
			}
			break;
		case 3:
			ToastUtils.showToastOnThread(this.fragment.getActivity(),"test");
			break;
		default:
			break;
		}
		return true;
	}

}
