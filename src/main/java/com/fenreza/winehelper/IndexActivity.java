/*
 * Builds a four-page introductory pager, inflating one layout per page and giving each page its
 * own image and dot drawable. Only the last page shows its start button and forces its dot
 * visible. Every page's button gets an IndexEnterClickListener, but the hidden ones cannot be
 * tapped.
 */
package com.fenreza.winehelper;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class IndexActivity extends Activity {

	ViewPager guidePager;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.index);
		
		guidePager = (ViewPager) findViewById(R.id.pager);

		ArrayList<View> list = new ArrayList<View>();

		for (int i = 0; i < 4; i++) { // 指引总页数
			View view = LayoutInflater.from(this).inflate(R.layout.index_pager, null);
			ImageView ivIndex = (ImageView) view.findViewById(R.id.ivIndex);
			ImageView ivDot = (ImageView) view.findViewById(R.id.ivDot);
			TextView tvStart = (TextView) view.findViewById(R.id.tvStart);

			// Hidden by default, so only the page that reaches the default branch shows its
			// button.
			tvStart.setVisibility(View.GONE);
			tvStart.setOnClickListener(new IndexEnterClickListener(IndexActivity.this));// 添加点击事件

			// 在最后页面显示button和dot
			switch(i){
			case 0:
				ivIndex.setImageResource(R.drawable.idx1);
				ivDot.setImageResource(R.drawable.idx_dot1);
				break;
			case 1:
				ivIndex.setImageResource(R.drawable.idx2);
				ivDot.setImageResource(R.drawable.idx_dot2);
				break;
			case 2:
				ivIndex.setImageResource(R.drawable.idx3);
				ivDot.setImageResource(R.drawable.idx_dot3);
				break;
			// The default branch handles i == 3 as the last page. If the loop count were raised,
			// every extra page would also get the fourth image and a visible start button.
			default:
				ivIndex.setImageResource(R.drawable.idx4);
				ivDot.setImageResource(R.drawable.idx_dot4);
				tvStart.setVisibility(View.VISIBLE);// 显示start click按钮
				ivDot.setVisibility(View.VISIBLE);
				break;
			}
			
			list.add(view);
		}

		IndexPagerAdapter adapter = new IndexPagerAdapter(this, list);
		guidePager.setAdapter(adapter);
	}

}
