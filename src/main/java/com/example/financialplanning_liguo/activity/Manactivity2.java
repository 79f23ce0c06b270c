/*
 * Hosts the app's main screen: a tab host with four activity tabs switched by a radio group, a
 * header, and a left sliding menu for account actions. onCreate reads the "user" preferences and
 * starts a background thread that fetches server version info and posts it to mHandler. On the
 * main thread, mHandler offers an update dialog; accepting downloads the APK, checks its package
 * name and signatures against this app, and hands it to the installer. Login state comes from the
 * "username" preference, and logging out clears both preference stores and restarts this activity.
 * The back key asks for confirmation before exiting the application.
 */
package com.example.financialplanning_liguo.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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
import com.example.financialplanning_liguo.Util.ActivityCollector;
import com.example.financialplanning_liguo.application.ExitApplication;
import com.example.financialplanning_liguo.login.ForgetPasswordActivity;
import com.example.financialplanning_liguo.login.LoginActivity;
import com.example.financialplanning_liguo.model.VersionInfo;
import com.example.financialplanning_liguo.more.ShiMingRenZhengActivity;
import com.example.financialplanning_liguo.my.MySelfActivity;
import com.example.financialplanning_liguo.project.ProjectYinPiaoDaiActivity;
import com.example.financialplanning_liguo.url.HttpUrlAdress;
import com.example.financialplanning_liguo.versionService.NetService;
import com.slidingmenu.lib.SlidingMenu;

import java.io.File;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * Serves as the single click listener for header and menu views, and onClick dispatches on the
 * view id.
 */
public class Manactivity2 extends TabActivity implements View.OnClickListener {

	private TabHost tabhost;
	private TabHost.TabSpec spec;
	private ImageView image_xinxi;
	private TextView tv_changtitle;
	private LinearLayout ll_slid_1;// 忘记密码
	private LinearLayout slid_2;// 实名认证
	private LinearLayout slid_3;// 手势密码
	private LinearLayout slid_4;// 意见反馈
	private TextView slid_exit;// 退出账号
	private TextView tv_login;
	/**
	 * Message codes posted by the version-check thread and handled by mHandler; NOTFOUND has no
	 * effect in the handler.
	 */
	protected static final int OK = 0;
	protected static final int NOTFOUND = 1;// 不同
	protected static final int ERROR = 2;// 异常
	/**
	 * Written by the version-check thread and read later by download for the APK URL, so download
	 * relies on a check having succeeded first.
	 */
	private VersionInfo info;
	private String versioncode;
	/**
	 * Starts true on every new instance, so each creation of this activity, including the restart
	 * after logout, runs the version check again.
	 */
	private boolean checkVersion = true;
	/**
	 * Static, so other classes can see whether this screen is between onResume and onPause.
	 */
	public static boolean isForeground = false;
	Timer tExit = new Timer();
	private Intent intent;
	private ImageView image_sliding;
	private SlidingMenu menu;
	BaseActivity base;
	private SharedPreferences preferences;
	/**
	 * Preference key read from the "user" file when the gesture-password item is tapped; it
	 * defaults to true when missing.
	 */
	public static final String FIRST_RUN = "first";
	private boolean firstLoad;
	private SharedPreferences.Editor edit;
	private ExitApplication application;
	private SharedPreferencesHelper sph;
	private static boolean isExit = false;
	TimerTask task = new TimerTask() {

		@Override
		public void run() {
			isExit = true;
		}
	};
	/**
	 * URL of the version description handed to NetService.getVersionInfo; download declares its
	 * own local path for the APK URL.
	 */
	String path = HttpUrlAdress.IndexVersionUpdateUrlOfxml;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manactivity2);
		// The "user" file holds username and IsIdConfirmed, which decide login-dependent behavior
		// in the menu and the tabs.
		preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		edit = preferences.edit();
		// A second preference store, holding the password and isSet values read by login and
		// cleared on logout.
		sph = SharedPreferencesHelper.getInstance(getApplicationContext());
		// Must run before the thread starts, since the thread compares the server version against
		// this value.
		versioncode = getCurrentCode();
		Log.e("ban:", versioncode + "==");
		// 创建一个和版本有关的更新
		new Thread() {
			// Network access runs off the main thread, and results reach the UI only through
			// mHandler.
			public void run() {
				try {
					// checkVersion is read once, when the thread starts. The handler clears it only after
					// OK or ERROR arrives.
					if (checkVersion) {
						info = NetService.getVersionInfo(path);
						// Both version names are compared part by part as numbers, so server
						// "1.10" is above client "1.2" and "1.0.1" is above "1.0". A part that is
						// not a number, or a null local version name, throws and is reported as
						// ERROR.
						// A message is sent only when the server is strictly newer. Equal or older
						// versions post nothing, and NOTFOUND is never sent here.
						if (compareVersions(info.versioncode, versioncode) > 0) {
							Log.e("devname_1111",
									info.versioncode.equals(versioncode) + "?");

							// The message carries the same VersionInfo object that is also stored
							// in the info field.
							Message msg = new Message();
							msg.what = OK;
							msg.obj = info;
							mHandler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception reaches this point, including a null result from NetService,
					// which fails on info.versioncode.
					mHandler.sendEmptyMessage(ERROR);
				}
			}
		}.start();
		// The cast requires the manifest's application class to be ExitApplication; the instance
		// is used by the back-key exit dialog.
		application = (ExitApplication) getApplicationContext();
		// tab registers a listener that writes to tv_changtitle and image_xinxi, which header
		// assigns next, so header must have run before the first radio change.
		tab();// 标签
		login();
		header();
		slidingMenu();
	}

	/**
	 * 头部 左右控件
	 */
	private void header() {
		// 初始化视图
		image_sliding = (ImageView) findViewById(R.id.image_sliding);
		image_sliding.setOnClickListener(this);
		tv_changtitle = (TextView) findViewById(R.id.tv_header);
		image_xinxi = (ImageView) findViewById(R.id.image_xinxi);
		image_xinxi.setOnClickListener(this);
	}

	/**
	 * 侧滑
	 */
	private void slidingMenu() {
		// 初始化侧滑控件
		menu = new SlidingMenu(this);
		// Left menu, opened by dragging from the screen edge margin or through menu.toggle from
		// image_sliding.
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);

		// 设置阴影部分宽度
		menu.setShadowWidthRes(R.dimen.shadow_width);

		// 设置阴影部分的绘制
		menu.setShadowDrawable(R.drawable.shadow);
		// 设置划出后剩余空间的宽度
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 渐入/渐出
		menu.setFadeDegree(0.35f);
		// 添加到当前的Activity
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		// slidingInit looks up views that live in the menu layout, so it must run after setMenu.
		menu.setMenu(R.layout.activity_main2);
		slidingInit();
	}

	/**
	 * 初始化视图
	 */
	private void slidingInit() {
		// 初始化视图
		tv_login = (TextView) findViewById(R.id.text3);
		// 判断用户是否登陆
		if (preferences.getString("username", "").equals("")) {
			// Only in the logged-out case does tv_login get a click listener, so a tap opens
			// LoginActivity; when logged in, it only shows the masked name.
			tv_login.setClickable(true);
			// 未登陆的界面
			tv_login.setOnClickListener(this);
		} else {
			// 登陆
			String name = preferences.getString("username", "");
			// Keeps the first three characters and everything from index 7, replacing positions 3
			// to 6 with four stars: "abcdefghijk" becomes "abc****hijk". A name shorter than 7
			// characters makes substring throw.
			tv_login.setText(name.substring(0, 3) + "****"
					+ name.substring(7, name.length()));
		}
		slid_exit = (TextView) findViewById(R.id.slid_exit);
		slid_exit.setOnClickListener(this);
		ll_slid_1 = (LinearLayout) findViewById(R.id.ll_slid_1);
		slid_2 = (LinearLayout) findViewById(R.id.slid_2);
		slid_3 = (LinearLayout) findViewById(R.id.slid_3);
		slid_4 = (LinearLayout) findViewById(R.id.slid_4);
		ll_slid_1.setOnClickListener(this);
		slid_2.setOnClickListener(this);
		slid_3.setOnClickListener(this);
		slid_4.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Intent serves every case; most cases finish this activity after starting the target,
		// so it leaves the back stack.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.text3:
			// 登陆
			intent.setClass(Manactivity2.this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.ll_slid_1:
			// 忘记密码
			intent.setClass(Manactivity2.this, ForgetPasswordActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.slid_2:
			// 实名认证
			boolean IsIdConfirmed = preferences.getBoolean("IsIdConfirmed",
					false);
			// The flag defaults to false, so a missing key sends the user to verification.
			if (!IsIdConfirmed) {
				intent.setClass(Manactivity2.this, ShiMingRenZhengActivity.class);
				startActivity(intent);
				finish();
			} else {
				Toast.makeText(getApplicationContext(), "您已经实名认证过了......",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.slid_3:
			// 手势密码===========================================================================================
			firstLoad = preferences.getBoolean(FIRST_RUN, true);// 第一次，是true
			// Here a missing username reads as "null", so only an absent key counts as logged out.
			// slidingInit instead treats "" as logged out.
			if (preferences.getString("username", "null").equals("null")) {
				Toast.makeText(Manactivity2.this, "请进行登陆", Toast.LENGTH_SHORT)
						.show();
				Intent intent_login = new Intent(
						Manactivity2.this,
						LoginActivity.class);
				startActivity(intent_login);
				finish();
			} else {
				Bundle mBundle = new Bundle();
				mBundle.putBoolean("verifyPassword", false);
				openActivity(GesturePasswordActivity.class, mBundle);
				intent.setClass(Manactivity2.this,
						GesturePasswordActivity.class);
				startActivity(intent);
				finish();
			}

			break;
		case R.id.slid_4:
			// 意见反馈
			Intent intent_call = new Intent();
			// ACTION_CALL dials immediately without a confirmation screen and needs the CALL_PHONE
			// permission.
			intent_call.setAction(Intent.ACTION_CALL);
			intent_call.setData(Uri.parse("tel://400-000-0000"));
			startActivity(intent_call);
			break;
		case R.id.slid_exit:
			// 退出当前的账号
			if (preferences.getString("username", "").equals("")) {
				// Once disabled here, the exit item stays unclickable for the rest of this
				// instance's life.
				slid_exit.setClickable(false);
				Toast.makeText(Manactivity2.this, "您当前没有登录！",
						Toast.LENGTH_SHORT).show();
			} else {
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						Manactivity2.this)
						.setTitle("提示")
						.setMessage("退出当前在线账号？？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										Log.e("打印：", preferences.getString(
												"username", "null") + "==");
										edit.remove("username");
										// Clearing the whole "user" file also removes
										// IsIdConfirmed and the first-run flag, not only username;
										// commit writes synchronously.
										preferences.edit().clear().commit();// 清空SharedPreferences
										sph.clear();// 清空SharedPreferencesHelper中的数据
										// Restarting this activity rebuilds the menu, so
										// slidingInit shows the logged-out state.
										Intent intent = new Intent(
												Manactivity2.this,
												Manactivity2.class);
										startActivity(intent);
										finish();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
				dialog.create().show();
			}
			break;
		case R.id.image_sliding:
			menu.toggle();
			break;
		case R.id.image_xinxi:
			intent.setClass(Manactivity2.this, MySelfActivity.class);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}

	}

	private void openActivity(
			Class<GesturePasswordActivity> class1,
			Bundle mBundle) {
	}

	/**
	 * Created on the main thread during construction, so its messages are handled there, where
	 * dialogs may be shown.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case OK:
				// Clearing checkVersion affects only checks started after this point.
				checkVersion = false;
				final VersionInfo info = (VersionInfo) msg.obj;
				AlertDialog.Builder builder = new AlertDialog.Builder(Manactivity2.this);

				builder.setTitle("发现新版本：" + info.versioncode);
				builder.setMessage(info.versioninfo);
				builder.setNegativeButton("下次再说",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.setPositiveButton("更新",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// download reads the info field rather than this local info; both
								// refer to the object the thread posted.
								download();
								dialog.dismiss();
							}
						});
				builder.create().show();

				break;

			case NOTFOUND:

				break;
			case ERROR:
				checkVersion = false;
				break;
			}
		}
	};

	/**
	 * Starts GestureUnlockActivity over this screen only when the helper holds a password other
	 * than the default "-1" and isSet is true; otherwise nothing happens.
	 */
	private void login() {
		Intent intenta = new Intent();
		intenta.setAction("com.example.financialplanning_liguo.activity.MainActivity.MainBroadcastReceiver");
		intenta.putExtra("msg", "success");
		intenta.putExtra("type", "1");

		// 实例化用于保存设置相关信息的SharedPreferencesHelper类
		SharedPreferencesHelper sph = SharedPreferencesHelper
				.getInstance(getApplicationContext());
		Intent intentb;
		if (!sph.getString("password", "-1").equals("-1")) {
			if (sph.getBoolean("isSet", false)) {// 判断是否设置了手势密码

				// Registers this activity under the key "MainActivity" before the unlock screen
				// starts.
				ActivityCollector.addActivity("MainActivity", this);
				intentb = new Intent(this, GestureUnlockActivity.class);
				startActivity(intentb);

			}
		}
	}

	// JPush初始化
	private void init() {
		JPushInterface.init(getApplicationContext());
	}

	@Override
	protected void onResume() {
		// onResume and onPause keep isForeground and JPush's resume and pause state in step with
		// this screen.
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

	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.financialplanning_liguo.MESSAGE_RECEIVED_ACTION";
	private MessageReceiver mMessageReceiver;

	/**
	 * Registers MessageReceiver at high priority for MESSAGE_RECEIVED_ACTION; each call creates a
	 * new receiver and replaces the stored reference.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Other actions are ignored; extras is appended only when ExampleUtil.isEmpty reports
			// it as non-empty.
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
	 * Each tab hosts a full activity started with FLAG_ACTIVITY_CLEAR_TOP; the radio listener
	 * selects tabs by these tags, so a renamed tag must change in both places.
	 */
	public void tab() {
		tabhost = getTabHost();
		tabhost.addTab(tabhost.newTabSpec("首页").setIndicator("首页")
				.setContent(new Intent(Manactivity2.this , IndexActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		tabhost.addTab(tabhost.newTabSpec("项目").setIndicator("项目")
				.setContent(new Intent(Manactivity2.this , ProjectYinPiaoDaiActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		tabhost.addTab(tabhost.newTabSpec("我的").setIndicator("我的")
				.setContent(new Intent(Manactivity2.this , MyActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		tabhost.addTab(tabhost.newTabSpec("更多").setIndicator("更多")
				.setContent(new Intent(Manactivity2.this , MoreActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		/**
		 * 设置默认第一个选项卡
		 */
		tabhost.setCurrentTab(0);
		RadioGroup radioGroup = (RadioGroup) this
				.findViewById(R.id.main_tab_rg);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {

						// Switching tabs also sets the header title, and image_xinxi is visible
						// only on the "我的" tab.
						switch (checkedId) {
						case R.id.main_index:
							tv_changtitle.setText(R.string.app_name);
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
							// A missing username reads as "null", so the account tab opens only
							// when the key exists; otherwise the user is sent to login and this
							// screen finishes.
							if (preferences.getString("username", "null")
									.equals("null")) {
								Toast.makeText(Manactivity2.this, "请进行登陆",
										Toast.LENGTH_SHORT).show();
								Intent intent_login = new Intent(
										Manactivity2.this,
										LoginActivity.class);
								startActivity(intent_login);
								finish();
							} else {
								image_xinxi.setVisibility(View.VISIBLE);
								tv_changtitle.setText(R.string.my_account);
								tabhost.setCurrentTabByTag("我的");
							}

							break;

						case R.id.main_more:
							tv_changtitle
									.setText(R.string.index_tab_RadioButton_more);
							image_xinxi.setVisibility(View.INVISIBLE);
							tabhost.setCurrentTabByTag("更多");
							break;
						}
					}
				});
	}

	/**
	 * 获取当前版本号
	 */
	public String getCurrentCode() {
		// 获取packagemanager的实例
		String versionName = null;
		// Returns the manifest versionName, or null if the package lookup fails.
		try {
			PackageManager pm = getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
			versionName = packageInfo.versionName;
			Log.i("devname_versionName", versionName
					+ "--------------------");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}

	/**
	 * 比较两个版本名，逐段按数字比较，缺少的段按0计
	 */
	static int compareVersions(String server, String client) {
		// Leading and trailing spaces are trimmed from the whole string only, not from each part.
		String[] a = server.trim().split("\\."), b = client.trim().split("\\.");
		// Loops over the longer of the two part lists, treating a missing part as 0, so "2.0" and
		// "2.0.0" compare equal.
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int diff = Integer.compare(i < a.length ? Integer.parseInt(a[i]) : 0,
					i < b.length ? Integer.parseInt(b[i]) : 0);
			// The first differing part decides: "1.2.3" against "1.3" returns negative at index 1
			// without looking at the final "3".
			if (diff != 0) {
				return diff;
			}
		}
		return 0;
	}

	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	public static int getVersionCode(Context context) {
		// Returns the integer versionCode, or 0 when the package lookup fails; being static, it
		// needs only a Context.
		int versionCode = 0;
		try {

			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	private void download() {
		// The dialog is shown before storage is checked, so each exit path below dismisses it.
		final ProgressDialog progress = new ProgressDialog(Manactivity2.this);
		progress.setTitle("正在下载，请稍后..."); // 设置标题
		progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // 设置显示风格
		progress.show();
		// 得到升级服务器为我们返回的apk下载的地址
		String path = info.versionurl;
		// 创建FinalHttp
		FinalHttp fh = new FinalHttp();
		// Keeps the last path segment including its slash, so "a/b/new.apk" gives "/new.apk", and
		// appending that to the external storage directory forms the file path. The URL must
		// contain a slash, or substring throws.
		final String newName = path.substring(path.lastIndexOf("/"),
				path.length());
		// The download proceeds only with mounted external storage; otherwise a toast is shown.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			final String target = Environment.getExternalStorageDirectory() + newName;
			fh.download(path, target, new AjaxCallBack<File>() {

				@Override
				public void onLoading(long count, long current) {
					super.onLoading(count, current);
					// 总大小
					progress.setMax((int) count);
					progress.setProgress((int) current);
				}

				@Override
				public void onSuccess(File file) {
					super.onSuccess(file);
					progress.dismiss();
					// A file that fails the check is deleted and no install is attempted, with no
					// message to the user.
					if (!isSignedLikeThisApp(file)) {
						file.delete();
						return;
					}
					// 调用自动安装的功能
					install(file);
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					progress.dismiss();
					Toast.makeText(Manactivity2.this, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			System.out.println("----");
			progress.dismiss();
			Toast.makeText(Manactivity2.this, "没有可用的存储卡，无法下载", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Accepts the file only if it parses as a package, has signatures, declares this app's package
	 * name, and carries a signature array equal to the installed app's; any failure returns false.
	 */
	private boolean isSignedLikeThisApp(File file) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo current = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals compares element by element in order, so both arrays must have the
			// same length and matching signatures at each index.
			return Arrays.equals(current.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 自动安装
	 * 
	 * @param file
	 */
	public void install(File file) {
		// ACTION_VIEW with the APK MIME type and a file Uri hands the file to whichever app
		// handles package installs.
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the back key's down event opens the exit dialog; other keys and the back key's up
		// event go to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(
					Manactivity2.this).setTitle("  提示").setMessage("您是否要退出？");
			dialog.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
							// application.exit runs first, and this activity is finished
							// afterwards.
							application.exit();
							Manactivity2.this.finish();
						}
					});
			dialog.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.cancel();
						}
					});
			dialog.create().show();
			// Returning false without calling super keeps the down event from the default back
			// handling, so the dialog decides whether to leave.
			return false;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}
}
