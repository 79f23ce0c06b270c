/*
 * Runs the second registration screen: the user passes a local image captcha, requests an SMS code
 * for the name saved as "register_name" in the "register" preferences, chooses a learn-way and an
 * SMS-subscription option, and types a password twice. Spinner choices and the SMS reply are kept
 * in the "regisertwo_spinner" preferences through the editor ed, and the register handler reads
 * them from there. A valid form is posted to the registration URL. On success the same name and
 * password are posted to the login URL, whose reply is saved into the "user" preferences before
 * Manactivity2 opens. Each reply overwrites mInfo and Data.
 */
package com.example.financialplanning_liguo.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.financialplanning_liguo.JPush.ExampleUtil;
import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.Util.ToastUtil;
import com.example.financialplanning_liguo.activity.Manactivity2;
import com.example.financialplanning_liguo.adapter.RegisterTestArrayAdapter;
import com.example.financialplanning_liguo.application.ExitApplication;
import com.example.financialplanning_liguo.model.DataInfo;
import com.example.financialplanning_liguo.model.mdataInfo;
import com.example.financialplanning_liguo.model.pay;
import com.example.financialplanning_liguo.model.register;
import com.example.financialplanning_liguo.model.registerTwo;
import com.example.financialplanning_liguo.photoautocode.Code;
import com.example.financialplanning_liguo.url.HttpUrlAdress;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint("NewApi")
public class RegisterTwoActivity extends Activity {

	/**
	 * Holds the last SMS-code reply parsed in doGetAuthCode; its info text is what the screen
	 * shows under the code button.
	 */
	private register    reg;
	private registerTwo regtwo;
	/**
	 * Holds the payload of the latest register or login reply; mLogin requires it to be non-null
	 * before saving the user profile.
	 */
	private pay         Data;
	/**
	 * Holds the envelope of the latest register or login reply; its flag and info text drive
	 * mRegister and mLogin.
	 */
	private DataInfo    mInfo;
	private mdataInfo   infos;

	private Button     Btn_register_huoquyanzhengma;
	private TextView   tv_yanzhengma;
	private Button     Btn_registertwo;
	private EditText   register_yanzhengma;
	private TextView   spinnerText1;
	private Spinner    Spinner01;
	private ImageView  iv_Spinner01;
	private TextView   spinnerText2;
	private Spinner    Spinner02;
	private ImageView  iv_Spinner02;
	private EditText   register_qingtianxieyouqingrenshoujihanma;
	private CheckBox   tv_checkbox_register;
	private EditText   register_password;
	private EditText   register_password_repeat;
	private TextView   register_fanhui;
	private TextView   tv_regtwo_item_iagreen_liguolicaiyuanyuanzhucexieyi;
	private TextView   tv_regtwo_item_iagreen_yinsizhengcetiaokuan;
	EditText   mEditPass;

	private String     Email           = "";
	private String     ImageAuthCode   = "";
	private String     InviterID       = "";
	private String     IsChannel       = "";
	/**
	 * Holds the value read from Code right after each getBitmap call; the captcha check compares
	 * the trimmed input with it using equals.
	 */
	private String     getCode         = null;

	/**
	 * The "register" file written by the first registration step; only "register_name" is read
	 * from it here.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	/**
	 * The "user" file that SaveData fills after a successful login; edt is taken from it there.
	 */
	private SharedPreferences preference;
	private SharedPreferences.Editor edt;
	/**
	 * The "shoujihanma" file; onCreate stores the inviter phone field in it, and SaveData reads
	 * its keys in its test.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor edit;
	/**
	 * The "regisertwo_spinner" file; the spinner listeners and the SMS-code handlers write through
	 * ed, and Btn_registertwo reads "spinnerText1" and "spinnerText2" back from sps.
	 */
	private SharedPreferences  sps;
	private SharedPreferences.Editor ed;
	
	private ArrayAdapter<String> adapter1;
	private ArrayAdapter<String> adapter2;
	private ExitApplication      application;
	private MessageReceiver mMessageReceiver;
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.financialplanning_liguo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE               = "title";
	public static final String KEY_MESSAGE             = "message";
	public static final String KEY_EXTRAS              = "extras";
	/**
	 * Static, so it reflects whichever instance of this screen was last resumed or paused.
	 */
	public static boolean isForeground                 = false;
	Button mSubmit;
	Code code;
	private ImageView mCheckView;

	/**
	 * Static session value sent as the ASP.NET_SessionId cookie on registration. After a
	 * registration reply it is replaced by the JSESSIONID cookie value if one is present, and that
	 * value lasts for the process, across instances of this screen.
	 */
	private static String ASP_SessionId                = "123456";
	/**
	 * Kept so onDestroy can cancel a running countdown; otherwise its ticks would keep updating
	 * the button after the screen is gone.
	 */
	private CountDownTimer countDownTimer;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_registertwo);
		// sps and ed must exist before initView, which writes the initial "yanzhengma" value
		// through ed.
		sps   =   getSharedPreferences("regisertwo_spinner", Context.MODE_PRIVATE);
		ed    =   sps.edit();
		application   =  (ExitApplication) getApplication();
		application.addActivity(this);  //添加到Activity栈中进行管理
		reg         =  new register();
		regtwo      =  new registerTwo();
		Data        =  new pay();
		preference  =  this.getSharedPreferences("user", MODE_PRIVATE);
		// initView binds Spinner01 and Spinner02, so it has to run before the adapters are
		// attached below.
		initView();

		// 1.初始化adpter
		adapter1  =  new RegisterTestArrayAdapter(this, android.R.layout.simple_spinner_item, learnWays);
		adapter2  =  new RegisterTestArrayAdapter(this, android.R.layout.simple_spinner_item, smsChoices);

		// 2.设置下拉列表中的listener响应函数
		Spinner01.setAdapter(adapter1);
		Spinner01.setOnItemSelectedListener(new SpinnerSelectedListener1());
		Spinner01.setVisibility(View.VISIBLE);
		Spinner02.setAdapter(adapter2);
		Spinner02.setOnItemSelectedListener(new SpinnerSelectedListener2());
		Spinner02.setVisibility(View.VISIBLE);

		// 3.设置下拉列表的样式
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// sp is first needed only when a button is pressed, so setting it after initView is
		// enough.
		sp           = this.getSharedPreferences("register", MODE_PRIVATE);// 实例化SharedPreferences对象
		editor       = sp.edit(); 

		preferences  = this.getSharedPreferences("shoujihanma", MODE_PRIVATE);
		edit         = preferences.edit();
		// Captures the inviter-phone field as it is when the screen is created, before the user
		// can type in it; the typed value is read straight from the field in Btn_registertwo.
		edit.putString("registershoujihanma", register_qingtianxieyouqingrenshoujihanma.getText().toString());
		edit.commit();

	}

	/**
	 * Binds all views and installs the click and check listeners. The captcha bitmap and its code
	 * are read from Code once here, so the first image shown has a matching getCode.
	 */
	public void initView() {
		register_fanhui   =  (TextView) findViewById(R.id.register_fanhui);  //返回键

		mCheckView      =  (ImageView) findViewById(R.id.checkView);  
		mCheckView.setImageBitmap(Code.getInstance().getBitmap());  
		getCode         =  Code.getInstance().getCode();  
		mCheckView.setClickable(true);
		// Tapping the image draws a new captcha and updates getCode in the same step, so the check
		// uses the code of the image on screen.
		mCheckView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 通过单击刷新图片  
				mCheckView.setImageBitmap(Code.getInstance().getBitmap());  
				getCode = Code.getInstance().getCode(); 
			}
		});
		mEditPass       =  (EditText) findViewById(R.id.checkTest);  

		Btn_register_huoquyanzhengma     =  (Button)findViewById(R.id.Btn_register_yanzhengma);  //获取验证码
		tv_yanzhengma      =  (TextView) findViewById(R.id.tv_yanzhengma); //textview
		// Seeds the stored SMS reply with "0" until a real reply replaces it in doGetAuthCode.
		tv_yanzhengma.setText("0");
		String yanzhengma          =  tv_yanzhengma.getText().toString();
		ed.putString("yanzhengma", yanzhengma);
		ed.commit();

		// Empty or wrong input only shows a toast. A match locks the button, sends the SMS request
		// for the saved account name with type "UserReg", and starts the 60-second countdown that
		// unlocks the button.
		Btn_register_huoquyanzhengma.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) { 
				//获取验证码检测是否验证码是否正确
				String userInput = mEditPass.getText().toString().trim();  
				if (userInput == null || userInput.isEmpty()) {
					Toast.makeText(RegisterTwoActivity.this, "请填写验证码", Toast.LENGTH_SHORT).show();
				} else {  
					// equals is case-sensitive, so input that differs only in letter case is
					// rejected.
					if (!userInput.equals(getCode)) {
						Toast.makeText(RegisterTwoActivity.this, "验证码填写不正确", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(RegisterTwoActivity.this, "验证码成功", Toast.LENGTH_SHORT).show();
						// Locked at once so a second tap cannot send another request before the
						// timer takes over clickability.
						Btn_register_huoquyanzhengma.setClickable(false);
						String  register_name  =  sp.getString("register_name", "");
						doGetAuthCode(HttpUrlAdress.RegisterYanZhengMaUrl, register_name, "UserReg");
						startTimer();
					}
				}
			}
		});

		Btn_registertwo  = (Button) findViewById(R.id.Btn_registertwo);  //注册
		register_yanzhengma                         = (EditText) findViewById(R.id.register_yanzhengma);  //验证码
		spinnerText1                                = (TextView) findViewById(R.id.spinnerText1);
		Spinner01                                   = (Spinner) findViewById(R.id.Spinner01);
		iv_Spinner01                                = (ImageView) findViewById(R.id.iv_Spinner01);

		spinnerText2                                = (TextView) findViewById(R.id.spinnerText2);
		Spinner02                                   = (Spinner) findViewById(R.id.Spinner02);

		iv_Spinner02                                = (ImageView) findViewById(R.id.iv_Spinner02);

		register_qingtianxieyouqingrenshoujihanma   = (EditText) findViewById(R.id.register_qingtianxieyouqingrenshoujihanma);
		tv_checkbox_register          				= (CheckBox) findViewById(R.id.tv_checkbox_regtwo);
		// The register button's clickability follows the agreement checkbox: checked makes it
		// clickable, unchecked does not.
		tv_checkbox_register.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {                
				if (isChecked) {
					Btn_registertwo.setClickable(true);
				}else{
					Btn_registertwo.setClickable(false);
				}
			}
		});

		tv_regtwo_item_iagreen_liguolicaiyuanyuanzhucexieyi=(TextView) findViewById(R.id.tv_regtwo_item_iagreen_liguolicaiyuanyuanzhucexieyi);
		tv_regtwo_item_iagreen_yinsizhengcetiaokuan=(TextView) findViewById(R.id.tv_regtwo_item_iagreen_yinsizhengcetiaokuan);

		register_password                           = (EditText) findViewById(R.id.register_password);
		register_password_repeat                    = (EditText) findViewById(R.id.register_password_repeat);

	}

	// 初始化 JPush
	private void init(){
		// Initializes the push SDK with the application context rather than the activity.
		JPushInterface.init(getApplicationContext());    	
	}

	@Override
	protected void onResume() {
		// Set before the superclass call and cleared in onPause, so other code can tell whether
		// this screen is in front.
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

	public void registerMessageReceiver() {
		// Registers MessageReceiver for MESSAGE_RECEIVED_ACTION at system-high priority.
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}
	//向服务器发出请求，获取验证码
	public void doGetAuthCode(String url, String id, String smsType){
		// Sends a GET with id and smsType as query parameters; the cache expiry and the socket
		// timeout are both 6000 ms. A failure only shows a toast, and the countdown already
		// started keeps the button locked until it ends.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id",id);
		params.addQueryStringParameter("smsType",smsType);
		HttpUtils  http         = new HttpUtils();
		http.configCurrentHttpCacheExpiry(6000L);  
		http.configSoTimeout(6000);
		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String msg) {
				Toast.makeText(RegisterTwoActivity.this, "网络繁忙，请稍后重试......", Toast.LENGTH_SHORT).show();	
			}
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				Log.i("devuser_register_two", info.result+"---------------------");
				Gson gson = new Gson();
				// The reply's info text replaces the label and is saved as "yanzhengma" in the
				// regisertwo_spinner file, overwriting the "0" seeded in initView.
				reg =  gson.fromJson(info.result,new TypeToken<register>(){}.getType());
				tv_yanzhengma.setText(reg.getInfo());
				String  yanzhengma  =  tv_yanzhengma.getText().toString();
				ed.putString("yanzhengma", yanzhengma);
				ed.commit();
			}
		});	
	}
	//获取验证吗，实现倒计时   
	public void startTimer() {
		// Runs for 60000 ms with 1000 ms ticks. Each tick shows the whole seconds left by integer
		// division (45300 ms shows "45") and locks the button again; onFinish restores the label
		// and unlocks the button.
		countDownTimer = new CountDownTimer(60*1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				Btn_register_huoquyanzhengma.setText( "" + (millisUntilFinished / 1000));
				Log.i("CountDownTimer", "millisUntilFinished="+millisUntilFinished/1000);
				Btn_register_huoquyanzhengma.setClickable(false);
			}
			@Override
			public void onFinish() {
				Btn_register_huoquyanzhengma.setText("发送验证码");
				Btn_register_huoquyanzhengma.setClickable(true);
			} 
		};
		countDownTimer.start();
	}

	@Override
	protected void onDestroy() {
		// The timer is null when no captcha was ever accepted, since it is created only in
		// startTimer.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	//服务协议跳入会员注册协议Activity
	public void tv_regtwo_item_iagreen_liguolicaiyuanyuanzhucexieyi(View view){
		// Opens the member registration agreement only when the clicked view has that text view's
		// id; any other view is ignored.
		switch (view.getId()) {
		case R.id.tv_regtwo_item_iagreen_liguolicaiyuanyuanzhucexieyi:
			Intent  intent_liguolicaihuiyuanzhucexieyi =    new  Intent(RegisterTwoActivity.this, LiGuoLiCaiHuiYuanZhuCeXieYiActivity.class);
			startActivity(intent_liguolicaihuiyuanzhucexieyi);
			break;
		default:
			break;
		}
	}

	//服务协议跳入隐私政策条款Activity
	public void tv_regtwo_item_iagreen_yinsizhengcetiaokuan(View view){
		// The same id check, here opening the privacy policy screen.
		switch (view.getId()) {
		case R.id.tv_regtwo_item_iagreen_yinsizhengcetiaokuan:
			Intent  intent_liguolicaihuiyuanzhucexieyi =    new  Intent(RegisterTwoActivity.this,  YinSiZhengCeTiaoKuanActivity.class);
			startActivity(intent_liguolicaihuiyuanzhucexieyi);
			break;
		default:
			break;
		}
	}

	/**
	 * 注册2
	 * @param view
	 */
	public void Btn_registertwo(View view){//注册2

		// Reads both spinner choices from sps, not from the spinners, and maps them to codes. It
		// then checks, in order: password present and at least 6 characters, repeat at least 6 and
		// present, both equal, SMS code present, learn-way chosen, SMS option chosen. The first
		// failing check shows its toast and stops. Only when all checks pass is doPostRegister
		// called.
		String  spinnerText1     =  sps.getString("spinnerText1", "");
		String  spinnerText2     =  sps.getString("spinnerText2", "");
		Log.i("devuser_spinnerText1", spinnerText1+"-----------------");
		Log.i("devuser_spinnerText2", spinnerText2+"-----------------");
		// The mapping follows learnWays order, so index n becomes "n"; for example, "OSP-网络" at
		// index 14 becomes "14". The placeholder at index 0 stays as text, so the later check can
		// tell that nothing was chosen.
		if (spinnerText1.equals("门店")) {
			spinnerText1  = "1";
		}else if (spinnerText1.equals("报纸")) {
			spinnerText1  = "2";
		}else if (spinnerText1.equals("展会")) {
			spinnerText1  = "3";
		}else if (spinnerText1.equals("微信")) {
			spinnerText1  = "4";
		}else if (spinnerText1.equals("网络")) {
			spinnerText1  = "5";
		}else if (spinnerText1.equals("微博")) {
			spinnerText1  = "6";
		}else if (spinnerText1.equals("朋友")) {
			spinnerText1  = "7";
		}else if (spinnerText1.equals("视频")) {
			spinnerText1  = "8";
		}else if (spinnerText1.equals("讲座")) {
			spinnerText1  = "9";
		}else if (spinnerText1.equals("会议")) {
			spinnerText1  = "10";
		}else if (spinnerText1.equals("高校")) {
			spinnerText1  = "11";
		}else if (spinnerText1.equals("APP")) {
			spinnerText1  = "12";
		}else if (spinnerText1.equals("OSP-门店")) {
			spinnerText1  = "13";
		}else if (spinnerText1.equals("OSP-网络")) {
			spinnerText1  = "14";
		}else if (spinnerText1.equals("OSP-其他")) {
			spinnerText1  = "15";
		}else if (spinnerText1.equals("其他移动媒体广告")) {
			spinnerText1  = "16";
		}else if (spinnerText1.equals("其他")) {
			spinnerText1  = "17";
		}

		// "需要" becomes "1" and "不需要" becomes "2"; the placeholder again stays as text.
		if (spinnerText2.equals("需要")) {
			spinnerText2  = "1";
		}else if (spinnerText2.equals("不需要")) {
			spinnerText2  = "2";
		}
		if (!register_password.getText().toString().equals("") && register_password  !=  null) {//登陆密码
			// EditText.length() counts the characters of the current text, so a 5-character
			// password stops here.
			if (register_password.length()<6) {
				ToastUtil.showToast(RegisterTwoActivity.this, "您输入登录密码最少要6位....", Toast.LENGTH_LONG);
			}else{
				if (register_password_repeat.length()<6) {
					ToastUtil.showToast(RegisterTwoActivity.this, "您的输入重复确认登陆密码最少要6位....", Toast.LENGTH_LONG);
				}else{
					if (!register_password_repeat.getText().toString().equals("") && register_password_repeat.length()!=0 && register_password_repeat !=null) {//重复登陆密码
						// An exact string comparison, so spaces and letter case count.
						if (!register_password.getText().toString().equals(register_password_repeat.getText().toString())) {
							ToastUtil.showToast(RegisterTwoActivity.this, "您输入的登陆密码，两次不一致，请查证....", Toast.LENGTH_LONG);
						}else {
							if (!register_yanzhengma.getText().toString().equals("") && register_yanzhengma.length()!=0  && register_yanzhengma != null) {
								// 短信验证码由服务器在注册时核对，不符时提示服务器返回的信息
								if (spinnerText1.equals("如何获悉本站")) {
									ToastUtil.showToast(RegisterTwoActivity.this, "您的如何获悉本站没有选择，望您查证......", Toast.LENGTH_LONG);
								}else{
									if (spinnerText2.equals("是否需要短信订阅服务")) {
										ToastUtil.showToast(RegisterTwoActivity.this, "您的是否需要短信订阅服务没有选择，望您查证......", Toast.LENGTH_LONG);
									}else{
										Btn_registertwo.setClickable(true);
										String  register_name    =  sp.getString("register_name", "");
										Log.i("devuser_register_name", register_name+"-------------------");
										// The argument order matches doPostRegister: the inviter
										// field is sent as InviterID, spinnerText2 as IsNeedSms
										// and spinnerText1 as LearnWay.
										doPostRegister(HttpUrlAdress.RegisterUrl, register_name, register_yanzhengma.getText().toString(), register_password.getText().toString(), register_password_repeat.getText().toString(), register_qingtianxieyouqingrenshoujihanma.getText().toString(), spinnerText2, spinnerText1);
									}
								}
							}else {
								ToastUtil.showToast(RegisterTwoActivity.this, "您输入的验证码为空....", Toast.LENGTH_LONG);
							}
						}
					}else {
						ToastUtil.showToast(RegisterTwoActivity.this, "您的输入重复确认登陆密码为空，请您填写好....", Toast.LENGTH_LONG);
					}
				}
			}
		}else {
			ToastUtil.showToast(RegisterTwoActivity.this, "您的输入登录密码为空，请您填写好....", Toast.LENGTH_LONG);
		}
	}

	//向服务器注册信息
	public void doPostRegister(String url,String UserName, String AuthCode, String Password, String ConfirmPassword, String InviterID, String IsNeedSms, String LearnWay){
		// Posts the form as body parameters with the session cookie from ASP_SessionId and a 4000
		// ms socket timeout. On success the reply is parsed into mInfo and Data, the client's
		// cookies are captured, and mRegister decides the next step. A failure only logs and shows
		// a toast.
		RequestParams params   = new RequestParams();
		params.addBodyParameter("UserName",UserName);
		params.addBodyParameter("AuthCode",AuthCode);
		params.addBodyParameter("Password",Password);
		params.addBodyParameter("ConfirmPassword",ConfirmPassword);
		params.addBodyParameter("InviterID",InviterID);
		params.addBodyParameter("IsNeedSms",IsNeedSms);
		params.addBodyParameter("LearnWay",LearnWay);
		if (ASP_SessionId  != null) {
			params.addHeader("Cookie", "ASP.NET_SessionId=" + ASP_SessionId);
		}
		// final because the success callback reads this client's cookie store after the response
		// arrives.
		final  HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(6000L);
		http.configSoTimeout(4000);
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String c) {
				Log.i("devuser_registerTwo_exception", exception+"===============");
				Toast.makeText(RegisterTwoActivity.this, "网络繁忙，请稍后重试......", Toast.LENGTH_SHORT).show();	
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				Gson gson = new Gson(); 
				mInfo    = gson.fromJson(info.result, DataInfo.class);
				Data    = mInfo.getData();

				// Publishes the cookie store in MyCookieStore for other code. The loop takes the
				// first JSESSIONID cookie's value into ASP_SessionId; with no cookies, the old
				// value is kept.
				DefaultHttpClient    dh = (DefaultHttpClient) http
						.getHttpClient();
				MyCookieStore.cookieStore = dh.getCookieStore();
				CookieStore cs            = dh.getCookieStore();
				List<Cookie> cookies      = cs.getCookies();
				if (!cookies.isEmpty()) {
					for (int i = 0; i < cookies.size(); i++) {
						Log.d("PPPPP:",
								cookies.get(i).getName() + "==");
						if ("JSESSIONID".equals(cookies.get(i).getName())) {
							ASP_SessionId      =  cookies.get(i).getValue();
							break;
						}
					}
				} else {
					Log.i("sessiondebug", "比较sessionid" + ASP_SessionId);
				}
				Log.i("devuser_data_registerTwo", info.result+"-------------------------");
				// Runs only after the cookies are captured, so the follow-up login happens after
				// the session value is updated.
				mRegister();
			}
		});
	}

	/**
	 * A false flag shows the server's info text and stops. A true flag logs in with the saved name
	 * and the password just typed, so the new account is signed in without another screen.
	 */
	public void mRegister(){
		//登陆2
		if (!mInfo.isFlag()) {
			Toast.makeText(this, mInfo.getInfo(), Toast.LENGTH_LONG).show();

		}else{
			//注册2  向服务器请求登陆信息
			String  register_name    =  sp.getString("register_name", "");
			doPost(HttpUrlAdress.LoginUrl, register_name, register_password.getText().toString());
		}
	}

	//登陆方法3
	private void doPost(String url, String name, String pwd) {

		// Posts UserName and Password to the login URL; no socket timeout or cookie header is set
		// on this client. The parsed reply replaces mInfo and Data before mLogin reads them.
		RequestParams params = new RequestParams();

		params.addBodyParameter("UserName", name);
		params.addBodyParameter("Password", pwd);

		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(6000L);

		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String msg) {	
				Log.e("链接失败返回结果：", msg);
				Toast.makeText(RegisterTwoActivity.this, "网络繁忙，请稍后重试......", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {

				Gson gson = new Gson(); 
				mInfo    = gson.fromJson(info.result, DataInfo.class);
				Data    = mInfo.getData();
				Log.i("devuser_data_login", info.result+"-------------------------");
				mLogin();
			}
		});
	}

	@SuppressLint("NewApi")
	public void mLogin(){
		// Three known server messages are shown as they are, and any other reply with a false flag
		// or no data also shows its info. Only a true flag with data saves the profile, opens
		// Manactivity2 and finishes this screen, so back does not return to it.
		if("密码输入错误！".equals(mInfo.getInfo())){
			ToastUtil.showToast(RegisterTwoActivity.this, mInfo.getInfo(), Toast.LENGTH_SHORT);
		}else if("用户不存在！".equals(mInfo.getInfo())) {
			ToastUtil.showToast(RegisterTwoActivity.this, mInfo.getInfo(), Toast.LENGTH_LONG);
		}else if("用户被冻结！".equals(mInfo.getInfo())) {
			ToastUtil.showToast(RegisterTwoActivity.this, mInfo.getInfo(), Toast.LENGTH_SHORT);
		}else if(!mInfo.isFlag() || Data == null) {
			ToastUtil.showToast(RegisterTwoActivity.this, mInfo.getInfo(), Toast.LENGTH_LONG);
		}else{
			// SysNo is turned into a string by concatenating it with "" before it is saved.
			SaveData(Data.getSysNo()+"",Data.getYsbUserId(),Data.getIdentityCard(),Data.isIsIdConfirmed(), Data.getCustomerName(),Data.getRegisterTime());
			Toast.makeText(this, "注册并登陆成功", Toast.LENGTH_SHORT).show();
			Intent intent_yinpiaodaiitem   =  new Intent(RegisterTwoActivity.this, Manactivity2.class);
			startActivity(intent_yinpiaodaiitem);
			finish();
		}
	}

	// 保存登录信息
	public void SaveData(String Sysno, String YsbUserid, String IdentityCard, Boolean IsIdConfirmed, String CustomerName, String RegisterTime){
		// Writes the login profile to the "user" file under the saved account name. The test below
		// reads the "shoujihanma" file, while the writes go through edt on "user".
		String  register_name    =  sp.getString("register_name", "");
		edt  = preference.edit();
		Log.i("devuser_Data.getSysNo()_login", Sysno+"-----------------------");
		Log.i("devuser_Data.getSysNo()_login", IdentityCard+"-----------------------");
		// Each getString has a non-null default, so the test holds unless a stored value comes
		// back null. Both branches write the same keys, the first after removing six of them.
		// IsIdConfirmed and UserId are taken from Data, not from the parameters.
		if (preferences.getString("SysNo", "") != null&&preferences.getString("YsbUserId", "null") != null&&preferences.getString("username", "null") != null&&preferences.getString("InvestorId", "null") != null&&preferences.getString("CustomerName", "null") != null&&preferences.getString("RegisterTime", "null") != null) {
			edt.remove("SysNo");
			edt.remove("username");
			edt.remove("YsbUserId");
			edt.remove("InvestorId");
			edt.remove("CustomerName");
			edt.remove("RegisterTime");
			edt.putString("SysNo", Sysno);
			edt.putString("YsbUserId", YsbUserid);
			edt.putString("IdentityCard", IdentityCard);
			edt.putString("username", register_name);
			edt.putBoolean("IsIdConfirmed", Data.isIsIdConfirmed());
			edt.putString("UserId", Data. getUserId());
			edt.putString("CustomerName", CustomerName);
			edt.putString("RegisterTime", RegisterTime);
		}else {
			edt.putString("SysNo", Sysno);
			edt.putString("YsbUserId", YsbUserid);
			edt.putString("IdentityCard", IdentityCard);
			edt.putString("username", register_name);
			edt.putBoolean("IsIdConfirmed", Data.isIsIdConfirmed());
			edt.putString("UserId", Data. getUserId());
			edt.putString("CustomerName", CustomerName);
			edt.putString("RegisterTime", RegisterTime);
		}
		// commit writes synchronously and returns only after the preferences file is updated.
		edt.commit();
	}

	//下拉列表的响应函数：把选中的内容显示到spinnerText1并保存
	class SpinnerSelectedListener1 implements OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {   
			// The position indexes learnWays, the same array behind adapter1, so the label and the
			// stored "spinnerText1" value match the shown item.
			spinnerText1.setText(learnWays[position]);
			ed.putString("spinnerText1", spinnerText1.getText().toString());
			ed.commit();
		}   
		@Override
		public void onNothingSelected(AdapterView<?> parent) {   

		}   
	}

	//下拉列表的响应函数：把选中的内容显示到spinnerText2并保存
	class SpinnerSelectedListener2 implements OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {   
			// The same for smsChoices; the stored "spinnerText2" is what Btn_registertwo later
			// maps to "1" or "2".
			spinnerText2.setText(smsChoices[position]);
			ed.putString("spinnerText2", spinnerText2.getText().toString());
			ed.commit();
		}   
		@Override
		public void onNothingSelected(AdapterView<?> parent) {   

		}   
	}
	
	//如何获悉本站
	private static final String[] learnWays = new String[] { "如何获悉本站", "门店", "报纸", "展会", "微信", "网络", "微博", "朋友", "视频", "讲座", "会议", "高校", "APP","OSP-门店","OSP-网络","OSP-其他","其他移动媒体广告", "其他" };
	//类似下拉列表
	class SpinnerXMLSelectedListener implements OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// Takes the label from the adapter item instead of the array, and does not store the
			// choice in sps.
			spinnerText1.setText(adapter1.getItem(position));
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

	//是否需要短信订阅服务
	private static final String[] smsChoices = new String[] {"是否需要短信订阅服务","需要","不需要"};


	/**
	 * Reacts only to MESSAGE_RECEIVED_ACTION. It builds a text from the message extra and, when
	 * ExampleUtil reports the extras as non-empty, from the extras extra too.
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
	 * A process-wide holder for the cookie store captured after a registration reply; it stays
	 * null until then.
	 */
	public static class MyCookieStore {
		public static CookieStore cookieStore = null;
	}

	/**
	 * Returns to RegisterActivity when the clicked view has the back label's id. This screen is
	 * not finished, so it stays on the stack.
	 */
	public void register_fanhui(View view){
		switch (view.getId()) {
		case R.id.register_fanhui:
			Intent  intent_fanhui  =   new  Intent(RegisterTwoActivity.this,RegisterActivity.class);
			startActivity(intent_fanhui);
			break;
		default:
			break;
		}
	}



}
