/*
 * Turns a list of ChateauInfo into ListView rows. getView inflates chateau_item only for a new
 * view, keeps its four child views in a ChateauViewHolder stored as the view's tag, then fills the
 * name, English name, a text built from area and level, and the icon. Icons go through the shared
 * ImageLoader with the options built in the constructor, unless PreferenceStore reports no-image
 * mode. A static list in FadeInImageListener records the URIs that have already faded in, so each
 * image animates only on its first completed load.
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
import com.fenreza.winehelper.entry.ChateauInfo;
import com.fenreza.winehelper.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 酒庄列表适配器类
 * 
 */
public final class ChateauAdapter extends BaseAdapter {

	/**
	 * Adapter for chateau rows. Each row shows name, English name, up to two labeled lines and an
	 * icon loaded from getLogo().
	 */
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<ChateauInfo> items;
	private ChateauInfo currentItem;
	private ListView listView;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private com.fenreza.winehelper.utils.PreferenceStore appSettings;
	private DisplayImageOptions displayOptions;
	private ImageLoadingListener imageLoadingListener = new FadeInImageListener();

	public ChateauAdapter(Context context, ArrayList<ChateauInfo> items,
			ListView listView) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.listView = listView;
		appSettings = com.fenreza.winehelper.utils.PreferenceStore
				.getInstance(context);
		// The default image stands in while loading, for an empty URI and on failure. Results are
		// cached in memory and on disk, and a corner radius of 0 leaves the corners square.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(0))
				.build();
	}

	/**
	 * A null list counts as empty, so the list asks for no rows.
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
		ChateauViewHolder holder;

		if (convertView == null) {
			holder = new ChateauViewHolder();
			convertView = inflater.inflate(R.layout.chateau_item, null);

			holder.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
			holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.subTitle = (TextView) convertView
					.findViewById(R.id.tvSubTitle);
			holder.content = (TextView) convertView
					.findViewById(R.id.tvContent);

			// The holder rides on the view's tag, so a recycled view skips the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ChateauViewHolder) convertView.getTag();
		}

		currentItem = items.get(position);
		holder.title.setText(currentItem.getName());
		holder.subTitle.setText(currentItem.getNameEn());

		// Example: with both area and level set, the text has two lines and the area line ends in
		// a newline. With only the level set it has one line. With neither set the text is empty,
		// which clears what a recycled row showed.
		String item = "";
		if (!StringUtils.isEmpty(currentItem.getAreaName())) {
			item = "产区：" + currentItem.getAreaName() + "\n";
		}
		if (!StringUtils.isEmpty(currentItem.getLevel())) {
			item = item + "等级：" + currentItem.getLevel();
		}

		holder.content.setText(item);

		// In no-image mode no load is requested; a recycled row's icon goes back to the default.
		if (!appSettings.isNoImgMode()) {
			imageLoader.displayImage(currentItem.getLogo(),
					holder.icon, displayOptions, imageLoadingListener);
		} else {
			holder.icon.setImageResource(R.drawable.default_image);
		}

		return convertView;
	}

	class ChateauViewHolder {
		ImageView icon;
		TextView title;
		TextView subTitle;
		TextView content;
	}

	private static final class FadeInImageListener extends
			SimpleImageLoadingListener {

		/**
		 * Static, so every ChateauAdapter shares this list. It grows by one entry for each
		 * distinct URI, and contains() scans it linearly.
		 */
		static final List<String> loadedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// A later completion for the same URI, such as a cache hit after scrolling back,
				// shows the bitmap without the 500 ms fade.
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}
		}
	}
}
