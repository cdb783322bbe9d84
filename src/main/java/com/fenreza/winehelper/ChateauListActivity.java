/*
 * Builds a grid of country flag images, two per row, from a fixed list of ChateauBaseInfo entries
 * and places it in the llList container. Each cell is a RelativeLayout holding a centred flag and
 * a rank label in its bottom-right corner. Tapping a flag hands that entry to
 * ChateauItemClickListener. A BACK_HOME result from a child screen closes this screen as well.
 */
package com.fenreza.winehelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenreza.winehelper.entry.ChateauBaseInfo;
import com.fenreza.winehelper.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ChateauListActivity extends BaseActivity {
	LinearLayout container;
	String pageTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chateau_list);
		pageTitle = this.title;
		container = (LinearLayout) findViewById(R.id.llList);

		// 显示数据
		List<ChateauBaseInfo> data = new ArrayList<ChateauBaseInfo>();
		data.add(new ChateauBaseInfo("France", "法国", R.drawable.b_france));
		data.add(new ChateauBaseInfo("Italy", "意大利", R.drawable.b_italy));
		data.add(new ChateauBaseInfo("Spain", "西班牙", R.drawable.b_spain));
		data.add(new ChateauBaseInfo("Portugal", "葡萄牙", R.drawable.b_portugal));
		data.add(new ChateauBaseInfo("Germany", "德国", R.drawable.b_germany));
		data.add(new ChateauBaseInfo("Australia", "澳大利亚", R.drawable.b_australia));
		data.add(new ChateauBaseInfo("New-zealand", "新西兰",
				R.drawable.b_new_zealand));
		data.add(new ChateauBaseInfo("Chile", "智利", R.drawable.b_chile));
		data.add(new ChateauBaseInfo("Argentina", "阿根廷", R.drawable.b_argentina));
		data.add(new ChateauBaseInfo("American", "美国", R.drawable.b_american));
		data.add(new ChateauBaseInfo("South-africa", "南非",
				R.drawable.b_south_africa));
		data.add(new ChateauBaseInfo("Canada", "加拿大", R.drawable.b_canada));
		data.add(new ChateauBaseInfo("China", "中国", R.drawable.b_china));

		data.add(new ChateauBaseInfo("Greece", "希腊", R.drawable.b_greece));
		data.add(new ChateauBaseInfo("Hungary", "匈牙利", R.drawable.b_hungary));
		data.add(new ChateauBaseInfo("Austria", "奥地利", R.drawable.b_austria));
		data.add(new ChateauBaseInfo("Romania", "罗马尼亚", R.drawable.b_romania));
		data.add(new ChateauBaseInfo("Switzerland", "瑞士",
				R.drawable.b_switzerland));

		if (data.size() > 0) {
			WindowManager wm = (WindowManager) this
					.getSystemService(Context.WINDOW_SERVICE);
			// The screen width in pixels is split evenly between the cells of a row.
			int screenWidth = wm.getDefaultDisplay().getWidth();
			int count = data.size();
			int rowsize = 2;
			// Row count rounds up: the 18 entries give 9 rows; 17 entries would also give 9, with
			// one cell in the last row.
			int row = count % rowsize == 0 ? count / rowsize : count / rowsize
					+ 1;
			int itemindex = 0;
			// The container is emptied so the grid is built from scratch.
			container.removeAllViews();
			for (int i = 0; i < row; i++) {
				// Each row spans the full screen width and centres its cells, so a lone cell sits
				// in the middle.
				LinearLayout rowLayout = new LinearLayout(ChateauListActivity.this);
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
						screenWidth, LayoutParams.WRAP_CONTENT);
				rowLayout.setLayoutParams(p);
				rowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				for (int j = 0; j < rowsize; j++) {
					try {
						// With an odd count, the last row asks for an index past the end. That
						// exception is caught and the cell skipped, leaving one cell in that row.
						ChateauBaseInfo c = data.get(itemindex);

						RelativeLayout item = new RelativeLayout(ChateauListActivity.this);

						// Each cell takes screenWidth / rowsize, so a 1080 px screen gives 540 px
						// cells. The flag inside is 10 dp narrower, which leaves a gap around it.
						RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
								screenWidth / rowsize, LayoutParams.WRAP_CONTENT);
						item.setLayoutParams(rp);

						ImageView img = new ImageView(ChateauListActivity.this);
						RelativeLayout.LayoutParams lp_img = new RelativeLayout.LayoutParams(
								screenWidth / rowsize
										- DensityUtils.dip2px(ChateauListActivity.this, 10),
								LayoutParams.WRAP_CONTENT);
						// RelativeLayout.TRUE switches on a rule that takes no
						// anchor view.
						lp_img.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
						img.setLayoutParams(lp_img);
						img.setScaleType(ScaleType.FIT_CENTER);
						img.setImageResource(c.getFlagRes());
						// The tag carries the country key of the entry shown.
						img.setTag(c.getCountry());
						// 增加事件
						img.setOnClickListener(new ChateauItemClickListener(ChateauListActivity.this, c));

						// 评分
						TextView txtRank = new TextView(ChateauListActivity.this);
						RelativeLayout.LayoutParams lp_ranking = new RelativeLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						lp_ranking.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
						lp_ranking.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
						// The label sits 15 dp in from the right edge, and bottom padding lifts
						// its text 15 dp off the bottom.
						lp_ranking.setMargins(0, 0,
								DensityUtils.dip2px(ChateauListActivity.this, 15), 0);
						txtRank.setLayoutParams(lp_ranking);
						txtRank.setPadding(0, 0, 0,
								DensityUtils.dip2px(ChateauListActivity.this, 15));
						txtRank.setTextColor(getResources().getColor(
								R.color.white));
						txtRank.setTextSize(14);
						// A rank of zero or less leaves the label empty.
						if (c.getRank() > 0) {
							txtRank.setText(String.valueOf(c.getRank()));
						}

						item.addView(img);
						item.addView(txtRank);

						rowLayout.addView(item);
						// itemindex advances only after a cell has been built.
						itemindex++;
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
				}
				container.addView(rowLayout);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle b = data != null ? data.getExtras() : null;
		String result = b != null ? b.getString("result") : null;
		if (resultCode == Activity.RESULT_OK && "BACK_HOME".equals(result)) {
			// Finishing here passes the BACK_HOME signal on, so the stack unwinds to home.
			this.finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
