/*
 * Runs when the alarm broadcast arrives. It reads the stored duration from the WHDB_EXT
 * preferences, builds a decanting-finished message and opens PopActivity in a new task with a
 * title and that message.
 */
package com.fenreza.winehelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fenreza.winehelper.utils.StringUtils;

public class AlarmReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		SharedPreferences store = context.getSharedPreferences("WHDB_EXT", Context.MODE_MULTI_PROCESS);
		// 从本地取出醒酒用时
        String duration = store.getString("ALARM_TIME", "");
        
        String message = "亲，你的醒酒时间已经结束了，";
        // The duration part is added only when ALARM_TIME holds text; for "20" the message says it
        // took 20 minutes.
        if(!StringUtils.isEmpty(duration))
        	message += "用时" + duration + "分钟，";
		
		message += "去品味你的美酒吧！";
		
		//创建弹出对话框的Intent
		Intent popIntent = new Intent(context, PopActivity.class);
		
		//指定Intent的FLAG_ACTIVITY_NEW_TASK标签
		popIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		//设置标题
		popIntent.putExtra("Title", "提示");
		
		//设置对话框消息
		popIntent.putExtra("Message", message);
		
		//启动Activity
		context.startActivity(popIntent);
	}
}
