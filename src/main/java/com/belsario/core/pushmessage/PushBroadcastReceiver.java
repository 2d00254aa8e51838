package com.belsario.core.pushmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belsario.core.pushmessage.model.PushMessage;

import cn.jpush.android.api.JPushInterface;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Receives the app's push broadcast (registered by a screen for PushActions.ACTION_PUSH). A
 * broadcast that carries a message is stored through PushMessageManager, then the screen is told
 * to refresh. Extras: "type" (business type), "content", "time" (optional, now when missing),
 * "notificationId" (optional, the id of the notification shown for it). The push service's
 * "notification opened" broadcast (a tap on a push's notification, extra "type") opens the app,
 * which then shows that push's screen (PushMessageManager.pushType).
 */
public class PushBroadcastReceiver extends BroadcastReceiver {
	private final PushMessageListener listener;

	/** The app's own receiver (manifest), with no screen to tell. */
	public PushBroadcastReceiver() {
		this(null);
	}

	public PushBroadcastReceiver(PushMessageListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			String type = intent.getStringExtra("type");
			PushMessageManager.pushType = type == null ? "normal" : type;
			context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
			return;
		}
		String content = intent.getStringExtra("content");
		if (content != null) {
			String type = intent.getStringExtra("type");
			String time = intent.getStringExtra("time");
			if (time == null) {
				time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			}
			PushMessageManager.init(context);
			PushMessageManager.saveMessage(new PushMessage(type == null ? "normal" : type, content, time),
					intent.getIntExtra("notificationId", -1));
			if ("301".equals(type)) {
				// a notice came: an open notice list loads again (TheNoticePage)
				context.sendBroadcast(new Intent("com.belsario.notice.business.notice.view").setPackage(context.getPackageName()));
			}
		}
		if (listener != null) {
			listener.notifyAdapterChanged();
		}
	}
}
