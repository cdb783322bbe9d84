/*
 * Binds a list of RecommendData entries to recommend_item rows for a ListView, reusing inflated
 * rows through a ViewHolder stored as the row's tag. Text fields are filled directly from each
 * entry. The icon is fetched by the shared Universal Image Loader instance, with a default
 * drawable for pending, empty or failed loads and with memory and disk caching. The icon fetch is
 * skipped when the preference store reports no-image mode. A loading listener fades each image URI
 * in only the first time it loads.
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
import com.fenreza.winehelper.entry.RecommendData;
import com.fenreza.winehelper.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class RecommendAdapter extends BaseAdapter {

	private ArrayList<RecommendData> data;
	private LayoutInflater inflater;
	private Context context;
	private RecommendData item;
	private PreferenceStore appSettings;
	private DisplayImageOptions displayOptions;
	
	/**
	 * One listener instance serves every row, and its URI record is static, so the fade-once rule
	 * holds across all adapters in the process.
	 */
	private ImageLoadingListener loadingListener = new FadeInLoadingListener();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ListView listView;

	public RecommendAdapter(Context mContext, ArrayList<RecommendData> data, ListView listView) {
		this.context = mContext;
		this.data = data;
		this.inflater = LayoutInflater.from(mContext);
		this.listView = listView;
		this.appSettings = PreferenceStore.getInstance(mContext);
		
		this.displayOptions = new DisplayImageOptions.Builder()
	    .showStubImage(R.drawable.default_image)
	    .showImageForEmptyUri(R.drawable.default_image)
	    .showImageOnFail(R.drawable.default_image)
	    .cacheInMemory(true)
	    .cacheOnDisc(true)
	    .displayer(new RoundedBitmapDisplayer(0))
	    .build();
	}

	@Override
	public final int getCount() {
		// A null list reports zero rows, so the ListView never asks getItem or getView for a
		// position.
		return data == null ? 0 : data.size();
	}

	@Override
	public final Object getItem(int pos) {
		return data.get(pos);
	}

	@Override
	public final long getItemId(int pos) {
		// Ids are plain positions, so an entry's id changes if the list is reordered.
		return pos;
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A recycled row already carries its ViewHolder, so findViewById runs only once per
		// inflated row.
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null parent, the layout params of the row's XML root are not resolved against
			// the ListView.
			convertView = inflater.inflate(R.layout.recommend_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
			holder.date = (TextView) convertView.findViewById(R.id.tvDate);
			holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.selling = (TextView) convertView.findViewById(R.id.tvSelling);
			holder.price = (TextView) convertView.findViewById(R.id.tvPrice);
			holder.content = (TextView) convertView.findViewById(R.id.tvContent);
			holder.like = (TextView) convertView.findViewById(R.id.tvLike);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The item field is overwritten on every call, and only this call's value is used below.
		item = data.get(pos);

		// A null entry leaves a recycled row showing whatever it displayed last.
		if (item != null) {
			holder.date.setText(item.getDate());
			holder.title.setText(item.getTitle());
			holder.selling.setText(item.getSelling());
			holder.price.setText(item.getPrice());
			holder.content.setText(item.getContent());
			// For example, a like count of 12 becomes "12人喜欢".
			holder.like.setText(item.getLikeCount() + "人喜欢");
			// In no-image mode no request is made, and the icon keeps its current drawable.
			if (!appSettings.isNoImgMode()) {
				imageLoader.displayImage(item.getImageUrl(), holder.icon, displayOptions,loadingListener);
			}
		}

		return convertView;
	}

	final class ViewHolder {
		ImageView icon;
		TextView date;
		TextView title;
		TextView selling;
		TextView price;
		TextView content;
		TextView like;
	}
	
	// Fades an image in only the first time its URI is displayed.
	private static final class FadeInLoadingListener extends SimpleImageLoadingListener {
		/**
		 * Static and synchronized, so every listener instance shares one record of URIs already
		 * faded in, and entries are never removed.
		 */
		static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public final void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
			// A null bitmap is not recorded, so a later successful load of the same URI still
			// fades.
			if (loadedBitmap != null) {
				ImageView imageView = (ImageView) view;
				// On the first successful load of a URI, it fades in over 500 ms and is recorded.
				// When a row shows that URI again, it appears without a fade.
				if (!loadedUrls.contains(imageUri)) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}
		}
	}

}
