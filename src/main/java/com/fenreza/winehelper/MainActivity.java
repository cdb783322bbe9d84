/*
 * Builds the home screen: a paged grid of module buttons sized to the screen height, an ad pager
 * filled first from the local ad cache and later from a server reply, and a right-hand sliding
 * settings menu. onCreate wires all of this up, registers a broadcast receiver, and posts delayed
 * runnables for showing content and refreshing ads. requestAds posts to the ad list URL with
 * dataHandler as the reply target, and handleResponse turns a raw byte reply into a rebuilt ad
 * pager. Module taps reach modItemClick through the image tag, which maps the module title to the
 * activity to open. The back key exits the whole process only on a second press within two
 * seconds.
 */
package com.fenreza.winehelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.fenreza.winehelper.component.AdPagerAdapter;
import com.fenreza.winehelper.component.ChildViewPager;
import com.fenreza.winehelper.database.AdDao;
import com.fenreza.winehelper.database.DbHelper;
import com.fenreza.winehelper.entry.AdInfo;
import com.fenreza.winehelper.entry.AppConstants;
import com.fenreza.winehelper.entry.ModInfo;
import com.fenreza.winehelper.utils.DensityUtils;
import com.fenreza.winehelper.utils.LogUtils;
import com.fenreza.winehelper.utils.PreferenceStore;
import com.fenreza.winehelper.utils.RequestHelper;
import com.fenreza.winehelper.utils.ResponseBundleParser;
import com.fenreza.winehelper.utils.ToastUtils;
import com.fenreza.winehelper.utils.UpdateChecker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName: MainActivity
 * @Description: 应用主界面
 * 
 */
public class MainActivity extends SlidingFragmentActivity {

	private PreferenceStore helper;
	private AdDao adCache;
	private Intent serviceIntent;
	/**
	 * Built in onCreate around MainHandlerCallback and handed to RequestHelper.postRequest as the
	 * target for request results.
	 */
	Handler dataHandler;

	/**
	 * When false, a first back press shows no toast and does not record its time.
	 */
	boolean showExitHint = true;
	/**
	 * Starts at 0, so the first back press is always more than 2000 ms after it and shows the
	 * hint.
	 */
	public long lastBackPressTime = 0;

	private final String pageName = "MainPage";
	/**
	 * Static, so it is shared by every instance; onResume sets it and onPause clears it.
	 */
	public static boolean isResumed = false;

	boolean ready;
	boolean menuClosed;

	ProgressBar progressBar;
	ChildViewPager adPager;
	LinearLayout adDotLayout;
	private ViewPager modPager;
	LinearLayout modDotLayout;
	/**
	 * Replaced in onCreate by the fixed module list; modItemClick searches it by id.
	 */
	List<ModInfo> modList = new ArrayList<ModInfo>();
	private SlidingMenu slidingMenu;
	private MessageReceiver messageReceiver;

	void markReady() {
		ready = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_main);

		ActivityManage.getInstance().addActivity(this);
		adCache = new AdDao(this);
		helper = PreferenceStore.getInstance(this);

		// Set here as well as in markReady.
		ready = true;

		getSherlock().getActionBar().setLogo(R.drawable.ic_actionbar);

		progressBar = (ProgressBar) findViewById(R.id.pbLoad);
		adPager = (ChildViewPager) findViewById(R.id.pagerAd);
		adDotLayout = (LinearLayout) findViewById(R.id.llAdDot);
		modPager = (ViewPager) findViewById(R.id.pagerMod);
		modDotLayout = (LinearLayout) findViewById(R.id.llModDot);

		// Module ids 1 to 11 go into each button's tag and into the "Mod" extra sent by
		// modItemClick.
		List<ModInfo> tempModList = new ArrayList<ModInfo>();
		tempModList.add(new ModInfo(1, "红酒推荐", R.drawable.c_tj));
		tempModList.add(new ModInfo(2, "条码识伪", R.drawable.c_tm));
		tempModList.add(new ModInfo(3, "世界名庄", R.drawable.c_sjmz));
		tempModList.add(new ModInfo(4, "葡萄品种", R.drawable.c_ptpz));
		tempModList.add(new ModInfo(5, "红酒品鉴", R.drawable.c_hjpj));
		tempModList.add(new ModInfo(6, "酒会", R.drawable.c_jh));
		tempModList.add(new ModInfo(7, "展会", R.drawable.c_zh));
		tempModList.add(new ModInfo(8, "培训", R.drawable.c_px));
		tempModList.add(new ModInfo(9, "红酒美食", R.drawable.c_hjms));
		tempModList.add(new ModInfo(10, "红酒与健康", R.drawable.c_hjjk));
		tempModList.add(new ModInfo(11, "红酒卖场", R.drawable.c_mc));
		modList = tempModList;

		int modCount = modList.size();
		// Default 12 buttons per page means 3 rows of 4.
		int pageItemCount = 12;// 每页显示的按钮数
		if (modCount != 0)
		{
			// 获取屏幕高度
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			// Raw pixel height: above 960 gives 16 per page (4 rows), 485 or less gives 8 (2
			// rows), anything between keeps 12.
			int height = wm.getDefaultDisplay().getHeight();
			if (height > 960)// 如果屏幕高度大于960px
			{
				pageItemCount = 16;
			} else if (height <= 485)// 如果屏幕高度小于等于485px
			{
				pageItemCount = 8;
			}

			// Ceiling division: 11 modules at 12 per page gives 1 page; at 8 per page, 11 % 8 = 3,
			// so 11 / 8 + 1 = 2 pages.
			final int pageCount = (modCount % pageItemCount == 0) ? modCount
					/ pageItemCount : modCount / pageItemCount + 1;// 分页数

			int index = 0;
			ArrayList<View> gridlist = new ArrayList<View>();

			// 清空原有圆点
			modDotLayout.removeAllViews();

			// Counts down once per cell, empty cells included, and sets how many rows the last
			// page needs.
			int remaining = modCount;// 尚未放入页面的按钮数

			// 按分页的总数，循环生成每一页
			for (int currentPage = 0; currentPage < pageCount; currentPage++)
			{
				LinearLayout modPageLayout = new LinearLayout(this);
				ViewPager.LayoutParams modPageLayoutParams = new ViewPager.LayoutParams();
				modPageLayoutParams.width = ViewPager.LayoutParams.FILL_PARENT;
				modPageLayoutParams.height = ViewPager.LayoutParams.WRAP_CONTENT;
				modPageLayout.setLayoutParams(modPageLayoutParams);
				modPageLayout.setOrientation(LinearLayout.VERTICAL);
				modPageLayout.setBackgroundResource(R.color.white);

				// 计算当前页的行数，每行4个按钮
				int rowCount = remaining >= pageItemCount ? pageItemCount / 4
						: (remaining % 4 == 0 ? remaining / 4 : remaining / 4 + 1);

				for (int row = 0; row < rowCount; row++)
				{
					// 创建一行的总控件
					final LinearLayout rowLayout = new LinearLayout(this);
					LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);
					rowLayoutParams.setMargins(0, DensityUtils.dip2px(this, 15), 0, 0);
					rowLayout.setLayoutParams(rowLayoutParams);
					rowLayout.setOrientation(LinearLayout.HORIZONTAL);

					// Each cell has weight 1, so the four cells of a row share its width equally.
					for (int column = 0; column < 4; column++)// 每行显示4个按钮
					{
						LinearLayout layout = new LinearLayout(this);

						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								LayoutParams.FILL_PARENT,
								LayoutParams.WRAP_CONTENT, 1f);
						layout.setLayoutParams(layoutParams);
						layout.setOrientation(LinearLayout.VERTICAL);
						layout.setGravity(Gravity.CENTER_HORIZONTAL);

						// 超出按钮总数的位置留空占位
						if (index < modCount) {
							final ModInfo modInfo = modList.get(index);

							ImageView image = new ImageView(
									this);
							ViewPager.LayoutParams imageParams = new ViewPager.LayoutParams();
							imageParams.width = DensityUtils.dip2px(this, 60);
							imageParams.height = DensityUtils.dip2px(this, 60);
							image.setLayoutParams(imageParams);
							image.setBackgroundColor(getResources().getColor(R.color.transparent));
							image.setScaleType(ImageView.ScaleType.FIT_CENTER);
							image.setImageResource(modInfo.getIconRes());
							// modItemClick reads this tag back and strips the prefix to recover
							// the id.
							image.setTag("ModItemImage" + modInfo.getId());
							image.setOnClickListener(new MainItemClickListener(this));

							TextView text = new TextView(this);
							LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);
							textParams.setMargins(0, DensityUtils.dip2px(this, 6), 0, 0);
							text.setLayoutParams(textParams);
							text.setGravity(Gravity.CENTER);
							text.setTextColor(getResources().getColor(R.color.black));
							text.setTextSize(14);
							text.setText(modInfo.getName());

							layout.addView(image);
							layout.addView(text);
						}
						rowLayout.addView(layout);
						index++;
						remaining--;
					}
					modPageLayout.addView(rowLayout);
				}
				gridlist.add(modPageLayout);

				// 根据分屏的总数生成总数个圆点
				if (pageCount > 1) {
					ImageView imageView = new ImageView(
							this);
					imageView.setImageResource(R.drawable.icon_dian01);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(5, 0, 5, 0);

					modDotLayout.addView(imageView, layoutParams);
				}

			}
			// 默认选择第一个
			selectDot(modDotLayout, 0);

			MainPagerAdapter pagerAdapter = new MainPagerAdapter(this, gridlist);
			modPager.setAdapter(pagerAdapter);
			modPager.setOnPageChangeListener(new MainPageChangeListener(this));
		}

		// set the Behind View
		slidingMenu = getSlidingMenu();
		// RIGHT mode puts the behind view on the right; it is built from right_menu_frame.
		slidingMenu.setMode(SlidingMenu.RIGHT);
		setBehindContentView(R.layout.right_menu_frame);
		slidingMenu.setSlidingEnabled(true);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		// Puts a SettingFragment into the menu container.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.right_menu_frame, new SettingFragment()).commit();

		// customize the SlidingMenu
		slidingMenu
				.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// A behind scroll scale of 0 keeps the menu still while the content slides over it; fade
		// 0.25 dims it partly.
		slidingMenu
				.setBehindScrollScale(0.0f);
		slidingMenu
				.setFadeDegree(0.25f);

		// The secondary menu uses the same layout and shadow drawable as the primary, and the next
		// transaction fills that container id with another SettingFragment.
		slidingMenu.setSecondaryMenu(R.layout.right_menu_frame);

		slidingMenu.setSecondaryShadowDrawable(R.drawable.shadow);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.right_menu_frame, new SettingFragment()).commit();

		slidingMenu.setOnClosedListener(new MainMenuClosedListener(this));
		slidingMenu.setOnOpenedListener(new MainMenuOpenedListener(this));

		// Posted 50 ms after create on the main thread's looper.
		new Handler().postDelayed(new ShowContentRunnable(this), 50);

		dataHandler = new Handler(new MainHandlerCallback(this));

		messageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority 1000 applies when the action is sent as an ordered broadcast; onDestroy
		// unregisters this receiver.
		filter.setPriority(1000);
		filter.addAction("com.fenreza.winehelper.MESSAGE_RECEIVED_ACTION");
		registerReceiver(messageReceiver, filter);

		// A null result from the cache is treated the same as an empty list.
		ArrayList<AdInfo> ads = adCache.getAds();
		if (ads == null)
			ads = new ArrayList<AdInfo>();

		// A single placeholder ad with pid M0001 and empty URLs gives the pager one page on first
		// launch; with one ad, no dots are drawn.
		if (ads.size() == 0)// 防止第一次无数据时为空
		{
			AdInfo ai = new AdInfo();
			ai.setPid("M0001");
			ai.setSeqNo(0);
			ai.setOrd(0);
			ai.setImageUrl("");
			ai.setLinkUrl("");
			ai.setAdImage("");
			ads.add(ai);
		}
		setupAdPager(ads);

		Handler handler = new Handler();
		// The runnable is given this handler and runs 800 ms later.
		handler.postDelayed(new AdRefreshRunnable(this, handler), 800);
		new UpdateChecker(this,false,1000).checkUpdate();
	}

	// 广告状态查询结果响应
	protected final void handleResponse(Object data) {
		// A null reply is ignored and the current ads stay.
		if (data != null) {
			byte[] dataBytes = (byte[]) data;
			// Decodes the bytes with the platform default charset.
			String jsonText = new String(dataBytes);
			{
				// The parser returns a Bundle holding the ad list under "data" and the code under
				// "resultcode".
				Bundle bundle = ResponseBundleParser.parseAds(jsonText);
				@SuppressWarnings("unchecked")
				ArrayList<AdInfo> adList = bundle.getParcelableArrayList("data");
				String resultcode = bundle.getString("resultcode");

				// Only code "000" with a non-empty list replaces the cache and the pager; an empty
				// list or any other code, "903" included, leaves the current ads shown.
				if (resultcode.equals("000")) {
					if (adList != null && adList.size() > 0) {
						// Stores the raw JSON text, so the cache holds the reply as received.
						adCache.saveAd(jsonText);
						setupAdPager(adList);
					}

				} else if (resultcode.equals("903")) {
				}

			}
		}
	}

	// 请求广告数据，结果交给dataHandler处理
	void requestAds() {
		// Asks for the same pid, M0001, as the placeholder ad; the reply goes to dataHandler.
		Map<String, String> params = new HashMap<String, String>();
		params.put("pid", "M0001");
		RequestHelper.postRequest(this, AppConstants.adListUrl, params, dataHandler, 0, 2);
	}

	/**
	 * Gives the child at index the icon_dian02 image and all others icon_dian01; an index out of
	 * range leaves every dot unselected, and every child must be an ImageView.
	 */
	protected static void selectDot(LinearLayout dotLayout, int index) {
		for (int i = 0; i < dotLayout.getChildCount(); i++) {
			if (i == index) {
				((ImageView) dotLayout.getChildAt(i))
						.setImageResource(R.drawable.icon_dian02);
			} else {
				((ImageView) dotLayout.getChildAt(i))
						.setImageResource(R.drawable.icon_dian01);
			}
		}
	}

	private void setupAdPager(ArrayList<AdInfo> ads) {
		// A null or empty list returns at once and keeps whatever pager and dots were already
		// shown.
		if (ads != null && ads.size() != 0) {
			adDotLayout.removeAllViews();

			if (ads.size() > 1) {
				for (int i = 0; i < ads.size(); i++) {
					ImageView imageView = new ImageView(
							this);
					imageView.setImageResource(R.drawable.icon_dian01);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(5, 0, 5, 0);

					adDotLayout.addView(imageView, layoutParams);
				}
				selectDot(adDotLayout, 0);
			}

			AdPagerAdapter adPagerAdapter = new AdPagerAdapter(this, ads);
			adPager.setAdPagerAdapter(adPagerAdapter);
			// The tap listener gets the same list as the adapter, so a tapped page maps to its ad.
			adPager.setOnTapListener(new MainAdClickListener(this, ads));
			adPager.setOnPageChangeListener(new AdPageChangeListener(this));
		}
	}

	public void modItemClick(View view) {
		try {
			// A tag such as "ModItemImage7" becomes "7".
			final String modId = view.getTag().toString()
					.replace("ModItemImage", "");
			ModInfo modInfo = null;
			// When the list is non-empty but no id matches, modInfo stays an empty ModInfo rather
			// than null.
			if (modList != null && modList.size() != 0) {
				modInfo = new ModInfo();
				for (ModInfo mi : modList) {
					if (String.valueOf(mi.getId()).equals(modId)) {
						modInfo = mi;
						break;
					}
				}
			}

			// 获取显示标题
			String mainTitle = null;

			if (modInfo != null) {
				mainTitle = modInfo.getName();
			}

			// 根据模块跳转到对应页面
			Intent intent = new Intent();
			// Independent ifs compare the title; each one sets the target class and any extras for
			// that module.
			if (mainTitle.equals("红酒推荐")) {
				intent.setClass(this, RecommendActivity.class);
			}
			if (mainTitle.equals("条码识伪")) {
				intent.setClass(this, CaptureActivity.class);
				// CLEAR_TOP makes an existing CaptureActivity higher in the task come to the
				// front, and the activities above it are removed.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			if (mainTitle.equals("世界名庄")) {
				intent.setClass(this, ChateauListActivity.class);
			}
			if (mainTitle.equals("葡萄品种")) {
				intent.setClass(this, GrapeActivity.class);
			}
			if (mainTitle.equals("红酒品鉴")) {
				// InfoActivity modules pass an InfoType code (1001, 1002, 1003 or empty) as given,
				// plus the module id as "Mod".
				intent.setClass(this, InfoActivity.class);
				intent.putExtra("InfoType", "1001");
				intent.putExtra("Mod", modInfo.getId());
			}
			if (mainTitle.equals("酒会")) {
				intent.setClass(this, InfoActivity.class);
				intent.putExtra("InfoType", "");
				intent.putExtra("Mod", modInfo.getId());
			}
			if (mainTitle.equals("展会")) {
				intent.setClass(this, InfoActivity.class);
				intent.putExtra("InfoType", "");
				intent.putExtra("Mod", modInfo.getId());
			}
			if (mainTitle.equals("培训")) {
				intent.setClass(this, InfoActivity.class);
				intent.putExtra("InfoType", "");
				intent.putExtra("Mod", modInfo.getId());
			}
			if (mainTitle.equals("红酒美食")) {
				intent.setClass(this, InfoActivity.class);
				intent.putExtra("InfoType", "1003");
				intent.putExtra("Mod", modInfo.getId());
			}
			if (mainTitle.equals("红酒与健康")) {
				intent.setClass(this, InfoActivity.class);
				intent.putExtra("InfoType", "1002");
				intent.putExtra("Mod", modInfo.getId());
			}
			if (mainTitle.equals("红酒卖场")) {
				// The shop opens in WebViewActivity with the shop URL and the routing extras From,
				// FromId and RedirectNum.
				intent.setClass(this, WebViewActivity.class);
				intent.putExtra("Url", AppConstants.shopUrl);
				intent.putExtra("From", 0);
				intent.putExtra("FromId", "store");
				intent.putExtra("RedirectNum", 1);
			}
			// Title and a null SubTitle are added for every target.
			intent.putExtra("Title", mainTitle);
			intent.putExtra("SubTitle", (String) null);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.home, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(
			MenuItem item) {
		switch (item.getItemId()) {
		// Turns sliding back on and opens the menu; every item, handled or not, returns true.
		case R.id.menu_slider:
			slidingMenu.setSlidingEnabled(true);
			showMenu();
			break;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consumes the back key; other keys return false without calling super.
			result = true;
			// Press at t shows the toast and records t; a press at t+1500 exits, while a press at
			// t+2500 shows the toast again.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				if (showExitHint) {
					ToastUtils.showToast(this, "再按一次退出红酒助手");
					lastBackPressTime = System.currentTimeMillis();
				}
			} else {

				// 杀死应用，释放资源
				LogUtils.log(" login kill myPid...");
				// The shared database is closed, the service stopped and the analytics agent told
				// before the activities finish and the process is killed.
				SQLiteDatabase db = DbHelper.getDatabase(this);
				if (db != null)
					db.close();

				if (serviceIntent != null)
					stopService(serviceIntent);
				MobclickAgent.onKillProcess(this);
				ActivityManage.getInstance().exitApp();

				android.os.Process.killProcess(android.os.Process.myPid());

			}
		}

		return result;
	}

	@Override
	protected void onResume() {
		// The static flag is set before super.onResume; each resumed page is reported by name and
		// with the session.
		isResumed = true;
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		isResumed = false;
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Stops the service if one was started and unregisters the receiver registered in
		// onCreate.
		if (serviceIntent != null)
			stopService(serviceIntent);

		if (messageReceiver != null)
			unregisterReceiver(messageReceiver);

		// Drops this activity from the list that exitApp finishes.
		ActivityManage.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * Inner class, so it holds a reference to the activity; it handles only the
	 * MESSAGE_RECEIVED_ACTION broadcast.
	 */
	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.fenreza.winehelper.MESSAGE_RECEIVED_ACTION"
					.equals(intent.getAction())) {
				String message = intent.getStringExtra("message");
				String extras = intent.getStringExtra("extras");
				// Builds two lines such as "message : hi" and "extras : null"; a missing extra
				// prints as null.
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + message + "\n");
				showMsg.append("extras : " + extras + "\n");

			}
		}
	}
}
