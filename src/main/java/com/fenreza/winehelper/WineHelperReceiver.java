/*
 * Receives JPush broadcasts and branches on the intent action. Registration,
 * notification-received, rich-push and connection-change actions are only logged. A custom message
 * is rebroadcast as a local MESSAGE_RECEIVED_ACTION intent only while MainFramement.isForeground
 * is set, and its extras are attached only when they parse to a non-empty JSON object. An opened
 * notification reads a type and id from its JSON extras, picks a target screen and URL, starts it
 * in a new task, and reports the open back to JPush.
 */
package com.fenreza.winehelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.fenreza.winehelper.entry.AppConstants;
import com.fenreza.winehelper.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WineHelperReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // printBundle reads each extra with a getter chosen per key, so the log lists every extra
        // before dispatch.
        Log.d("JPush", "[WineHelperReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d("JPush", "[WineHelperReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[WineHelperReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // When the main screen is not in the foreground, the custom message is logged but not
            // forwarded.
            if (MainFramement.isForeground) {
                String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

                Intent msgIntent = new Intent("com.fenreza.winehelper.MESSAGE_RECEIVED_ACTION");
                msgIntent.putExtra("message", message);

                if (!StringUtils.isEmpty(extras)) {
                    try {
                        // Extras that fail to parse or parse to an empty object are dropped
                        // silently; the message itself is still sent.
                        JSONObject extraJson = new JSONObject(extras);
                        if (extraJson.length() > 0) {
                            msgIntent.putExtra("extras", extras);
                        }
                    } catch (JSONException e) {

                    }
                }
                context.sendBroadcast(msgIntent);
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[WineHelperReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d("JPush", "[WineHelperReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("JPush", "[WineHelperReceiver] 用户点击打开了通知");
            String title = bundle.getString(JPushInterface.EXTRA_ALERT);
            String msgExtras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // Nothing is opened unless the extras parse to a non-empty object whose required keys
            // are non-null. Any exception while building or starting the target is caught and
            // printed.
            if (!StringUtils.isEmpty(msgExtras)) {
                try {
                    JSONObject extrasJson = new JSONObject(msgExtras);
                    if (extrasJson.length() > 0) {
                        if (!extrasJson.isNull("") && !extrasJson.isNull("")) {
                            String type = extrasJson.getString("");
                            String id = extrasJson.getString("");
                            // 按推送类型打开对应页面
                            String url = "";
                            Intent actionIntent = new Intent();
                            // Types 01 to 04 open InfoDetailActivity on a base URL plus
                            // ?fr=api&id=. For example, type 02 with id 7 gives
                            // AppConstants.activityUrl + "?fr=api&id=7".
                            if (type.equals("01")) {
                                url = AppConstants.infoDetailUrl + "?fr=api&id=" + id;
                                actionIntent = new Intent(context, InfoDetailActivity.class);
                                actionIntent.putExtra("From", "");
                            } else if (type.equals("02")) {
                                url = AppConstants.activityUrl + "?fr=api&id=" + id;
                                actionIntent = new Intent(context, InfoDetailActivity.class);
                                actionIntent.putExtra("From", "");
                            } else if (type.equals("03")) {
                                url = AppConstants.expoUrl + "?fr=api&id=" + id;
                                actionIntent = new Intent(context, InfoDetailActivity.class);
                                actionIntent.putExtra("From", "");
                            } else if (type.equals("04")) {
                                url = AppConstants.trainUrl + "?fr=api&id=" + id;
                                actionIntent = new Intent(context, InfoDetailActivity.class);
                                actionIntent.putExtra("From", "");
                            } else if (type.equals("05")) {
                                // Type 05 appends the id directly to the recommend base URL and
                                // also passes it as JoinId, with RecommendType 1.
                                url = AppConstants.recommendMobileUrl + id;
                                actionIntent = new Intent(context, RecommendDetailActivity.class);
                                actionIntent.putExtra("JoinId", id);
                                actionIntent.putExtra("RecommendType", "1");
                            } else if (type.equals("06")) {
                                // Type 06 opens WebViewActivity on the shop URL with From 0, which
                                // makes that activity use its generic spinner message.
                                url = AppConstants.shopUrl;
                                actionIntent = new Intent(context, WebViewActivity.class);
                                actionIntent.putExtra("From", 0);
                                title = "";
                            } else {
                                // Any other type falls back to MainFramement.
                                url = "";
                                actionIntent = new Intent(context, MainFramement.class);
                                title = "";
                            }

                            // Title, Url and OpenWay are set before putExtras copies in the whole
                            // push bundle, so a bundle key with the same name would replace them.
                            actionIntent.putExtra("Title", title);
                            actionIntent.putExtra("Url", url);
                            actionIntent.putExtra("OpenWay", "notify");
                            actionIntent.putExtras(bundle);
                            // NEW_TASK is needed to start an activity from a receiver's context;
                            // CLEAR_TOP drops any activities above an existing instance of the
                            // target.
                            actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(actionIntent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // The open is reported with the message id even when the extras were empty or invalid.
            JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d("JPush", "[WineHelperReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.d("JPush", "[WineHelperReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d("JPush", "[WineHelperReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Builds one log line per bundle key. The notification id is read as an int and the connection
     * change as a boolean, because getString would yield null for those keys.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
