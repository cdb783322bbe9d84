/*
 * Binds HomeRecomendInfo items to one of two row layouts. Special rows use home_rd_item2 and show
 * the title and reason; all other rows use home_rd_item and show the tag, like count and title.
 * getItemViewType decides the type first, then getView inflates or reuses a view, takes the
 * matching holder from its tag and fills it. Reporting two view types lets ListView hand getView
 * only recycled views of the same type, which is what makes the holder casts hold. Images load
 * through the shared ImageLoader unless no-image mode is on, and each URI fades in only on its
 * first load.
 */
package com.fenreza.winehelper.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.fenreza.winehelper.R;
import com.fenreza.winehelper.entry.HomeRecomendInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class HomeRecommendAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<HomeRecomendInfo> items;
	private LayoutInflater inflater;
	HomeRecomendInfo currentItem;
	private ListView listView;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private com.fenreza.winehelper.utils.PreferenceStore appSettings;
	private DisplayImageOptions displayOptions;
	private ImageLoadingListener imageLoadingListener = new FadeInImageListener();

	/**
	 * getItemViewType must return values from 0 to VIEW_TYPE_COUNT - 1, and TYPE_NORMAL and
	 * TYPE_SPECIAL meet that rule.
	 */
	final int VIEW_TYPE_COUNT = 2;
	final int TYPE_NORMAL = 0;
	final int TYPE_SPECIAL = 1;

	public HomeRecommendAdapter(Context context,
			ArrayList<HomeRecomendInfo> items, ListView listView) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.listView = listView;
		appSettings = com.fenreza.winehelper.utils.PreferenceStore
				.getInstance(context);
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(0))
				.build();
	}

	/**
	 * A null list counts as empty, so no rows are requested.
	 */
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	/**
	 * An item whose getRecommendType() is 2 uses the special layout. Any other type, or a null
	 * item, uses the normal layout.
	 */
	public int getItemViewType(int position) {
		// The size check short-circuits, so an empty list returns TYPE_NORMAL without calling get.
		if (items.size() > 0 && items.get(position) != null) {
			if (items.get(position).getRecommendType() == 2)
				return TYPE_SPECIAL;
			else
				return TYPE_NORMAL;
		}

		return TYPE_NORMAL;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		NormalViewHolder holderNormal = null;
		SpecialViewHolder holderSpecial = null;
		// The type is computed before any holder is touched; it alone picks the layout, the holder
		// class and the fields filled below.
		int type = getItemViewType(position);
		currentItem = items.get(position);
		if (convertView == null) {
			switch (type) {
			case TYPE_NORMAL:
				// Inflating against parent without attaching keeps the layout params from the
				// row's XML root.
				convertView = inflater
						.inflate(R.layout.home_rd_item, parent, false);
				holderNormal = new NormalViewHolder();
				holderNormal.icon = (ImageView) convertView
						.findViewById(R.id.ivLogo);
				holderNormal.title = (TextView) convertView
						.findViewById(R.id.tvTitle);
				holderNormal.tag = (TextView) convertView
						.findViewById(R.id.tvTag);
				holderNormal.number = (TextView) convertView
						.findViewById(R.id.tvNumber);
				convertView.setTag(holderNormal);
				break;
			case TYPE_SPECIAL:
				convertView = inflater.inflate(R.layout.home_rd_item2, parent,
						false);
				holderSpecial = new SpecialViewHolder();
				holderSpecial.icon = (ImageView) convertView
						.findViewById(R.id.ivLogo);
				holderSpecial.title = (TextView) convertView
						.findViewById(R.id.tvTitle);
				holderSpecial.reason = (TextView) convertView
						.findViewById(R.id.tvReason);
				convertView.setTag(holderSpecial);
				break;
			}
		} else {
			switch (type) {
			case TYPE_NORMAL:
				holderNormal = (NormalViewHolder) convertView.getTag();
				break;
			case TYPE_SPECIAL:
				holderSpecial = (SpecialViewHolder) convertView.getTag();
				break;
			}
		}

		// A null item still gets a normal-type view, but nothing is bound to it, so a recycled
		// view keeps showing its previous content.
		if (currentItem != null) {
			switch (type) {
			case TYPE_NORMAL:
				holderNormal.tag.setText(currentItem.getTag());
				// String.valueOf turns the count into text; an int passed to setText would be
				// taken as a string resource id instead.
				holderNormal.number
						.setText(String.valueOf(currentItem.getLikeCount()));
				holderNormal.title.setText(currentItem.getTitle());
				if (!appSettings.isNoImgMode()) {
					imageLoader.displayImage(currentItem.getSubImage(),
							holderNormal.icon, displayOptions,
							imageLoadingListener);
				}
				break;
			case TYPE_SPECIAL:
				holderSpecial.title.setText(currentItem.getTitle());
				holderSpecial.reason.setText(currentItem.getReason());
				if (!appSettings.isNoImgMode()) {
					imageLoader.displayImage(currentItem.getSubImage(),
							holderSpecial.icon, displayOptions,
							imageLoadingListener);
				}
				break;
			}
		}

		return convertView;
	}

	final class NormalViewHolder {
		ImageView icon;
		TextView title;
		TextView tag;
		TextView number;
	}

	final class SpecialViewHolder {
		ImageView icon;
		TextView title;
		TextView reason;
	}

	private static final class FadeInImageListener extends
			SimpleImageLoadingListener {

		/**
		 * Static, so all HomeRecommendAdapter instances share this list, and both row types record
		 * into it.
		 */
		static final List<String> loadedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Example: the first completion for a URI fades in over 500 ms and records the
				// URI. Loading the same URI again when scrolling back shows the image at once.
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}
		}
	}
}
