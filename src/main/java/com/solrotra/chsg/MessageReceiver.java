/*
 * Handles callbacks from the Tencent XG push SDK by extending XGPushBaseReceiver. When a
 * notification is shown, it is saved through NotificationService with a timestamp, and two
 * broadcasts go out: TEST_ACTION with a "step" extra and UPDATE_LISTVIEW_ACTION. Tag and account
 * results also send TEST_ACTION with their own "step" value; registration, click and text-message
 * callbacks only log. show has an empty body, so every message text ends up only in the log under
 * LogTag.
 */
package com.solrotra.chsg;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solrotra.chsg.common.NotificationService;
import com.tencent.android.tpush.NotificationAction;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {

	public static final String LogTag = "xg.test";
	
	/**
	 * Empty body: calls to it do nothing, leaving Log.d as the only output.
	 */
	private void show(Context context, String text) {
	}

	// 通知展示
	@Override
	public void onNotificationShowedResult(Context context,
			XGPushShowedResult notifiShowedRlt) {
		if (context == null || notifiShowedRlt == null) {
			return;
		}
		XGNotification notific = new XGNotification();
		notific.setMsg_id(notifiShowedRlt.getMsgId());
		notific.setTitle(notifiShowedRlt.getTitle());
		notific.setContent(notifiShowedRlt.getContent());
		notific.setNotificationActionType(notifiShowedRlt.getNotificationActionType());
		notific.setActivity(notifiShowedRlt.getActivity());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Stamps the local time of display, to the second, in "yyyy-MM-dd HH:mm:ss" form.
		notific.setUpdate_time(sdf.format(Calendar.getInstance().getTime()));
		NotificationService service = NotificationService
				.getInstance(context);
		// 保存推送消息
		service.save(notific);
		Intent intent = new Intent(TEST_ACTION);
		// A title equal to Constants.LOCAL_NOTIFICATION_TITLE marks a local notification; any
		// other title gets TEST_NOTIFICATION.
		if(notifiShowedRlt.getTitle().equals(Constants.LOCAL_NOTIFICATION_TITLE))
		{
			// 本地通知
			intent.putExtra("step", Constants.TEST_LOCAL_NOTIFICATION);
		}
		else 
		{
			// 云推送通知
			intent.putExtra("step", Constants.TEST_NOTIFICATION);
		}
		context.sendBroadcast(intent);

		// 更新列表
		Intent listViewIntent = new Intent(UPDATE_LISTVIEW_ACTION);
		// Carries no extras; it only signals that the saved list has changed.
		context.sendBroadcast(listViewIntent);

		String extra = "您有1条新消息, " + "通知被展示 ， " + notifiShowedRlt.toString();

		show(context, extra);
		Log.d(LogTag, extra + ", PushChannel:"
				+ notifiShowedRlt.getPushChannel());
	}

	/**
	 * Both action strings must match whatever receivers register for, or the broadcasts go
	 * unheard.
	 */
	public static final String TEST_ACTION = "com.qq.xgdemo.activity.TEST_ACTION";

	public static final String UPDATE_LISTVIEW_ACTION = "com.qq.xgdemo.activity.UPDATE_LISTVIEW";

	@Override
	public void onDeleteTagResult(Context context, int errorCode,
			String tagName) {
		if (context == null) {
			return;
		}
		Intent intent = new Intent(TEST_ACTION);
		String text = "";
		// Zero means success; any other code is put into the text.
		if (errorCode == 0) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}

		Log.d(LogTag, text);
		show(context, text);

		// 通知界面更新状态
		intent.putExtra("step", Constants.TEST_DEL_TAG);
		context.sendBroadcast(intent);
	}

	// 删除账号
	@Override
	public void onDeleteAccountResult(Context context, int errorCode,
			String tagName) {
		// 通知界面更新状态
		Intent intent = new Intent(TEST_ACTION);
		// Unlike the tag callbacks, this broadcasts without a null-context check and without
		// looking at errorCode.
		intent.putExtra("step", Constants.TEST_DEL_ACCOUNT);
		context.sendBroadcast(intent);

	}

	@Override
	public void onSetAttributeResult(Context context, int errorCode, String attributeName) {

	}

	

	@Override
	public void onDeleteAttributeResult(Context context, int errorCode, String attributeName) {

	}

	// 通知点击回调
	@Override
	public void onNotificationClickedResult(Context context,
			XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		// An action type other than clicked or delete leaves text empty, and an empty line is
		// still logged.
		if (message.getActionType() == NotificationAction.clicked.getType()) {
			// 通知在通知栏被点击
			text = "通知被打开 :" + message;
		} else if (message.getActionType() == NotificationAction.delete
				.getType()) {
			// 通知被清除
			text = "通知被清除 :" + message;
		}
		// 获取自定义key-value
		String customContent = message.getCustomContent();
		// Only the "key" field of the custom JSON is read; malformed JSON is printed and the
		// callback continues.
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Log.d(LogTag, "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d(LogTag, text);
		show(context, text);
	}

	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		// On success the message's token is logged; on failure the whole message and the code are.
		if (errorCode == 0) {
			text = "注册成功1. token：" + message.getToken();

		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		
		Log.d(LogTag, text);
		show(context, text);
	}

	@Override
	public void onSetAccountResult(Context context, int errorCode, String account) {
		// 通知界面更新状态
		Intent intent = new Intent(TEST_ACTION);
		// Sends the step whatever errorCode is; there is no null-context check here.
		intent.putExtra("step", Constants.TEST_SET_ACCOUNT);
		context.sendBroadcast(intent);
	}

	// 反注册
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		Log.d(LogTag, text);
		show(context, text);
	}

	@Override
	public void onSetTagResult(Context context, int errorCode,
			String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"设置成功";

		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		Log.d(LogTag, text);
		show(context, text);

		// 通知界面更新状态
		Intent intent = new Intent(TEST_ACTION);
		intent.putExtra("step", Constants.TEST_SET_TAG);
		context.sendBroadcast(intent);

	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		
		// Has no null check, so a null message fails here.
		String text = "收到消息:" + message.toString();
		// 获取自定义key-value
		String customContent = message.getCustomContent();
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Log.d(LogTag, "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d(LogTag, text);
		show(context, text);
	}

}
