/*
 * Shows a list of TextInfo as two-column rows from detail_list_item, with the title on the left
 * and the content on the right. Recycled views are reused through a holder kept in each view's
 * tag.
 */
package com.fenreza.winehelper.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenreza.winehelper.R;
import com.fenreza.winehelper.entry.TextInfo;

import java.util.List;

/**
 * 文本信息列表适配器类
 * 
 */
public final class TextInfoAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context context;
	List<TextInfo> items;
	TextInfo currentItem;

	public TextInfoAdapter(Context context, List<TextInfo> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * A null list counts as empty.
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

	public View getView(int position, View convertView, ViewGroup parent) {
		TextInfoViewHolder holder;
		// Read before the recycling check, so an invalid position throws here before any view is
		// made.
		currentItem = items.get(position);
		if (convertView == null) {
			holder = new TextInfoViewHolder();
			convertView = inflater.inflate(R.layout.detail_list_item, null);

			holder.leftText = (TextView) convertView.findViewById(R.id.tvLeft);
			holder.rightText = (TextView) convertView
					.findViewById(R.id.tvRight);

			// Tagging the holder lets a recycled row skip the two findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (TextInfoViewHolder) convertView.getTag();
		}

		holder.leftText.setText(currentItem.getTitle());
		holder.rightText.setText(currentItem.getContent());

		return convertView;
	}

	final class TextInfoViewHolder {
		TextView leftText;
		TextView rightText;
	}
}
