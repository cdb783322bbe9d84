/*
 * Shows a wine's price history as a line chart. onCreate reads the wname, sname, Price, PriceLog
 * and OrderTime extras; OrderTime and PriceLog are comma-separated lists that showChart turns into
 * x-axis labels and price points, and data is set only when both are present. Tapping a point
 * shows its value in a toast, and rotating to landscape hides the top header so the chart gets the
 * room.
 */
package com.fenreza.winehelper;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarLineChartBase.BorderPosition;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.fenreza.winehelper.utils.StringUtils;
import com.fenreza.winehelper.utils.ToastUtils;

import java.util.ArrayList;

/** 
 * 价格走势图
 */
public class PriceChartActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener,
	OnChartValueSelectedListener
{
	private String wName;
	private String sName;
	private TextView tvName, tvPrice;
	private RelativeLayout rlTop;
	
	private LineChart chart;
	
	private String price, priceLog, orderTime;

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.price_chart);
		wName = getIntent().getStringExtra("wname");
		sName = getIntent().getStringExtra("sname");
		price = getIntent().getStringExtra("Price");
		priceLog = getIntent().getStringExtra("PriceLog");
		orderTime = getIntent().getStringExtra("OrderTime");
		
		// sName falls back to "价格走势", used both in the subtitle and as the dataset label.
		if (StringUtils.isEmpty(sName))
		{
			sName = "价格走势";
		}
		setTitle("价格走势图");
		setSubtitle(sName + "-" + wName);
		
		tvName = (TextView) findViewById(R.id.tvName);
		if (!StringUtils.isEmpty(wName))
		{
			tvName.setText(wName);
		}
		
		tvPrice = (TextView) findViewById(R.id.tvPirce);
		if (!StringUtils.isEmpty(price))
		{
			tvPrice.setText("￥" + price);
		}
		
		rlTop = (RelativeLayout) findViewById(R.id.rlTop);
		
		chart = (LineChart) findViewById(R.id.chart);
		chart.setOnChartValueSelectedListener(this);

		// 图表样式设置
		chart.V();
		chart.l();
		chart.U();
		chart.u();
		chart.setBorderPositions(new BorderPosition[]{BorderPosition.BOTTOM});

		chart.setDescription("");
		// Shown by the chart when onCreate skips showChart because either list is empty.
		chart.setNoDataText("You need to provide data for the chart.");
		
		chart.K();
		chart.T();
		
		chart.n();
		chart.p();
		chart.v();
		chart.s();
		chart.t();

		chart.x();
		chart.setBackgroundColor(Color.WHITE);

		chart.v();

		chart.k();
		chart.m();
		if (!StringUtils.isEmpty(orderTime) && !StringUtils.isEmpty(priceLog))
		{
			 showChart();
		}
		chart.H();
	}

	private void showChart()
	{
		// Labels and prices are split separately and paired by position: price i is plotted at x
		// index i, so the i-th price sits over the i-th label.
		String[] xValStr = orderTime.split(",");
		
		String[] yValStr = priceLog.split(",");
		
		// 日期为yyyyMMdd时显示为MM.dd
		ArrayList<String> xValues = new ArrayList<String>();
		for(int i = 0; i < xValStr.length; i ++)
		{
			// An 8-character value is read as yyyyMMdd and cut to its month and day, so "12345678"
			// becomes "56.78"; any other length is used unchanged.
			if(xValStr[i].length() == 8)
			{
				xValues.add(xValStr[i].substring(4, 6) + "." + xValStr[i].substring(6, 8));
			}else 
			{
				xValues.add(xValStr[i]);
			}
		}
		
		ArrayList<Entry> entries = new ArrayList<Entry>();
		
		for (int i = 0; i < yValStr.length; i++)
		{
			// Float.parseFloat throws NumberFormatException for a token that is not a number, and
			// nothing here catches it.
			entries.add(new Entry(Float.parseFloat(yValStr[i]), i));
		}
		
		// create a dataset and give it a type
		LineDataSet set1 = new LineDataSet(entries, sName);
		
		set1.b();
		set1.x();
		set1.setColor(ColorTemplate.getHoloBlue());
		set1.setCircleColor(ColorTemplate.getHoloBlue());
		set1.v();
		set1.d();
		set1.u();
		set1.setFillColor(ColorTemplate.getHoloBlue());
		set1.f();
		
		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(set1);

		// The single dataset is paired with the label list, which gives the x positions the
		// entries refer to.
		LineData lineData = new LineData(xValues, dataSets);
		chart.setData(lineData);
	}

	@Override
	public final void onValueSelected(Entry entry)
	{
		// Shows the selected entry's value as plain text.
		ToastUtils.showToast(this, String.valueOf(entry.getVal()));
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser)
	{
		chart.invalidate();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Delivered here only when the activity handles orientation changes itself; landscape
		// hides rlTop and any other orientation shows it again.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			rlTop.setVisibility(View.GONE);
		}else 
		{
			rlTop.setVisibility(View.VISIBLE);
		}
	}
}
