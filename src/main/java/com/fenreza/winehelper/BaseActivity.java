/*
 * Base activity for the app's screens. On creation it registers itself with ActivityManage, sets
 * the action bar logo and up button, shows the "Title" and "SubTitle" intent extras, and keeps the
 * "OpenWay" extra in openWay. goBack and finishWithResult share one rule: when openWay is "notify"
 * they start MainActivity before finishing; otherwise finishWithResult hands a "result" extra back
 * to the caller. onActivityResult closes this screen when a child returns RESULT_OK with
 * "BACK_HOME". onResume and onPause report page start and end to MobclickAgent, and
 * showFrameDialog and closeFrameDialog manage one loading dialog at a time.
 */
package com.fenreza.winehelper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.fenreza.winehelper.component.LoadingDialog;
import com.fenreza.winehelper.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 基础类中的基础类(所有Activity的父类)
 */
public class BaseActivity extends SherlockActivity {

    /**
     * Raw intent extras; either is null when the caller did not supply it.
     */
    public String title;
    public String subTitle;

    protected Boolean hasStarted = false;
    protected Boolean isForeground = false;
    /**
     * Never null after onCreate; the value "notify" makes goBack and finishWithResult start
     * MainActivity before finishing.
     */
    public String openWay;
    /**
     * The loading dialog currently shown by showFrameDialog, or null when none is held.
     */
    protected LoadingDialog frameDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with removeActivity in onDestroy, so subclasses that override onDestroy must
        // still call super.
        ActivityManage.getInstance().addActivity(this); //将当前Activity加入到堆栈队列中

        getSherlock().getActionBar().setLogo(R.drawable.ic_actionbar);
        getSherlock().getActionBar().setDisplayHomeAsUpEnabled(true);//设置ActionBar有Home键，且有返回值
        Intent intent = getIntent();
        title = intent.getStringExtra("Title");
        subTitle = intent.getStringExtra("SubTitle");
        setTitle(title);
        setSubtitle(subTitle);

        openWay = intent.getStringExtra("OpenWay");
        // Normalising null to "" lets later code call openWay.equals without a null check.
        if (StringUtils.isEmpty(openWay)) openWay = "";

        // Replaces the process-wide default handler each time any BaseActivity is created, so it
        // is bound to the most recently created screen.
        Thread.setDefaultUncaughtExceptionHandler(new BaseExceptionHandler(BaseActivity.this));//设置全局异常捕获

    }

    /**
     * A null title leaves the action bar's current title in place; onCreate passes the "Title"
     * extra, which is null when absent.
     */
    public void setTitle(String strTitle) {
        if (strTitle != null && strTitle != "") {
            getSherlock().getActionBar().setTitle(strTitle);
        }
    }

    public void setSubtitle(String strSubtitle) {
        if (strSubtitle != null && strSubtitle != "") {
            getSherlock().getActionBar().setSubtitle(strSubtitle);
        }
    }

    /**
     * Reached from the up button; it finishes without setting a result, so a caller using
     * onActivityResult sees RESULT_CANCELED.
     */
    public void goBack () {
        if (!StringUtils.isEmpty(openWay) && openWay.equals("notify")) {
            Intent intentMain = new Intent(this, MainActivity.class);
            startActivity(intentMain);
        }
        this.finish();
    }

    /**
     * Returns "BACK_HOME" with RESULT_OK; a calling BaseActivity that keeps the default
     * onActivityResult then finishes too.
     */
    public void doSubmit () {
        finishWithResult("BACK_HOME");
    }

    /**
     * With "notify" no result is set because MainActivity is started instead; otherwise RESULT_OK
     * carries the string, e.g. finishWithResult("BACK") gives the caller "BACK", which
     * onActivityResult ignores because only "BACK_HOME" closes it.
     */
    protected final void finishWithResult(String result) {
        if (!StringUtils.isEmpty(openWay) && openWay.equals("notify")) {
            Intent intentMain = new Intent(this, MainActivity.class);
            startActivity(intentMain);
        } else {
            Intent intent = new Intent();
            intent.putExtra("result", result);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                goBack();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        ActivityManage.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // After onStop this records whether the app's process still reports foreground importance,
        // e.g. true when another screen of this app took over.
        if (!isAppOnForeground()) {
            //APP运行在后台
            isForeground = false;
        } else {
            //APP运行在前台
            isForeground = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;

        try {
            // Only the package prefix is removed, e.g. "com.fenreza.winehelper.CaptureActivity"
            // becomes ".CaptureActivity".
            String pageName=this.getClass().getName().replace(this.getPackageName(),"");
            // 页面统计
            MobclickAgent.onPageStart(pageName);
            // Uses the application context; matched by MobclickAgent.onPause in onPause, and any
            // analytics error is printed rather than breaking resume.
            MobclickAgent.onResume(this.getApplicationContext());
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = true;

        try {
            // Built the same way as in onResume, so page start and end calls name the same page.
            String pageName=this.getClass().getName().replace(this.getPackageName(),"");
            // 页面统计
            MobclickAgent.onPageEnd(pageName);
            MobclickAgent.onPause(this.getApplicationContext());
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stays null when no data or extras come back; "BACK_HOME".equals(result) is safe on null.
        String result = null;
        if (data != null && data.getExtras() != null) {
            result = data.getExtras().getString("result");
        }
        // Any other result code or result string leaves this activity open.
        if (resultCode == RESULT_OK) {
            if ("BACK_HOME".equals(result)) {
                finish();
            }
        }
    }

    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device
        ActivityManager activityManager = (ActivityManager) this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = this.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list is treated as not in the foreground.
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only the process whose name equals the package name counts, and only with
            // IMPORTANCE_FOREGROUND.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 打开loading窗口
     */
    public void showFrameDialog(String tips) {
        // Outside touches are off by default.
        this.showFrameDialog(tips, false);
    }

    /**
     * 打开loading窗口
     */
    public void showFrameDialog(String tips, Boolean isOutsideTouch) {
        try {
            // Closing first keeps at most one dialog referenced; any exception while creating or
            // showing the new one is swallowed.
            this.closeFrameDialog();
            frameDialog = new LoadingDialog(this, tips, isOutsideTouch);
            frameDialog.show();
        } catch (Exception ex) {
        }

    }

    /**
     * 关闭loading窗口
     */
    public void closeFrameDialog() {
        if (frameDialog != null) {
            try {
                frameDialog.dismiss();
                // Cleared only after a successful dismiss, so if dismiss throws the reference
                // stays and the next call tries again.
                frameDialog = null;
            } catch (Exception ex) {
            }
        }
    }
}
