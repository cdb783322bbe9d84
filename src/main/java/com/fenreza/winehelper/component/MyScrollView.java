/*
 * Scroll view that stops claiming a gesture once its accumulated horizontal movement exceeds its
 * vertical movement, so children keep sideways drags.
 */
package com.fenreza.winehelper.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 对内拉动ScrollView
 */
public class MyScrollView extends ScrollView {

    private float lastX;
    private float lastY;
    private float totalDx;
    private float totalDy;
    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts its totals from zero.
                totalDx = totalDy = 0f;
                lastX = ev.getX();
                lastY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                totalDx += Math.abs(curX - lastX);
                totalDy += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                // False leaves the events with the child. A tie or a vertical lead falls through
                // to ScrollView's own decision, so totals of 8 horizontal and 8 vertical still
                // allow scrolling.
                if (totalDx > totalDy) {
                    return false;
                }
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
