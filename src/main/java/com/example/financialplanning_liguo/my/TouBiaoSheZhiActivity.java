/*
 * Screen where a logged-in user switches automatic bidding on or off and chooses between a fully
 * automatic mode and a semi-automatic mode with a fixed amount. onCreate sends a user without a
 * stored username to LoginActivity; otherwise it starts two GET requests, one for the account
 * balance and one for the current bid setting, which can complete in either order. The balance
 * reply fills money and balance, and the setting reply restores the switch, radio buttons and
 * amount. The RadioGroup listener keeps autoType in step with the chosen mode, and the save button
 * checks the amount against balance before POSTing. A reply whose flag is set opens Manactivity2
 * and closes this screen.
 */
package com.example.financialplanning_liguo.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.financialplanning_liguo.JPush.ExampleUtil;
import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.activity.Manactivity2;
import com.example.financialplanning_liguo.activity.ManactivityTabHostMy;
import com.example.financialplanning_liguo.application.ExitApplication;
import com.example.financialplanning_liguo.login.LoginActivity;
import com.example.financialplanning_liguo.model.ToubiaoshezhiInfo;
import com.example.financialplanning_liguo.url.HttpUrlAdress;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Listens to its own CheckBox (bidding on/off) and RadioGroup (mode), so both onCheckedChanged
 * overloads below are driven by the views wired in initView.
 */
public class TouBiaoSheZhiActivity extends Activity implements RadioGroup.OnCheckedChangeListener,
		CompoundButton.OnCheckedChangeListener {
	private LinearLayout toubiaoshezhi1,toubiaoshezhi2,toubiaoshezhi3,toubiaoshezhi4;
	private CheckBox toubiaoshizhi_start;
	private boolean stauc;
	private RadioGroup toubiaoshezhi_leixing;
	private RadioButton toubiaoshezhi_checkquanzidong,toubiaoshezhi_checkbanzidong;
	private TextView  toubiaoshezi_yue,toubiaoshezhi_fanhui;
	private Button toubiaoshezhi_save;
	/**
	 * autoType is "0" (off), "1" (fully automatic) or "2" (semi-automatic), set only by the check
	 * listeners; the other strings are read from the "user" preferences or from the balance reply.
	 */
	private String   autoType,UserSysNo,UserCellPhone,UserId,money;
	private View vv_toubiaoshezhi;
	private EditText toubiaoshezi_banzidong_yue;
	/**
	 * Amount sent when no user-entered amount applies: on fully automatic saves and when bidding
	 * is switched off.
	 */
	private String AutoBidMoney="0";
	private ToubiaoshezhiInfo    toubiaoinfo;
	private SharedPreferences	sp;
	private SharedPreferences.Editor edit;
	/**
	 * Stays null until the balance request parses a number, which the save handler checks before
	 * comparing amounts.
	 */
	private Double   balance;
	private ExitApplication application;
	//下面是极光推送的定义代码
	public static boolean isForeground = false;
	/**
	 * Action name that MessageReceiver filters on; the KEY_ constants name the Intent extras it
	 * reads.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.financialplanning_liguo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	private MessageReceiver mMessageReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_toubiaoshezhi);
		// Registering with ExitApplication lets the application track this activity alongside the
		// others it holds.
		application  = (ExitApplication) getApplication();
		 application.addActivity(this);
		sp = getSharedPreferences("user", MODE_PRIVATE);
		edit = sp.edit();
		initView();
		// The default "null" string makes a missing username key count as logged out.
		if (sp.getString("username", "null").equals("null")) {
			Toast.makeText(TouBiaoSheZhiActivity.this, "请进行登陆", Toast.LENGTH_SHORT).show();
			Intent intent_login = new Intent(TouBiaoSheZhiActivity.this,LoginActivity.class);
			startActivity(intent_login);
			finish();
		} else {
		if (sp.getString("SysNo", "null") != null) {
			UserSysNo = sp.getString("SysNo", "");
			// The balance and bid-type requests run concurrently with no ordering between their
			// callbacks.
			doGetCollocationAmount(HttpUrlAdress.LiJiQiangGouzhanghuyueUrl,UserSysNo);
			UserCellPhone = sp.getString("username", "");
			UserId        = sp.getString("UserId","");
			dogettouzileixing(HttpUrlAdress.TouBiaoSheZhileixingUrl,UserSysNo);
		}
		}
		// The save listener is attached on both paths, including the one that has already called
		// finish().
		click();	
	}
	public void  initView(){
		toubiaoshezhi_fanhui = (TextView) findViewById(R.id.toubiaoshezhi_fanhui);
		toubiaoshezhi1   = (LinearLayout) findViewById(R.id.ll_toubiaoshezhi1);
		toubiaoshizhi_start  = (CheckBox) findViewById(R.id.toubiaoshizhi_start);
		// Attaching the listener here means later setChecked calls, including those from the
		// bid-type reply, also run onCheckedChanged.
		toubiaoshizhi_start.setOnCheckedChangeListener(this); //标的开关
		toubiaoshezi_yue   = (TextView) findViewById(R.id.toubiaoshezi_yue);
		toubiaoshezhi2   = (LinearLayout) findViewById(R.id.ll_toubiaoshezhi2);
		toubiaoshezhi_leixing = (RadioGroup) findViewById(R.id.toubiaoshezhi_leixing);
		toubiaoshezhi_leixing.setOnCheckedChangeListener(this);
		toubiaoshezhi3    = (LinearLayout) findViewById(R.id.ll_toubiaoshezhi3);
		toubiaoshezhi_checkquanzidong  = (RadioButton) findViewById(R.id.toubiaoshezhi_checkquanzidong);
		toubiaoshezhi_checkbanzidong   = (RadioButton) findViewById(R.id.toubiaoshezhi_checkbanzidong);
		toubiaoshezi_banzidong_yue = (EditText) findViewById(R.id.toubiaoshezi_banzidong_yue);
		toubiaoshezhi_save = (Button) findViewById(R.id.toubiaoshezhi_save);
		vv_toubiaoshezhi   = findViewById(R.id.vv_toubiaoshezhi);
		toubiaoshezhi4   = (LinearLayout) findViewById(R.id.ll_toubiaoshezhi4);
		// Focusing the amount field selects its text, so typing replaces the restored or corrected
		// amount.
		toubiaoshezi_banzidong_yue.setSelectAllOnFocus(true);
	}
	//获取用户账户的余额
	private void doGetCollocationAmount(String url, String userId) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", userId);
		HttpUtils http = new HttpUtils();
		// Cache expiry and socket timeout are both 6000 ms.
		http.configCurrentHttpCacheExpiry(6000);
		http.configSoTimeout(6000);
		http.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String msg) {
						Toast.makeText(TouBiaoSheZhiActivity.this,
								"网络繁忙，请稍后重试......", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						try {
							String pattern="\"";
							String replacement="";
							// money keeps the full reply with every quote removed; the save
							// handler trims it when it writes the balance back into the amount
							// field.
							money=info.result.replaceAll(pattern, replacement);		
							// Both money and balance come only from this response. The balance is sent
							// as a quoted string, e.g. "\"1234.56\"". The first and last
							// characters are cut off, so this parses 1234.56.
							balance=Double.valueOf(info.result.substring(1,info.result.length()-1));
							toubiaoshezi_yue.setText(info.result.substring(1,info.result.length()-1));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				});
	}
	//判断智能投标开户情况讯获取用户当前智能投标的类型
	private void dogettouzileixing(String url, String UserSysNo) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("UserSysNo", UserSysNo);
		HttpUtils http = new HttpUtils();
		http.configDefaultHttpCacheExpiry(6000);
		http.configSoTimeout(6000);
		http.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String msg) {
						Toast.makeText(TouBiaoSheZhiActivity.this,
								msg, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						// The reply is quotes stripped, then split on "|": e.g. "\"2|5000\"" gives
						// ["2","5000"], where index 0 is the type and index 1 the semi-automatic
						// amount.
						String autoTypeReply=info.result.replace("\"", "");
						final String  banzidong_jine[]=autoTypeReply.split("\\|");
						if ((banzidong_jine!=null)&&banzidong_jine[0].equals("0")) {
							// Type 0 means off; if this changes the checkbox, the switch listener
							// hides the panels and also POSTs autoType "0".
							toubiaoshizhi_start.setChecked(false);
						} else if((banzidong_jine!=null)&&banzidong_jine[0].equals("1")){
							toubiaoshizhi_start.setChecked(true);
							toubiaoshezhi1.setVisibility(View.VISIBLE);
							// Checking the radio button fires the RadioGroup listener, which sets
							// autoType to "1" so a later save sends the restored mode.
							toubiaoshezhi_checkquanzidong.setChecked(true);
							toubiaoshezhi3.setVisibility(View.GONE);
						} else if ((banzidong_jine!=null)&&banzidong_jine[0].equals("2")) {
							toubiaoshizhi_start.setChecked(true);
							toubiaoshezhi1.setVisibility(View.VISIBLE);
							// Fires the RadioGroup listener, setting autoType to "2" and showing
							// the amount row that the next line fills.
							toubiaoshezhi_checkbanzidong.setChecked(true);
							toubiaoshezi_banzidong_yue.setText(banzidong_jine[1]);	
						}else {	
							// Any other first field is treated as a message from the server and
							// shown as is.
							Toast.makeText(TouBiaoSheZhiActivity.this,autoTypeReply, Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
	
	
	private void click() {
		toubiaoshezhi_save.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				if (toubiaoshezhi_checkquanzidong.isChecked()) {//全自动
					// Fully automatic saves send AutoBidMoney rather than anything typed in the
					// amount field.
					toubiaoshizhiurl(HttpUrlAdress.TouBiaoSheZhiUrl, autoType, UserSysNo, UserCellPhone, UserId, AutoBidMoney);
				} else if(toubiaoshezhi_checkbanzidong.isChecked()){//半自动需要判断输入的正确性
					String shezhi=toubiaoshezi_banzidong_yue.getText().toString();
					Double shizhijine;
					try {
						// Empty or non-numeric input fails here and stops the save.
						shizhijine=Double.valueOf(shezhi);
					} catch (NumberFormatException e) {
						Toast.makeText(TouBiaoSheZhiActivity.this, "输入格式不正确", Toast.LENGTH_SHORT).show();
						return;
					}
					// Accepted range is 1000 up to the balance. Amounts from 1 to below 1000
					// get the minimum message. Anything below 1, or NaN, falls to the last branch,
					// unless the balance has not arrived.
					if ((shizhijine<1000)&&(shizhijine>=1)) {
						Toast.makeText(TouBiaoSheZhiActivity.this, "最低为1000元", Toast.LENGTH_SHORT).show();
					} else if (balance == null) {
						// 余额还没有取到
						Toast.makeText(TouBiaoSheZhiActivity.this, "网络繁忙，请稍后重试......", Toast.LENGTH_SHORT).show();
					} else if (shizhijine>balance) {
						// Replaces the input with the balance minus its last three characters,
						// e.g. money "1234.56" becomes "1234".
						toubiaoshezi_banzidong_yue.setText(money.substring(0,money.length()-3));
						Toast.makeText(TouBiaoSheZhiActivity.this, "投资金额应该小于账户余额", Toast.LENGTH_SHORT).show();
					} else if (shizhijine>=1000&&shizhijine<=balance) {
						// Sends the text as typed, not the parsed double: with balance 5000, input
						// "3000" passes and "3000" is posted.
						toubiaoshizhiurl(HttpUrlAdress.TouBiaoSheZhiUrl, autoType, UserSysNo, UserCellPhone, UserId, shezhi);
					} else {		
						Toast.makeText(TouBiaoSheZhiActivity.this, "输入格式不正确", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(TouBiaoSheZhiActivity.this, "请选择智能投标类型",Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * POSTs the bid settings as form body fields; the response is parsed by Gson into toubiaoinfo
	 * and handed to backinfo.
	 */
	protected void toubiaoshizhiurl(String url, String autoType,
			String UserSysNo, String UserCellPhone, String UserId,
			String AutoBidMoney) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("autoType", autoType);
		params.addBodyParameter("UserSysNo", UserSysNo);
		params.addBodyParameter("UserCellPhone", UserCellPhone);
		params.addBodyParameter("UserId", UserId);
		params.addBodyParameter("AutoBidMoneys", AutoBidMoney);
		HttpUtils http = new HttpUtils();
		http.configDefaultHttpCacheExpiry(6000);
		http.configSoTimeout(6000);
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException exception, String msg) {
						Toast.makeText(TouBiaoSheZhiActivity.this,
								"网络繁忙，请稍后重试......", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						Gson gson=new Gson();
						toubiaoinfo = gson.fromJson(info.result, new TypeToken<ToubiaoshezhiInfo>() {}.getType());
						backinfo();
					}	
				});
	}
	
	

	/**
	 * Shows the server's info text in both cases; only a true flag moves on to Manactivity2 and
	 * closes this screen.
	 */
	protected void backinfo() {
		if (!toubiaoinfo.isFlag()) {
			Toast.makeText(TouBiaoSheZhiActivity.this,toubiaoinfo.getInfo(), Toast.LENGTH_SHORT).show();
		}else {
			Toast.makeText(TouBiaoSheZhiActivity.this,toubiaoinfo.getInfo(), Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setClass(TouBiaoSheZhiActivity.this,Manactivity2.class);
			startActivity(intent);
			finish();
		}
	}
	
	private void init() {
		// Initialises the JPush client with the application context.
		JPushInterface.init(getApplicationContext());     		// 初始化 JPush
	}

	@Override
	protected void onResume() {
		// isForeground is static, so it holds for the class rather than one instance; it is set
		// before the superclass call and cleared in onPause.
		isForeground = true;
		super.onResume();
	    JPushInterface.onResume(this);                  //推送日志
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	    JPushInterface.onPause(this);                   //推送日志
	}

	/**
	 *  for receive customer massage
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
	/**
	 * Registers a new MessageReceiver for MESSAGE_RECEIVED_ACTION at SYSTEM_HIGH_PRIORITY; each
	 * call creates and registers another receiver.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}
	
	/**
	 * Opens ManactivityTabHostMy for the back text view; unlike the back key, this leaves this
	 * activity open.
	 */
	public void toubiaoshezhi_fanhui(View v){
		switch (v.getId()) {
		case R.id.toubiaoshezhi_fanhui:
			Intent intent_fanhui = new Intent(TouBiaoSheZhiActivity.this,ManactivityTabHostMy.class);
			startActivity(intent_fanhui);
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts ManactivityTabHostMy and finishes this screen, then the event still goes to
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent_back = new Intent(TouBiaoSheZhiActivity.this,ManactivityTabHostMy.class);
			startActivity(intent_back);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean ischecked) {
		switch (view.getId()) {
		case R.id.toubiaoshizhi_start:
			if (ischecked) {
				toubiaoshezhi1.setVisibility(View.VISIBLE);
				toubiaoshezhi2.setVisibility(View.VISIBLE);
				toubiaoshezhi3.setVisibility(View.VISIBLE);
				toubiaoshezhi4.setVisibility(View.VISIBLE);
				vv_toubiaoshezhi.setVisibility(View.VISIBLE);
				toubiaoshezhi_save.setVisibility(View.VISIBLE);
				toubiaoshezhi_leixing.setVisibility(View.VISIBLE);
			} else {	
				// Turning bidding off hides the settings and POSTs autoType "0" with AutoBidMoney
				// without waiting for the save button.
				autoType="0";
				toubiaoshezhi1.setVisibility(View.GONE);
				toubiaoshezhi2.setVisibility(View.GONE);
				toubiaoshezhi3.setVisibility(View.GONE);
				toubiaoshezhi4.setVisibility(View.GONE);
				vv_toubiaoshezhi.setVisibility(View.GONE);
				toubiaoshezhi_save.setVisibility(View.GONE);
				toubiaoshizhiurl(HttpUrlAdress.TouBiaoSheZhiUrl, autoType, UserSysNo, UserCellPhone, UserId, AutoBidMoney);
			}
			break;
		}
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int ischecked) {
		if (ischecked==toubiaoshezhi_checkquanzidong.getId()) {
			autoType="1";
			toubiaoshezhi3.setVisibility(View.GONE);
		} else if (ischecked==toubiaoshezhi_checkbanzidong.getId()){
			autoType="2";
			toubiaoshezhi3.setVisibility(View.VISIBLE);
		}
	}
}
