/*
 * List view that leaves mostly-horizontal drags to its children and handles vertical ones itself.
 */
package com.fenreza.winehelper.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 对内拉动的listview
 */
public class MyPullListView extends ListView {

    private float lastX;
    private float lastY;
    private float totalDx;
    private float totalDy;
    public MyPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDx = totalDy = 0f;
                lastX = ev.getX();
                lastY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                // Distances add up as absolute values from the down event, so back-and-forth
                // movement still counts.
                totalDx += Math.abs(curX - lastX);
                totalDy += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                // Horizontal travel beyond vertical declines interception; for example, moves of
                // (5,2) then (4,3) total 9 against 5. A vertical-leading move falls through to
                // ListView's own check.
                if (totalDx > totalDy) {
                    return false;
                }
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
