/*
 * A vertical LinearLayout that wraps a scrollable content view with a header above it, a footer
 * below it, or both, and turns an overscroll drag at the content's top or bottom into a refresh
 * request. Header and footer are hidden by negative padding; a drag scrolls the whole layout by
 * half the finger travel, and state goes from 0 (idle) to 1 once the scroll passes headerHeight,
 * then to 2 while refreshing. onInterceptTouchEvent decides when to take a gesture from the
 * content, and onTouchEvent then tracks it. On release, onTouchEvent either calls setRefreshing
 * and the listener or animates back through SmoothScrollRunnable, and callers end a refresh with
 * refreshComplete. Subclasses supply the content view and the top and bottom checks.
 */
package com.fenreza.winehelper.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.fenreza.winehelper.R;
import com.fenreza.winehelper.StyleAttrs;
import com.fenreza.winehelper.utils.Logger;

/**
 * 下拉列表基类
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	
	private Logger logger = new Logger();

	public interface PullModeMarker {}

	/**
	 * 下拉刷新监听器
	 */
	public interface OnRefreshListener {

		public void onRefresh();
	}

	// ===========================================================
	// Fields
	// ===========================================================

	/**
	 * 刷新时是否拦截触屏事件
	 */
	private boolean pullEnabled = true;
	/**
	 * 是否可以接受触屏事件
	 */
	private boolean touchEnabled = true;
	/**
	 * 是否在拖动进度
	 */
	private boolean isBeingDragged = false;
	
	/**
	 * Posts the scroll animation frames to the thread that created this view.
	 */
	private Handler handler = new Handler();
	
	/**
	 * 0 idle, 1 pulled past headerHeight so that a release will refresh, 2 refreshing.
	 */
	public int state = 0;
	
	/**
	 * 1 pull down, 2 pull up, 3 both, as read from the ptrMode attribute.
	 */
	private int mode = MODE_PULL_DOWN_TO_REFRESH;
	
	private OnRefreshListener onRefreshListener;
	
	private float initialMotionY;
	
	private float initialMotionX;
	
	private float lastMotionY;
	
	private int touchSlop;
	
	/**
	 * Both the pull threshold and the scroll offset held while refreshing; in mode 3 it ends up as
	 * the footer's measured height, because the footer is measured last.
	 */
	private int headerHeight;

	private PullToRefreshHeader headerLayout;

	private PullToRefreshHeader footerLayout;

	private PullToRefreshBase<T>.SmoothScrollRunnable currentSmoothScroll;
	
	/**
	 * Direction of the current or last pull, 1 or 2; in modes 1 and 2 it equals mode, while in
	 * mode 3 it is set when a drag starts and stays 0 until then.
	 */
	public int direction;
	
	/**
	 * 下拉列表控件
	 */
    View contentView;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		this(context, attrs, MODE_PULL_DOWN_TO_REFRESH);
	}

	private PullToRefreshBase(Context context, AttributeSet attrs, int defaultMode) {
		super(context, attrs);
		
		setOrientation(LinearLayout.VERTICAL);
		
		touchSlop = ViewConfiguration.getTouchSlop();
		
		TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrs.PullToRefreshAttrs.PullToRefresh);
		// When the attribute is absent, mode is defaultMode: 1, pull down only, unless the mode
		// constructor gave another.
		mode = a.getInteger(R.styleable.PullToRefresh_ptrMode, defaultMode);

        // Create content view
		contentView = createContentView(context, attrs);
		// createContentView runs here, inside the base constructor, before any subclass field
		// initializers or constructor bodies, so implementations must not rely on subclass state.
		addContent(context, (T)contentView);

		String pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
		String refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
		String releaseLabel = context.getString(R.string.pull_to_refresh_release_label);

		if (mode == MODE_PULL_DOWN_TO_REFRESH || mode == 3) {
			headerLayout = new PullToRefreshHeader(context, MODE_PULL_DOWN_TO_REFRESH, releaseLabel, pullLabel, refreshingLabel);
			addView(headerLayout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			// Measured now, before any layout pass, so that headerHeight is known for the padding
			// set below.
			measureView(headerLayout);
			
			headerHeight = headerLayout.getMeasuredHeight();
		}

		if (mode == MODE_PULL_UP_TO_REFRESH || mode == 3) {
			footerLayout = new PullToRefreshHeader(context, MODE_PULL_UP_TO_REFRESH, releaseLabel, pullLabel, refreshingLabel);
			addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			measureView(footerLayout);

			headerHeight = footerLayout.getMeasuredHeight();
		}

		if (a.hasValue(R.styleable.PullToRefresh_ptrHeaderTextColor)) {
			int textColor = a.getColor(R.styleable.PullToRefresh_ptrHeaderTextColor, Color.BLACK);
			if (headerLayout != null) {
				headerLayout.refreshTextColor(textColor);
			}
			if (footerLayout != null) {
				footerLayout.refreshTextColor(textColor);
			}
		}

		if (a.hasValue(R.styleable.PullToRefresh_ptrHeaderBackground)) {
			this.setBackgroundResource(a.getResourceId(R.styleable.PullToRefresh_ptrHeaderBackground, -1));
		}
		if (a.hasValue(R.styleable.PullToRefresh_ptrAdapterViewBackground)) {
			this.contentView.setBackgroundResource(a.getResourceId(R.styleable.PullToRefresh_ptrAdapterViewBackground, -1));
		}

		a.recycle();

		// Finally update the UI for the modes
		switch (mode) {
			case MODE_PULL_UP_TO_REFRESH:
				// Negative padding equal to headerHeight pushes the header or footer out of sight,
				// and a scroll of the same size brings it back; for example an 80 px header gives
				// a top padding of -80.
				setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), -headerHeight);
				break;
			case 3:
				setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), -headerHeight);
				break;
			default:
				setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());
				break;
		}

		// If we're not using MODE_BOTH, then just set the current Mode as the
		// Direction
		if (mode != 3) {
			direction = mode;
		}
	}
    
	public PullToRefreshBase(Context context, int mode) {
		this(context, null, mode);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

    public final View getContentView() {
		return contentView;
	}

	// ===========================================================
	// Methods
	// ===========================================================
	
	public final void disablePull() {
		pullEnabled = false;
	}

	public final void refreshComplete() {
		logger.i("onRefreshComplete");	
		// Does nothing when no pull or refresh is active, so a repeated call is harmless.
		if(state != 0){
			state = 0;
			isBeingDragged = false;
			
			if (headerLayout != null){
				headerLayout.showReleaseState();
			}
			
			if(footerLayout != null){
				footerLayout.showReleaseState();
			}
			
			// Animating back to 0 hides the header or footer again.
			smoothScrollTo(0);
		}
		
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!touchEnabled) {
			return false;
		} else if (state == 2 && pullEnabled) {  // 加载中，不能拖动
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
			return false;
		}

		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE: {
				if (isReadyToPull()) {
					if (!isBeingDragged) {
						float xDiff = Math.abs(event.getX() - initialMotionX);
						// dy is measured from lastMotionY, and a drag starts only when it exceeds
						// both the touch slop and the horizontal movement.
						float y = event.getY(), dy = y - lastMotionY;
						float yDiff = Math.abs(dy);

						if (yDiff > touchSlop && yDiff > xDiff) {
							if ((mode == MODE_PULL_DOWN_TO_REFRESH || mode == 3)
									&& dy >= 0.0001f
									&& isReadyForPullStart()) {
								lastMotionY = y;
								isBeingDragged = true;
								if (mode == 3) {
									direction = MODE_PULL_DOWN_TO_REFRESH;
								}
							} else if ((mode == MODE_PULL_UP_TO_REFRESH || mode == 3)
									&& dy <= -0.0001f
									&& isReadyForPullEnd()) {
								lastMotionY = y;
								isBeingDragged = true;
								if (mode == 3) {
									direction = MODE_PULL_UP_TO_REFRESH;
								}
							} else {
								// A vertical move in a direction this mode cannot use resets the
								// anchor, so the next check starts from this point.
								initialMotionY = y;
								lastMotionY = y;
								isBeingDragged = false;
							}
						}
					}

					if (isBeingDragged) {
						lastMotionY = event.getY();

						int newScrollValue;
						switch (direction) {
							case MODE_PULL_UP_TO_REFRESH:
								// Half the finger travel becomes scroll, clamped to one side:
								// pulling up gives a positive value and pulling down a negative
								// one; for example a down pull from y 100 to y 300 gives
								// round(-200 / 2) = -100.
								newScrollValue = Math.round(Math.max(initialMotionY - lastMotionY, 0) / 2.0f);
								break;
							default:
								newScrollValue = Math.round(Math.min(initialMotionY - lastMotionY, 0) / 2.0f);
								break;
						}
						scrollTo(0, newScrollValue);

						// Crossing the threshold flips state between 0 and 1 and updates the
						// arrow; with headerHeight 80 the -100 above sets state 1, and moving back
						// to -80 or less returns it to 0.
						if (state == 0 && headerHeight < Math.abs(newScrollValue)) {
							state = 1;
							switch (direction){
								case MODE_PULL_DOWN_TO_REFRESH:
									headerLayout.showPullState();
									break;
								case MODE_PULL_UP_TO_REFRESH:
									if(footerLayout != null){
										footerLayout.showPullState();
									}
									break;
							}
							
						} else if (state == 1 && headerHeight >= Math.abs(newScrollValue)) {
							state = 0;
							switch (direction){
								case MODE_PULL_DOWN_TO_REFRESH:
									headerLayout.resetArrow();
									break;
								case MODE_PULL_UP_TO_REFRESH:
									if(footerLayout != null){
										footerLayout.resetArrow();
									}
									break;
							}
						}
					}
				}
				break;
			}

			case MotionEvent.ACTION_UP: {
				if (isBeingDragged) {
					isBeingDragged = false;

					// Released past the threshold with a listener set, it holds the header open
					// and asks for data; otherwise it springs back to 0.
					if (state == 1 && onRefreshListener != null) {
						setRefreshing();
						onRefreshListener.onRefresh();
					} else {
						smoothScrollTo(0);
					}
					return true;
				}
				break;
			}

			case MotionEvent.ACTION_DOWN: {
				if (isReadyToPull()) {
					initialMotionY = lastMotionY = event.getY();
				}
				break;
			}

			// A cancelled drag is treated like a release, so it can also start a refresh.
			case MotionEvent.ACTION_CANCEL:
				if (isBeingDragged) {
					isBeingDragged = false;

					if (state == 1 && onRefreshListener != null) {
						setRefreshing();
						onRefreshListener.onRefresh();
					} else {
						smoothScrollTo(0);
					}
					return true;
				}
				break;
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		if (!touchEnabled) {
			return false;
		} else if (state == 2 && pullEnabled) {
			return true;
		}

		final int action = event.getAction();

		// Up or cancel ends any interception, so the content receives the next gesture from its
		// start.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isBeingDragged = false;
			return false;
		}

		// Once a drag has begun, every later event of the gesture goes to onTouchEvent.
		if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
			return true;
		}

		switch (action) {
			case MotionEvent.ACTION_MOVE: {
				if (isReadyToPull()) {

					float y = event.getY();
					float yDiff = y - lastMotionY;
					float yAbsDiff = Math.abs(yDiff);
					float xDiff = Math.abs(event.getX() - initialMotionX);

					if (yAbsDiff > touchSlop && yAbsDiff > xDiff) {
						if ((mode == MODE_PULL_DOWN_TO_REFRESH || mode == 3)
								&& yDiff >= 0.0001f
								&& isReadyForPullStart()) {
							lastMotionY = y;
							isBeingDragged = true;
							if (mode == 3) {
								direction = MODE_PULL_DOWN_TO_REFRESH;
							}
						} else if ((mode == MODE_PULL_UP_TO_REFRESH || mode == 3)
								&& yDiff <= 0.0001f
								&& isReadyForPullEnd()) {
							lastMotionY = y;
							isBeingDragged = true;
							if (mode == 3) {
								direction = MODE_PULL_UP_TO_REFRESH;
							}
						}
					}
				}
				break;
			}

			case MotionEvent.ACTION_DOWN: {
				if (isReadyToPull()) {
					lastMotionY = initialMotionY = event.getY();
					initialMotionX = event.getX();
					isBeingDragged = false;
				}
				break;
			}
		}

		// Returning true hands the rest of the gesture to onTouchEvent.
		return isBeingDragged;
	}
	
	private boolean isReadyToPull() {
		// Any mode other than 1, 2 or 3 never allows a pull.
		boolean rd = false;
		switch (mode) {
			case MODE_PULL_DOWN_TO_REFRESH:// 允许下拉
				rd = isReadyForPullStart();
				break;
			case MODE_PULL_UP_TO_REFRESH:// 允许上拉
				rd = isReadyForPullEnd();
				break;
			case 3:// 允许下拉和上拉
				if (isReadyForPullEnd() || isReadyForPullStart()) {
					rd = true;
				}
				
				break;
			default:
				break;
		}
		return rd;
	}

	/**
	 * 上拉加载View
	 */
	protected static final int MODE_PULL_UP_TO_REFRESH = 2;

	/**
	 * 下拉刷新View
	 */
	protected static final int MODE_PULL_DOWN_TO_REFRESH = 1;
	
	public void addContent(Context context, T childView) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
			LayoutParams.MATCH_PARENT, 0, 1.0f);
		addView(childView, lp);
	}

	/**
	 * 测量View的高度
	 * 
	 * @param child
	 */
	private static void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

		// Width is measured unbounded, and height is measured exactly when the layout params give
		// a positive size and unbounded otherwise, so getMeasuredHeight reports the header's
		// natural height.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
	
	/**
	 * 进入刷新状态
	 */
	public final void setRefreshing() {
		// Scrolls by headerHeight in the pull direction and shows the loading state; a call made
		// while already refreshing does nothing, and with direction 0 only the state changes.
		if (state != 2) {
			state = 2;
			switch (direction){
				case MODE_PULL_DOWN_TO_REFRESH:
					smoothScrollTo(-headerHeight);
					headerLayout.showLoadingState();
					break;
				case MODE_PULL_UP_TO_REFRESH:
					smoothScrollTo(headerHeight);
					if(footerLayout != null){
						footerLayout.showLoadingState();
					}
					break;
			}
		}
	}
	
	/**
	 * 创建下拉列表
	 * @param context
	 * @param attrs
	 * @return
	 */
	protected abstract T createContentView(Context context, AttributeSet attrs);
	
	/**
	 * 是否在顶部
	 * @return
	 */
	protected abstract boolean isReadyForPullStart();
	
	/**
	 * 是否在底部
	 * @return
	 */
	protected abstract boolean isReadyForPullEnd();

	@Override
	public void setLongClickable(boolean longClickable) {
		// Long-click handling is delegated to the content view.
		contentView.setLongClickable(longClickable);
	}
	
	/**
	 * Smooth Scroll to position.
	 * 
	 * @param scrollValue - Position to scroll to
	 */
	private void smoothScrollTo(int scrollValue) {
		// Only one animation runs at a time: a new target stops the old one mid-way, and the new
		// one starts from the current scroll.
		if (currentSmoothScroll != null) {
			currentSmoothScroll.stop();
		}

		currentSmoothScroll = new SmoothScrollRunnable(handler, getScrollY(), scrollValue);
		handler.post(currentSmoothScroll);
	}
	
	/**
	 * Runnable to animate the View to a given Y scroll position.
	 */
	final class SmoothScrollRunnable implements Runnable {

		private final Interpolator interpolator;
		private final int from;
		private final int to;

		private final Handler handler;

		private boolean isRunning = true;

		/**
		 * -1 marks a runnable that has not run yet.
		 */
		private long startTime = -1;
		private int currentY = -1;

		public SmoothScrollRunnable(Handler handler, int fromY, int toY) {
			this.handler = handler;
			this.from = fromY;
			this.to = toY;
			this.interpolator = new AccelerateDecelerateInterpolator();
		}

		@Override
		public final void run() {

			/**
			 * Only set mStartTime if this is the first time we're starting,
			 * else actually calculate the Y delta
			 */
			if (startTime == -1) {
				// The first frame only records the start time; currentY is still -1, so the
				// runnable reposts itself unless the target is -1.
				startTime = System.currentTimeMillis();
			} else {

				/**
				 * We do do all calculations in long to reduce software float
				 * calculations. We use 1000 as it gives us good accuracy and
				 * small rounding errors
				 */
				final long normalizedTime = Math.max(
						Math.min((((System.currentTimeMillis() - startTime) * 1000L) / 190L), 1000L), 0L);

				// Progress is the elapsed time over 190 ms, scaled to 0..1000, clamped, then
				// eased; for example, going from -80 to 0, 95 ms gives 500, which eases to 0.5, so
				// deltaY is round(-80 × 0.5) = -40 and currentY is -40.
				final int deltaY = Math.round((from - to)
						* interpolator.getInterpolation(normalizedTime / 1000f));
				currentY = from - deltaY;
				scrollTo(0, currentY);
			}

			// If we're not at the target Y, keep going...
			if (isRunning && to != currentY) {
				// Frames repeat about every 16 ms until currentY reaches the target, which takes
				// about 190 ms, or until stop is called.
				handler.postDelayed(this, 16);
			}
		}

		/**
		 * Called by smoothScrollTo to stop the scroller in its tracks.
		 */
		public final void stop() {
			isRunning = false;
			handler.removeCallbacks(this);
		}
	}
}
