/*
 * Advances its ProgressView by one step each time it runs, feeding the new value back into
 * setProgress, which decides whether another step is scheduled.
 */
package com.sina.weibo.sdk.component.progress;

/**
 * 进度条定时滚动
 * 
 */
final class ProgressTicker implements Runnable {
    /**
     * 进度条控件
     */
    final ProgressView owner;

    /**
     * 构造函数
     * 
     * @param owner 进度条控件
     */
    ProgressTicker(ProgressView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.progress++;
        owner.setProgress(owner.progress);
    }
}
