/*
 * Main screen activity: a RadioGroup tab bar switches what sits in the flContent FrameLayout, a
 * right-side SlidingMenu holds a SettingFragment, and the action bar shows a custom centered title
 * view. onCreate wires the listeners, shows the home fragment, starts CommonService and registers
 * MessageReceiver; onDestroy stops that service and unregisters that receiver. Taps on home-list
 * views reach itemClick, which turns the view's tag into an Intent for a detail activity carrying
 * Title and SubTitle extras. The back key exits only on a second press within 2000 ms, which shows
 * a progress dialog and posts ClearDataRunnable to exitHandler 200 ms later.
 */
package com.fenreza.winehelper;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.fenreza.winehelper.entry.AppConstants;
import com.fenreza.winehelper.service.CommonService;
import com.fenreza.winehelper.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 主视图
 */
public class MainFramement extends SlidingFragmentActivity {

	RadioGroup rgMenu;
	RadioButton rbHome, rbRecommend, rbTools, rbInfo;
	ImageView ivRecommend, ivInfo;

	SlidingMenu slidingMenu;
	FrameLayout flContent;

	FragmentManager fragmentManager;
	HomeFramement homeFragment;
	RecommendFramement recommendFragment;
	ToolsFramement toolsFragment;
	InfoFramement infoFragment;

	ActionBar actionBar;

	/**
	 * Static so other code can ask whether this screen is visible without holding the activity;
	 * set true in onResume and false in onPause.
	 */
	public static boolean isForeground = false; // 是否处于前台

	boolean showExitTip = true;
	boolean menuClosed;
	/**
	 * Time in milliseconds of the back press that last showed the exit toast; starting at 0 makes
	 * the first press always fall outside the 2000 ms window.
	 */
	public long lastBackTime = 0l;

	private final String pageName = "MainPage";
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Built at field initialization with this activity, so it already exists when onCreate
	 * attaches it to rgMenu.
	 */
	public RadioGroup.OnCheckedChangeListener checkedChangeListener = new MainTabCheckListener(this);

	// 自定義一個Title
	TextView titleText;

	// 退出進度條
	ProgressDialog exitDialog;

	// 后台服务
	Intent serviceIntent;

	// 退出消息
	Handler exitHandler;

	// 广播消息接收
	private MessageReceiver messageReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_new);

		// Paired with removeActivity in onDestroy so ActivityManage drops this instance when it is
		// destroyed.
		ActivityManage.getInstance().addActivity(this);
		fragmentManager = getSupportFragmentManager();

		// 主视图是在FrameLayout中放置Fragment
		rgMenu = (RadioGroup) findViewById(R.id.rgMenu);
		rgMenu.setOnCheckedChangeListener(checkedChangeListener);
		rbHome = (RadioButton) findViewById(R.id.rbHome);
		rbRecommend = (RadioButton) findViewById(R.id.rbRecommend);
		rbTools = (RadioButton) findViewById(R.id.rbTools);
		rbInfo = (RadioButton) findViewById(R.id.rbInfo);
		ivRecommend = (ImageView) findViewById(R.id.ivRecommend);
		ivInfo = (ImageView) findViewById(R.id.ivInfo);

		flContent = (FrameLayout) findViewById(R.id.flContent);

		// setBehindContentView是菜单容器的布局
		slidingMenu = getSlidingMenu();
		// RIGHT mode places the menu on the right, matching the secondary menu set further down.
		slidingMenu.setMode(SlidingMenu.RIGHT); // 菜单在右侧
		setBehindContentView(R.layout.right_menu_frame);
		// 允许滑动
		slidingMenu.setSlidingEnabled(true);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN); // 全屏可触发
		// 设置阴影宽度
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		// 设置阴影图片
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		// 用SettingFragment填充右侧菜单
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.right_menu_frame, new SettingFragment()).commit();

		// 设置菜单滑出时主页面显示的剩余宽度
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 设置SlidingMenu滑动时的视差比例
		slidingMenu.setBehindScrollScale(0.0f);
		// 设置菜单渐变程度
		slidingMenu.setFadeDegree(0.25f);

		// 设置右边菜单
		slidingMenu.setSecondaryMenu(R.layout.right_menu_frame);
		// 设置阴影
		slidingMenu.setSecondaryShadowDrawable(R.drawable.shadow);
		// 用SettingFragment填充右侧菜单
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.right_menu_frame, new SettingFragment()).commit();
		slidingMenu.setOnClosedListener(new MenuClosedListener(this));
		slidingMenu.setOnOpenedListener(new MenuOpenedListener(this));
		// MainShowContentRunnable runs 50 ms later on the main thread, after onCreate has returned
		// and the sliding menu is set up.
		new Handler().postDelayed(new MainShowContentRunnable(this), 50);

		// The field has no initializer, so on a fresh activity this always fetches the support
		// action bar.
		if (actionBar == null)
		{
			actionBar = getSupportActionBar();
		}
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true); // 自定義顯示模式即可
		actionBar.setLogo(null);

		/** 自定义ActionBar的UI*/
		View titleLayout = getLayoutInflater().inflate(R.layout.custom_title,
				null);
		titleText = (TextView) titleLayout.findViewById(R.id.tvTitle);
		// FILL_PARENT in both directions with Gravity.CENTER lets the custom title span the whole
		// bar and sit centered, in place of the hidden default title and home icon.
		ActionBar.LayoutParams titleLayoutParam = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT,
				Gravity.CENTER);
		actionBar.setCustomView(titleLayout, titleLayoutParam);

		exitDialog = new ProgressDialog(this);

		// 显示首页
		homeFragment = new HomeFramement();
		FragmentTransaction tran = fragmentManager.beginTransaction();
		// Tagged "home" and pushed onto the back stack under the same name, so the home fragment
		// can be found by that tag.
		tran.replace(R.id.flContent, homeFragment, "home");
		// 加入返回堆栈
		tran.addToBackStack("home");
		tran.commit();

		// 启动后台服务
		serviceIntent = new Intent();
		serviceIntent.setClass(getApplicationContext(), CommonService.class);
		// The intent is kept in a field so onDestroy can stop exactly this service.
		startService(serviceIntent);
		// 注册广播接收
		messageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// 1000 is the top of the priority range ordinary receivers use, so this receiver comes
		// early among receivers of an ordered broadcast for this action.
		filter.setPriority(1000);
		filter.addAction("com.fenreza.winehelper.MESSAGE_RECEIVED_ACTION");
		registerReceiver(messageReceiver, filter);

		// 初始化ImageLoader
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		// onKeyDown posts ClearDataRunnable on this handler; ExitHandlerCallback handles messages
		// sent to it.
		exitHandler = new Handler(new ExitHandlerCallback(this));
	}

	// 首页列表点击
	public void itemClick(View v)
	{
		// The clicked view's tag chooses the target: "tuijian" only checks the recommend tab,
		// which fires checkedChangeListener, and starts no activity. Any other tag runs through
		// the if chain, where a match sets the activity class and title; for example "faxian"
		// opens InfoActivity with InfoType "1005", Mod 12 and Title "红酒资讯". A view with no tag
		// throws NullPointerException at toString(), and any exception from the lookup or
		// startActivity is caught and only printed.
		String viewTag = null;
		String title = null;
		try {
			viewTag = v.getTag().toString();
			Intent intent = new Intent();
			if (viewTag.equals("tuijian")) {
				rgMenu.check(R.id.rbRecommend);
			} else {
				// Separate ifs rather than else-if; each compares against a different literal, so
				// at most one branch matches.
				if(viewTag.equals("tiaoma")) {
					intent.setClass(this, CaptureActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					title = "条码识伪";
				}
				if(viewTag.equals("faxian")) {
					intent.setClass(this, InfoActivity.class);
					// 新闻資訊
					intent.putExtra("InfoType", "1005");
					intent.putExtra("Mod", 12);
					title = "红酒资讯";
				}
				if(viewTag.equals("naozhong")) {
					intent.setClass(this, ClockActivity.class);
					title = "醒酒闹钟";
				}
				if(viewTag.equals("cesuan")) {
					intent.setClass(this, TestActivity.class);
					title = "酒精度测算";
				}
				if(viewTag.equals("jiuzhuang")) {
					intent.setClass(this, ChateauListActivity.class);
					title = "世界名庄";
				}
				if(viewTag.equals("putao")) {
					intent.setClass(this, GrapeActivity.class);
					title = "葡萄品种";
				}
				if(viewTag.equals("pinjian")) {
					intent.setClass(this, InfoActivity.class);
					// 新闻資訊
					intent.putExtra("InfoType", "1001");
					intent.putExtra("Mod", 5);
					title = "红酒品鉴";
				}
				if(viewTag.equals("jiuhui")) {
					intent.setClass(this, InfoActivity.class);
					// 新闻資訊
					intent.putExtra("InfoType", "");
					intent.putExtra("Mod", 6);
					title = "酒会";
				}
				if(viewTag.equals("zhanhui")) {
					intent.setClass(this, InfoActivity.class);
					// 新闻資訊
					intent.putExtra("InfoType", "");
					intent.putExtra("Mod", 7);
					title = "展会";
				}
				if(viewTag.equals("peixun")) {
					intent.setClass(this, InfoActivity.class);
					// 新闻資訊
					intent.putExtra("InfoType", "");
					intent.putExtra("Mod", 8);
					title = "培训";
				}
				if(viewTag.equals("meishi")) {
					intent.setClass(this, InfoActivity.class);
					// 新闻資訊
					intent.putExtra("InfoType", "1003");
					intent.putExtra("Mod", 9);
					title = "红酒美食";
				}
				if(viewTag.equals("jiankang")) {
					intent.setClass(this, InfoActivity.class);
					// 新闻資訊
					intent.putExtra("InfoType", "1002");
					intent.putExtra("Mod", 10);
					title = "红酒健康";
				}
				if(viewTag.equals("shop")) {
					intent.setClass(this, WebViewActivity.class);
					intent.putExtra("Url", AppConstants.shopUrl);
					intent.putExtra("From", 0);
					intent.putExtra("FromId", "store");
					intent.putExtra("RedirectNum", 1);
					title = "红酒卖场";
				}
				// 标题
				intent.putExtra("Title", title);
				// The cast makes the call resolve to the putExtra(String, String) overload, so
				// SubTitle is stored as a null String extra.
				intent.putExtra("SubTitle", (String) null);
				startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getSupportMenuInflater().inflate(R.menu.home, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// On the recommend, tools and info tabs the slider action is removed, so menu_slider stays
		// only while the home tab, or no tab, is checked.
		switch(rgMenu.getCheckedRadioButtonId())
		{
		case R.id.rbRecommend:
		case R.id.rbTools:
		case R.id.rbInfo:
			menu.removeItem(R.id.menu_slider);
			break;
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
		{
		// 展开侧滑栏
		case R.id.menu_slider: 
			// Sliding is switched on before showMenu() so the menu can also be dragged closed once
			// open.
			slidingMenu.setSlidingEnabled(true);
			showMenu();
			break;
		}
		// Returns true for every item, so none is passed on to the superclass.
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// 两秒内再按一次才退出
			if(System.currentTimeMillis() - this.lastBackTime > 2000)
			{
				// Example: with lastBackTime 0, a press at 10000 ms is over 2000 ms later, shows
				// the toast and stores 10000; a press at 11500 ms is 1500 ms later and takes the
				// exit branch. With showExitTip false, the toast and the timestamp update are both
				// skipped.
				if(this.showExitTip)
				{
					ToastUtils.showToast(this, "再按一次退出红酒助手");
					this.lastBackTime = System.currentTimeMillis();
				}
			} else {
				exitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				exitDialog.setMessage("正在退出...");
				exitDialog.show();
				exitHandler.postDelayed(new ClearDataRunnable(this), 200);
			}
			// Every back press is consumed and super.onKeyDown is never called, so back never
			// finishes the activity directly; other keys return false.
			handled = true;
		}
		return handled;
	}

	@Override
	protected void onResume() {
		MainFramement.isForeground = true;
		super.onResume();
		// These two calls are mirrored in onPause by onPageEnd and onPause, so keep the pairs
		// matched.
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		MainFramement.isForeground = false;
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	/**
	 * Stops the service and unregisters the receiver started in onCreate; the null checks cover an
	 * onCreate that never got as far as creating them.
	 */
	@Override
	protected void onDestroy() {
		// 结束服务
		if (serviceIntent != null) stopService(serviceIntent);
		// 取消广播註冊
		if (messageReceiver != null) unregisterReceiver(messageReceiver);

		// Removed from ActivityManage before super.onDestroy, mirroring addActivity in onCreate.
		ActivityManage.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * Gets the MESSAGE_RECEIVED_ACTION broadcast registered in onCreate; it re-checks the action,
	 * then reads the "message" and "extras" string extras into a two-line "message : ..." and
	 * "extras : ..." text.
	 */
	public class MessageReceiver extends BroadcastReceiver 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			if("com.fenreza.winehelper.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) 
			{
				String message = intent
						.getStringExtra("message");
				String extras = intent.getStringExtra("extras");
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + message + "\n");
				showMsg.append("extras : " + extras + "\n");
			}
		}
	}
}
