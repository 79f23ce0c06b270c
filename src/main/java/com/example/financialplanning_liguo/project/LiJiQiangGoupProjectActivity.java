/*
 * Shows the confirmation page for buying a financial product and submits the payment. onCreate
 * fills the order fields from the launching intent's extras, saves the order details to the
 * "lijiqianggoup" preferences file, and, when a user SysNo is stored, fetches the account balance
 * with doGet. The agreement checkbox toggles whether the pay button is clickable; tapping it calls
 * dopost, whose JSON reply is parsed into mInfo before mPay reads it to choose a dialog. Each
 * dialog's confirm button either returns to the project tabs or opens the investment records,
 * finishing this page. onResume and onPause keep the static isForeground flag and JPush in step
 * with the page's visibility.
 */
package com.example.financialplanning_liguo.project;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.financialplanning_liguo.JPush.ExampleUtil;
import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.activity.ManactivityTabHostProject;
import com.example.financialplanning_liguo.application.ExitApplication;
import com.example.financialplanning_liguo.model.DataInfo;
import com.example.financialplanning_liguo.model.pay;
import com.example.financialplanning_liguo.my.TouZiJiLuActivity;
import com.example.financialplanning_liguo.url.HttpUrlAdress;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class LiJiQiangGoupProjectActivity extends Activity {
	private TextView lijiqianggou_fanhui;
	private TextView tv_yinpiaodaiproject_item_dingdanbianhao_fuwuqi;//订单编号
	private TextView tv_yinpiaodaiproject_item_touzirenxingming_fuwuqi;//投资者姓名
	private TextView tv_yinpiaodaiproject_item_goumairiqi_fuwuqi;//购买日期
	private TextView tv_yinpiaodaiproject_item_weituoxieyi;//委托协议
	private TextView tv_yinpiaodaiproject_item_zhiyajiekuanxieyi;//质押借款协议
	private TextView tv_yinpiaodaiproject_item_yuqishouyi_fuwuqi;//预期收益
	private TextView tv_yinpiaodaiproject_item_jiaoyijine_fuwuqi;//交易金额
	private TextView tv_yinpiaodaiproject_item_zhanghuyue_fuwuqi;
	private TextView tv_yinpiaodaiproject_item_touzirenshenfenzhenghao_fuwuqi;
	private Button btn_querenfukuan;
	private CheckBox tv_checkbox;
	/**
	 * Declared with the same name as its type, so inside this class the bare name pay means this
	 * field wherever a variable is allowed.
	 */
	private pay pay;
	private ExitApplication application;
	/**
	 * sharedPreferences reads the "user" file, where the logged-in user's SysNo is kept; sp writes
	 * this page's "lijiqianggoup" file.
	 */
	private SharedPreferences sharedPreferences,sp; 
	private SharedPreferences.Editor editor;
	/**
	 * Editor for sp, the "lijiqianggoup" file. The similarly named editor belongs to the "user"
	 * file.
	 */
	private SharedPreferences.Editor edtor;
	/**
	 * 支付请求返回的数据
	 */
	private DataInfo mInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lijiqianggoup_project);
		// Registers the page with the application object, which keeps its own list of activities.
		application = (ExitApplication) getApplication();
		application.addActivity(this);
		sharedPreferences =getSharedPreferences("user", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		sp = getSharedPreferences("lijiqianggoup", Context.MODE_PRIVATE);
		edtor = sp.edit();
		// Must run before the setText calls below, because they use the views that initView looks
		// up.
		initView();
		Bundle bundle = getIntent().getExtras();
		String InvestorName = bundle.getString("InvestorName");//获取投资人姓名
		tv_yinpiaodaiproject_item_touzirenxingming_fuwuqi.setText(InvestorName);
		String InvestorId = bundle.getString("InvestorId");//获取投资人身份证号码
		tv_yinpiaodaiproject_item_touzirenshenfenzhenghao_fuwuqi.setText(InvestorId);		
		String PayBeginTime = bundle.getString("PayBeginTime");//获取购买时间
		// Needs PayBeginTime to be non-null with at least 19 characters, or substring throws. It
		// keeps indexes 0–9 and 11–18 and drops the separator at index 10, so
		// "yyyy-MM-ddTHH:mm:ss" is shown as "yyyy-MM-dd HH:mm:ss".
		String payDate = PayBeginTime.substring(0, 10);
		String payTime = PayBeginTime.substring(11, 19);
		tv_yinpiaodaiproject_item_goumairiqi_fuwuqi.setText(payDate+" "+payTime);
		double ProspectiveEarnings = bundle.getDouble("ProspectiveEarnings");
		ProspectiveEarnings = Math.floor(ProspectiveEarnings * 100);
		tv_yinpiaodaiproject_item_yuqishouyi_fuwuqi.setText((ProspectiveEarnings*1/100)+"");
		//doGet方法，设置页面上的服务器余额
		if(!sharedPreferences.getString("SysNo", "null").equals("null")){
			String userId = sharedPreferences.getString("SysNo", "null");
			Log.i("demo_useid_doGet", userId+"================");
			doGet(HttpUrlAdress.LiJiQiangGouzhanghuyueUrl,userId);
		}
		// Bundle.getFloat returns 0.0 when "Amount" is missing, so the field then shows "0.0".
		float Amount = bundle.getFloat("Amount");//获取交易金额
		tv_yinpiaodaiproject_item_jiaoyijine_fuwuqi.setText(Amount+"");
		String OrderNo = bundle.getString("OrderNo");//获取订单编号
		tv_yinpiaodaiproject_item_dingdanbianhao_fuwuqi.setText(OrderNo);
		edtor.putString("OrderNo", OrderNo);
		edtor.putString("PayBeginTime", PayBeginTime);
		edtor.putString("InvestorId", InvestorId);
		edtor.putString("InvestorName", InvestorName);
		// commit writes synchronously, so the four order values are on disk before onCreate
		// returns.
		edtor.commit();
	}
	public void initView(){
		lijiqianggou_fanhui = (TextView) findViewById(R.id.lijiqianggou_fanhui);
		tv_yinpiaodaiproject_item_dingdanbianhao_fuwuqi=(TextView) findViewById(R.id.tv_yinpiaodaiproject_item_dingdanbianhao_fuwuqi);
		tv_yinpiaodaiproject_item_touzirenxingming_fuwuqi=(TextView) findViewById(R.id.tv_yinpiaodaiproject_item_touzirenxingming_fuwuqi);
		tv_yinpiaodaiproject_item_touzirenshenfenzhenghao_fuwuqi=(TextView) findViewById(R.id.tv_yinpiaodaiproject_item_touzirenshenfenzhenghao_fuwuqi);
		tv_yinpiaodaiproject_item_weituoxieyi=(TextView) findViewById(R.id.tv_yinpiaodaiproject_item_weituoxieyi);
		tv_yinpiaodaiproject_item_zhiyajiekuanxieyi=(TextView) findViewById(R.id.tv_yinpiaodaiproject_item_zhiyajiekuanxieyi);
		tv_yinpiaodaiproject_item_goumairiqi_fuwuqi=(TextView) findViewById(R.id.tv_yinpiaodaiproject_item_goumairiqi_fuwuqi);
		tv_yinpiaodaiproject_item_yuqishouyi_fuwuqi=(TextView) findViewById(R.id.tv_yinpiaodaiproject_item_yuqishouyi_fuwuqi);
		tv_yinpiaodaiproject_item_zhanghuyue_fuwuqi=(TextView) findViewById(R.id.tv_yinpiaodaiproject_item_zhanghuyue_fuwuqi);
		tv_yinpiaodaiproject_item_jiaoyijine_fuwuqi=(TextView) findViewById(R.id.tv_yinpiaodaiproject_item_jiaoyijine_fuwuqi);
		btn_querenfukuan = (Button) findViewById(R.id.btn_querenfukuan);
		tv_checkbox=(CheckBox) findViewById(R.id.tv_checkbox);
		// The button's clickability changes only here, on a toggle. Until the first toggle it
		// keeps whatever state the layout gives it.
		tv_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//添加一个响应如果同意合同该按钮可用，反之，不可用	
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					btn_querenfukuan.setClickable(true);
				}else{
					btn_querenfukuan.setClickable(false);
				}
			}
		});
	}
	private void init() {

		JPushInterface.init(getApplicationContext());
		
	}
	@Override
	protected void onResume() {
		// Static, so other classes can check whether this page is visible. It is set true on
		// resume and false on pause.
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
	 * Reacts only to MESSAGE_RECEIVED_ACTION. It builds text from the message extra, and adds the
	 * extras line only when ExampleUtil.isEmpty reports the extras as non-empty.
	 */
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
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
	public static boolean isForeground = false;
	
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.financialplanning_liguo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	private MessageReceiver mMessageReceiver;
	/**
	 * Each call creates a new receiver and replaces the one held in mMessageReceiver. The filter
	 * uses SYSTEM_HIGH_PRIORITY and matches only MESSAGE_RECEIVED_ACTION.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}
	/**
	 * Closes the page only when the view's id is lijiqianggou_fanhui; clicks from any other view
	 * are ignored. The two agreement handlers below follow the same pattern.
	 */
	public void lijiqianggou_fanhui(View v){
		switch (v.getId()) {
		case R.id.lijiqianggou_fanhui:
			finish();
			break;

		default:
			break;
		}
	}
	public void tv_yinpiaodaiproject_item_weituoxieyi(View v){
		switch (v.getId()) {
		case R.id.tv_yinpiaodaiproject_item_weituoxieyi:
			Intent intent_weituoxieyi = new Intent(this,WeiTuoXieYiActivity.class);
			startActivity(intent_weituoxieyi);
			break;

		default:
			break;
		}
	}
	public void tv_yinpiaodaiproject_item_zhiyajiekuanxieyi(View v){
		switch (v.getId()) {
		case R.id.tv_yinpiaodaiproject_item_zhiyajiekuanxieyi:
			Intent intent_zhiyajiekuanxieyi = new Intent(this,ZhiYaJieKuanXieYiActivity.class);
			startActivity(intent_zhiyajiekuanxieyi);
			break;

		default:
			break;
		}
	}
	/**
	 * 确认付款
	 * 
	 * @param v
	 */
	public void btn_querenfukuan(View v) {
		Toast.makeText(this, "确定付款，付款中......", Toast.LENGTH_LONG).show();
		// The product id is read as an int extra, so a missing "SysNo" gives 0. It is sent as its
		// decimal text, for example 42 becomes "42".
		int SysNo = getIntent().getExtras().getInt("SysNo");
		// 提交购买理财产品的请求
		dopost(HttpUrlAdress.LiJiQiangGouUrl, SysNo+"");		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After finish, the Back key event is still passed to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * XUtils账户余额 Get方法
	 * @param id
	 */
	public void doGet(String uri, String id) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", id);
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(6000);
		http.configSoTimeout(6000);
		http.send(HttpRequest.HttpMethod.GET, uri, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						Toast.makeText(LiJiQiangGoupProjectActivity.this, "网络繁忙，请稍后重试......", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						
						try {
							// 去掉返回值首尾的引号
							Double balance = Double.valueOf(info.result.substring(1, info.result.length()-1));
							Log.i("demo_inforesult", balance+"-----------");
							// Shows the stripped text rather than balance, so the server's own
							// formatting is kept, for example "100.50". This line runs only if the
							// parse above succeeded.
							tv_yinpiaodaiproject_item_zhanghuyue_fuwuqi.setText(info.result.substring(1, info.result.length()-1));
						

						} catch (NumberFormatException e) {
							
							e.printStackTrace();
							Toast.makeText(LiJiQiangGoupProjectActivity.this, "网络繁忙，请稍后重试......", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
	/**
	 * 理财产品支付post网络请求
	 * @param id
	 */
	@SuppressLint("ShowToast")
	public void dopost(String uri, String id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(6000);
		http.send(HttpRequest.HttpMethod.POST, uri, params, new RequestCallBack<String>() {
			
			@SuppressLint("ShowToast")
			@Override
			public void onFailure(HttpException exception, String msg) {
				Toast.makeText(LiJiQiangGoupProjectActivity.this, "获取服务器失败......", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				Log.i("demo_info.result_liji", info.result+"?????");
				// 用gson将其转换成DataInfo
				Gson gson = new Gson();
				// mInfo has to be assigned before mPay runs, because mPay reads it without
				// re-parsing the reply.
				mInfo = gson.fromJson(info.result, DataInfo.class);
				// 根据返回的信息弹出不同的对话框
				mPay();

			}
		});

	}
	public void mPay() {
		// A failed payment, or this exact message, selects the failure dialog; only a successful
		// payment shows the success dialog.
		if (!mInfo.isFlag() || "获取托管可用余额失败，请重试！".equals(mInfo.getInfo())) {
			dialog();
		} else {
			dialogSuccess();
		}

	}

	public void dialog() {
		// A cancelled dialog leaves the page open, so the user can tap pay again and send another
		// POST.
		AlertDialog.Builder builder_account = new AlertDialog.Builder(this)
				.setTitle("提示").setMessage("获取托管可用余额失败，请重试！")
				.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {// 点击确定回到项目页面
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Goes back to the projects; finishing keeps Back from returning
								// to this payment page.
								Intent intent_builder = new Intent(LiJiQiangGoupProjectActivity.this,ManactivityTabHostProject.class);
								startActivity(intent_builder);
								LiJiQiangGoupProjectActivity.this.finish();
								dialog.dismiss();

							}
						})
				.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {// 点击取消留在原地
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();

							}
						});
		builder_account.create().show();
	}
	public void dialogSuccess() {
		AlertDialog.Builder builder_success = new AlertDialog.Builder(this)
				.setTitle("提示").setMessage("您已经购买成功,非常感谢您一直以来的支持！")
				.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {// 点击确定跳到投资记录界面
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The toast is shown with this activity as its context before
								// finish is called, and the next page is started before this one
								// closes.
								dialog.dismiss();
								Toast.makeText(LiJiQiangGoupProjectActivity.this,
										"您已经购买成功......",
										Toast.LENGTH_SHORT).show();		
								Intent intent_builder = new Intent(LiJiQiangGoupProjectActivity.this,TouZiJiLuActivity.class);
								startActivity(intent_builder);
								LiJiQiangGoupProjectActivity.this.finish();
							}
						})
				.setNegativeButton("取消",new android.content.DialogInterface.OnClickListener() {// 点击取消留在本页面
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
		builder_success.create().show();
	}
	
	/**
	 * Unlike the other two dialogs, the confirm button here closes the page without starting
	 * another one. Cancel only dismisses the dialog.
	 */
	public void dialogFailure(){
		AlertDialog.Builder builder_failure = new AlertDialog.Builder(this)
				.setTitle("提示").setMessage("网络繁忙，请稍后重试，感谢您的支持！")
				.setPositiveButton("确定",new android.content.DialogInterface.OnClickListener() {
							// 点击确定关闭当前页面
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// The try and catch branches show the same toast, so the message
								// appears whether or not the first attempt throws.
								try {
									if (LiJiQiangGoupProjectActivity.this != null) {
										Toast.makeText(LiJiQiangGoupProjectActivity.this,
												  "网络繁忙，请稍后重试，感谢您的支持！", Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									if (LiJiQiangGoupProjectActivity.this != null) {
										Toast.makeText(LiJiQiangGoupProjectActivity.this,
												  "网络繁忙，请稍后重试，感谢您的支持！", Toast.LENGTH_SHORT).show();
									}
								}
								LiJiQiangGoupProjectActivity.this
										.finish();
							}
						})
				.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		builder_failure.create().show();
	}
}
