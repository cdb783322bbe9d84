/*
 * Auto-looping pager that takes every touch from its pages and keeps enclosing views from
 * intercepting the gesture. It reports a tap when the finger lifts at exactly the point where it
 * went down.
 */
package com.fenreza.winehelper.component;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 能够自动循环的viewPager，并支持手指操作
 */
public class ChildLoopViewPager extends LoopViewPager {

    PointF downPoint = new PointF();
    PointF currentPoint = new PointF();
    OnTapListener tapListener;

    public ChildLoopViewPager(Context context) {
        super(context);
    }

    public ChildLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claims all events so child pages never receive touches; this pager decides between swipe
        // and tap.
        return true;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        currentPoint.x = ev.getX();
        currentPoint.y = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = ev.getX();
            downPoint.y = ev.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Any movement, even one pixel, turns the gesture into a swipe.
        if (ev.getAction() == MotionEvent.ACTION_UP && downPoint.x == currentPoint.x
                && downPoint.y == currentPoint.y) {
            if (tapListener != null) {
                tapListener.onTap();
            }
            // The tap's UP is not passed to LoopViewPager.onTouchEvent, whose DOWN handling
            // cancelled the pending advance, so auto-scroll is restarted here.
            super.resumeAutoScroll();
            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    public final void setOnTapListener(OnTapListener tapListener) {
        this.tapListener = tapListener;
    }

    public interface OnTapListener {
        void onTap();
    }
}
