/*
 * Pull-down curtain: a layout whose content is scrolled upward to hide it and scrolled back to
 * reveal it, driven by drags and taps on a rope image. Scroll offset 0 is the open state and
 * scrollRange is the closed offset; opened tracks which of the two the view is settling toward.
 * setContent must be called to inflate the curtain and attach the touch handler. Animations run
 * through a bouncing Scroller advanced in computeScroll, and isScrolling blocks touch handling
 * until an animation finishes.
 */
package com.fenreza.winehelper.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.fenreza.winehelper.R;
import com.fenreza.winehelper.entry.DeviceInfo;

/**
 * 可弹出隐藏的布帘
 */
public class CurtainView extends RelativeLayout implements View.OnTouchListener {
    private static String TAG = "CurtainView";

    private ImageView ropeImage; //绳子
    public RelativeLayout contentView; //内容层
    private Scroller scroller;
    private Context context;

    private int screenWidth = 0;
    private int screenHeight = 0;

    private int downY = 0;
    private int moveY = 0;
    private int dragDelta = 0;
    private int upY = 0;

    /**
     * Closed scroll offset; the drag limits, the half-way thresholds and toggle all measure
     * against it.
     */
    int scrollRange = 0;

    public boolean opened = false;

    private boolean isScrolling = false;

    private int settleDuration = 1000;
    public int toggleDuration = 500;

    public CurtainView(Context context) {
        super(context);
        this.context = context;
        this.initialize(this.context);
    }

    public CurtainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initialize(this.context);
    }

    public CurtainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.initialize(this.context);
    }

    public final void setContent(View v) {
        //inflate 窗帘布局
        View view = LayoutInflater.from(this.context).inflate(R.layout.curtain, null);
        this.contentView = (RelativeLayout) view.findViewById(R.id.rlContent);
        this.ropeImage = (ImageView) view.findViewById(R.id.img_curtain_rope);
        if (v != null) {
            this.contentView.removeAllViews();
            this.contentView.addView(v);
        }
        this.addView(view);
        this.contentView.post(new CurtainScrollTask(this));

        // Only the rope receives the touch handler; the content itself does not move the curtain.
        ropeImage.setOnTouchListener(this);
    }

    private void initialize(Context context) {
        BounceInterpolator bounceInterpolator = new BounceInterpolator();
        // The bounce interpolator makes each settle overshoot and rebound at the end.
        scroller = new Scroller(context, bounceInterpolator);
        DeviceInfo deviceInfo = new DeviceInfo(context);
        screenWidth = deviceInfo.getScreenWidth();
        screenHeight = deviceInfo.getScreenHeight();

        this.setBackgroundColor(Color.argb(0, 0, 0, 0));
    }

    private void animateScroll(int startY, int dy, int duration) {
        isScrolling = true;
        // Moves only vertically; invalidate leads to computeScroll, which steps the scroller each
        // frame.
        scroller.startScroll(0, startY, 0, dy, duration);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's current offset and requests another frame until the
        // animation ends, then clears isScrolling so touches are accepted again.
        if (scroller.computeScrollOffset()) {
            this.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            isScrolling = true;
        } else {
            isScrolling = false;
        }

        super.computeScroll();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches during a running animation are ignored entirely.
        if(!isScrolling){
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    downY = (int) event.getRawY();
                    event.getX();
                    // Consuming the down keeps the following move and up events coming to this
                    // listener.
                    return true;
                }
                case MotionEvent.ACTION_MOVE: {
                    moveY = (int) event.getRawY();
                    dragDelta = (moveY - downY);
                    if (dragDelta < 0) { //向上拉
                        // Dragging up an open curtain follows the finger, capped by the content's
                        // bottom edge.
                        if (opened && Math.abs(dragDelta) <= (0 + this.contentView.getBottom())) {
                            this.scrollTo(0, -dragDelta);
                        }
                    } else {
                        if (!opened && dragDelta <= scrollRange) {
                            // Dragging down a closed curtain reveals it by the drag distance; with
                            // scrollRange 600 and a 200 px drag, the offset becomes 400.
                            this.scrollTo(0, scrollRange - dragDelta);
                        }
                    }
                }
                break;
                case MotionEvent.ACTION_UP: {
                    upY = (int) event.getRawY();
                    // Less than 10 px of travel counts as a tap and toggles the curtain, whatever
                    // the direction.
                    if (Math.abs(upY - downY) < 10) { //点一下
                        this.toggle();
                    } else {
                        if (downY > upY) { //向上拉
                            if (opened) {
                                // An upward drag of at most half the range springs back open, and
                                // a longer one closes; with range 600, closing takes more than 300
                                // px.
                                if (Math.abs(dragDelta) <= scrollRange / 2) {
                                    this.animateScroll(this.getScrollY(), -this.getScrollY(), settleDuration);
                                    opened = true;
                                } else {
                                    this.animateScroll(this.getScrollY(), scrollRange - this.getScrollY(), settleDuration);
                                    opened = false;
                                }
                            }
                        } else if (!opened) {
                            // After a downward drag of the closed curtain, more than half the range
                            // opens; anything less returns to closed.
                            if (dragDelta > scrollRange / 2) {
                                // Animates from the current offset to 0; for example, offset 200
                                // moves by -200.
                                this.animateScroll(this.getScrollY(), -this.getScrollY(), settleDuration);
                                opened = true;
                            } else {
                                this.animateScroll(this.getScrollY(), scrollRange - this.getScrollY(), settleDuration);
                                opened = false;
                            }
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
        return false;
    }

    public final void toggle() {
        if (opened) {
            // Closing runs for settleDuration and opening for the shorter toggleDuration; both
            // start from a fixed end offset, not the current scroll.
            animateScroll(0, scrollRange, settleDuration);
        } else {
            animateScroll(scrollRange, -scrollRange, toggleDuration);
        }
        // The flag flips immediately, before the animation finishes.
        opened = !opened;
    }

}
