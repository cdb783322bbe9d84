/*
 * Shows a detail screen whose action-bar tabs are kept in step with a ParentViewPager whose pages,
 * held in pageViews, are a list layout and a WebView built in code. onCreate builds the tabs from
 * the chateau_tab array, attaches ChateauPagerAdapter and ChateauPageChangeListener, shows the
 * loading dialog and sends a signed request to infoListUrl through RequestManager together with a
 * Handler wrapping ChateauDetailHandler. showDetail fills the list with TextInfo rows and loads
 * fixed HTML into the WebView. The back key and the up button finish with result "BACK", while the
 * home menu item finishes with "BACK_HOME".
 */
package com.fenreza.winehelper;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.fenreza.winehelper.component.ParentViewPager;
import com.fenreza.winehelper.component.TextInfoAdapter;
import com.fenreza.winehelper.entry.AppConstants;
import com.fenreza.winehelper.entry.TextInfo;
import com.fenreza.winehelper.utils.HashUtils;
import com.fenreza.winehelper.utils.RequestManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements TabListener so that choosing a tab moves the pager to the same index.
 */
public class ChateauDetailActivity extends BaseActivity implements ActionBar.TabListener {

    LayoutInflater inflater;

    ActionBar actionBar;

    /**
     * Pages come from pageViews in order, so index 0 is the list layout and index 1 the WebView.
     */
    ParentViewPager pager;

    WebView webView;

    ListView listView;

    View listLayout;

    com.fenreza.winehelper.utils.Logger logger = new com.fenreza.winehelper.utils.Logger();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chateau_detail);

        // Reused for each tab's custom view; each pass inflates a new layout.
        View headerLayout;

        inflater = this.getLayoutInflater();
        actionBar = getSupportActionBar();

        // 引用控件
        pager = (ParentViewPager) this.findViewById(R.id.pager);
        webView = new WebView(this);
        listLayout = getLayoutInflater().inflate(R.layout.detail_list, null);
        listView = (ListView) listLayout.findViewById(R.id.lvList);

        // 使用Tab的方式
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        String[] tabNames = getResources().getStringArray(R.array.chateau_tab);
        // Tab positions follow the array order and onTabSelected passes them straight to the
        // pager, so the array order must match the pageViews order.
        for (String tabName : tabNames) {
            ActionBar.Tab tab = actionBar.newTab();
            headerLayout = inflater.inflate(R.layout.tab_item_layout, null);
            TextView name = (TextView) headerLayout.findViewById(R.id.textView);
            name.setText(tabName);
            tab.setCustomView(headerLayout);
            tab.setTabListener(this);
            actionBar.addTab(tab);
        }

        // WebView设置
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled for whatever HTML the WebView later loads.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLightTouchEnabled(true);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setPadding(10, 10, 10, 10);
        webView.setWebViewClient(new ChateauWebViewClient(this));
        // 装填控件列表
        pageViews.add(listLayout);
        pageViews.add(webView);

        ChateauPagerAdapter pagerAdapter;
        //创建PageAdapter
        pagerAdapter = new ChateauPagerAdapter(this);
        pager.setAdapter(pagerAdapter);

        pager.setOnPageChangeListener(new ChateauPageChangeListener(this));

        // Assigned before the request below, which is given this handler.
        handler = new Handler(new ChateauDetailHandler(this));

        // Outside touch is allowed, so the user can dismiss the loading dialog by tapping outside
        // it.
        showFrameDialog("努力加载中", true);

        Map<String,String> params = new HashMap<String,String>();
        // Gives 14 digits in local time: year, month, day, hour in 24-hour form, minutes and
        // seconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = dateFormat.format(new Date());
        // Joins uid, upwd and timestamp as query-style pairs in this fixed order before hashing;
        // upwd only enters the hash and is not sent as a parameter.
        String signText = "uid=" + AppConstants.encryptKey + "&upwd=" + AppConstants.ivString + "&timestamp=" + timestamp;
        String sign = HashUtils.hash(signText);
        System.out.println("timestamp=" + timestamp);
        params.put("uid", AppConstants.encryptKey);
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        // Both fixed at "1"; pagenum "1" asks for the first page.
        params.put("channel", "1");
        params.put("pagenum", "1");
        RequestManager.getInstance().sendRequest(this, AppConstants.infoListUrl, params, handler, 0, 0);
    }

    private Handler handler;

    /**
     * 填充酒庄详情列表和介绍页面
     */
    static void showDetail(ChateauDetailActivity activity) {
        // Twenty rows share one label, and each value ends with its loop index, 0 to 19.
        List<TextInfo> infos = new ArrayList<TextInfo>();
        for (int i = 0; i < 20; i++) {
            infos.add(new TextInfo("\u9152\u5e84\u62e5\u6709\u8005:",
                    "\u57c3\u529b\u514b\u00b7\u7f57\u65af\u67f4\u5c14\u5fb7\uff08Eric de Rothschild\uff09\u7537\u7235"
                    + i));
        }
        TextInfoAdapter adapter = new TextInfoAdapter(activity, infos);
        // Setting a new adapter replaces any rows shown before.
        activity.listView.setAdapter(adapter);
        String html = new StringBuilder("<html><head><style type=\"text/css\">body{font-size:16px;line-height:25px;}</style></head><body>")
                .append("<p><strong>\u62c9\u83f2\u53e4\u5821</strong>\uff08Chateau Lafite Rothschild\uff09\u4f4d\u4e8e\u6cd5\u56fd\u6ce2\u5c14\u591a\u4e0a\u6885\u591a\u514b\uff08Haut-Medoc \uff09<a href=\"http://www.wine-world.com/area/france/bordeaux/medoc/haut-medoc/pauillac\">\u6ce2\u96c5\u514b</a>\uff08Pauillac\uff09\u8461\u8404\u9152\u4ea7\u533a\uff0c\u662f\u6cd5\u56fd\u6ce2\u5c14\u591a\u4e94\u5927\u4e00\u7ea7\u540d\u5e84\u4e4b\u4e00\u3002\u57281985\u5e74\u4f26\u6566\u4f73\u58eb\u5f97\u62cd\u5356\u4f1a\u4e0a\uff0c\u4e00\u74f61787\u5e74\u7684\u62c9\u83f2\u7ea2\u9152\u4ee510.5\u4e07\u82f1\u9551\u7684\u9ad8\u4ef7\u62cd\u5356\uff0c\u521b\u4e0b\u5e76\u4fdd\u6301\u4e86\u8fc4\u4eca\u4e3a\u6b62\u6700\u6602\u8d35\u8461\u8404\u9152\u7684\u4e16\u754c\u7eaa\u5f55\u3002\u5982\u540c\u8fd9\u4e2a\u4e16\u754c\u8bb0\u5f55\u4e00\u6837\uff0c\u81ea14\u4e16\u7eaa\u5f00\u59cb\uff0c\u62c9\u83f2\u53e4\u5821\u5c31\u4e0d\u65ad\u4e66\u5199\u7740\u5173\u4e8e\u8461\u8404\u9152\u884c\u4e1a\u7684\u795e\u8bdd\u3002<br /><br />\u62c9\u83f2\u53e4\u5821\u7684\u5386\u53f2\u6700\u65e9\u53ef\u4ee5\u8ffd\u6eaf\u81f3\u516c\u51431234\u5e74\u300213\u4e16\u7eaa\u7684\u6cd5\u56fd\uff0c\u4fee\u9053\u9662\u904d\u5e03\u5927\u5c0f\u6751\u5e84\u57ce\u9547\uff0c\u4f4d\u4e8e\u6ce2\u96c5\u514b\u6751\u5317\u90e8\u7684\u7ef4\u5c14\u5f97\u8036\u4fee\u9053\u9662\uff08Vertheuil Monastery\uff09\u6b63\u662f\u4eca\u5929\u62c9\u83f2\u53e4\u5821\u7684\u6240\u5728\u5730\u3002\u62c9\u83f2\u53e4\u5821\u4ece14\u4e16\u7eaa\u8d77\u5c5e\u4e8e\u4e2d\u4e16\u7eaa\u9886\u4e3b\u7684\u8d22\u4ea7\u3002\u52a0\u65af\u79d1\u5c3c\uff08Gascon\uff0c\u6cd5\u56fd\u897f\u5357\u90e8\u6bd4\u5229\u725b\u65af\u5730\u533a\u65e7\u65f6\u79f0\u52a0\u65af\u79d1\u5c3c\u7701\uff09\u65b9\u8a00\u4e2d&ldquo;la hite&rdquo;\u610f\u4e3a&ldquo;\u5c0f\u5c71\u4e18&rdquo;\uff0c&ldquo;\u62c9\u83f2&rdquo;\u4e5f\u56e0\u6b64\u800c\u5f97\u540d\u3002\u4e0d\u8fc7\u62c9\u83f2\u53e4\u5821\u771f\u6b63\u5f62\u6210\u89c4\u6a21\u8fd8\u662f\u59cb\u4e8e17\u4e16\u7eaa\u585e\u53e4\u5c14\uff08Segur\uff09\u5bb6\u65cf\u7684\u5230\u6765\u3002\u6b63\u662f\u4ed6\u4eec\u7684\u7528\u5fc3\u7ecf\u8425\uff0c\u62c9\u83f2\u53e4\u5821\u624d\u53d1\u5c55\u6210\u4e3a\u4f1f\u5927\u7684\u8461\u8404\u79cd\u690d\u56ed\u3002<br /><br />1675\u5e74\uff0c\u62c9\u83f2\u53e4\u5821\u7531\u5f53\u65f6\u4e16\u754c\u9152\u4e1a\u4e00\u53f7\u4eba\u7269\u585e\u53e4\u5c14\u516c\u7235\uff08J. D. Segur\uff09\u8d2d\u5f97\uff0c\u4ed6\u662f\u5efa\u7acb\u62c9\u83f2\u8461\u8404\u56ed\u7684\u7b2c\u4e00\u4eba\u3002\u585e\u53e4\u5c14\u5f53\u65f6\u5728\u9152\u754c\u53f1\u54a4\u98ce\u4e91\uff0c\u4ed6\u540c\u65f6\u62e5\u6709\u9876\u7ea7\u7684\u5386\u53f2\u540d\u5e84<a href=\"http://www.wine-world.com/winery/chateau-latour\">\u62c9\u56fe\u9152\u5e84</a>\uff08Chateau Latour\uff09\u3001\u6728\u6850\u9152\u5e84\uff08Chateau Mouton\uff09\u548c\u51ef\u9f99\u4e16\u5bb6\u9152\u5e84\uff08Chateau Calon-Segur\uff09\u3002\u6cd5\u56fd\u56fd\u738b\u8def\u6613\u5341\u56db\u66fe\u8bf4\uff0c\u585e\u53e4\u5c14\u5bb6\u65cf\u53ef\u80fd\u662f\u6cd5\u56fd\u6700\u5bcc\u6709\u7684\u5bb6\u65cf\u3002</p>")
                .append("<body></html>").toString();
        // No base URL is given; the text is loaded as UTF-8 HTML and link handling goes through
        // ChateauWebViewClient.
        activity.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The item gets no explicit id, so its id is 0, which onOptionsItemSelected matches; it is
        // always shown as an icon with text in the action bar.
        SubMenu subMenu = menu.addSubMenu("BackHome");
        MenuItem subMenuItem = subMenu.getItem();
        subMenuItem.setIcon(R.drawable.home);
        subMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
                | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case 0:
                // Finishes with "BACK_HOME", so a calling BaseActivity with the default
                // onActivityResult also closes.
                super.doSubmit();
                break;
            case android.R.id.home:
                // Unlike the base goBack, the up button returns RESULT_OK with "BACK", which
                // leaves the caller open, or starts MainActivity when openWay is "notify".
                super.finishWithResult("BACK");
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // The tab position is used directly as the page index.
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }


    /**
     * Filled in onCreate before the adapter is set; the adapter and the page change listener are
     * given this activity.
     */
    final ArrayList<View> pageViews = new ArrayList<View>();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is consumed and routed through finishWithResult, so the caller gets RESULT_OK with
        // "BACK" instead of a cancelled result; other keys go to BaseActivity.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            super.finishWithResult("BACK");
            result = true;
        }else{
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
