/*
 * Shows a logged-in user's cashback records together with three amounts: total cashback, amount
 * already returned and amount not yet returned. onCreate looks up the views and sets the click
 * handlers. Only if a "SysNo" value is stored in the "user" preferences does it then send four
 * independent asynchronous GET requests keyed by that value. The details request parses a JSON
 * array into ReturnAccount objects and passes it to FanXianBaiWan, which attaches the list adapter
 * once. The three amount requests put the raw response text straight into their labels. Leaving by
 * either label or by the back key starts FanXianBaiWanActivity and finishes this screen.
 */
package com.example.financialplanning_liguo.more;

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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.financialplanning_liguo.JPush.ExampleUtil;
import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.adapter.ReturnAccountAdapter;
import com.example.financialplanning_liguo.application.ExitApplication;
import com.example.financialplanning_liguo.model.ReturnAccount;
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

public class FanXianBaiWanItemActivity extends Activity {

	// 推送相关常量
	public static boolean isForeground = false;
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.financialplanning_liguo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	private TextView fanxianbaiwanitem_fanhui;
	private TextView fanxianbaiwanitem_guize;
	// 定义listview
	private ListView fanxianbaiwanitem_ll_list;
	// ReturnAccount的List集合
	private List<ReturnAccount> mInfo;
	private ReturnAccountAdapter madapter;
	private View.OnClickListener onclick;

	/**
	 * Assigned in onCreate before any request is sent, so it is already set when the response
	 * callbacks use it for the adapter and the toast.
	 */
	private Context mContext;


	// 分页查询入参
	private int pageId = 1;
	// 分页查询每一页显示的记录数
	private int pageSize = 100;

	private String ID = null;
	private String OrderNum = null;

	// 定义一个状态码string的参数
	private String Status;


	// 返利总额，已返利金额，未返利金额对象
	private TextView fanxianbaiwanitem_fanlizonge_fuwuqi;
	private TextView fanxianbaiwanitem_yifanlijine_fuwuqi;
	private TextView fanxianbaiwanitem_weifanlijine_fuwuqi;

	// 实例化对象
	// 读取信息需要SharedPreferences
	private SharedPreferences sharedPreferences;
	private SharedPreferences preferences;
	private SharedPreferences.Editor edit;

	// 在所有activity退出的时候用到
	private ExitApplication application;

	private MessageReceiver mMessageReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 导入布局
		setContentView(R.layout.activity_fanxianbaiwan_item);
		application = (ExitApplication) getApplication();
		// Registers this activity with the ExitApplication instance; the cast fails with
		// ClassCastException if the app's Application class is a different type.
		application.addActivity(this);

		// initView has to run before initClick, because initClick sets listeners on the views that
		// initView looks up; in the reverse order those fields would still be null.
		initView();

		initClick();

		mContext = this;

		// 读取信息
		sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);

		// The default here is the text "null", not a null reference. When SysNo is missing, no
		// request goes out.
		if (!sharedPreferences.getString("SysNo", "null").equals("null")) {

			// 获取字符串id
			String userId = sharedPreferences.getString("SysNo", "null");
			Log.i("appdev_useid", userId + "================");

			// 获取网络数据===返利明细
			doGetReturnAccount(HttpUrlAdress.FanXianBaiWanUrl, userId, pageId
					+ "", pageSize + "");

			// 获取网络数据===返利总额
			doGetReturnAccountFanLiZonge(
					HttpUrlAdress.FanXianBaiWanfanlizongeUrl, userId);

			// 获取网络数据===已返利金额
			doGetReturnAccountYiFanLiJine(
					HttpUrlAdress.FanXianBaiWanyifanlijineUrl, userId);

			// 获取网络数据===未返利金额
			doGetReturnAccountFanLiJine(
					HttpUrlAdress.FanXianBaiWanweifanlijineUrl, userId);
		}

	}

	public void initView() {
		fanxianbaiwanitem_fanhui = (TextView) findViewById(R.id.fanxianbaiwanitem_fanhui);
		fanxianbaiwanitem_guize = (TextView) findViewById(R.id.fanxianbaiwanitem_guize);
		fanxianbaiwanitem_ll_list = (ListView) findViewById(R.id.fanxianbaiwanitem_ll_list);
		// 返利总额，已返利金额，未返利金额的id
		fanxianbaiwanitem_fanlizonge_fuwuqi = (TextView) findViewById(R.id.fanxianbaiwanitem_fanlizonge_fuwuqi);
		fanxianbaiwanitem_yifanlijine_fuwuqi = (TextView) findViewById(R.id.fanxianbaiwanitem_yifanlijine_fuwuqi);
		fanxianbaiwanitem_weifanlijine_fuwuqi = (TextView) findViewById(R.id.fanxianbaiwanitem_weifanlijine_fuwuqi);
		// Starting with an empty list means mInfo is not null even when the details response is
		// "[]" or cannot be parsed; in those cases the adapter receives this empty list.
		mInfo = new ArrayList<ReturnAccount>();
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

		// Reports the page as visible to the JPush SDK; it pairs with JPushInterface.onPause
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
				// non-empty.
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
				}
			}
		}
	}

	public void initClick() {
		// Both labels, back and rules, lead to FanXianBaiWanActivity. Each one starts it and then
		// finishes this screen.
		fanxianbaiwanitem_fanhui.setOnClickListener(new View.OnClickListener() {

			// 点击跳转，返回上一个界面
			@Override
			public void onClick(View v) {

				Intent intent_fanxianbaiwanitem = new Intent(
						FanXianBaiWanItemActivity.this,
						FanXianBaiWanActivity.class);
				startActivity(intent_fanxianbaiwanitem);
				finish();
			}
		});

		// 点击返利规则跳转界面
		fanxianbaiwanitem_guize.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same target as the back label: FanXianBaiWanActivity, the screen this one was
				// opened from.
				Intent intent_fanxianbaiwanitem = new Intent(
						FanXianBaiWanItemActivity.this,
						FanXianBaiWanActivity.class);
				startActivity(intent_fanxianbaiwanitem);
				finish();

			}
		});

	}

	// 获取网络数据===获取返利明细
	public void doGetReturnAccount(String url, String sysno,
			String pageIndex, String pageSize) {

		// 请求参数对象
		RequestParams params = new RequestParams();
		// 拼接上传的参数
		params.addQueryStringParameter("sysno", sysno);
		// The paging values arrive already as strings. From onCreate they are "1" and "100", made
		// from pageId 1 and pageSize 100, and those fields are never changed, so only the first
		// page of up to 100 records is requested.
		params.addQueryStringParameter("pageIndex", pageIndex);
		params.addQueryStringParameter("pageSize", pageSize);

		// 创建对象
		HttpUtils http = new HttpUtils();

		// 设置缓存时间和超时
		http.configCurrentHttpCacheExpiry(6000);// 设置缓存时间
		// Each request builds its own HttpUtils, so the cache and read-timeout settings apply only
		// to the client used for this call.
		http.configSoTimeout(6000);// 设置读取超时时间

		// 发送进行请求
		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String str) {
				// 请求失败，提示并记录失败原因
				Toast.makeText(FanXianBaiWanItemActivity.this, "网络异常，请重新操作！",
						Toast.LENGTH_SHORT).show();

				// The exception and the error text are only logged; the user sees the generic
				// toast and mInfo is left unchanged.
				Log.i("appdev_exception", exception + "=============");
				Log.i("appdev_str", str + "=============");
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				// 请求成功，返回的数据在info.result中
				Log.i("appdev_info_FanXianBaiWan", info.result
						+ "------------");

				// 解析json数据
				Gson gson = new Gson();
				// This is an exact text comparison. A body of exactly "[]" skips parsing and mInfo
				// keeps its empty list. Either way, FanXianBaiWan runs afterwards on every
				// success, including empty or unparsable bodies.
				if (!"[]".equals(info.result)) {
					// If Gson throws, the assignment never happens, so mInfo keeps the list it
					// held before.
					try {
						// 解析返利明细列表
						mInfo = gson.fromJson(info.result,
								new TypeToken<List<ReturnAccount>>() {
								}.getType());
					} catch (Exception e) {
						// 解析失败时提示
						if (mContext != null) {
							// mContext is set in onCreate before the request is sent, so this
							// check passes whenever the callback runs after that point.
							Toast.makeText(mContext, "网络异常，请重新操作！",
									Toast.LENGTH_SHORT).show();
						}
					}

				}

				// 显示列表数据
				FanXianBaiWan();

			}
		});
	}

	// 显示listview数据的方法
	public void FanXianBaiWan() {
		// 导入显示listview数据
		try {
			// The adapter is built only on the first call, from the list mInfo refers to at that
			// moment. onCreate sends a single details request, so that first call sees the parsed
			// result.
			if (madapter == null) {

				// 此时mInfo已是请求后得到的数据
				madapter = new ReturnAccountAdapter(mContext, mInfo);
				fanxianbaiwanitem_ll_list.setAdapter(madapter);

				onclick = new View.OnClickListener() {
					public void onClick(View v) {
					}
				};
			}
		} catch (Exception e) {
		}
	}
	
	// 获取网络数据=返利总额
	public void doGetReturnAccountFanLiZonge(String url, String sysno) {

		// 请求参数对象
		RequestParams params = new RequestParams();
		// 拼接上传的参数
		params.addQueryStringParameter("sysno", sysno);

		// 创建对象
		HttpUtils http = new HttpUtils();

		// 设置缓存时间和超时
		http.configCurrentHttpCacheExpiry(6000);// 设置缓存时间
		// A fresh client per request, as in doGetReturnAccount, so these settings affect only this
		// call.
		http.configSoTimeout(6000);// 设置读取超时时间

		// 发送进行请求
		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String str) {
				// 请求失败，提示并记录失败原因
				Toast.makeText(FanXianBaiWanItemActivity.this, "网络异常，请重新操作！",
						Toast.LENGTH_SHORT).show();

				Log.i("appdev_exception", exception + "=============");
				Log.i("appdev_str", str + "=============");
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				// 请求成功，返回的数据在info.result中
				Log.i("appdev_info_FanXianBaiWan_fanlizonge", info.result
						+ "------------");

				// The raw response body becomes the label text without parsing; for example, a
				// body of 350.00 is shown exactly as 350.00.
				fanxianbaiwanitem_fanlizonge_fuwuqi.setText(info.result);

			}
		});
	}

	// 获取网络数据=已返利金额
	public void doGetReturnAccountYiFanLiJine(String url, String sysno) {

		// 请求参数对象
		RequestParams params = new RequestParams();
		// 拼接上传的参数
		params.addQueryStringParameter("sysno", sysno);

		// 创建对象
		HttpUtils http = new HttpUtils();

		// 设置缓存时间和超时
		http.configCurrentHttpCacheExpiry(6000);// 设置缓存时间
		http.configSoTimeout(6000);// 设置读取超时时间

		// 发送进行请求
		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String str) {
				// 请求失败，提示并记录失败原因
				Toast.makeText(FanXianBaiWanItemActivity.this, "网络异常，请重新操作！",
						Toast.LENGTH_SHORT).show();

				Log.i("appdev_exception", exception + "=============");
				Log.i("appdev_str", str + "=============");
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				// 请求成功，返回的数据在info.result中
				Log.i("appdev_info_FanXianBaiWan_yifanlijine", info.result
						+ "------------");

				// As with the total, the response body is shown verbatim as the amount already
				// returned.
				fanxianbaiwanitem_yifanlijine_fuwuqi.setText(info.result);

			}
		});
	}

	// 获取网络数据=未返利金额
	public void doGetReturnAccountFanLiJine(String url, String sysno) {

		// 请求参数对象
		RequestParams params = new RequestParams();
		// 拼接上传的参数
		params.addQueryStringParameter("sysno", sysno);

		// 创建对象
		HttpUtils http = new HttpUtils();

		// 设置缓存时间和超时
		http.configCurrentHttpCacheExpiry(6000);// 设置缓存时间
		http.configSoTimeout(6000);// 设置读取超时时间

		// 发送进行请求
		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String str) {
				// 请求失败，提示并记录失败原因
				Toast.makeText(FanXianBaiWanItemActivity.this, "网络异常，请重新操作！",
						Toast.LENGTH_SHORT).show();

				Log.i("appdev_exception", exception + "=============");
				Log.i("appdev_str", str + "=============");
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				// 请求成功，返回的数据在info.result中
				Log.i("appdev_info_FanXianBaiWan_weifanlijine", info.result
						+ "------------");

				// As with the total, the response body is shown verbatim as the amount not yet
				// returned.
				fanxianbaiwanitem_weifanlijine_fuwuqi.setText(info.result);

			}
		});
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// 返回键处理逻辑代码
		case KeyEvent.KEYCODE_BACK:

			// The back key matches the back label: it starts FanXianBaiWanActivity and finishes
			// this screen, and then the default key handling below still runs.
			Intent intent_fanxianbaiwanitem = new Intent(
					FanXianBaiWanItemActivity.this, FanXianBaiWanActivity.class);
			startActivity(intent_fanxianbaiwanitem);
			finish();

			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
