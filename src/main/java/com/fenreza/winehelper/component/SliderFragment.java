/*
 * Shows a pull-to-refresh news list with an ad slider on top of it. onCreate reads the position
 * argument, sets the ad image options and builds a Handler whose callback takes request replies.
 * onCreateView inflates the list, keeps touches working while a refresh runs, and adds the
 * ViewPager with its dot indicator as a list header. getLatestData and getSliderData post requests
 * with empty parameters to that handler. MyPagerAdapter turns each AdInfo into an ImageView page,
 * and updateIndicator lights the dot for the page on screen.
 */
package com.fenreza.winehelper.component;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.fenreza.winehelper.R;
import com.fenreza.winehelper.entry.AdInfo;
import com.fenreza.winehelper.entry.AppConstants;
import com.fenreza.winehelper.utils.Logger;
import com.fenreza.winehelper.utils.PreferenceStore;
import com.fenreza.winehelper.utils.RequestHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 滑动列表控件
 */
public class SliderFragment extends SherlockFragment {
	
	/**
	 * 日志输出对象
	 */
    Logger logger = new Logger();

    /**
     * 数据列表
     */
    public ListView listView;

    /**
     * 列表刷新控件
     */
    public PullToRefreshListView pullToRefreshListView;

    /**
     * 当前位置
     */
    protected int position;

    /**
     * 图片加载参数
     */
	private DisplayImageOptions displayOptions;
	
	/**
	 * 广告滚动控件
	 */
    private ViewPager viewPager;
    
    /**
     * 广告指示器
     */
    private LinearLayout indicatorLayout;
    
    /**
     * Fetched once in onCreate; the screen width used for the slider comes from a static call
     * instead.
     */
    private PreferenceStore appSettings;

    /**
     * 图片加载监听器
     */
    private ImageLoadingListener imageLoadingListener = new AdImageListener();
    
    /**
     * 图片加载类
     */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * 当前广告位置
	 */
    protected int adPosition;
    
    /**
     * 广告列表
     */
    ArrayList<AdInfo> adList;
	
	/**
	 * Built in onCreate, so no request may be sent before that point.
	 */
	private Handler handler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The fragment must be created with an arguments bundle; a missing position key reads as
		// 0.
		final Bundle args = getArguments();
		appSettings = PreferenceStore.getInstance(getActivity());
		position = args.getInt("position");
		System.out.println("SliderFragment onCreate position =" + position);
		
		displayOptions =
	            new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.ads_bg)
                    .showImageForEmptyUri(R.drawable.ads_bg)
                    .showImageOnFail(R.drawable.ads_bg)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .displayer(new RoundedBitmapDisplayer(0))
                    .build();
		
		handler = new Handler(new SliderMessageCallback(this));
		
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		System.out.println("SliderFragment onAttach position =" + position);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		System.out.println("SliderFragment onDetach position =" + position);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("SliderFragment onDestroy position =" + position);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		System.out.println("SliderFragment onDestroyView position =" + position);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
	        ViewGroup parent, Bundle savedInstanceState) {
		
		final View layoutView = inflater.inflate(R.layout.pull_to_refresh_listview, null);
		
		pullToRefreshListView = (PullToRefreshListView)layoutView.findViewById(R.id.pullLV);
		listView = (ListView) pullToRefreshListView.getContentView();
		listView.setVerticalScrollBarEnabled(false);
		// Turns off touch blocking during a refresh, so the list stays scrollable while data
		// loads.
		pullToRefreshListView.disablePull();
		pullToRefreshListView.setOnRefreshListener(new SliderRefreshListener(this));
		
		final ViewGroup topLayout = (ViewGroup)inflater.inflate(R.layout.list_top, null);

		viewPager = (ViewPager)topLayout.findViewById(R.id.top_vp);
		
		ViewGroup.LayoutParams parameters = viewPager.getLayoutParams();
		
		// The slider height is the display width divided by 2.79; a 1080 px wide screen gives
		// (int) 387.09 = 387 px.
		parameters.height = (int)(PreferenceStore.getDisplayWidth()/2.79);
		
		viewPager.setLayoutParams(parameters);
		
		indicatorLayout = (LinearLayout)topLayout.findViewById(R.id.top_ll);

		// On older platform versions addHeaderView must be called before the list gets an adapter.
		listView.addHeaderView(topLayout);
		
		viewPager.setOnPageChangeListener(new SliderPageChangeListener(this));
		
		listView.setOnItemClickListener(new SliderItemClickListener(this));
		
		System.out.println("SliderFragment onCreateView position =" + position);
		return layoutView;
	}
	
	// A pull asks for the list's news and the slider's ads; SliderMessageCallback takes the replies.
	void getLatestData() {
		RequestHelper.postRequest(getActivity(), AppConstants.infoListUrl, new HashMap<String, String>(), handler, 0, 0);
	}

	void getSliderData() {
		RequestHelper.postRequest(getActivity(), AppConstants.adListUrl, new HashMap<String, String>(), handler, 0, 0);
	}

	protected final void updateIndicator(int selectedIndex) {
		// Dot i gets icon_dian02 when it equals selectedIndex and icon_dian01 otherwise; with
		// three dots and index 1 only the middle dot is lit, and an index out of range lights
		// none.
		for(int i = 0; i < indicatorLayout.getChildCount(); i++){
			if(i == selectedIndex){
				((ImageView)indicatorLayout.getChildAt(i)).setImageResource(R.drawable.icon_dian02);
			}else{
				((ImageView)indicatorLayout.getChildAt(i)).setImageResource(R.drawable.icon_dian01);
			}
		}
	}
	
	/**
	 * 广告滚动适配器
	 */
	public class MyPagerAdapter extends PagerAdapter {
		
		/**
		 * adInfos and fragment must both be assigned before the pager calls getCount or
		 * instantiateItem, because both are dereferenced there.
		 */
		public List<AdInfo> adInfos;
		
		SliderFragment fragment;

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View view) {
		}

		// 滚动条数
		@Override
		public int getCount() {
			int count;

			// Both branches give the list size, so one ad makes one page and an empty list makes
			// no pages.
			if (adInfos.size() == 1) {
				count = 1;
			} else {
				count = adInfos.size();
			}
			return count;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			fragment.logger.i("instantiateItem");
			
			ImageView imageView = new ImageView(fragment.getActivity());

			// Because getCount equals the list size, the modulo leaves position unchanged.
			final AdInfo adInfo = adInfos.get(position % adInfos.size());
			// The link URL is kept on the view's tag.
			imageView.setTag(adInfo.getLinkUrl());
			
			fragment.imageLoader.displayImage(adInfo.getAdImage(), imageView, fragment.displayOptions, fragment.imageLoadingListener);
			
			// Each page gets its own listener, built around this adapter.
			imageView.setOnClickListener(new SliderPagerClickListener(this));
			
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			         LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			((ViewPager) container).addView(imageView, 0, layoutParams);
			// The page's view is its own key, which isViewFromObject matches by identity and
			// destroyItem removes.
			return imageView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so none survives recreation.
			return null;
		}

		@Override
		public void startUpdate(View view) {
		}

	}
	
	/**
	 * Gives the same first-time fade as the list adapter's listener but keeps its own static
	 * record, so ad URIs are tracked apart from list icons.
	 */
	private static final class AdImageListener extends SimpleImageLoadingListener {

        static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public final void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            if (loadedBitmap != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !loadedUris.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUris.add(imageUri);
                }
            }
        }
    }
}
