/*
 * Hosts the personal-centre screen, whose rows and images each open another screen and then finish
 * this one, so only the destination stays on the back stack. onCreate wires everything in a fixed
 * order: it loads the "user" preferences, registers with ExitApplication, binds views, attaches
 * click handlers, then starts JPush. The bid-settings row is the only one with a condition: it
 * checks the stored identity flag and, once that passes, asks the server for the account balance
 * before deciding where to go. The lifecycle hooks keep a static foreground flag in step with
 * JPush's resume and pause reporting.
 */
package com.example.financialplanning_liguo.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.financialplanning_liguo.JPush.ExampleUtil;
import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.application.ExitApplication;
import com.example.financialplanning_liguo.more.FanXianBaiWanActivity;
import com.example.financialplanning_liguo.more.ShiMingRenZhengActivity;
import com.example.financialplanning_liguo.my.ChongZhiActivity;
import com.example.financialplanning_liguo.my.LiCaiGongLueActivity;
import com.example.financialplanning_liguo.my.LineView;
import com.example.financialplanning_liguo.my.TiXianActivity;
import com.example.financialplanning_liguo.my.TouBiaoSheZhiActivity;
import com.example.financialplanning_liguo.my.TouZiJiLuActivity;
import com.example.financialplanning_liguo.my.ZiJinTongJiActivity;
import com.example.financialplanning_liguo.url.HttpUrlAdress;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 个人中心
 */

public class MyActivity extends Activity {
	private TableRow total_earning;
	private LinearLayout ll_my_touzijilu;
	private LinearLayout ll_my_zijintongji;
	private LinearLayout ll_my_chongzhi;
	private LinearLayout ll_my_tixian;
	private LinearLayout ll_my_licaigonglue;
	private LinearLayout ll_my_toubiaoshezhi;
	private TabHost tabHost;
	private TabHost.TabSpec tabSpec;
	private Intent intent_tab;
	private LineView line;
	private TextView tv;

	/**
	 * Opened once in onCreate on the "user" file. The bid-settings handler reads "IsIdConfirmed"
	 * and "SysNo" from it.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor edit;

	private ImageView image_myfanxian;
	private TextView tv_touzijilu_text;

	private int mX = 0;

	private ExitApplication application;
	
	/**
	 * Static, so any class can read whether an instance of this screen is currently between
	 * onResume and onPause.
	 */
	public static boolean isForeground = false;
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.financialplanning_liguo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	private static final int MSG_DATA_CHANGE = 0x11;

	/**
	 * Assigned only by registerMessageReceiver; stays null until that method is called.
	 */
	private MessageReceiver mMessageReceiver;
	public static boolean closeThread = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);

		// Must run before initClick, because the bid-settings handler reads from this field when
		// clicked.
		preferences = getSharedPreferences("user", MODE_PRIVATE);
		edit = preferences.edit();

		application = (ExitApplication) getApplication();
		application.addActivity(this);

		// initView must run before initClick, since initClick calls setOnClickListener on the
		// views it finds and would throw on null fields.
		initView();
		initClick();
		init();
	}

	public void initView() {
		tv_touzijilu_text = (TextView) findViewById(R.id.tv_touzijilu_text);
		ll_my_touzijilu = (LinearLayout) findViewById(R.id.ll_my_touzijilu);
		ll_my_zijintongji = (LinearLayout) findViewById(R.id.ll_my_zijintongji);
		ll_my_chongzhi = (LinearLayout) findViewById(R.id.ll_my_chongzhi);
		ll_my_tixian = (LinearLayout) findViewById(R.id.ll_my_tixian);
		ll_my_licaigonglue = (LinearLayout) findViewById(R.id.ll_my_licaigonglue);
		ll_my_toubiaoshezhi = (LinearLayout) findViewById(R.id.ll_my_toubiaoshezhi);
		image_myfanxian = (ImageView) findViewById(R.id.image_myfanxian);
	}

	private void init() {
		JPushInterface.init(getApplicationContext());
	}

	@Override
	protected void onResume() {
		// The flag is set before the superclass and JPush calls, so code triggered inside them
		// already sees the screen as foreground.
		isForeground = true;
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
		JPushInterface.onPause(this);

	}

	/**
	 * 注册广播接收
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Registers with the highest priority an app filter may use, ahead of other receivers for
		// ordered broadcasts of this action.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	/** 推送广播接收 */
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Ignores any intent whose action is not this screen's own message action.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);

				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}

			}
		}
	}

	public void initClick() {

		image_myfanxian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_fanxian = new Intent(MyActivity.this, FanXianBaiWanActivity.class);
				startActivity(intent_fanxian);
				// Every navigation handler below also calls finish() after startActivity, so
				// pressing back on the new screen does not return here.
				finish();
			}
		});

		tv_touzijilu_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_touzijilu = new Intent(MyActivity.this, TouZiJiLuActivity.class);
				startActivity(intent_touzijilu);
				finish();
			}
		});

		ll_my_touzijilu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_touzijilu = new Intent(MyActivity.this, TouZiJiLuActivity.class);
				startActivity(intent_touzijilu);
				finish();

			}
		});

		ll_my_zijintongji.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent_zijintongji = new Intent(MyActivity.this, ZiJinTongJiActivity.class);
				startActivity(intent_zijintongji);
				finish();
			}
		});

		ll_my_chongzhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent_chongzhi = new Intent(MyActivity.this, ChongZhiActivity.class);
				startActivity(intent_chongzhi);
				finish();
			}
		});

		ll_my_tixian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent_tixian = new Intent(MyActivity.this, TiXianActivity.class);
				startActivity(intent_tixian);
				finish();
			}
		});

		ll_my_licaigonglue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_licaigonglue = new Intent(MyActivity.this, LiCaiGongLueActivity.class);
				startActivity(intent_licaigonglue);
				finish();
			}
		});

		ll_my_toubiaoshezhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A missing key counts as unconfirmed, so a user without the flag is always sent
				// to identity confirmation first.
				boolean IsIdConfirmed = preferences.getBoolean("IsIdConfirmed", false);
				if (!IsIdConfirmed) {
					Intent intent = new Intent();
					intent.setClass(MyActivity.this, ShiMingRenZhengActivity.class);
					startActivity(intent);
					finish();
				} else {
					// Falls back to an empty string when no SysNo is stored, and that empty value
					// is still sent as userId.
					String SysNo = preferences.getString("SysNo", "");
					doGetCollocationAmount(HttpUrlAdress.LiJiQiangGouzhanghuyueUrl, SysNo);
				}
			}
		});

	}

	/**
	 * Sends an asynchronous GET with userId as a query parameter, and the callback decides what to
	 * do. Both the cache expiry and the socket timeout are set to 6000 ms.
	 */
	protected void doGetCollocationAmount(String url, String userId) {

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", userId);

		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(6 * 1000);
		http.configSoTimeout(6 * 1000);
		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String msg) {
				Toast.makeText(MyActivity.this, "网络繁忙，请稍后重试......", Toast.LENGTH_SHORT).show();

			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {

				// 去掉返回值首尾的引号，不是带引号的数字时提示重试
				Double balance;
				try {
					// Drops the first and last characters, expecting a quoted number. For example
					// "12.5" with its quotes becomes 12.5. A null result, a result shorter than
					// two characters or non-numeric text throws, and the catch turns that into the
					// busy toast.
					String substring = info.result.substring(1, info.result.length() - 1);
					balance = Double.valueOf(substring);
				} catch (RuntimeException e) {
					Toast.makeText(MyActivity.this, "网络繁忙，请稍后重试......", Toast.LENGTH_SHORT).show();
					return;
				}

				// The threshold is inclusive. A balance of 1.0 opens bid settings, while 0.99
				// shows the insufficient-balance toast and keeps this screen open.
				if (balance >= 1) {
					Intent intent_zhuanzhang = new Intent(MyActivity.this, TouBiaoSheZhiActivity.class);
					startActivity(intent_zhuanzhang);
					finish();
				} else {
					Toast.makeText(MyActivity.this, "你的余额不足1元，不能进行智能投标设置，请充值", Toast.LENGTH_SHORT).show();
				}
			}

		});

	}

}
