/*
 * Shows a cashback screen from which the user either opens their cashback records or goes back to
 * the ManactivityTabHostMore screen. onCreate registers the activity with the ExitApplication
 * instance and opens the "user" preferences. It then wires the back label through initView and
 * wires the records label, which checks for a stored username before navigating. Every navigation
 * starts its target activity and then finishes this one. onResume and onPause keep the static
 * isForeground flag and the JPush session in step with whether the screen is visible.
 */
package com.example.financialplanning_liguo.more;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.financialplanning_liguo.JPush.ExampleUtil;
import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.Util.ToastUtil;
import com.example.financialplanning_liguo.activity.ManactivityTabHostMore;
import com.example.financialplanning_liguo.application.ExitApplication;
import com.example.financialplanning_liguo.login.LoginActivity;

public class FanXianBaiWanActivity extends Activity {

	// 推送相关常量
	public static boolean isForeground = false;
	/**
	 * FanXianBaiWanItemActivity declares the same action text, so a broadcast with this action
	 * matches the filter of either class's receiver.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.financialplanning_liguo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	private TextView fanxianbaiwanguize_fanhui;
	private TextView fanxianbaiwanguize_selectmyfanxian;

	// 实例化对象SharedPreferences
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	private ExitApplication application;

	private MessageReceiver mMessageReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 导入布局
		setContentView(R.layout.activity_fanxianbaiwan);
		// The cast only works if the app's Application class is ExitApplication; otherwise a
		// ClassCastException ends onCreate.
		application = (ExitApplication) getApplication();
		application.addActivity(this);

		// 实例化
		sp = getSharedPreferences("user", MODE_PRIVATE);
		editor = sp.edit();

		// This must come after setContentView, because findViewById searches the inflated layout
		// and would otherwise return null for the back label.
		initView();

		// 点击查找我的返现事件
		fanxianbaiwanguize_selectmyfanxian = (TextView) findViewById(R.id.fanxianbaiwanguize_selectmyfanxian);
		fanxianbaiwanguize_selectmyfanxian
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The default is the text "null", not a null reference. A missing username
						// and a stored string "null" both count as not logged in, so both lead to
						// the login screen.
						if (sp.getString("username", "null").equals("null")) {

							Toast.makeText(FanXianBaiWanActivity.this, "请进行登陆",
									Toast.LENGTH_LONG).show();

							// 跳转到登陆界面
							Intent intent_login = new Intent(
									FanXianBaiWanActivity.this,
									LoginActivity.class);
							startActivity(intent_login);
							// Finishing here removes this screen from the back stack, so backing
							// out of the login screen does not return to it.
							finish();
						} else {

							ToastUtil.showToast(FanXianBaiWanActivity.this,
									"正在查看我的返现记录......", Toast.LENGTH_LONG);

							// 查看我的返现记录
							Intent intent_fanxianbaiwanitem = new Intent(
									FanXianBaiWanActivity.this,
									FanXianBaiWanItemActivity.class);
							startActivity(intent_fanxianbaiwanitem);
							finish();
						}

					}
				});

	}

	// 点击返回事件
	public void initView() {
		fanxianbaiwanguize_fanhui = (TextView) findViewById(R.id.fanxianbaiwanguize_fanhui);
		fanxianbaiwanguize_fanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent_fanxianbaiwanguize = new Intent(
						FanXianBaiWanActivity.this, ManactivityTabHostMore.class);
				// The back label goes explicitly to ManactivityTabHostMore rather than relying on
				// the back stack, because every way of leaving finishes the current screen.
				startActivity(intent_fanxianbaiwanguize);
				finish();
			}
		});
	}

	// 极光推送初始化
	private void init() {
		JPushInterface.init(getApplicationContext());
	}

	// 标记界面在前台，并通知极光推送
	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();

		// Tells the JPush SDK that this page is visible; it pairs with JPushInterface.onPause
		// below.
		JPushInterface.onResume(this);
	}

	// 标记界面不在前台，并通知极光推送
	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();

		JPushInterface.onPause(this);
	}

	// 注册推送消息广播接收器
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// For ordered broadcasts, SYSTEM_HIGH_PRIORITY puts this receiver ahead of receivers with
		// a lower priority.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Intents with any other action are ignored.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
				// The extras line is added only when ExampleUtil.isEmpty reports the extras as
				// non-empty, so a push without extras gives just the message line.
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
				}
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// 返回键处理逻辑代码
		case KeyEvent.KEYCODE_BACK:
			// The back key leads to the same place as the back label.
			Intent intent_fanxianbaiwanguize = new Intent(
					FanXianBaiWanActivity.this, ManactivityTabHostMore.class);
			startActivity(intent_fanxianbaiwanguize);
			finish();

			break;
		default:
			break;
		}
		// After the back key has already started the other screen and finished this one, the
		// default key handling still runs.
		return super.onKeyDown(keyCode, event);
	}
}
