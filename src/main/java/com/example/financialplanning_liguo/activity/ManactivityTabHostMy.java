/*
 * Hosts the four-tab main screen, opened on the personal-account tab, with a header bar and a left
 * sliding menu whose items depend on the login state kept in the "user" SharedPreferences.
 * onCreate wires the header, then the tabs, then the sliding menu. The radio group switches tabs
 * and retitles the header, and a single onClick handles every header and menu click by view id.
 * The stored "username" acts as the shared login flag: the menu, the gesture item and the 我的 tab
 * read it, and logout empties the file. Most navigation starts another activity and finishes this
 * one, and the back key asks for confirmation before exiting through the application object.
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
 * 再次点击我的按钮的界面。。。
 */
public class ManactivityTabHostMy extends TabActivity implements View.OnClickListener {
	/**
	 * Static, so shared by every instance; only the timer task sets them to true.
	 */
	private static boolean isExit = false;
	private static boolean hasTask = false;
	private ExitApplication application;
	/**
	 * True from onResume until onPause, tracking whether this screen is in front.
	 */
	public static boolean isForeground = false;
	/**
	 * Action and extra keys that MessageReceiver matches and reads from incoming broadcasts.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.financialplanning_liguo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	SlidingMenu menu;
	private TabHost tabhost;
	private TextView tv_changtitle;
	private TabHost.TabSpec spec;
	private Intent intent;
	BaseActivity base;
	private ImageView image_sliding;
	private ImageView image_xinxi;
	private SharedPreferences preferences;
	private SharedPreferences.Editor edit;
	private MessageReceiver mMessageReceiver;

	// 判断是否是第一次登陆
	public static final String FIRST_RUN = "first";
	private boolean firstLoad;
	private SharedPreferencesHelper sph;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manactivity_tab_host_my);
		// header() must come before tab(), since the tab listener changes image_xinxi and
		// tv_changtitle, which header() looks up.
		header();
		// 用户退出 将activity存放到列表中
		application = (ExitApplication) getApplication();
		application.addActivity(this);
		// 实例化SharedPreferences
		preferences = getSharedPreferences("user", MODE_PRIVATE);
		// preferences must be set before slidingMenu(), because slidingInit() reads "username" from
		// it.
		edit = preferences.edit();
		// 实例化SharePreference单例模式
		sph = SharedPreferencesHelper.getInstance(getApplicationContext());
		// 选项卡
		tab();
		// 侧面滑动
		slidingMenu();
	}

	/**
	 * 头部内容
	 */
	private void header() {
		image_sliding = (ImageView) findViewById(R.id.image_sliding);
		image_sliding.setOnClickListener(this);
		tv_changtitle = (TextView) findViewById(R.id.tv_header);

		// 头部消息
		image_xinxi = (ImageView) findViewById(R.id.image_xinxi);
		// Starts on the account title with the message icon shown, matching tab 2, which tab()
		// selects.
		tv_changtitle.setText(R.string.my_account);
		// 显示消息按钮
		image_xinxi.setVisibility(View.VISIBLE);
		image_xinxi.setOnClickListener(this);

	}

	/**
	 * 侧面滑动
	 */
	private void slidingMenu() {
		menu = new SlidingMenu(this);

		// The menu slides in from the left; TOUCHMODE_MARGIN lets it open by swiping from the
		// screen edge, besides the header button that calls toggle().
		menu.setMode(SlidingMenu.LEFT);
		// 设置触摸屏幕的模式
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);

		// 设置滑动菜单视图的宽度
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 设置渐入渐出效果的值
		menu.setFadeDegree(0.35f);
		/**
		 * SLIDING_WINDOW will include the Title/ActionBar in the content
		 * section of the SlidingMenu, while SLIDING_CONTENT does not.
		 */
		// 设置拖动模式
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		// 为侧滑菜单设置布局
		menu.setMenu(R.layout.activity_main2);

		// Runs after setMenu, since the views it looks up (text3, slid_exit, ll_slid_1, slid_2 to
		// slid_4) live in the menu layout and are only found by findViewById once the menu is
		// attached.
		slidingInit();
	}

	private void slidingInit() {
		// 显示或者隐藏开启或注消按钮
		TextView tv_login = (TextView) findViewById(R.id.text3);
		// 判断用户名是否为空
		if (preferences.getString("username", "").equals("")) {
			// 用户未登录
			tv_login.setClickable(true);
			tv_login.setOnClickListener(this);
		} else {
			// 用户已经登陆，用户名不为空
			String name = preferences.getString("username", "");
			// The masked text below replaces this one: characters 0 to 2, four asterisks, then
			// everything from index 7, e.g. "abcdefghijk" shows as "abc****hijk". The stored name
			// needs at least 7 characters, or substring throws.
			tv_login.setText(name);
			// 处理用户名显示的问题
			tv_login.setText(name.substring(0, 3)
					+ "****"
					+ name.substring(7,
							name.length()));
		}
		// 注消按钮
		TextView slid_exit = (TextView) findViewById(R.id.slid_exit);
		// The logout item gets a listener only when a username is stored, so a logged-out user
		// cannot reach the logout dialog.
		if (preferences.getString("username", "").equals("")) {
			// 判断用户是否登录
			slid_exit.setClickable(false);
		} else {
			// 用户登录，可以点击注消按钮注销账号
			slid_exit.setClickable(true);
			slid_exit.setOnClickListener(this);
		}

		LinearLayout ll_slid_1 = (LinearLayout) findViewById(R.id.ll_slid_1);
		LinearLayout slid_2 = (LinearLayout) findViewById(R.id.slid_2);
		LinearLayout slid_3 = (LinearLayout) findViewById(R.id.slid_3);
		LinearLayout slid_4 = (LinearLayout) findViewById(R.id.slid_4);
		// 添加点击事件
		ll_slid_1.setOnClickListener(this);
		slid_2.setOnClickListener(this);
		slid_2.setOnClickListener(this);
		slid_3.setOnClickListener(this);
		slid_4.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Every branch is chosen by the clicked view's id; most start another screen and finish
		// this one.
		switch (v.getId()) {
		case R.id.text3:
			// 用户没有登录，去登录
			intent.setClass(ManactivityTabHostMy.this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.ll_slid_1:// 找回密码
			intent.setClass(ManactivityTabHostMy.this,
					ForgetPasswordActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.slid_2:// 认证帐号
			// 实名认证
			boolean IsIdConfirmed = preferences.getBoolean("IsIdConfirmed",
					false);
			// IsIdConfirmed defaults to false, so a missing flag opens the verification screen;
			// only a stored true shows the toast instead.
			if (!IsIdConfirmed) {
				intent.setClass(ManactivityTabHostMy.this,
						ShiMingRenZhengActivity.class);
				startActivity(intent);
				finish();
			} else {
				Toast.makeText(getApplicationContext(), "您已经实名认证过了......",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.slid_3: // 手势密码
			firstLoad = preferences.getBoolean(FIRST_RUN, true);
			// 判断用户是否登陆，未登陆，则先登陆以后再进行手势密码设置
			if (preferences.getString("username", "null").equals("null")) {
				// 用户没有登陆，去登陆页面
				Toast.makeText(this, "请进行登陆", Toast.LENGTH_SHORT).show();
				// A missing username reads as the default "null" in the check above, so an unset
				// login ends here without opening the gesture screen.
				Intent intent_login = new Intent(this,
						LoginActivity.class);
				startActivity(intent_login);
				finish();
				break;
			}
			Bundle mBundle = new Bundle();
			mBundle.putBoolean("verifyPassword", false);
			openActivity(GesturePasswordActivity.class, mBundle);

			Intent intent_gesture = new Intent();
			intent_gesture.setClass(ManactivityTabHostMy.this,
					GesturePasswordActivity.class);
			startActivity(intent_gesture);
			finish();
			break;
		case R.id.slid_4:

			// 拨打客服电话
			Intent intent_call = new Intent();
			// ACTION_CALL places the call at once instead of only opening the dialer, which needs
			// the CALL_PHONE permission.
			intent_call.setAction(Intent.ACTION_CALL);
			intent_call.setData(Uri.parse("tel://400-000-0000"));
			startActivity(intent_call);
			break;

		case R.id.slid_exit:
			// 弹出框
			AlertDialog.Builder builder = new AlertDialog.Builder(
					ManactivityTabHostMy.this).setTitle("提示")
					.setMessage("您真的要退出吗？？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// 分享配置取出当前的值
							Log.e("打印：", preferences.getString("username",
									"null") + "==");
							// The clear().commit() on a fresh editor below empties the whole
							// "user" file, username included, so every later username check sees a
							// logged-out user.
							edit.remove("username");

							// 分享的内容删除
							preferences.edit().clear().commit();
							// 清除SharePreference的单例
							sph.clear();
							Intent intent = new Intent(
									ManactivityTabHostMy.this,
									Manactivity2.class);
							startActivity(intent);
							finish();

						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();

			break;
		case R.id.image_sliding:

			// Opens the menu when it is closed and closes it when it is open.
			menu.toggle();

			break;
		case R.id.image_xinxi:
			intent.setClass(ManactivityTabHostMy.this, MySelfActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	private void openActivity(Class<GesturePasswordActivity> activityClass,
			Bundle mBundle) {
	}

	private void init() {
		JPushInterface.init(getApplicationContext());
	}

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

	// 退出用的计时器线程随界面一起结束
	@Override
	protected void onDestroy() {
		tExit.cancel();
		super.onDestroy();
	}

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// High priority puts this receiver ahead of lower-priority ones for ordered broadcasts;
		// the filter accepts only MESSAGE_RECEIVED_ACTION.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Other actions are ignored; for a match it builds "message : ..." and, when
			// ExampleUtil.isEmpty says the extras are not empty, an "extras : ..." line.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append(
						ManactivityTabHostMy.KEY_MESSAGE + " : " + messge + "\n");
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
				}
			}
		}

	}

	/**
	 * 选项卡的设置
	 */
	public void tab() {
		// Tabs are added in the order 首页, 项目, 我的, 更多, so index 2 below is 我的, and each tag is the
		// name setCurrentTabByTag uses.
		tabhost = this.getTabHost();
		tabhost.addTab(tabhost.newTabSpec("首页").setIndicator("首页")
				.setContent(
						new Intent(this, IndexActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));

		tabhost.addTab(tabhost.newTabSpec("项目").setIndicator("项目")
				.setContent(
						new Intent(
								new Intent(this, ProjectYinPiaoDaiActivity.class))
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));

		tabhost.addTab(tabhost.newTabSpec("我的").setIndicator("我的")
				.setContent(
						new Intent(this, MyActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));

		tabhost.addTab(tabhost.newTabSpec("更多").setIndicator("更多")
				.setContent(
						new Intent(this, MoreActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));

		// Selecting the tab directly does not fire the radio listener, so this start skips the
		// login check that the 我的 radio button applies.
		tabhost.setCurrentTab(2);
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.main_tab_rg);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// Each case sets the header title and the message icon for its tab before
						// switching; only 我的 shows the icon.
						switch (checkedId) {
						// 首页
						case R.id.main_index:
							image_xinxi
									.setVisibility(android.view.View.INVISIBLE);
							tv_changtitle.setText(R.string.app_name);
							tabhost.setCurrentTabByTag("首页");
							break;
						// 项目
						case R.id.main_project:
							image_xinxi
									.setVisibility(android.view.View.INVISIBLE);
							tv_changtitle.setText(R.string.project_header_liminwenying);
							tabhost.setCurrentTabByTag("项目");
							break;
						// 我的
						case R.id.main_my:
							// 判断用户是否登陆
							if (preferences.getString(
									"username", "null").equals(
									"null")) {
								// 用户没有登陆，去登陆页面
								Toast.makeText(ManactivityTabHostMy.this,
										"请进行登陆", Toast.LENGTH_SHORT).show();
								// Without a stored username the tab is not switched: the login
								// screen opens and this activity finishes.
								Intent intent_login = new Intent(
										ManactivityTabHostMy.this,
										LoginActivity.class);
								startActivity(intent_login);
								finish();
								break;
							}
							image_xinxi
									.setVisibility(android.view.View.VISIBLE);// 我的界面中显示我的消息
							tv_changtitle.setText(R.string.my_account);
							tabhost.setCurrentTabByTag("我的");
							break;
						// 更多
						case R.id.main_more:
							image_xinxi
									.setVisibility(android.view.View.INVISIBLE);
							tv_changtitle.setText(R.string.index_tab_RadioButton_more);
							tabhost.setCurrentTabByTag("更多");
							break;
						default:
							break;
						}
					}
				});
	}


	Timer tExit = new Timer();
	TimerTask task = new TimerTask() {
		public void run() {
			isExit = true;
			hasTask = true;
		}
	};

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// The back key's down event shows the exit dialog and is not passed to super, so the
			// default handling of that event is skipped; all other events go to super.
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setTitle("  提示").setMessage("您是否要退出？");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
							// Confirming calls the application's exit() and then also finishes
							// this activity.
							application.exit();
							ManactivityTabHostMy.this.finish();
						}
					});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.cancel();
						}
					});
			builder.create().show();
			return false;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

}
