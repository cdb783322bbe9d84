/*
 * Builds the pull-to-refresh header row from a label, an arrow image and a progress bar, and
 * switches them among the pull, release and loading looks. The constructor inflates the layout
 * into this view, prepares two 150 ms rotations that turn the arrow up and back down, and sets the
 * starting text and arrow from the mode. Each show and reset method rewrites the label and
 * reapplies textColor, so a color set through refreshTextColor carries into every later state.
 */
package com.fenreza.winehelper.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenreza.winehelper.R;

/**
 * 下拉刷新的Header view
 * 
 */
public final class PullToRefreshHeader extends FrameLayout {

	private final ImageView arrowView;
	private final ProgressBar progressBar;
	private final TextView textView;

	private final Animation flipUpAnimation;
	private final Animation flipDownAnimation;
	
	private String pullText;
	private String releaseText;
	private String loadingText;
	// The labels' color: this default until the layout's text color attribute sets another.
	private int textColor = -16733441;

	public PullToRefreshHeader(Context context, int mode,
			String pullLabel, String releaseLabel, String loadingLabel) {
		super(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this as the root attaches the layout and returns this header, so the
		// lookups below search its children.
		ViewGroup container = (ViewGroup) inflater.inflate(
				R.layout.pull_to_refresh_header, this);

		this.textView = ((TextView) container
				.findViewById(R.id.pull_to_refresh_text2));
		this.arrowView = ((ImageView) container
				.findViewById(R.id.pull_to_refresh_image2));
		this.progressBar = ((ProgressBar) container
				.findViewById(R.id.pull_to_refresh_progress2));
		
		LinearInterpolator interpolator = new LinearInterpolator();
		// The arrow turns about its own center.
		// Fill-after keeps it at the end angle when the 150 ms flip finishes.
		this.flipUpAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		this.flipUpAnimation.setInterpolator(interpolator);
		this.flipUpAnimation.setDuration(150L);
		this.flipUpAnimation.setFillAfter(true);

		this.flipDownAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		this.flipDownAnimation.setInterpolator(interpolator);
		this.flipDownAnimation.setDuration(150L);
		this.flipDownAnimation.setFillAfter(true);

		pullText = pullLabel;
		releaseText = releaseLabel;
		loadingText = loadingLabel;
		
		// MODE_PULL_UP_TO_REFRESH starts on the release label with the up arrow; any other mode
		// starts on the pull label with the down arrow.
		switch (mode) {
		default:
			this.textView.setText(pullText);
	        this.textView.setTextColor(textColor);
            this.arrowView.setImageResource(R.drawable.pulltorefresh_down_arrow);
			break;
		case PullToRefreshBase.MODE_PULL_UP_TO_REFRESH:
			this.textView.setText(releaseText);
	        this.textView.setTextColor(textColor);
            this.arrowView.setImageResource(R.drawable.pulltorefresh_up_arrow);
			break;
		}
	}
	
    /**
     * Restores the arrow that showLoadingState hid and hides the progress bar. showPullState and
     * resetArrow do not change visibility, so after loading, only this call brings the arrow back.
     */
    public final void showReleaseState() {
        this.textView.setText(releaseText);
        this.textView.setTextColor(textColor);
        this.arrowView.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
    }

	public final void showPullState() {
        this.textView.setText(pullText);
        this.textView.setTextColor(textColor);
        // Clearing first drops any flip still running, so the new flip starts from its own start
        // angle.
        this.arrowView.clearAnimation();
        this.arrowView.startAnimation(this.flipUpAnimation);
    }

	/**
	 * 显示加载状态
	 */
    public final void showLoadingState() {
        this.textView.setText(loadingText);
        this.textView.setTextColor(textColor);
        this.arrowView.clearAnimation();
        // INVISIBLE keeps the arrow's space, so the label does not shift while the progress bar
        // shows.
        this.arrowView.setVisibility(View.INVISIBLE);
        this.progressBar.setVisibility(View.VISIBLE);
    }

	public final void resetArrow() {
        this.textView.setText(releaseText);
        this.textView.setTextColor(textColor);
        this.arrowView.clearAnimation();
        this.arrowView.startAnimation(this.flipDownAnimation);
    }

	public final void refreshTextColor(int color) {
		this.textColor = color;
    	this.textView.setTextColor(textColor);
	}
}
