/*
 * Shows a list of records fetched from a server for the logged-in user, with a back control that
 * returns to TiXianActivity. onCreate reads the "user" preferences and, if a SysNo is stored,
 * sends one GET request carrying readFlag, paging values and the stored username. The response
 * callback parses a JSON array into mInfo and calls rechangeRecord, which attaches the adapter to
 * the ListView. onResume and onPause forward to JPush and keep the static isForeground flag in
 * step with the lifecycle.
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
import com.example.financialplanning_liguo.adapter.WithdrawRecordAdapter;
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

public class TiXianJiLuItemActivity extends Activity{
	private TextView tixianjiluitem_fanhui;
	/**
	 * These values are sent as strings by concatenating with "", so readFlag 11 becomes "11" and
	 * the request asks for page 1 with a page size of 100.
	 */
	private int readFlag=11;
	private int pageIndex=1;
	private int pageSize=100;
	private SharedPreferences share;
	private  SharedPreferences.Editor et;
	private  SharedPreferences sharedPreferences;
	private  SharedPreferences.Editor editor;
	private Context mContext;
	private ExitApplication application;
	private List<RechangeRecord> mInfo;
	private WithdrawRecordAdapter mAdapter;
	private ListView tixianjilu_ll_list;
	private View.OnClickListener onclick;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tixianjilu_item);
		// The "user" file supplies SysNo, which gates the request, and username, which is sent as
		// CustomerID.
		sharedPreferences = this.getSharedPreferences("user", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		application = (ExitApplication) getApplication();
		application.addActivity(this);
		// mContext is later used by the adapter and by the parse-error toast.
		mContext = TiXianJiLuItemActivity.this;
		// initView must run before the request, because the response callback reads
		// tixianjilu_ll_list and relies on mInfo being non-null.
		initView();
		share = this.getSharedPreferences("tixianjine",Context.MODE_PRIVATE);
		et = share.edit();
		final String tixianjine_name=share.getString("tixianjine_name", "");
		// When no SysNo is stored, the default is the literal "null", so no request is sent and
		// the list gets no adapter.
		final String SysNo=sharedPreferences.getString("SysNo","null");
		if(!SysNo.equals("null")){
			final String username=sharedPreferences.getString("username","");
			
			Log.i("devlog_username", username+"----------");
			
			// The stored username is passed as the CustomerID query parameter.
			doGetRecordMentionRecord(HttpUrlAdress.GetRecordMentionRecord, readFlag+"", pageIndex+"", pageSize+"", username);
		}
		
	}

	public void initView() {
		tixianjiluitem_fanhui=(TextView)findViewById(R.id.tixianjiluitem_fanhui);
		tixianjiluitem_fanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Going back starts TiXianActivity and finishes this screen.
				Intent intent_fanhui = new Intent(TiXianJiLuItemActivity.this, TiXianActivity.class);
				startActivity(intent_fanhui);
				finish();
			}
		});
		
		tixianjilu_ll_list = (ListView) findViewById(R.id.tixianjilu_ll_list);
		mInfo = new ArrayList<RechangeRecord>();
	 }
	
	
	/**
	 * The parameters shadow the fields of the same name, so the query uses the strings passed in,
	 * not the int fields.
	 */
	public void doGetRecordMentionRecord(String Url, final String readFlag,final String pageIndex,final String pageSize,final String CustomerID) {
		
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("readFlag", readFlag);
		params.addQueryStringParameter("pageIndex", pageIndex);
		params.addQueryStringParameter("pageSize", pageSize);
		params.addQueryStringParameter("CustomerID", CustomerID);
		HttpUtils http = new HttpUtils();
		// 设置当前请求的缓存时间     
		http.configCurrentHttpCacheExpiry(1000*6);   
		// 设置请求的超时时间   
		http.configSoTimeout(1000*6); 
		http.send(HttpRequest.HttpMethod.GET, Url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception,String msg) {
				// On a network failure mInfo stays as it was and no adapter is set.
				Toast.makeText(TiXianJiLuItemActivity.this, "网络繁忙，请稍后重试......", Toast.LENGTH_SHORT).show();
				Log.i("devlog_exception",exception+"==============");
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				try {
					Log.i("devlog_withdraw_info",info.result+"==============");
					Gson gson = new Gson();
					// A body of exactly "[]" is not parsed, so mInfo keeps its previous value,
					// the empty list from initView on the first response.
					if(!"[]".equals(info.result)){
						
						try{
							// If the body is not a JSON array of records, the exception is caught
							// below, mInfo keeps its old value and rechangeRecord still runs.
							mInfo = gson.fromJson(info.result, new TypeToken<List<RechangeRecord>>() {
							 }.getType());
						
						}catch(Exception e){
							if(mContext!=null){
								Toast.makeText(mContext, "网络异常，请重新操作！", Toast.LENGTH_SHORT).show();
							}			
						}
					}
					// This also runs for an empty "[]" body, so an empty list still gets an
					// adapter.
					rechangeRecord();
				} catch (Exception e) {
					// Any exception from rechangeRecord or logging ends here without a message to
					// the user.
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * The adapter is built only while mAdapter is null, from whatever mInfo holds at that moment.
	 * Later calls find mAdapter set and change nothing.
	 */
	public void rechangeRecord() {
		try {
			if (mAdapter == null) {
					mAdapter = new WithdrawRecordAdapter(mContext,
							mInfo);
					
					tixianjilu_ll_list.setAdapter(mAdapter);
					onclick = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							
						}
					};
			}
		} catch (Exception e) {
			
		}
	}
	/********************极光推送***************************/
	private void init(){
		JPushInterface.init(getApplicationContext());
	}
	/**
	 * Static, so it is shared by all instances: true between onResume and onPause.
	 */
	public static boolean isForeground = false;
	
	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
		// JPush's onResume and onPause calls are paired with the activity's own lifecycle methods.
		JPushInterface.onResume(this);
	}
	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
		JPushInterface.onPause(this);
	}
	//for receive customer msg from jpush server
	private MessageReceiver mMessageReceiver;
	/**
	 * MessageReceiver reacts only to broadcasts with this action, reading the title, message and
	 * extras keys below.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.financialplanning_liguo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// A high priority puts this receiver ahead of lower-priority receivers for ordered
		// broadcasts of this action.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}
	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Intents with any other action are ignored. The text gets an extras line only when
			// ExampleUtil.isEmpty reports extras as non-empty.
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
