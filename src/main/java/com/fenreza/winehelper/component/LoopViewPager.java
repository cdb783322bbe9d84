/*
 * Pager that loops through its pages and advances itself on a timer. setAdapter wraps the given
 * adapter in LoopPagerAdapter, which adds mirror pages at both ends; it then starts on the first
 * real page and schedules the first advance, with the pager itself as the posted Runnable. When
 * scrolling settles on a mirror page, LoopPageChangeListener jumps without animation to the
 * matching real page, so swiping past either end looks continuous. Touch pauses the timer on down
 * and restarts it on up or cancel.
 */
package com.fenreza.winehelper.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 能够自动循环的viewPager
 */
public class LoopViewPager extends ViewPager implements Runnable {
    /**
     * Wraps the adapter with one extra page at each end: page 0 mirrors the last real page and the
     * final page mirrors the first. Auto-advances every interval ms while there is more than one
     * real page.
     */
    private int interval = 3000;
    /**
     * Gates run; while false, nothing advances and no further advance is scheduled.
     */
    private boolean autoScrollEnabled = true;
    private LoopPagerAdapter loopAdapter;

    public LoopViewPager(Context context) {
        super(context);
        // Installs the looping listener even when no outside listener is given, since the end-page
        // jumps depend on it.
        this.setOnPageChangeListener(null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnPageChangeListener(null);
    }
    @Override
    public void setAdapter(PagerAdapter adapter) {
        loopAdapter = new LoopPagerAdapter(adapter);
        super.setAdapter(loopAdapter);
        // Item 1 is the first real page; item 0 is the mirror of the last.
        this.setCurrentItem(1);
        scheduleNext();
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Every outside listener is wrapped, and it receives looping positions, not real ones.
        super.setOnPageChangeListener(new LoopPageChangeListener(listener));

    }

    // 恢复继续滚动
    public final void resumeAutoScroll() {
        autoScrollEnabled = true;
        scheduleNext();
    }

    // 按滚动间隔计划下一次滚动
    private void scheduleNext() {
        // Dropping any pending post first keeps at most one advance queued.
        removeCallbacks(this);
        postDelayed(this, interval);
    }

    // Runnable接口实现，滚动到下一页，并计划再滚动

    @Override
    public void run() {
        if (autoScrollEnabled) {
            // A single real page is never advanced, though the check repeats every interval.
            if (getAdapter() != null && loopAdapter.wrapped.getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1);
            }
            // 再次调度
            scheduleNext();
        }
    }

    // 触屏的话，停止滚动；放开的话，继续滚动
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(this);
        } else if (ev.getAction() == MotionEvent.ACTION_UP
                || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (autoScrollEnabled) {
                scheduleNext();
            }
        }
        return super.onTouchEvent(ev);
    }

    private final class LoopPageChangeListener implements OnPageChangeListener {
        private OnPageChangeListener delegate;

        public LoopPageChangeListener(OnPageChangeListener delegate) {
            this.delegate = delegate;
        }

        /**
         * Last selected looping position, read when scrolling goes idle.
         */
        private int position;

        // 页面滚动事件，转发给外部监听
        @Override
        public final void onPageScrolled(int position, float positionOffset,
                                         int positionOffsetPixels) {

            if (delegate != null) {
                delegate.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }
        }

        /* 滚动状态改变
         * SCROLL_STATE_IDLE:空闲，滚动停止; SCROLL_STATE_DRAGGING:拖拽，正在拖动; SCROLL_STATE_SETTLING:启动; */
        @Override
        public final void onPageScrollStateChanged(int state) {

            if (delegate != null) {
                delegate.onPageScrollStateChanged(state);
            }


            // Jumping only once idle leaves the swipe animation intact. For example, with 3 real
            // pages (5 in total), settling on 4 jumps to 1 and settling on 0 jumps to 3.
            if (state == SCROLL_STATE_IDLE) {

                // 滚动释放，判断首页与末页，跳转的形式切换，不要动画
                if (position == loopAdapter.getCount() - 1) { // 最后页面，调到1
                    setCurrentItem(1, false);
                } else if (position == 0) { // 第一页，调到最后页面
                    setCurrentItem(loopAdapter.getCount() - 2, false);
                }
            }
        }

        // 新页面 position - 1， 才是真实位置
        @Override
        public final void onPageSelected(int position) {
            this.position = position;
            if (delegate != null) {
                delegate.onPageSelected(position);
            }
        }
    }
    // PagerAdapter包装类
    private final class LoopPagerAdapter extends PagerAdapter {
        // 被包装的adapter
        private PagerAdapter wrapped;

        public LoopPagerAdapter(PagerAdapter wrapped) {
            this.wrapped = wrapped;
        }

        // 页面总数
        @Override
        public final int getCount() {
            // With no real page there is nothing to mirror, so no page at all.
            return wrapped.getCount() == 0 ? 0 : wrapped.getCount() + 2;
        }

        // 比较页面和对象是否关联
        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return wrapped.isViewFromObject(view, object);
        }

        // 加载页面到容器里
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {

            // The page object comes from the wrapped adapter, so isViewFromObject can defer to it
            // unchanged.
            return wrapped.instantiateItem(container, realPosition(position));
        }

        // 把循环位置映射为被包装adapter的真实位置
        private int realPosition(int position) {
            // With 3 real pages, 0 maps to 2, 4 maps to 0, and any middle position p maps to p -
            // 1.
            return (position == 0) ? wrapped.getCount() - 1 : (position == wrapped.getCount() + 1) ? 0 : position - 1;
        }

        // 销毁被滑出视图的容器
        @Override
        public final void destroyItem(ViewGroup container, int position,
                                      Object object) {
            wrapped.destroyItem(container, realPosition(position), object);
        }
    }
}
