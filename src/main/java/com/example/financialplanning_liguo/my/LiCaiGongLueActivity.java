/*
 * Strategy page with shortcut rows. Tapping the ad image opens FanXianBaiWanActivity; the register
 * row only shows a toast; the real-name row opens ShiMingRenZhengActivity unless IsIdConfirmed is
 * stored; the invest row opens the project tab; the boast row shares text through a chooser.
 * onCreate binds the views and listeners first, then sends users without a stored username to
 * LoginActivity. Both the layout back handler and the Back key lead to ManactivityTabHostMy. The
 * JPush lifecycle hooks and the message receiver mirror the recharge record screen.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.financialplanning_liguo.JPush.ExampleUtil;
import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.Util.ToastUtil;
import com.example.financialplanning_liguo.activity.ManactivityTabHostMy;
import com.example.financialplanning_liguo.activity.ManactivityTabHostProject;
import com.example.financialplanning_liguo.application.ExitApplication;
import com.example.financialplanning_liguo.login.LoginActivity;
import com.example.financialplanning_liguo.more.FanXianBaiWanActivity;
import com.example.financialplanning_liguo.more.ShiMingRenZhengActivity;

/**
 * 理财攻略
 */
public class LiCaiGongLueActivity extends Activity {
	//返回按钮
	private TextView licaigonglue_fanhui;
	//广告图
	private ImageView licaigonglue_image;
	//注册状态栏
	private RelativeLayout licaigonglue_rl_woyaozhuce;
	//实名认证
	private RelativeLayout licaigonglue_rl_woyaorenzheng;
	//实名认证的图标
	private ImageView licaigonglue_iv_woyaorenzheng;
	//实名认证提示
	private TextView licaigonglue_tv_woyaorenzheng;
	//我要理财
	private RelativeLayout licaigonglue_rl_woyaolicai;
	//我要炫耀（分享）
	private RelativeLayout licaigonglue_rl_woyaoxuanyao;
	//百分比提示
	private TextView licaigonglue_baifenzhiji;
	//SharedPreferences
	private SharedPreferences sp;
	//Editor
	private SharedPreferences.Editor edit;
	//App对象
	private ExitApplication application;
	/**
	 * Static and shared by all instances; true only while this screen is resumed.
	 */
	public static boolean isForeground = false;
	/**
	 * Intent extra key for a push title; MessageReceiver reads only message and extras.
	 */
	public static final String KEY_TITLE = "title";
	/**
	 * Intent extra key for the push message text read in onReceive.
	 */
	public static final String KEY_MESSAGE = "message";
	//消息接收标志
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.financialplanning_liguo.MESSAGE_RECEIVED_ACTION";
	/**
	 * Intent extra key for the optional extras payload.
	 */
	public static final String KEY_EXTRAS = "extras";
	//消息注册接收对象
	private MessageReceiver mMessageReceiver;
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_licaigonglue);
		
		// Hands this activity to ExitApplication through addActivity.
		application = (ExitApplication) getApplication();
		application.addActivity(this);
		
		// initView must come before initClick, because the listeners are attached to the fields it
		// fills.
		initView();
		initClick();

		// The listeners read sp only when clicked, so loading it after initClick is still in time.
		sp = getSharedPreferences("user", MODE_PRIVATE);
		edit = sp.edit();
		// An absent username returns the default "null", which starts LoginActivity and finishes
		// this page.
		if (sp.getString("username", "null").equals("null")) {
			//进行登录判断，没有跳转到登录
			Toast.makeText(this, "请进行登陆", Toast.LENGTH_LONG).show();
			Intent intent_login = new Intent(LiCaiGongLueActivity.this, LoginActivity.class);
			startActivity(intent_login);
			finish();
		}
	}
	/**
	 * 初始化控件
	 */
	public void initView(){
		// Each field is looked up by its id in activity_licaigonglue; initClick relies on all of
		// them being non-null.
		licaigonglue_fanhui = (TextView) findViewById(R.id.licaigonglue_fanhui);
		licaigonglue_image = (ImageView) findViewById(R.id.licaigonglue_image);
		licaigonglue_rl_woyaozhuce = (RelativeLayout) findViewById(R.id.licaigonglue_rl_woyaozhuce);
		licaigonglue_rl_woyaorenzheng = (RelativeLayout) findViewById(R.id.licaigonglue_rl_woyaorenzheng);
		licaigonglue_iv_woyaorenzheng = (ImageView) findViewById(R.id.licaigonglue_iv_woyaorenzheng);
		licaigonglue_tv_woyaorenzheng = (TextView) findViewById(R.id.licaigonglue_tv_woyaorenzheng);
		licaigonglue_rl_woyaolicai = (RelativeLayout) findViewById(R.id.licaigonglue_rl_woyaolicai);
		licaigonglue_rl_woyaoxuanyao = (RelativeLayout) findViewById(R.id.licaigonglue_rl_woyaoxuanyao);
		licaigonglue_baifenzhiji = (TextView) findViewById(R.id.licaigonglue_baifenzhiji);
	}
	
	//初始化极光推送
		private void init() {

			// Initializes JPush with the application context rather than the activity.
			JPushInterface.init(getApplicationContext());
		}

		@Override
		protected void onResume() {
			// Flag is set before super.onResume, then JPush is told the page resumed.
			isForeground = true;
			super.onResume();
			JPushInterface.onResume(this);
		}

		@Override
		protected void onPause() {
			// Cleared before super.onPause, then JPush is told the page paused.
			isForeground = false;
			super.onPause();
			JPushInterface.onPause(this);
		}

		/**
		 * Registers the receiver for MESSAGE_RECEIVED_ACTION with system-high priority.
		 */
		public void registerMessageReceiver() {
			mMessageReceiver = new MessageReceiver();
			IntentFilter filter = new IntentFilter();
			filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
			filter.addAction(MESSAGE_RECEIVED_ACTION);
			registerReceiver(mMessageReceiver, filter);
		}
		/**
		 * Assembles the message text plus non-empty extras from a matching broadcast.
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
	 * 设置点击事件
	 */
	public void initClick(){
		//图片给设置一个点击事件
		licaigonglue_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Does not finish this page, so Back from the opened screen returns here.
				Intent intent_fanxianbaiwan = new Intent(LiCaiGongLueActivity.this, FanXianBaiWanActivity.class);
				startActivity(intent_fanxianbaiwan);
			}
		});
		licaigonglue_rl_woyaozhuce.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			  // The default here is "", not "null", so the toast appears whenever the stored value
			  // is anything but the literal "null", including when the key is absent.
			  if (!sp.getString("username", "").equals("null")) {
					ToastUtil.showToast(LiCaiGongLueActivity.this, "您已经注册过了....", Toast.LENGTH_LONG);
				}
			}
		});
		licaigonglue_rl_woyaorenzheng.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//进行是否实名认证的判断
				boolean IsIdConfirmed = sp.getBoolean("IsIdConfirmed", false);
				// When IsIdConfirmed is absent it counts as false, so the verification screen
				// opens and this page finishes.
				if (!IsIdConfirmed ) {
					
					Intent intent=new Intent();
					intent.setClass(LiCaiGongLueActivity.this,ShiMingRenZhengActivity.class);
					startActivity(intent);
					finish();
				} else {
					// Uses the application context, so the toast does not depend on this activity
					// staying alive.
					Toast.makeText(getApplicationContext(), "您已经实名认证过了......", Toast.LENGTH_LONG).show();
				}
			}
		});
		licaigonglue_rl_woyaolicai.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the project tab host and finishes, removing this page from the back stack.
				Intent intent_woyaolicai = new Intent(LiCaiGongLueActivity.this, ManactivityTabHostProject.class);
				startActivity(intent_woyaolicai);
				finish();
			}
		});
		licaigonglue_rl_woyaoxuanyao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Plain-text ACTION_SEND with a subject and a fixed text body, shown through a
				// chooser titled with spaced characters.
				Intent intent_share = new Intent();
				intent_share.setAction(Intent.ACTION_SEND);
				intent_share.setType("text/plain");
				intent_share.putExtra(Intent.EXTRA_SUBJECT, "分享");
				intent_share.putExtra(Intent.EXTRA_TEXT, "保本理财，预期年化7.3%，我已经投了10万！http://m.finance-app.example/");
				// NEW_TASK lets the chooser start as its own task.
				intent_share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(intent_share, "分      享"));
			}
		});
	}
	/**
	 * 返回按钮的点击方法
	 */
	public void licaigonglue_fanhui(View view) {
		// Public, takes one View and returns void, which is the signature Android needs for a
		// handler named in a layout's android:onClick; unlike the Back key, it does not finish
		// this page.
		switch (view.getId()) {
		//返回到个人中心
		case R.id.licaigonglue_fanhui:
			Intent intent_fanhui = new Intent(LiCaiGongLueActivity.this, ManactivityTabHostMy.class);
			startActivity(intent_fanhui);
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//监听返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent_back = new Intent(LiCaiGongLueActivity.this, ManactivityTabHostMy.class);
			startActivity(intent_back);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
