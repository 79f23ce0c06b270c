/*
 * Shows the logged-in user's fund statistics: cumulative, in-progress and repaid principal and
 * earnings, plus the custody account's available balance. onCreate sends a user with no stored
 * username to LoginActivity and finishes. Otherwise it starts two independent GET requests, both
 * using the stored SysNo as userId. One writes the response text straight into the balance view.
 * The other parses JSON into a ZiJinTongJi, and zijintongji() then copies nine of its values into
 * the views that initView looked up. The back key and the return view both open
 * ManactivityTabHostMy, while onResume and onPause keep JPush and the static isForeground flag in
 * step.
 */
package com.example.financialplanning_liguo.my;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.financialplanning_liguo.JPush.ExampleUtil;
import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.activity.ManactivityTabHostMy;
import com.example.financialplanning_liguo.application.ExitApplication;
import com.example.financialplanning_liguo.login.LoginActivity;
import com.example.financialplanning_liguo.model.ZiJinTongJi;
import com.example.financialplanning_liguo.url.HttpUrlAdress;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 我的   资金统计  
 */
public class ZiJinTongJiActivity extends Activity {
	/**
	 * onCreate registers this activity with it through addActivity.
	 */
	private ExitApplication application;
	private TextView zijintongji_fanhui;// 资金统计界面返回
	/**
	 * sp and sharedPreferences, with their editors, open the same private "user" file; sp is read
	 * for the login check and sharedPreferences for SysNo.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor edit;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private MessageReceiver mMessageReceiver;
	// 累计投资本金和收益总计
	private TextView zijintongji_leijitouzibenjinheshouyizongji_fuwuqi;
	// 累计投资本金
	private TextView zijintongji_leijitouzibenjin_fuwuqi;
	// 累计投资收益
	private TextView zijintongji_leijitouzishouyi_fuwuqi;
	// 在投本金和收益总计
	private TextView zijintongji_zaitoubenjinheshouyizongji_fuwuqi;
	// 在投本金
	private TextView zijintongji_zaixianbenjin_fuwuqi;
	// 在投收益
	private TextView zijintongji_zaixianshouyi_fuwuqi;
	// 已还本金和收益总计
	private TextView zijintongji_yihuanbenjiunheshouyizongji_fuwuqi;
	// 已还本金
	private TextView zijintongji_yihaibenjin_fuwuqi;
	// 已还收益
	private TextView zijintongji_yihaishouyi_fuwuqi;
	// 托管账户可用余额
	private TextView zijintongji_tuoguankeyongyue_fuwuqi;
	/**
	 * Starts as an empty object created in onCreate; doGet replaces it only after a successful
	 * parse, and zijintongji() reads whichever object is current.
	 */
	private ZiJinTongJi zijintongji;
	
	/**
	 * Static, so other code can read it without an instance; it is true from onResume until
	 * onPause.
	 */
	public static boolean isForeground = false;
	/**
	 * The action that MessageReceiver matches; the KEY_* constants name the intent extras it
	 * reads.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.financialplanning_liguo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zijintongji);
		application = (ExitApplication) getApplication();
		application.addActivity(ZiJinTongJiActivity.this);
		sp = getSharedPreferences("user", MODE_PRIVATE);
		edit = sp.edit();
		sharedPreferences = getSharedPreferences("user",
				Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		zijintongji = new ZiJinTongJi();
		// Runs before the requests below are sent, so their callbacks find every view already
		// looked up.
		initView();// 初始化控件
		// A missing username comes back as the default text "null", so that literal is treated as
		// logged out; finish() keeps the back stack from returning here.
		if (sp.getString("username", "null").equals("null")) {
			Toast.makeText(ZiJinTongJiActivity.this, "请进行登陆", Toast.LENGTH_LONG).show();
			Intent intent_login = new Intent(
					ZiJinTongJiActivity.this, LoginActivity.class);
			startActivity(intent_login);
			finish();

		} else {
			if (sharedPreferences.getString("SysNo", "null") != null) {
				// If SysNo is absent, this is the text "null", and it is sent unchanged as the
				// userId query parameter.
				String userId = sharedPreferences.getString("SysNo", "null");
				Log.i("tanghongchang_useid_doGet",userId+"================");
				// The two requests run independently and write to separate views, so either
				// response may arrive first without affecting the other.
				doGetTuoGuanJine(HttpUrlAdress.LiJiQiangGouzhanghuyueUrl,userId);
				doGet(HttpUrlAdress.ZiJinTongJiUrl, userId);
			}
		}
	}
	/**
	 * 初始话控件
	 */
	public void initView(){
		zijintongji_fanhui = (TextView)findViewById(R.id.zijintongji_fanhui);
		zijintongji_leijitouzibenjinheshouyizongji_fuwuqi = (TextView)findViewById(R.id.zijintongji_leijitouzibenjinheshouyizongji_fuwuqi);
		zijintongji_tuoguankeyongyue_fuwuqi = (TextView)findViewById(R.id.zijintongji_tuoguankeyongyue_fuwuqi);
		zijintongji_leijitouzibenjin_fuwuqi = (TextView)findViewById(R.id.zijintongji_leijitouzibenjin_fuwuqi);
		zijintongji_leijitouzishouyi_fuwuqi = (TextView)findViewById(R.id.zijintongji_leijitouzishouyi_fuwuqi);
		zijintongji_zaitoubenjinheshouyizongji_fuwuqi = (TextView)findViewById(R.id.zijintongji_zaitoubenjinheshouyizongji_fuwuqi);
		zijintongji_zaixianbenjin_fuwuqi = (TextView)findViewById(R.id.zijintongji_zaixianbenjin_fuwuqi);
		zijintongji_zaixianshouyi_fuwuqi = (TextView)findViewById(R.id.zijintongji_zaixianshouyi_fuwuqi);
		zijintongji_yihuanbenjiunheshouyizongji_fuwuqi = (TextView)findViewById(R.id.zijintongji_yihuanbenjiunheshouyizongji_fuwuqi);
		zijintongji_yihaibenjin_fuwuqi = (TextView)findViewById(R.id.zijintongji_yihaibenjin_fuwuqi);
		zijintongji_yihaishouyi_fuwuqi = (TextView)findViewById(R.id.zijintongji_yihaishouyi_fuwuqi);
	}
	private void init() {
		// Initialises the JPush SDK with the application context, not the activity.
		JPushInterface.init(getApplicationContext());
	}

	@Override
	protected void onResume() {
		// The flag is set before super.onResume and JPush are notified; onPause clears it in the
		// same order.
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
	 * Each call creates a new MessageReceiver, overwrites mMessageReceiver with it and registers
	 * it at system-high priority for MESSAGE_RECEIVED_ACTION only.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	// 个人中心 --资金统计界面处理返回的点击事件
	public void zijintongji_fanhui(View view) {
		// Only the return view reacts; it opens ManactivityTabHostMy but, unlike the back key,
		// does not finish this activity.
		switch (view.getId()) {
		case R.id.zijintongji_fanhui:
			Intent intent_fanhui = new Intent(ZiJinTongJiActivity.this,
					ManactivityTabHostMy.class);
			startActivity(intent_fanhui);
			break;
		default:
			break;
		}

	}
	/**
	 * 托管账户余额
	 * 网络请求托管账户可用余额
	 */
	public void doGetTuoGuanJine(final String url, String userId) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", userId);
		HttpUtils http = new HttpUtils();
		// Both the response cache expiry and the socket read timeout are 6000 ms for this request.
		http.configCurrentHttpCacheExpiry(6 * 1000);
		http.configSoTimeout(6 * 1000);
		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure only a toast is shown; the balance view keeps whatever it showed
				// before.
				Toast.makeText(ZiJinTongJiActivity.this, "网络繁忙，请稍后重试......",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				try {
					// Drops the first and last characters of the body, expecting a quoted number:
					// "\"1520.50\"" becomes 1520.50. Parsing only checks that the text is numeric.
					// On NumberFormatException, or a body too short to hold the quotes, the setText
					// below is skipped and the view keeps its previous text.
					Double balance = Double.valueOf(info.result.substring(1, info.result.length()-1));
					Log.i("tanghongchang_inforesult", balance+"-----------");
					// Shows the unquoted text as received rather than the parsed Double, so
					// "1520.50" stays "1520.50" instead of becoming "1520.5".
					zijintongji_tuoguankeyongyue_fuwuqi.setText(info.result.substring(1, info.result.length()-1));
					
				} catch (NumberFormatException | StringIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
			}
		});
		
	}
	/**
	 *  资金统计
	 * @param url
	 * @param userId
	 */
	public void doGet(final String url, String userId) {
	
		// Request setup matches doGetTuoGuanJine: userId goes in the query string, with a 6000 ms
		// cache expiry and a 6000 ms socket timeout.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", userId);
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(6 * 1000);
		http.configSoTimeout(6 * 1000);
		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure leaves zijintongji and all nine statistic views unchanged.
				Toast.makeText(ZiJinTongJiActivity.this, "网络繁忙，请稍后重试......",
						Toast.LENGTH_SHORT).show();
			}

			/**
			 * 获取字符串进行解析
			 */
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				// Logs the raw body before parsing, so a malformed response can still be seen in
				// the log.
				Log.i("tanghongchang_zijintongji_info",info.result+"------------------");
				Gson gson = new Gson();
				// Replaces the field built in onCreate with the parsed object. zijintongji() must
				// run after this because it reads the new values. A body that is not the statistics
				// keeps the field and says so.
				ZiJinTongJi parsed = null;
				try {
					parsed = gson.fromJson(info.result,
							new TypeToken<ZiJinTongJi>() {
							}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				if (parsed == null) {
					Toast.makeText(ZiJinTongJiActivity.this, "网络繁忙，请稍后重试......",
							Toast.LENGTH_SHORT).show();
					return;
				}
				zijintongji = parsed;
				zijintongji();
			}
		});
	}
	/**
	 * 
	 * 资金统计详情
	 */
	public void zijintongji() {
		// 累计投资本金和收益总计
		zijintongji_leijitouzibenjinheshouyizongji_fuwuqi
				.setText(zijintongji.getAllBenXi());
		// 累计投资本金
		zijintongji_leijitouzibenjin_fuwuqi
				.setText(zijintongji.getAllBenJin());
		// 累计投资收益
		zijintongji_leijitouzishouyi_fuwuqi.setText(zijintongji.getAllLixi());
		// 在投本金和收益总计
		zijintongji_zaitoubenjinheshouyizongji_fuwuqi.setText(zijintongji.getWaitingAllAmount());
		// 在投本金
		zijintongji_zaixianbenjin_fuwuqi.setText(zijintongji.getWaitingAmount());
		// 在投收益
		zijintongji_zaixianshouyi_fuwuqi.setText(zijintongji.getWaitingProspectiveEarnings());
		// 已还本金和收益总计
		zijintongji_yihuanbenjiunheshouyizongji_fuwuqi.setText(zijintongji.getWaitedAllAmount());
		// 已还本金
		zijintongji_yihaibenjin_fuwuqi.setText(zijintongji.getWaitedAmount());
		// 已还收益
		zijintongji_yihaishouyi_fuwuqi.setText(zijintongji.getWaitedProspectiveEarnings());
	
	
	}
	
	// 个人中心 --资金统计界面处理返回键
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// For the back key, starts ManactivityTabHostMy and finishes this activity, then still
			// passes the event to super.onKeyDown; every other key goes straight to super.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent intent_back = new Intent(
						ZiJinTongJiActivity.this,
						ManactivityTabHostMy.class);
				startActivity(intent_back);
				finish();
			}
			return super.onKeyDown(keyCode, event);
		}

	// 广播更新推送接收
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Intents with any other action are ignored; the extras line is appended only when
			// ExampleUtil.isEmpty(extras) returns false.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
				}

			}
		}
	}
}
