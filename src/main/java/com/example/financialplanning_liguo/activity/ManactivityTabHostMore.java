/*
 * Hosts the app's four bottom tabs with the "更多" tab selected, and attaches a left sliding menu
 * offering login or logout, forgot password, real-name verification, gesture password and a
 * support call. Login state is read from the "user" SharedPreferences: an absent "username" means
 * nobody is logged in, and the menu, the "我的" tab and the gesture entry all branch on it. onCreate
 * must run header before tab, since the tab listener updates the header title and message icon,
 * and must load preferences before slidingMenu, whose setup reads them. The back key opens a
 * confirmation dialog that ends the app through the application object.
 */
package com.example.financialplanning_liguo.activity;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.financialaplanning_liguo.drawpassword.util.SharedPreferencesHelper;
import com.example.financialplanning_liguo.JPush.ExampleUtil;
import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.application.ExitApplication;
import com.example.financialplanning_liguo.login.ForgetPasswordActivity;
import com.example.financialplanning_liguo.login.LoginActivity;
import com.example.financialplanning_liguo.more.ShiMingRenZhengActivity;
import com.example.financialplanning_liguo.my.MySelfActivity;
import com.example.financialplanning_liguo.project.ProjectYinPiaoDaiActivity;
import com.slidingmenu.lib.SlidingMenu;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 更多页面
 */
@SuppressWarnings("deprecation")
public class ManactivityTabHostMore extends TabActivity implements
		View.OnClickListener {

	/**
	 * Preference key for the first-run flag that the gesture-password branch reads, defaulting to
	 * true.
	 */
	public static final String FIRST_RUN = "first";

	private TabHost.TabSpec spec;// 选项卡
	private TabHost tabhost;
	private TextView tv_changtitle;
	private ImageView image_xinxi;// 右上角消息
	private Intent intent;
	// 侧滑菜单
	SlidingMenu menu;
	private ImageView image_sliding;// 打开侧滑菜单
	private ExitApplication application;
	private SharedPreferences.Editor ed;
	private SharedPreferences pre;
	// 退出程序
	Timer tExit = new Timer();
	private static boolean isExit = false;
	private static boolean hasTask = false;
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			isExit = true;
			hasTask = true;
		}
	};
	private SharedPreferences preferences;
	private SharedPreferences.Editor edit;
	BaseActivity base;
	private SharedPreferencesHelper sph;
	private boolean firstLoad;

	// 极光推送功能
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	/**
	 * Public and static so other classes can tell whether this page is showing; set in onResume
	 * and cleared in onPause.
	 */
	public static boolean isForeground = false;
	/**
	 * Action string that MessageReceiver matches; registerMessageReceiver subscribes to only this
	 * action.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.financialplanning_liguo.MESSAGE_RECEIVED_ACTION";
	// 下面是自定义广播类：负责接收、处理后台推送的消息类
	private MessageReceiver mMessageReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manactivity_tab_host_more);
		header();
		application = (ExitApplication) getApplication();
		pre = getSharedPreferences("more_fanxin", MODE_PRIVATE);
		ed = pre.edit();
		// The "user" file holds "username", "IsIdConfirmed" and the first-run flag; logout clears
		// the whole file.
		preferences = getSharedPreferences("user", MODE_PRIVATE);
		edit = preferences.edit();
		// Kept as a field so the logout dialog can clear the helper's stored data along with the
		// "user" file.
		sph = SharedPreferencesHelper.getInstance(getApplicationContext());
		// Registers this page with the application so that application.exit() from the back-key
		// dialog can finish it.
		application.addActivity(this);
		// Must follow header(), because the tab listener writes to tv_changtitle and image_xinxi.
		tab();
		// 侧滑菜单
		slidingMenu();
	}

	/**
	 * 更多页面的Head部分
	 */

	private void header() {
		image_sliding = (ImageView) findViewById(R.id.image_sliding);
		image_sliding.setOnClickListener(this);
		tv_changtitle = (TextView) findViewById(R.id.tv_header);
		image_xinxi = (ImageView) findViewById(R.id.image_xinxi);
		tv_changtitle.setText(R.string.index_tab_RadioButton_more);
		image_xinxi.setOnClickListener(this);
	}

	/**
	 * 侧滑菜单的方法
	 */
	private void slidingMenu() {
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);// 设置左右滑菜单
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);// 设置要使菜单滑动，触屏的范围
		menu.setShadowWidthRes(R.dimen.shadow_width);// 设置阴影图片的宽度
		menu.setShadowDrawable(R.drawable.shadow);// 设置阴影图片
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);// 设置滑动菜单的宽度
		menu.setFadeDegree(0.35f);// 设置滑动菜单的褪色度
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);// SLIDING_CONTENT
																// 将slidingMenu添加到Activiy中，
		menu.setMenu(R.layout.activity_main2);// 设置滑动菜单显示的View
		// This runs after setMenu so that the menu layout's views are attached when slidingInit
		// looks them up.
		slidingInit();
	}

	/**
	 * 侧滑页面初始化数据
	 */
	private void slidingInit() {
		// 侧滑菜单用户登录信息
		TextView tv_login = (TextView) findViewById(R.id.text3);
		// 判读用户偏好设置是否为空
		if (preferences.getString("username", "").equals("")) {
			// 设置该文本框可点击
			tv_login.setClickable(true);
			// Only the logged-out label gets a click listener, so tapping it opens LoginActivity;
			// once logged in the label just shows the masked number.
			tv_login.setOnClickListener(this);
		} else {
			// 取出用户登录的电话号码
			String name = preferences.getString("username", "");
			tv_login.setText(name);
			// Masks the middle four digits, e.g. "13812345678" becomes "138" + "****" + "5678".
			// substring(7, …) needs at least 7 characters, or it throws
			// StringIndexOutOfBoundsException.
			tv_login.setText(name.substring(0, 3) + "****"
					+ name.substring(7, name.length()));
		}
		// 注销该登录的用户
		TextView slid_exit = (TextView) findViewById(R.id.slid_exit);
		// 如果为空表示用户未登录，注销按钮不可点击，反之则可点击
		if (preferences.getString("username", "").equals("")) {
			// Logout is clickable only when a username is stored, matching the login label above.
			slid_exit.setClickable(false);
		} else {

			slid_exit.setClickable(true);
			slid_exit.setOnClickListener(this);
		}

		// 忘记密码
		LinearLayout ll_slid_1 = (LinearLayout) findViewById(R.id.ll_slid_1);
		// 实名认证
		LinearLayout slid_2 = (LinearLayout) findViewById(R.id.slid_2);
		// 手势密码
		LinearLayout slid_3 = (LinearLayout) findViewById(R.id.slid_3);
		// 联系客服
		LinearLayout slid_4 = (LinearLayout) findViewById(R.id.slid_4);
		// 监听
		ll_slid_1.setOnClickListener(this);
		// The remaining menu rows are always clickable; onClick checks login where a row needs it.
		slid_2.setOnClickListener(this);
		slid_3.setOnClickListener(this);
		slid_4.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Shared by the simple navigation cases. Most branches call finish() after starting the
		// target, so this page does not stay on the back stack.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.image_sliding:
			menu.toggle();// 开关
			break;
		case R.id.image_xinxi:
			intent.setClass(this, MySelfActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.text3:
			// 点击登录
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.slid_exit:
			// 注销当前登录用户
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setTitle("提示").setMessage("您真的要退出吗？？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Log.e("打印：", preferences.getString("username",
									"null") + "==");
							edit.remove("username");
							// Clearing the whole "user" file also drops "username",
							// "IsIdConfirmed" and the first-run flag. The next page therefore
							// starts logged out.
							preferences.edit().clear().commit();
							// Clears the helper's own store as well, so no stored data outlives
							// the logout.
							sph.clear();
							Intent intent = new Intent(
									ManactivityTabHostMore.this,
									Manactivity2.class);
							// After logout, control goes to Manactivity2 instead of rebuilding
							// this page.
							startActivity(intent);
							finish();
						}
					})

					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
			break;
		case R.id.ll_slid_1:
			// 忘记密码
			intent.setClass(this, ForgetPasswordActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.slid_2:
			// 实名认证
			boolean IsIdConfirmed = preferences.getBoolean("IsIdConfirmed",
					false);
			// A missing "IsIdConfirmed" counts as not verified and opens the verification form.
			// When it is true, only a toast is shown and the user stays here.
			if (!IsIdConfirmed) {
				intent.setClass(this, ShiMingRenZhengActivity.class);
				startActivity(intent);
				finish();
			} else {
				Toast.makeText(getApplicationContext(), "您已经实名认证过了......", Toast.LENGTH_LONG)
						.show();
			}

			break;
		case R.id.slid_3:
			// 手势密码
			firstLoad = preferences.getBoolean(FIRST_RUN, true);
			// Uses "null" as the default, so a missing username means not logged in. The user is
			// sent to LoginActivity and this page closes.
			if (preferences.getString("username", "null").equals("null")) {
				Toast.makeText(this, "请进行登陆", Toast.LENGTH_SHORT).show();
				Intent intent_login = new Intent(this,
						LoginActivity.class);
				startActivity(intent_login);
				finish();
			} else {
				// 跳到"设置手势密码"界面
				Bundle mBundle = new Bundle();
				mBundle.putBoolean("verifyPassword", false);
				this.openActivity(GesturePasswordActivity.class, mBundle);
				Intent intent_gesture = new Intent();
				// Opens the gesture password screen and closes this page.
				intent_gesture.setClass(this, GesturePasswordActivity.class);
				startActivity(intent_gesture);
				finish();
			}
			break;
		case R.id.slid_4:
			// 联系客服
			Intent intent_call = new Intent();
			// ACTION_CALL dials at once with no dialer confirmation, which Android allows only
			// with the CALL_PHONE permission.
			intent_call.setAction(Intent.ACTION_CALL);
			intent_call.setData(Uri.parse("tel://400-000-0000"));
			startActivity(intent_call);
			break;
		}

	}

	private void openActivity(
			Class<GesturePasswordActivity> class1, Bundle mBundle) {
	}

	private void init() {
		JPushInterface.init(getApplicationContext());
	}

	@Override
	protected void onResume() {
		// The flag is set before super.onResume(), so it is already true while the resume runs.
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

	// 退出用的计时器线程随界面一起结束
	@Override
	protected void onDestroy() {
		// Cancels the exit timer so its thread ends with this page; tasks still scheduled on it
		// are dropped.
		tExit.cancel();
		super.onDestroy();
	}

	// 注册发送通知广播
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Registers at the highest priority allowed for the action, so in ordered broadcasts this
		// receiver runs ahead of lower-priority ones.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	// 自定义广播接收器
	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Ignores any intent whose action is not MESSAGE_RECEIVED_ACTION; "extras" is appended
			// only when ExampleUtil.isEmpty reports it non-empty.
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
	 * 底部菜单栏跳转
	 */
	public void tab() {
		tabhost = getTabHost();
		// 首页
		spec = this.tabhost.newTabSpec("首页")
				.setIndicator("首页")
				.setContent(
						new Intent(this, IndexActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		// Tabs are added in the order 首页, 项目, 我的, 更多, which gives indices 0 through 3; the tag
		// strings are what setCurrentTabByTag uses later.
		tabhost.addTab(spec);
		// 项目
		spec = this.tabhost.newTabSpec("项目")
				.setIndicator("项目")
				.setContent(
						new Intent(this,
								ProjectYinPiaoDaiActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		tabhost.addTab(spec);
		// 我的
		spec = this.tabhost.newTabSpec("我的")
				.setIndicator("我的")
				.setContent(
						new Intent(this, MyActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		tabhost.addTab(spec);
		// 更多
		spec = this.tabhost.newTabSpec("更多").setIndicator("更多")
				.setContent(new Intent(this, MoreActivity.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		tabhost.addTab(spec);

		// Index 3 is the "更多" tab, the last one added, so this page opens on it.
		tabhost.setCurrentTab(3);
		RadioGroup radioGroup = (RadioGroup) this
				.findViewById(R.id.main_tab_rg);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each branch sets the header text and shows the message icon only on
						// "我的"; the tab is switched by tag, which must match the newTabSpec
						// strings above.
						switch (checkedId) {
						case R.id.main_index:
							tv_changtitle
									.setText(R.string.app_name);
							image_xinxi.setVisibility(View.INVISIBLE);
							tabhost.setCurrentTabByTag("首页");
							break;
						case R.id.main_project:
							image_xinxi.setVisibility(View.INVISIBLE);
							tv_changtitle
									.setText(R.string.project_header_liminwenying);
							tabhost.setCurrentTabByTag("项目");
							break;
						case R.id.main_my:
							// The "我的" tab needs a stored username. Without one the tab is not
							// switched, and the user is sent to LoginActivity while this page
							// closes.
							if (preferences.getString("username", "null")
									.equals("null")) {
								Toast.makeText(ManactivityTabHostMore.this,
										"请进行登陆", Toast.LENGTH_SHORT).show();
								Intent intent_login = new Intent(
										ManactivityTabHostMore.this,
										LoginActivity.class);
								startActivity(intent_login);
								finish();
							} else {
								tv_changtitle.setText(R.string.my_account);
								image_xinxi.setVisibility(View.VISIBLE);
								tabhost.setCurrentTabByTag("我的");
							}

							break;
						case R.id.main_more:
							image_xinxi.setVisibility(View.INVISIBLE);
							tv_changtitle
									.setText(R.string.index_tab_RadioButton_more);
							tabhost.setCurrentTabByTag("更多");
							break;
						}
					}
				});

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		/**
		 * 监听返回键, 退出系统
		 */
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Only the back key's ACTION_DOWN opens the dialog; every other key, and the back
			// key's ACTION_UP, goes to the default dispatch below.
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setTitle("  提示").setMessage("您是否要退出？");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// application.exit() runs first to close the registered activities; finish()
					// then ends this one.
					application.exit();
					finish();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.create().show();
			// super is not called for this press, so the default back handling does not run and
			// the page stays open under the dialog.
			return false;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

}
