/*
 * Supplies the ad carousel pages: each page is a new ImageView that the shared ImageLoader fills
 * asynchronously from an AdInfo's image address, with the ad's link URL kept as the view's tag.
 * The constructor builds the display options and initializes the loader, so it must run before any
 * page is created. An empty ad list still yields one page, which shows the default ad background.
 */
package com.fenreza.winehelper.component;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.fenreza.winehelper.R;
import com.fenreza.winehelper.entry.AdInfo;

import java.util.ArrayList;

/**
 * 广告图片适配器
 */
public class AdPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Held by reference, not copied, and read on every count and page request.
     */
    public ArrayList<AdInfo> adInfos;
    private ImageLoadingListener listener;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;

    @Override
    public void finishUpdate(View container) {}

    public AdPagerAdapter(Context context, ArrayList<AdInfo> adInfos) {
        this.listener = new AnimateFirstDisplayListener();
        this.adInfos = adInfos;
        this.context = context;
        // Stub, empty-address and failure images are all the default ad background, so loading,
        // missing and failed images look the same; a zero corner radius keeps corners square.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ads_bg)
                .showImageForEmptyUri(R.drawable.ads_bg)
                .showImageOnFail(R.drawable.ads_bg)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this.context);
        imageLoader.init(config);
    }

    @Override
    public int getCount() {
        // Reports one page for an empty list so the pager still shows the placeholder built in
        // instantiateItem.
        return adInfos.size() == 0 ? 1 : adInfos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {}

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {}

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ImageView img = new ImageView(this.context);
        AdInfo adInfo;
        if (adInfos.size() == 0) {  //防止加载不到数据时的崩溃，显示默认图片
            adInfo = null;
        } else {
            // Modulo keeps any position in range; for example, with 3 ads, position 4 shows ad 1.
            adInfo = adInfos.get(position % adInfos.size());
        }
        if (adInfo != null) {
            img.setTag(adInfo.getLinkUrl());
        }
        // A null address makes the loader fall back to the empty-URI image, which is the ad
        // background.
        imageLoader.displayImage(adInfo != null ? adInfo.getAdImage() : null, img, displayOptions, listener);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ((ViewPager) container).addView(img, 0, layoutParams);
        return img;
    }

}
