/*
 * Ad pager that claims every touch from its pages and stops parent views from intercepting drags.
 * A touch that lifts at the same point where it went down becomes a tap callback instead of a
 * swipe.
 */
package com.fenreza.winehelper.component;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 广告图片ViewPager 处理广告页面事件
 */
public class ChildViewPager extends ViewPager
{

    PointF downPoint = new PointF();
    PointF curPoint = new PointF();
    OnTapListener tapListener;

    public ChildViewPager(Context context) {
        super(context);

    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes all events to onTouchEvent, so the pages themselves never see
        // touches.
        return true;
    }

    public final void setAdPagerAdapter(AdPagerAdapter adPagerAdapter) {
        super.setAdapter(adPagerAdapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        curPoint.x = ev.getX();
        curPoint.y = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = ev.getX();
            downPoint.y = ev.getY();
            // Requested on down and on every move so that an enclosing scroll view cannot take
            // over a swipe midway.
            getParent().requestDisallowInterceptTouchEvent(true);

        }

        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        // Coordinates must match exactly; a tap is consumed here and not forwarded to ViewPager.
        if (ev.getAction() == MotionEvent.ACTION_UP && downPoint.x == curPoint.x && downPoint.y == curPoint.y) {
            if (tapListener != null) {
                tapListener.onTap();
            }

            return true;
        }
        else {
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
