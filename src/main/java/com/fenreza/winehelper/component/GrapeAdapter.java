/*
 * Turns a list of GrapeData into ListView rows built from grape_item: the name, the English name,
 * a planting-area line and an icon from getImageUrl(). Views are recycled with a holder kept in
 * the view's tag, and one shared ImageLoader does the loading. In no-image mode no load is
 * requested and the icon is left untouched, so a recycled row keeps the image it last held. The
 * static list in FadeInImageListener makes each URI fade in only on its first completed load,
 * across all GrapeAdapter instances.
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
import com.fenreza.winehelper.entry.GrapeData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 葡萄列表适配器类
 * 
 */
public final class GrapeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<GrapeData> items;
	private GrapeData currentItem;
	private ListView listView;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private com.fenreza.winehelper.utils.PreferenceStore appSettings;
	private DisplayImageOptions displayOptions;
	private ImageLoadingListener imageLoadingListener = new FadeInImageListener();

	public GrapeAdapter(Context context, ArrayList<GrapeData> items,
			ListView listView) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.listView = listView;
		appSettings = com.fenreza.winehelper.utils.PreferenceStore
				.getInstance(context);
		// The default image covers loading, an empty URI and failure. Images are cached in memory
		// and on disk, and a radius of 0 keeps the corners square.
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

	public View getView(final int position, View convertView, ViewGroup parent) {
		GrapeViewHolder holder;

		if (convertView == null) {
			holder = new GrapeViewHolder();
			convertView = inflater.inflate(R.layout.grape_item, null);

			holder.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
			holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.subTitle = (TextView) convertView
					.findViewById(R.id.tvSubTitle);
			holder.content = (TextView) convertView
					.findViewById(R.id.tvContent);

			// Tagging the holder lets a recycled view skip the four findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (GrapeViewHolder) convertView.getTag();
		}

		currentItem = items.get(position);
		holder.title.setText(currentItem.getName());
		holder.subTitle.setText(currentItem.getNameEn());
		// The area text always carries its label prefix, even when the area itself is empty.
		holder.content.setText("种植区域：" + currentItem.getPlantingArea());

		if (!appSettings.isNoImgMode()) {
			imageLoader.displayImage(currentItem.getImageUrl(), holder.icon,
					displayOptions, imageLoadingListener);
		}

		return convertView;
	}

	class GrapeViewHolder {
		ImageView icon;
		TextView title;
		TextView subTitle;
		TextView content;
	}

	private static final class FadeInImageListener extends
			SimpleImageLoadingListener {

		/**
		 * All GrapeAdapter instances share this list, which is separate from the other adapters'
		 * lists. One entry is added for each distinct URI.
		 */
		static final List<String> loadedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A null bitmap skips the check, so a failed load leaves the URI unrecorded and a
			// later success still fades in.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}
		}
	}
}
