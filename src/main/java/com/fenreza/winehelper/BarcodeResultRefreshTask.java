/*
 * Runnable that, when run, asks the barcode result activity to query barcode info again.
 */
package com.fenreza.winehelper;

/**
 * 刷新数据
 *
 */
final class BarcodeResultRefreshTask implements Runnable {
	final BarcodeResultActivity activity;
	
	BarcodeResultRefreshTask(BarcodeResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.queryBarcodeInfo();
	}
	
}
