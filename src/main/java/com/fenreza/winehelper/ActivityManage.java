/*
 * Keeps one lazily created instance that holds a list of activities. Screens register and
 * unregister themselves, and exitApp finishes each listed one and then ends the process.
 */
package com.fenreza.winehelper;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class ActivityManage extends Application
{
	private List<Activity> activities      = new LinkedList<Activity>();
	private static ActivityManage instance;

	private ActivityManage()
	{
	}

	// 单例模式中获取唯一的ActivityManage实例
	public static ActivityManage getInstance()
	{
		if (null == instance)
		{
			instance = new ActivityManage();
		}

		return instance;
	}

	// 添加Activity到容器中
	public final void addActivity(Activity activity)
	{
		activities.add(activity);
	}

	// 从容器中移除已销毁的Activity
	public final void removeActivity(Activity activity)
	{
		activities.remove(activity);
	}

	// 遍历所有Activity并finish，然后退出进程
	public final void exitApp()
	{
		for (Activity activity : activities)
		{
			activity.finish();
			
		}
		
		// finish() only schedules closing, so exiting here ends the process before those
		// activities run onDestroy.
		System.exit(0);
	}
}
