/*
 * Text view that paints a filled bar over its left part, the bar's width being progress out of
 * 100. Low values start a timed creep through ProgressTicker.
 */
package com.sina.weibo.sdk.component.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.widget.TextView;

/**
 * 进度条
 * 
 */
public final class ProgressView extends TextView {

    /**
     * 进度值
     */
    int progress;

    /**
     * 进度条颜色
     */
    private int        barColor;
    /**
     * 进度条画笔
     */
    private Paint      paint;
    /**
     * 进度条任务
     */
    private Runnable   ticker = new ProgressTicker(this);
    /**
     * 进度条更新handler
     */
    private Handler    handler;

    public ProgressView(Context context) {
        super(context);
        handler = new Handler();
        paint = new Paint();
        barColor = 0xff4d90fe;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(barColor);

        int left = getLeft();
        int top = getTop();
        // Width times progress over 100 in the view's own coordinates: a 400 px wide view at
        // progress 7 gets a 28 px bar.
        int right = getLeft() + (getRight() - getLeft()) * progress / 100;
        int bottom = getBottom();

        Rect r = new Rect(0, 0, right - left, bottom - top);

        canvas.drawRect(r, paint);
    }

    /**
     * 设置进度
     * @param progress 进度值
     */
    public final void setProgress(int progress) {
        // From 0, the ticker runs every 70 ms and raises the field 1 through 7; at 7 it is removed
        // and the value kept. A value below 7 is never stored.
        if (progress < 7) {
            handler.postDelayed(ticker, 70);
        } else {
            handler.removeCallbacks(ticker);
            this.progress = progress;
        }

        invalidate();
    }
}
