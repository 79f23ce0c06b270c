/*
 * Shows one investment product's details taken from the launching intent's extras, and runs its
 * purchase flow. A share count typed in the field is priced as shares times the unit price. A
 * click checks login, identity verification and the share-count rules, then runs a balance GET
 * (doGet), then a purchase POST (dopost), whose reply mPay turns into a confirmation screen. In
 * parallel, doGetAddNianHuaLiLv fetches an extra annual rate, adds it to the base rate, rounds the
 * sum to two decimals and stores it. State is shared through the intent bundle, three
 * SharedPreferences files ("name", "user" and the rate file) and the pay field, which dopost fills
 * and mPay reads.
 */
package com.example.financialplanning_liguo.project;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.financialplanning_liguo.JPush.ExampleUtil;
import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.activity.RoundProgressBar;
import com.example.financialplanning_liguo.adapter.ProjectHolder;
import com.example.financialplanning_liguo.application.ExitApplication;
import com.example.financialplanning_liguo.login.LoginActivity;
import com.example.financialplanning_liguo.model.DataInfo;
import com.example.financialplanning_liguo.model.pay;
import com.example.financialplanning_liguo.more.ShiMingRenZhengActivity;
import com.example.financialplanning_liguo.my.ChongZhiActivity;
import com.example.financialplanning_liguo.url.HttpUrlAdress;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.math.BigDecimal;

/**
 * onCreate adds this activity to the application's activity list. The fields below hold the bound
 * views, the preference files and the latest purchase reply.
 */
public class YinPiaoDaiItem extends Activity {
	private ProjectHolder Holder;
	private ExitApplication application;
	private SharedPreferences preferences;
	/**
	 * Editor for the "name" preference file. onCreate writes the product terms through it, and
	 * mPay writes the order fields of a successful purchase.
	 */
	private Editor edit;
	/**
	 * btn_progress_item is a TextView whose text is the product-phase label chosen in onCreate.
	 */
	private TextView tv_yinpiaodaiitemproject_header,
			tv_yinpiaodaiproject_item_nianhualilv,
			tv_yinpiaodaiproject_item_nianhualilv_fuwuqi,
			tv_yinpiaodaiproject_item_zengjianianhualilv_fuwuqi,
			btn_progress_item, tv_yinpiaodaiproject_item_shengyufenshu,
			tv_yinpiaodaiproject_item_touzijine_fuwuqi_thround,
			project_begintime;
	private TextView yinpiaodaiitemproject_fanhui;
	private Button brn;
	private TextView project_name, project_zong, project_qixian, project_danwei,
			projrct_number, project_bank;
	private Button btn_lijiqianggou;
	/**
	 * Read once from the extras. It is stored as a string in the "name" file and shown in
	 * dialogShowToast.
	 */
	private int MinInvestmentCount;
	private RoundProgressBar progressBar1, progressBar2;
	/**
	 * Message codes read by handler. The progress thread posts START with the new progress in
	 * arg1.
	 */
	public static final int STOP = 1;
	public static final int START = 2;
	/**
	 * The "user" file holds login state. The purchase click reads username, IsIdConfirmed, SysNo
	 * and first from it.
	 */
	private SharedPreferences sp;
	private Editor editor;
	/**
	 * Editor for the rate file. doGetAddNianHuaLiLv commits the summed rate and the base rate
	 * through it.
	 */
	private Editor editor_nianhualilv;
	private SharedPreferences sp_nianhualilv;
	private EditText tv_yinpiaodaiproject_item_touzifene_edit;

	private DataInfo mInfo;
	/**
	 * Starts as an empty pay, is replaced by the data part of each purchase reply, and is read by
	 * mPay. A null here means the reply carried no order.
	 */
	private pay pay;

	private CharSequence tempcount;

	/**
	 * Set from the "first" flag of the "user" file on each purchase click. onStop reads it to
	 * decide whether to write false under FIRST_RUN in the PREFS_NAME file.
	 */
	private boolean firstLoad;

	/**
	 * The only action MessageReceiver acts on; registerMessageReceiver also filters on it.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.financialplanning_liguo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	/**
	 * Static, so it is shared by every instance. onResume sets it true and onPause sets it false.
	 */
	public static boolean isForeground = false;

	private MessageReceiver mMessageReceiver;

	public static final String PREFS_NAME = "MyPrefsFile";
	public static final String FIRST_RUN = "first";
	
	/**
	 * Created during field initialisation, so it is bound to the looper of the thread that builds
	 * the activity. A START message sets both round bars to msg.arg1.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STOP: {
				Thread.currentThread().interrupt();
				break;
			}
			case START: {
				if (!Thread.currentThread().isInterrupted()) {
					progressBar1.setProgress(msg.arg1);
					progressBar2.setProgress(msg.arg1);
				}
				break;
			}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yinpiaodai_item_project);
		// The cast requires the app's Application class to be ExitApplication.
		application = (ExitApplication) getApplication();
		application.addActivity(this);
		/**
		 * 操作数据
		 */
		preferences = getSharedPreferences("name", MODE_PRIVATE);
		edit = preferences.edit();
		sp = getSharedPreferences("user", MODE_PRIVATE);
		editor = sp.edit();
		// A preference file separate from "name" and "user". Only doGetAddNianHuaLiLv writes to it
		// here.
		sp_nianhualilv = getSharedPreferences(
				"yinpiaodaiitemproject_nianhualilv", MODE_PRIVATE);
		editor_nianhualilv = sp_nianhualilv.edit();
		pay = new pay();
		tv_yinpiaodaiitemproject_header = (TextView) findViewById(R.id.tv_yinpiaodaiitemproject_header);

		tv_yinpiaodaiproject_item_nianhualilv = (TextView) findViewById(R.id.tv_yinpiaodaiproject_item_nianhualilv);
		tv_yinpiaodaiproject_item_nianhualilv_fuwuqi = (TextView) findViewById(R.id.tv_yinpiaodaiproject_item_nianhualilv_fuwuqi);
		tv_yinpiaodaiproject_item_zengjianianhualilv_fuwuqi = (TextView) findViewById(R.id.tv_yinpiaodaiproject_item_zengjianianhualilv_fuwuqi);
		// Called after the three rate views are bound, because its callback writes to them. The
		// reply arrives later, so the rest of onCreate runs first.
		doGetAddNianHuaLiLv(HttpUrlAdress.IndexAddNianHuaLiLv);

		btn_progress_item = (TextView) findViewById(R.id.btn_progress_item);

		tv_yinpiaodaiproject_item_shengyufenshu = (TextView) findViewById(R.id.tv_yinpiaodaiproject_item_shengyufenshu);
		tv_yinpiaodaiproject_item_touzifene_edit = (EditText) findViewById(R.id.tv_yinpiaodaiproject_item_touzifene_edit);
		tv_yinpiaodaiproject_item_touzijine_fuwuqi_thround = (TextView) findViewById(R.id.tv_yinpiaodaiproject_item_touzijine_fuwuqi_thround);
		project_name = (TextView) findViewById(R.id.project_name);
		project_zong = (TextView) findViewById(R.id.project_zongcount);
		project_qixian = (TextView) findViewById(R.id.project_qixian);
		project_danwei = (TextView) findViewById(R.id.project_danwei);
		projrct_number = (TextView) findViewById(R.id.projrct_number);
		project_bank = (TextView) findViewById(R.id.project_bank);
		project_begintime = (TextView) findViewById(R.id.project_time);
		btn_lijiqianggou = (Button) findViewById(R.id.btn_lijiqianggou);

		tv_yinpiaodaiitemproject_header.setText("励民稳赢");
		progressBar1 = (RoundProgressBar) findViewById(R.id.progressBar1);
		progressBar2 = (RoundProgressBar) findViewById(R.id.progressBar2);
		/**
		 * 获取数据
		 */
		// 项目名称
		final Bundle bundle = getIntent().getExtras();

		// Every value below comes from the launching intent's extras, so that intent must carry a
		// bundle.
		String project_name_tv = bundle.getString("productName");
		project_name.setText(project_name_tv);
		// 项目编号
		String ProductNo_tv = bundle.getString("ProductNo");
		projrct_number.setText(ProductNo_tv);

		// 年化利率
		String annualRateOfReturn = bundle.getString("annualRateOfReturn");
		Holder = new ProjectHolder();
		/**
		 * 进度条花费时间并添加进度显示
		 */
		final String mprogressBar = bundle.getString("mprogressBar");
		// Replays progress from 1 up to mprogressBar on a background thread, posting one START
		// message every 20 ms. For "60", that is 60 messages over about 1.2 s, ending at 60.
		// mprogressBar must parse as an int.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The bound is parsed again on each pass, so a non-numeric extra throws on the
				// first test.
				for (int i = 0; i < Integer.parseInt(mprogressBar); i++) {
					int count = i + 1;
					try {
						Thread.sleep(20);
						if (i == Integer.parseInt(mprogressBar)) {
							Message msg = new Message();
							msg.what = STOP;
							handler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.arg1 = count;
							msg.what = START;
							handler.sendMessage(msg);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();

		Log.i("xiaoming_progressBar", mprogressBar + "+_+++");
		
		// 融资金额
		String project_amount_tv = bundle.getString("amountOfFinancing");
		project_zong.setText(project_amount_tv);

		String bank_tv = bundle.getString("Explain");
		project_bank.setText(bank_tv);

		// 开始时间
		String begintime_tv = bundle.getString("begintime");
		// Keeps only the first ten characters, so begintime must be at least ten characters long.
		project_begintime.setText(begintime_tv.substring(0, 10));

		// 投资端分最小份数
		MinInvestmentCount = bundle.getInt("MinInvestmentCount");

		// 单位投资金额
		double InvestmentUnit = bundle.getDouble("InvestmentUnit");

		// Shows the double with Java's default formatting; 100 becomes "100.0".
		project_danwei.setText(InvestmentUnit + "");

		// 期限
		String projectTimeLimit_tv = bundle.getString("projectTimeLimit");
		project_qixian.setText(projectTimeLimit_tv);

		/**
		 * 在SharedPreferences中存储数据
		 */
		edit.putString("projectTimeLimit", projectTimeLimit_tv);
		edit.putString("InvestmentUnit", InvestmentUnit + "");
		edit.putString("MinInvestmentCount", MinInvestmentCount + "");
		edit.putString("annualRateOfReturn", annualRateOfReturn);
		edit.commit();
		/**
		 * 进度条
		 */
		int ProductPhase = bundle.getInt("ProductPhase");
		Log.i("xiaoming_ProductPhase", ProductPhase + "------------------");
		// Sets the final value at once. The thread started above then overwrites it with 1, 2, …
		// up to the same value.
		progressBar1.setProgress(Integer.valueOf(mprogressBar));
		progressBar2.setProgress(Integer.valueOf(mprogressBar));

		// The label depends on both progress and phase. Progress 100 with phase 3 gives 售罄, and
		// progress 40 with phase 2 gives 抢购. A pair matched by no branch, such as 100 with phase
		// 2, keeps the layout's text.
		if (Integer.valueOf(mprogressBar) >= 100 && ProductPhase == 3
				|| Integer.valueOf(mprogressBar) >= 100 && ProductPhase == 4) {
			btn_progress_item.setText("售罄");
		} else if (Integer.valueOf(mprogressBar) < 100 && ProductPhase == 2) {
			btn_progress_item.setText("抢购");
		} else if (Integer.valueOf(mprogressBar) < 100 && ProductPhase == 1) {
			btn_progress_item.setText("预售");
		} else if (Integer.valueOf(mprogressBar) < 100 && ProductPhase == 5) {
			btn_progress_item.setText("结束");
		} else if (Integer.valueOf(mprogressBar) < 100 && ProductPhase == 0) {
			btn_progress_item.setText("未知");
		}

		/**
		 * 剩余分数
		 */
		String shengyuCount = bundle.getString("shengyuCount");
		// The remaining count is shown as given. It is then read back, "份" is dropped and the rest
		// is parsed, so "120份" becomes 120. What remains after the strip must be digits.
		tv_yinpiaodaiproject_item_shengyufenshu.setText(shengyuCount);

		String shengyucount = tv_yinpiaodaiproject_item_shengyufenshu.getText()
				.toString();
		String shengyufenshu = shengyucount.replace("份", "");

		/**
		 * 将剩余的总份数变成Int型
		 */
		Integer shengfenshu = Integer.valueOf(shengyufenshu);

		/**
		 * 判断剩余份数是否为零
		 */
		if (shengfenshu == 0) {
			Toast.makeText(this, "本期投资份数已售完，请选择其他期进行投资！", Toast.LENGTH_SHORT).show();
			tv_yinpiaodaiproject_item_touzifene_edit.setText("0");
			tv_yinpiaodaiproject_item_touzijine_fuwuqi_thround.setText("0");
			tv_yinpiaodaiproject_item_touzifene_edit.setEnabled(false);
			btn_lijiqianggou.setClickable(false);
		} else {
			tv_yinpiaodaiproject_item_touzifene_edit.setEnabled(true);
			btn_lijiqianggou.setClickable(true);
		}

		/**
		 * 投资份数
		 */
		tv_yinpiaodaiproject_item_touzifene_edit
				.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@SuppressLint("NewApi")
					@Override
					public void afterTextChanged(Editable s) {
						String temp = s.toString();
						// Reads the remaining count from the bundle again instead of the view, so
						// both must agree.
						String shengyufenshu = bundle.getString("shengyuCount")
								.replace("份", "");
						// A typed count above the remaining count is replaced by the remaining
						// count. With "120" remaining, "121" becomes "120".
						if (temp.isEmpty() || temp == null) {
							// A cleared field shows "0.0" and stops the buy button from
							// responding.
							tv_yinpiaodaiproject_item_touzijine_fuwuqi_thround
									.setText("0.0");
							btn_lijiqianggou.setClickable(false);
						} else if (Long.valueOf(temp) > Long.valueOf(shengyufenshu)) {
							/**
							 * 档录入数据大于剩余分数的返回剩余分数
							 */
							tv_yinpiaodaiproject_item_touzifene_edit
									.setText(shengyufenshu);
							/**
							 * 当录入金额时返回价格
							 */
							String shuzi = tv_yinpiaodaiproject_item_touzifene_edit
									.getText().toString();
							double InvestmentUnit = bundle
									.getDouble("InvestmentUnit");
							// setText above runs this watcher again with the clamped text. That
							// text is not above the remaining count, so the nested call takes the
							// last branch. The amount is shares times unit, so 5 × 100.0 gives
							// "500.0".
							int tempmoney = Integer.valueOf(shuzi);
							Double Zong = tempmoney * InvestmentUnit;
							String Zongmoney = String.valueOf(Zong);
							tv_yinpiaodaiproject_item_touzijine_fuwuqi_thround
									.setText(Zongmoney);
							btn_lijiqianggou.setClickable(true);
						} else {
							double InvestmentUnit = bundle
									.getDouble("InvestmentUnit");
							// Within range, the amount is the typed count times the unit, so 3 ×
							// 100.0 shows "300.0".
							int tempmoney = Integer.valueOf(temp);
							Double Zong = tempmoney * InvestmentUnit;
							String Zongmoney = String.valueOf(Zong);

							tv_yinpiaodaiproject_item_touzijine_fuwuqi_thround
									.setText(Zongmoney);
							btn_lijiqianggou.setClickable(true);
						}
					}
				});

		/**
		 * 立即抢购
		 */
		btn_lijiqianggou.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Refreshed on every click, so onStop sees the flag as of the latest click.
				firstLoad = sp.getBoolean("first", true);
				boolean IsIdConfirmed = sp.getBoolean("IsIdConfirmed", false);
				// A missing username yields the string "null", which stands for "not logged in".
				final String username = sp.getString("username", "null");
				if (username.equals("null")) {
					Toast.makeText(YinPiaoDaiItem.this, "请进行登陆", Toast.LENGTH_SHORT)
							.show();
					// 跳转到登陆界面
					Intent intent_login = new Intent(
							YinPiaoDaiItem.this, LoginActivity.class);
					startActivity(intent_login);
					// Closing this screen after starting login means Back from login does not
					// return here. The identity branch below does the same.
					finish();
				} else if (!IsIdConfirmed) {
					// 是否实名认证
					Toast.makeText(YinPiaoDaiItem.this, "请先实名认证...",
							Toast.LENGTH_SHORT).show();
					// 跳转到实名认证
					Intent intent_shimingrenzheng = new Intent(
							YinPiaoDaiItem.this, ShiMingRenZhengActivity.class);
					startActivity(intent_shimingrenzheng);
					finish();
				} else {
					// The amount label is recomputed from the field at click time, because the
					// field may have changed since the watcher last ran.
					double InvestmentUnit = bundle.getDouble("InvestmentUnit");
					String touziCount = tv_yinpiaodaiproject_item_touzifene_edit
							.getText().toString();
					// An empty share field is not a count, because Integer.valueOf does not
					// accept "".
					Integer Touzi;
					try {
						Touzi = Integer.valueOf(touziCount);
					} catch (NumberFormatException e) {
						Toast.makeText(YinPiaoDaiItem.this, "请输入正确投资份数",
								Toast.LENGTH_SHORT).show();
						return;
					}
					Double Zong = Touzi * InvestmentUnit;
					String Zongmoney = String.valueOf(Zong);
					tv_yinpiaodaiproject_item_touzijine_fuwuqi_thround
							.setText(Zongmoney);
					// 判断剩余份数是否达到1000
					String shengyufenshu = bundle.getString("shengyuCount")
							.replace("份", "");
					final Integer shengfenshu = Integer.valueOf(shengyufenshu);

					// The accepted count depends on what remains. Under 1000 remaining, 1 to 999
					// shares pass. At 1000 or more remaining, at least 1000 and at most the
					// remainder pass. With 5000 left, 800 shows the "≥1000" toast; with 500 left,
					// 300 goes on to the balance check.
					if (shengfenshu < 1000) {
						if (Touzi > 0 && Touzi < 1000) {
							if (sp.getString("SysNo", "null") != null) {
								// When SysNo is absent, the string "null" is sent as the userId.
								String userId = sp.getString("SysNo", "null");
								Log.i("xiaoming_useid", userId
										+ "================");
								// Starts the balance check. The purchase is only posted from
								// doGet's success callback.
								doGet(HttpUrlAdress.LiJiQiangGouzhanghuyueUrl,
										userId);

							}
						} else if (Touzi == 0 && shengfenshu == 0) {
							Toast.makeText(YinPiaoDaiItem.this,
									"本期投资份数已售完，请选择其他期进行投资！",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(YinPiaoDaiItem.this, "请输入正确投资份数",
									Toast.LENGTH_SHORT).show();
						}
					} else if (shengfenshu >= 1000) {
						if (1000 <= Touzi && Touzi <= shengfenshu) {
							if (sp.getString("SysNo", "null") != null) {
								String userId = sp.getString("SysNo", "null");
								Log.i("xiaoming_useid", userId
										+ "================");
								doGet(HttpUrlAdress.LiJiQiangGouzhanghuyueUrl,
										userId);

							}
						} else {
							Toast.makeText(YinPiaoDaiItem.this, "请输入大于/等于1000进行投资",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(YinPiaoDaiItem.this, "2",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		// setOnClickListener 会把按钮设为可点，售罄时立即抢购不响应点击
		btn_lijiqianggou.setClickable(shengfenshu != 0);
		initView();
		initClick();
	}

	/**
	 * Must run before initClick, which sets a listener on the view bound here.
	 */
	public void initView() {
		yinpiaodaiitemproject_fanhui = (TextView) findViewById(R.id.yinpiaodaiitemproject_fanhui);
	}

	@SuppressWarnings("deprecation")
	private void init() {
		JPushInterface.init(getApplicationContext());
	}

	@Override
	protected void onResume() {
		// Set before super.onResume so the flag is already true while the resume runs. onPause
		// clears it before super.onPause.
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
	 * Registers for MESSAGE_RECEIVED_ACTION at the highest priority IntentFilter allows. Each call
	 * creates and registers a new receiver.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	/**
	 * On a matching broadcast, it builds a "message : …" line. An "extras : …" line is added only
	 * when ExampleUtil.isEmpty says extras is not empty.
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

	/**
	 * 查询账户余额是否够用
	 * 
	 * @param url
	 * @param userId
	 */
	public void doGet(String url, String userId) {
		// Sends userId as a query parameter. Both the cache expiry and the socket timeout are 6
		// seconds. A failure only shows a toast, and the purchase does not go on.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", userId);
		HttpUtils http = new HttpUtils();
		// 设置缓存的有效期
		http.configCurrentHttpCacheExpiry(6 * 1000);
		// 设置超时的时间
		http.configSoTimeout(6 * 1000);
		http.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error,
							String msg) {
						Toast.makeText(YinPiaoDaiItem.this, "网络繁忙，请稍后重试......",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> info) {
						// The reply is a quoted number. One copy strips the quotes, and balance drops
						// the first and last character. "\"250.5\"" gives 250.5 both ways.
						String money = info.result.replaceAll("\"","");
						Double balance = Double.valueOf(info.result.substring(
								1, info.result.length() - 1));
						Log.i("xiaoming_inforesult", balance + "-----------");
						// Read when the reply arrives, not when the button was pressed, so an edit
						// in between changes the amount checked.
						String shareCount = tv_yinpiaodaiproject_item_touzifene_edit
								.getText().toString();
						// The amount is the share count typed in the field times the unit price.
						// shortfall is that amount minus the balance, and it is shown as the amount
						// still missing.
						Double amount = Double.valueOf(shareCount) * getIntent().getExtras().getDouble("InvestmentUnit");
						Double shortfall = amount - Double.valueOf(money);
						// The purchase is posted only when the balance is at least the amount.
						// Otherwise the user is offered a top-up screen.
						if ((Double.valueOf(money) >= amount)) {
							// The product's SysNo comes from the extras as an int and defaults to
							// 0 when absent. It is sent as text.
							int SysNo = getIntent().getExtras().getInt(
									"SysNo");
							if (sp.getString("SysNo", "null") != null) {
								String userId = sp.getString("SysNo",
										"null");
								// Posts the product id, the user's SysNo from the "user" file, and
								// the share count as it stands in the field now.
								dopost(HttpUrlAdress.YinPiaoDaiItemUrl,
										SysNo + "", userId,
										tv_yinpiaodaiproject_item_touzifene_edit
												.getText().toString());
							}
						} else {
							// With an amount of 500.0 and a balance of 250.5, the message reads
							// 此次购买还差249.5元，立即充值？.
							AlertDialog.Builder builder = new Builder(
									YinPiaoDaiItem.this)
									.setMessage(
											"此次购买还差" + shortfall + "元，立即充值？")// 设置显示的内容
									.setInverseBackgroundForced(true)
									.setPositiveButton(
											"确定",
											new DialogInterface.OnClickListener() {
												// 确定按钮响应事件
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
													Intent intent_rechange = new Intent(
															YinPiaoDaiItem.this,ChongZhiActivity.class);
													startActivity(intent_rechange);
													// Confirming opens the top-up screen and closes this
													// one. Cancel only closes the dialog.
													finish();
												}
											})
									.setNegativeButton(
											"取消",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {// 取消按钮响应事件
													dialog.dismiss();
												}
											});
							builder.create().show();
						}
					}
				});
	}

	/**
	 * 立即抢购项目
	 * 
	 * @param url
	 *            网络接口
	 * @param ProSysNo
	 *            项目编号
	 * @param userSysNo
	 *            用户id
	 * @param ShareCount
	 *            份数
	 */
	public void dopost(final String url, String ProSysNo, String userSysNo,
			String ShareCount) {
		// Sends the three values as form body fields, with the same 6-second cache and timeout
		// settings as doGet.
		RequestParams params = new RequestParams();
		// 将各种参数传入网络请求
		params.addBodyParameter("SysNo", ProSysNo);
		params.addBodyParameter("UserId", userSysNo);
		params.addBodyParameter("ShareCount", ShareCount);
		HttpUtils http = new HttpUtils();
		// 设置缓存时间
		http.configCurrentHttpCacheExpiry(6 * 1000);
		// 设置超时时间
		http.configSoTimeout(6 * 1000);
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(YinPiaoDaiItem.this,
								"网络不稳定,请重新操作！ ", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						Gson gson = new Gson();
						// The reply must be DataInfo JSON. Its data part replaces pay, and then
						// mPay decides what to show.
						mInfo = gson.fromJson(info.result, DataInfo.class);
						Log.i("???:", mInfo.toString() + "???");
						pay = mInfo.getData();
						mPay();
					}
				});
	}

	/**
	 * 判断是否有购买成功的数据
	 */
	public void mPay() {
		// A reply without order data shows 尚未开始！ and keeps this screen open.
		if (pay == null) {
			Toast.makeText(YinPiaoDaiItem.this, "尚未开始！", Toast.LENGTH_SHORT)
					.show();
		} else {
			// Passes the order fields to LiJiQiangGoupProjectActivity in a bundle. Amount goes as
			// a float and ProspectiveEarnings as a double.
			Intent intent_btn_lijiqianggou = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("InvestorName", pay.getInvestorName());
			bundle.putString("InvestorId", pay.getInvestorId());
			bundle.putString("PayBeginTime", pay.getPayBeginTime());
			bundle.putDouble("ProspectiveEarnings",
					pay.getProspectiveEarnings());
			bundle.putFloat("Amount", pay.getAmount());
			Log.i("xiaoming_amount", pay.getProspectiveEarnings() + "-------------------");
			bundle.putInt("ShareCount", pay.getShareCount());
			bundle.putString("OrderNo", pay.getOrderNo());
			bundle.putInt("SysNo", pay.getSysNo());
			intent_btn_lijiqianggou.putExtras(bundle);
			intent_btn_lijiqianggou.setClass(YinPiaoDaiItem.this,
					LiJiQiangGoupProjectActivity.class);
			startActivity(intent_btn_lijiqianggou);
			/**
			 * 在SharedPreferences中存储数据
			 */
			edit.putString("InvestorName", pay.getInvestorName());
			edit.putString("InvestorId", pay.getInvestorId());
			edit.putString("PayBeginTime", pay.getPayBeginTime());
			edit.putString("ProspectiveEarnings", pay.getProspectiveEarnings()
					+ "");
			edit.putString("ShareCount", pay.getShareCount() + "");
			edit.putString("Amount", pay.getAmount() + "");
			edit.putString("OrderNo", pay.getOrderNo());
			edit.putString("Cellphone", pay.getCellphone());
			edit.putString("ProductDetail", pay.getProductDetail());
			edit.putString("CreateTime", pay.getCreateTime());
			// This SysNo is the order's and lives in the "name" file. The user's SysNo read by the
			// click lives in the "user" file.
			edit.putString("SysNo", pay.getSysNo() + "");
			edit.putString("ConsigneeName", pay.getConsigneeName());
			edit.putString("UserSysNo", pay.getUserSysNo());
			edit.commit();
			finish();
		}
	}

	/**
	 * 获取增加年化利率
	 * 
	 * @param url
	 */
	public void doGetAddNianHuaLiLv(String url) {
		// Sends a GET with no parameters. The whole success path is inside one try block, so a
		// parse or null error is only printed, and labels already set stay as they are.
		HttpUtils http = new HttpUtils();
		// 设置缓存时间
		http.configCurrentHttpCacheExpiry(6 * 1000);
		http.configSoTimeout(6 * 1000);
		http.send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(YinPiaoDaiItem.this, "网络不稳定,请重新操作！",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						try {
							Log.i("xiaoming_index_info", info.result
									+ "-----------------------");
							Bundle bundle = getIntent().getExtras();
							// When the extras' ExtendInterest is exactly "0.0", the reply is
							// ignored and the extra rate is 0. Otherwise the reply's first and
							// last characters are dropped, so "\"1.5\"" shows "1.5%".
							if (bundle.getString("ExtendInterest")
									.equals("0.0")) {
								tv_yinpiaodaiproject_item_zengjianianhualilv_fuwuqi
										.setText("0.0%");
							} else {
								tv_yinpiaodaiproject_item_zengjianianhualilv_fuwuqi
										.setText(info.result
												.substring(
														1,
														info.result
																.length() - 1)
												+ "%");
							}
							String annualRateOfReturn = bundle
									.getString("annualRateOfReturn");
							// Drops the "%" of the base rate, so "8.5%" becomes "8.5" and "10.5%"
							// becomes "10.5".
							String annualRateOfReturn1 = annualRateOfReturn
									.replace("%", "");
							// The extra rate is the label without its "%", so "1.5%" gives "1.5",
							// whichever branch above set it.
							String add = tv_yinpiaodaiproject_item_zengjianianhualilv_fuwuqi
									.getText()
									.toString()
									.replace("%", "");
							Log.i("xiaoming_annualRateOfReturn1",
									annualRateOfReturn1 + "------------------");
							Log.i("xiaoming_add", add + "------------------");

							// Both rates must parse as doubles after their "%" is removed.
							double annualRateOfReturn2 = Double
									.parseDouble(annualRateOfReturn1);
							double add2 = Double.parseDouble(add);
							Log.i("xiaoming_annualRateOfReturn2",
									annualRateOfReturn2 + "------------------");
							Log.i("xiaoming_add2", add2
									+ "------------------");

							double addNianHuaLiLv = annualRateOfReturn2 + add2;
							Log.i("xiaoming_addNianHuaLiLv",
									addNianHuaLiLv + "------------------");
							// 将double类型保留两位小数
							BigDecimal bg = new BigDecimal(addNianHuaLiLv);
							double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP)
									.doubleValue();
							// The rounded total is stored twice, once with "%" and once without.
							// The base rate is stored as received.
							editor_nianhualilv.putString("addNianHuaLiLv", f1
									+ "%");
							editor_nianhualilv.putString("addNianHuaLi", f1
									+ "");
							editor_nianhualilv.putString("annualRateOfReturn",
									annualRateOfReturn);
							editor_nianhualilv.commit();
							Log.i("xiaoming_addNianHuaLiLv",
									addNianHuaLiLv + "------------------");
							Log.i("xiaoming_BigDecimal", f1
									+ "------------------");
							// The base label shows the original rate text. The main label shows
							// the rounded total with "%".
							tv_yinpiaodaiproject_item_nianhualilv_fuwuqi
									.setText(annualRateOfReturn);
							tv_yinpiaodaiproject_item_nianhualilv.setText(f1
									+ "%");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 设置各种切换界面的逻辑点击
	 */
	public void initClick() {
		// The back view only closes this screen.
		yinpiaodaiitemproject_fanhui
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		brn = (Button) findViewById(R.id.jisuan);
		// Opens JisuanActivity with the term in days and a start time built from begintime.
		brn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = getIntent().getExtras();
				// Drops "天" from the term, so "30天" sends "30".
				String se = bundle.getString("projectTimeLimit").replace("天",
						"");
				String project_time = bundle.getString("begintime");
				// begintime must be at least 19 characters long. Whatever sits at index 10 becomes
				// a space, and anything after index 18 is dropped.
				String gtime = project_time.substring(0, 10);
				String gtimr = project_time.substring(11, 19);
				String tinr = gtime + " " + gtimr;
				Intent intent = new Intent();
				intent.setClass(YinPiaoDaiItem.this, JisuanActivity.class);
				intent.putExtra("qixian", se);
				intent.putExtra("begintime", tinr);
				startActivity(intent);
			}
		});
	}

	/**
	 * 小于最小份数时提示
	 */
	public void dialogShowToast() {
		// Shows MinInvestmentCount as read in onCreate. The only button closes the dialog.
		AlertDialog.Builder builder = new Builder(this)
				.setTitle("提示")
				.setMessage("您输入不足，最小份额为" + MinInvestmentCount + "份，望您查证！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * 售罄提示框
	 */
	public void dialogShowToastShouWan() {
		// A fixed sold-out notice whose only button closes the dialog.
		AlertDialog.Builder builder = new Builder(this).setTitle("提示")
				.setMessage("已售完，请抢购其他产品！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	// 监听返回键，返回的上一个界面
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		// Back closes the activity, and the key event is still passed on to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keycode, event);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Uses the PREFS_NAME file, not the "user" file that firstLoad was read from. FIRST_RUN is
		// set false only when the last click saw "first" as true, but commit runs every time.
		SharedPreferences sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if(firstLoad){
			editor.putBoolean(FIRST_RUN, false);
		}
		editor.commit();
	}
}
