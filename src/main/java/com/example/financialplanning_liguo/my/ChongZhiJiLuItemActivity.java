/*
 * Shows the signed-in user's recharge records in a list. onCreate reads the "user" preferences,
 * and only when a SysNo is stored does it send a GET request through xUtils with the paging values
 * and the username. onSuccess parses the JSON array into mInfo unless the body is the literal
 * "[]", then rechangeRecord attaches the adapter once. The back button returns to
 * ChongZhiActivity, and onResume/onPause keep the static isForeground flag and JPush in step with
 * the activity's visibility.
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
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.financialplanning_liguo.JPush.ExampleUtil;
import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.adapter.RechangeRecordAdapter;
import com.example.financialplanning_liguo.application.ExitApplication;
import com.example.financialplanning_liguo.model.RechangeRecord;
import com.example.financialplanning_liguo.url.HttpUrlAdress;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录
 */
public class ChongZhiJiLuItemActivity extends Activity {
	//返回按钮
	private TextView chongzhijiluitem_fanhui;
	//充值记录列表
	private ListView chongzhijilu_ll_list;
	//充值记录list对象
	private List<RechangeRecord> mInfo;
	//充值记录适配器对象
	private RechangeRecordAdapter mAdapter;
	//上下文对象
	private Context mContext;
	//App对象
	private ExitApplication application;
	//充值金额的sp
	private SharedPreferences share;

	/**
	 * Editor for the "chongzhijine" preferences; created in onCreate alongside share.
	 */
	private SharedPreferences.Editor et;
	//请求网络范围时参数
	private int readFlag = 1;
	/**
	 * Request the first page with up to 100 records; these ints are turned into strings when the
	 * request is built.
	 */
	private int pageIndex = 1;
	private int pageSize = 100;
	//用户账号的sp
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	/**
	 * Static, so it is shared by every instance; true only between onResume and onPause.
	 */
	public static boolean isForeground = false;
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	//消息接收标志
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.financialplanning_liguo.MESSAGE_RECEIVED_ACTION";
	/**
	 * Intent extra key read by MessageReceiver for the optional extras payload.
	 */
	public static final String KEY_EXTRAS = "extras";
	//消息注册接收对象
	private MessageReceiver mMessageReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tongzhijilu_item);

		// The "user" file holds the account fields (SysNo, username) that decide whether a request
		// is made.
		sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
		editor = sharedPreferences.edit();
		application = (ExitApplication) getApplication();
		application.addActivity(this);
		mContext = this;

		// Must run before the request, because rechangeRecord needs the ListView and the initial
		// mInfo list created there.
		initView();
		// 获取充值记录sp的对象
		share = getSharedPreferences("chongzhijine", MODE_PRIVATE);
		et = share.edit();
		share.getString("chongzhijine_name", "");
		// A missing SysNo returns the default "null", so no request is sent and the list never
		// gets an adapter.
		if (!sharedPreferences.getString("SysNo", "null").equals("null")) {
			//获取用户名传给接口
			String username = sharedPreferences.getString("username", "");
			Log.i("devlog_username", username + "----------");
			// With the defaults, the query becomes readFlag=1, pageIndex=1, pageSize=100, and
			// CustomerID is the stored username.
			doGetRecordMentionRecord(HttpUrlAdress.GetRecordMentionRecord, readFlag + "", pageIndex + "",
					pageSize + "", username);
		}
	}

	public void initView() {
		chongzhijiluitem_fanhui = (TextView) findViewById(R.id.chongzhijiluitem_fanhui);
		chongzhijiluitem_fanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens ChongZhiActivity again and finishes this screen, instead of just popping
				// back.
				Intent intent_fanhui = new Intent(ChongZhiJiLuItemActivity.this, ChongZhiActivity.class);
				startActivity(intent_fanhui);
				finish();
			}
		});
		chongzhijilu_ll_list = (ListView) findViewById(R.id.chongzhijilu_ll_list);
		// Starts as an empty list, so the adapter still gets a non-null list when the body is "[]"
		// or parsing throws before assignment.
		mInfo = new ArrayList<RechangeRecord>();
	}
	/**
	 * 网络请求充值记录接口
	 * @param url
	 * @param readFlag
	 * @param pageIndex
	 * @param pageSize
	 * @param CustomerID
	 */
	public void doGetRecordMentionRecord(String url, String readFlag, String pageIndex, String pageSize,
			String CustomerID) {

		// All four values go on the query string of the GET URL.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("readFlag", readFlag);
		params.addQueryStringParameter("pageIndex", pageIndex);
		params.addQueryStringParameter("pageSize", pageSize);
		params.addQueryStringParameter("CustomerID", CustomerID);

		HttpUtils http = new HttpUtils();
		// Both values are 6000 ms: how long a cached response for the same request is reused, and
		// the socket read timeout.
		http.configCurrentHttpCacheExpiry(6000);// 缓存时间
		http.configSoTimeout(6000);// 超时时间
		// 请求网络封装好的数据
		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String msg) {
				//请求失败
				Toast.makeText(ChongZhiJiLuItemActivity.this, "网络繁忙，请稍后重试......", Toast.LENGTH_SHORT).show();
				// On failure only a toast and a log entry happen; rechangeRecord is not called, so
				// no adapter is set.
				Log.i("devlog_rechange_exception", exception + "==============");
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				//请求成功
				Log.i("devlog_rechange_info", info.result + "==============");
				Gson gson = new Gson();
				// A body of exactly "[]" skips parsing, and mInfo keeps its current list (empty on
				// the first call).
				if (!"[]".equals(info.result)) {
					try {
						//解析数据
						mInfo = gson.fromJson(info.result, new TypeToken<List<RechangeRecord>>() {
						}.getType());
						
					} catch (Exception e) {
						// If fromJson throws, the assignment does not happen, so mInfo keeps its
						// earlier list and the adapter below is built from it.
						if (mContext != null) {
							Toast.makeText(mContext, "网络异常，请重新操作！", Toast.LENGTH_SHORT).show();
						}
					}

				}
				//显示数据
				rechangeRecord();
			}
		});
	}

	/**
	 * 显示充值记录
	 */
	public void rechangeRecord() {
		try {
			// The adapter is created only on the first call; later calls leave the existing
			// adapter and its list unchanged.
			if (mAdapter == null) {
				mAdapter = new RechangeRecordAdapter(mContext, mInfo);
				chongzhijilu_ll_list.setAdapter(mAdapter);
			}
		} catch (Exception e) {
		}

	}

	//初始化极光推送
	private void init() {
		JPushInterface.init(getApplicationContext());
	}

	@Override
	protected void onResume() {
		// Set before super.onResume so the flag is already true while JPush records the resume.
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
	 * Registers MessageReceiver for MESSAGE_RECEIVED_ACTION at system-high priority; the receiver
	 * stays registered until it is unregistered.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}
	/**
	 * Builds a text block of the received message and, only when ExampleUtil.isEmpty says it is
	 * non-empty, the extras.
	 */
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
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

}
