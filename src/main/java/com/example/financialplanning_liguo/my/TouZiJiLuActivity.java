/*
 * Shows the signed-in user's investment records in a list, fetched from a server one page at a
 * time. onCreate looks for a username in the "user" preferences. Without one it sends the user to
 * LoginActivity; otherwise it takes SysNo as the user id and calls doGet for page 1. doGet's
 * success callback parses the JSON reply into mInfo and passes it to touzijilu, which binds a
 * TouZiJiLuAdapter to the ListView. leftBtn and rightBtn move pageId and record the direction in
 * pageStep before requesting, so the failure callback can move pageId back.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.financialplanning_liguo.JPush.ExampleUtil;
import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.activity.ManactivityTabHostMy;
import com.example.financialplanning_liguo.adapter.TouZiJiLuAdapter;
import com.example.financialplanning_liguo.application.ExitApplication;
import com.example.financialplanning_liguo.login.LoginActivity;
import com.example.financialplanning_liguo.model.TouZiJiLu;
import com.example.financialplanning_liguo.model.project;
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
 * 我的投资记录的页面
 */
public class TouZiJiLuActivity extends Activity {
	private TextView touzijilu_fanhui;
	private ListView touzijilu_ll_list;
	protected List<project> mProject;
	protected List<project> mProjectAdd;
	private List<TouZiJiLu> mInfo;
	private Context mContext;
	private TouZiJiLuAdapter madapter;
	private View.OnClickListener onclick;
	private SharedPreferences.Editor editor;
	private SharedPreferences sharedPreferences;
	private SharedPreferences sp;
	private String userId;
	/**
	 * Paging starts at page 1; leftBtn, rightBtn and the failure rollback keep pageId at 1 or more.
	 */
	private int pageId = 1;
	// 最近一次翻页的方向：下一页为1，上一页为-1，失败时据此退回
	private int pageStep = 0;
	/**
	 * Sent as text ("100") in the pageSize query parameter of every request.
	 */
	private int pageSize = 100;
	private String PhaseName;
	private ExitApplication application;
	private MessageReceiver mMessageReceiver;
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.financialplanning_liguo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	/**
	 * Static, so one flag serves every instance of this class; onResume sets it and onPause clears
	 * it.
	 */
	public static boolean isForeground = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_touzijilu);
		application=(ExitApplication) getApplication();
        application.addActivity(this);
        sp = getSharedPreferences("user", Activity.MODE_PRIVATE);
		editor = sp.edit();
		mContext = this;
		sharedPreferences = getSharedPreferences("user", Activity.MODE_PRIVATE);
		// A missing username reads back as the literal default "null", and that string is what
		// marks a signed-out user here.
		if(sp.getString("username", "null").equals("null")){
			Toast.makeText(this, "请进行登陆", Toast.LENGTH_LONG).show();
			Intent intent_login = new Intent(this,LoginActivity.class);
			startActivity(intent_login);
			finish();
		}else{
			// sp and sharedPreferences open the same "user" file, so the username check and this
			// SysNo read see the same data.
			userId = sharedPreferences.getString("SysNo", "null");
			//获取该用户的所有投资记录
			doGet(HttpUrlAdress.TouZiJiLuUrl,userId,pageId+"",pageSize+"",PhaseName);
		}
		initView();
		init();
	}
	//注册控件---------------------------
	public void initView(){
		touzijilu_fanhui = (TextView) findViewById(R.id.touzijilu_fanhui);
		touzijilu_ll_list = (ListView) findViewById(R.id.touzijilu_ll_list);
		//实例化集合
		mInfo = new ArrayList<TouZiJiLu>();
	}
	private void init(){
		// Starts the JPush SDK with the application context, not the activity.
		JPushInterface.init(getApplicationContext());      	
	}
	//极光的方法------------------------------------------------------------------------------------------
		
		@Override
		protected void onResume() {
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
		 * Registers MessageReceiver for MESSAGE_RECEIVED_ACTION at SYSTEM_HIGH_PRIORITY, so it is
		 * ordered ahead of lower-priority receivers of an ordered broadcast.
		 */
		public void registerMessageReceiver(){
			mMessageReceiver = new MessageReceiver();
			IntentFilter filter = new IntentFilter();
			filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
			filter.addAction(MESSAGE_RECEIVED_ACTION);
			registerReceiver(mMessageReceiver, filter);
		}
		public class MessageReceiver extends BroadcastReceiver{

			@Override
			public void onReceive(Context context, Intent intent) {
				// Builds "message : <text>" and adds an "extras : <text>" line only when
				// ExampleUtil.isEmpty reports the extras as non-empty.
				if(MESSAGE_RECEIVED_ACTION.equals(intent.getAction())){
					String messge = intent.getStringExtra(KEY_MESSAGE);
					String extras = intent.getStringExtra(KEY_EXTRAS);
					StringBuilder showMsg = new StringBuilder();
					showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
					if(!ExampleUtil.isEmpty(extras)){
						showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
					}
				}
			}
		}
		//------------------------------------------------------------------------------------------
		//点击事件-----------------------------------------------------------------------------------
		public void touzijilu_fanhui(View v) {
			// Only the touzijilu_fanhui id acts: it opens ManactivityTabHostMy and closes this
			// screen, and any other view falls through to default.
			switch (v.getId()) {
			case R.id.touzijilu_fanhui:
				Intent intent_touzijilu = new Intent(TouZiJiLuActivity.this,
						ManactivityTabHostMy.class);
				startActivity(intent_touzijilu);
				finish();
				break;
			default:
				break;
			}

		}
		//请求我的投资记录接口
		
	public void doGet(String url,String userId,String Pageter,String pageSize,String mPhaseName) {
		 // All four values go into the GET query string; the page number and page size arrive
		 // already turned into strings.
		 RequestParams params = new RequestParams();  
		 params.addQueryStringParameter("userId", userId);
		 params.addQueryStringParameter("pageId", Pageter);
		 params.addQueryStringParameter("pageSize", pageSize);
		 params.addQueryStringParameter("PhaseName", mPhaseName);
		 HttpUtils http = new HttpUtils();
	     // Both settings are in milliseconds, so responses are cached for six seconds and a socket
	     // read waits at most six seconds.
	     http.configCurrentHttpCacheExpiry(6000);
         http.configSoTimeout(6000);
         ((HttpUtils) http).send(HttpRequest.HttpMethod.GET,  
                 url,  
                 params,  
                 new RequestCallBack<String>() { 
                     @Override  
                     public void onFailure(HttpException error, String msg) {  
                   	 // A failed request undoes the page step. For example, rightBtn moves from 1 to
                   	 // 2, the request fails, and pageId returns to 1; leftBtn from 3 to 2 returns to 3.
                   	 pageId = pageId - pageStep;
                   	 pageStep = 0;
                     }  
       
                     @Override  
                     public void onSuccess(ResponseInfo<String> info) {  
                   	  Log.i("demo_info_touzijilu", info.result+"------------");  
                   	  Gson gson = new Gson();  
                   	  // Only a body of exactly "[]" skips parsing; any other body is read by Gson
                   	  // as a JSON array of TouZiJiLu.
                   	  if(!"[]".equals(info.result)){  
                            try { 
                                mInfo = gson.fromJson(info.result, new TypeToken<List<TouZiJiLu>>() {}.getType());  
                            } catch (Exception e) {  
                                // On a parse error mInfo keeps the list it already held, and
                                // touzijilu below still binds that list again.
                                if (mContext!=null) {  
                                    Toast.makeText(mContext, "网络异常，请重新操作！",  
                                            Toast.LENGTH_SHORT).show();  
                                }  
                            } 
                        }
                   	  touzijilu();
                     }  
                 });  
		}        
		/**
		 * The adapter is built on the first call. Later calls bind a new one to the list mInfo
		 * now holds, so a new page shows.
		 */
		public  void touzijilu() {
	        // 第一次创建适配器，翻页后换成新一页的
		      try {  
		            if (madapter==null) { 
		            	madapter = new TouZiJiLuAdapter(mContext, mInfo);
		            	touzijilu_ll_list.setAdapter(madapter);  
		                onclick = new View.OnClickListener() {  
		                    @Override  
		                    public void onClick(View v) {  
		                    }
			            };  
		            } else {
		            	madapter = new TouZiJiLuAdapter(mContext, mInfo);
		            	touzijilu_ll_list.setAdapter(madapter);
		            }
		        } catch (Exception e) {  
		        }  
	    }
		/** 
	     * 点击上一页 
	     */  
	    public void leftBtn(){
	    	// Page 1 has no previous page. Going from 3 to 2 requests page 2, and from 2 to 1
	    	// requests page 1.
	    	if(pageId > 1){
	    		pageId--;
	    		pageStep = -1;
		    	doGet(HttpUrlAdress.TouZiJiLuUrl,userId,pageId+"",pageSize+"",PhaseName);
	    	}
	    }
	    /** 
	     * 点击下一页 
	     */  
	    public void rightBtn(){
	    	// pageId has no upper limit here: from page 1 this requests page 2, and if that
	    	// request fails, onFailure returns pageId to 1.
	    	pageId++;
	    	pageStep = 1;
	    	if(pageId > 1){
		    	doGet(HttpUrlAdress.TouZiJiLuUrl,userId,pageId+"",pageSize+"",PhaseName);
	    	}
	    }
	    @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The tab host is opened before the default back handling also runs.
			if(keyCode == KeyEvent.KEYCODE_BACK){
				// Starting ManactivityTabHostMy and finishing means back leads to the tab host
				// rather than to whatever screen opened this one.
				Intent intent_back = new Intent(this,ManactivityTabHostMy.class);
				startActivity(intent_back);
				finish();
			}
			return super.onKeyDown(keyCode, event);
		}
}
