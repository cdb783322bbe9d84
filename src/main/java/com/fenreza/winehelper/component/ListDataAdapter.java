/*
 * Binds a list of Parcelable records to list rows, choosing one of two row layouts from the
 * infoMod value given at construction. Values 6, 7 and 8 inflate activity_item and cast each item
 * to ActivityData, ExpoData or TrainData to fill title, time, organizer and address. Any other
 * value inflates info_item and casts each item to InfoData for title and content. Row views are
 * cached in a ViewHolder kept on the row's tag, and icons load through the shared ImageLoader
 * unless the stored no-image setting is on. A static record of URIs, shared by every adapter,
 * makes each image fade in only the first time it finishes loading.
 */
package com.fenreza.winehelper.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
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
import com.fenreza.winehelper.entry.ActivityData;
import com.fenreza.winehelper.entry.ExpoData;
import com.fenreza.winehelper.entry.InfoData;
import com.fenreza.winehelper.entry.TrainData;
import com.fenreza.winehelper.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 列表数据适配器
 */
public final class ListDataAdapter extends BaseAdapter {
	
	/**
	 * Preference store, read on every row bind to check no-image mode.
	 */
	private PreferenceStore appSettings;
	
	/**
	 * Icon options: default_image is shown while loading, for an empty URI and on failure; results
	 * are cached in memory and on disk, and a corner radius of 0 leaves the bitmap square.
	 */
	private DisplayImageOptions displayOptions;
	/**
	 * 上下文
	 */
	private Context context;
	
	private LayoutInflater inflater;
	
	/**
	 * 数据列表
	 */
	private ArrayList<Parcelable> items;
	
	private ListView listView;
	
	/**
	 * Picks both the layout and the item type for every row, so an item whose class does not match
	 * this value fails its cast in getView.
	 */
	private int infoMod;
	
	/**
	 * One listener per adapter, but the URI record it checks is static and shared by all of them.
	 */
	private ImageLoadingListener imageListener = new ItemImageListener();
	
	/**
	 * Process-wide loader singleton; it must be initialized with a configuration before
	 * displayImage is first called.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * 构造函数
	 * @param context
	 * @param items
	 */
	public ListDataAdapter(Context context, ArrayList<Parcelable> items, ListView listView, int infoMod) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.listView = listView;
		this.infoMod = infoMod;
		appSettings = PreferenceStore.getInstance(context);
		this.displayOptions =
	            new DisplayImageOptions.Builder()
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
		// A null list counts as empty, so the list shows no rows instead of failing.
		return (items == null) ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Row ids are positions, so an id follows the slot rather than the record when the list
		// changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// infoMod is fixed per adapter, so a recycled row always has the layout this adapter
		// inflated. Holder fields belonging to the other layout stay null.
		if (convertView == null) {
			holder = new ViewHolder();
			// Must match the binding branches below: a row inflated here fills only the holder
			// fields its own layout has.
			if (infoMod == 6 || infoMod == 7 || infoMod == 8) {
				convertView = inflater.inflate(R.layout.activity_item, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
				holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
				holder.timeLabel = (TextView) convertView.findViewById(R.id.tvTimeLab);
				holder.time = (TextView) convertView.findViewById(R.id.tvTime);
				holder.orgLabel = (TextView) convertView.findViewById(R.id.tvOrgLab);
				holder.org = (TextView) convertView.findViewById(R.id.tvOrg);
				holder.addLabel = (TextView) convertView.findViewById(R.id.tvAddLab);
				holder.add = (TextView) convertView.findViewById(R.id.tvAdd);
			} else {
				convertView = inflater.inflate(R.layout.info_item, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.ivIcon);
				holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
				holder.content = (TextView) convertView.findViewById(R.id.tvContent);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (infoMod == 6) {
			ActivityData item = (ActivityData)items.get(position);
			// The three label views keep their layout text.
			holder.title.setText(item.getTitle());
			holder.time.setText(item.getTimeMark());
			holder.org.setText(item.getOrg());
			holder.add.setText(item.getAddress());
			// With no-image mode on, the loader is not called and the icon keeps whatever it
			// already shows.
			if(!appSettings.isNoImgMode()){
				imageLoader.displayImage(item.getImageUrl(), holder.icon, displayOptions, imageListener);
            }
		} else if (infoMod == 7) {
			ExpoData item = (ExpoData)items.get(position);
			holder.title.setText(item.getTitle());
			holder.time.setText(item.getTimeMark());
			holder.org.setText(item.getOrg());
			holder.add.setText(item.getAddress());
			if(!appSettings.isNoImgMode()){
				imageLoader.displayImage(item.getImageUrl(), holder.icon, displayOptions, imageListener);
            }
		} else if (infoMod == 8) {
			TrainData item = (TrainData)items.get(position);
			holder.title.setText(item.getTitle());
			holder.time.setText(item.getTimeMark());
			holder.org.setText(item.getOrg());
			holder.add.setText(item.getAddress());
			if(!appSettings.isNoImgMode()){
				imageLoader.displayImage(item.getImageUrl(), holder.icon, displayOptions, imageListener);
            }
		}else {
			// Every infoMod other than 6, 7 or 8 ends up here, so such a list must hold InfoData.
			InfoData item = (InfoData)items.get(position);
			holder.title.setText(item.getTitle());
			holder.content.setText(item.getContent());
			if(!appSettings.isNoImgMode()){
				imageLoader.displayImage(item.getImageUrl(), holder.icon, displayOptions, imageListener);
            }
		}
		return convertView;
	}
	
	final class ViewHolder {
		// 图标
		ImageView icon;
		// 标题
		TextView title;
		// 副标题
		TextView content;
		// 活动时间标签
		TextView timeLabel;
		// 活动时间
		TextView time;
		// 活动组织标签
		TextView orgLabel;
		// 活动组织
		TextView org;
		// 活动地址标签
		TextView addLabel;
		// 活动地址
		TextView add;
	}
	
	/**
	 * Fades an icon in over 500 ms the first time a given URI completes with a bitmap; later
	 * completions of the same URI, in any adapter, show it at once.
	 */
	private static final class ItemImageListener extends SimpleImageLoadingListener {

        /**
         * Synchronized record of URIs already faded in; it only grows, and contains scans it
         * linearly.
         */
        static final List<String> loadedUris = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public final void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            // A null bitmap leaves the URI unrecorded, so a later successful load can still fade
            // in.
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
