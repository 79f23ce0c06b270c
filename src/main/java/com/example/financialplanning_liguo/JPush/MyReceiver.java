package com.example.financialplanning_liguo.JPush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.example.financialplanning_liguo.more.ZhanNeiXinActivity;

/**
 * 推送接收：用户打开通知时，打开站内信并带上通知的标题和内容
 */
public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Intent open = new Intent(context, ZhanNeiXinActivity.class);
			if (intent.getExtras() != null) {
				open.putExtras(intent.getExtras());
			}
			open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(open);
		}
	}
}
