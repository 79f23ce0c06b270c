/*
 * Runs the "more" settings screen. onCreate opens three SharedPreferences files and registers the
 * activity with the application object, then initView binds the layout rows and reads the
 * "IsIdConfirmed" flag from the "user" file. Row taps arrive at public handlers that take the
 * clicked View; each checks the view id, then starts the matching screen, and many also finish
 * this one. Login state is the "username" entry of "user", where the default string "null" means
 * nobody is logged in. onResume and onPause keep the static isForeground flag and JPush in step
 * with the lifecycle.
 */
package com.example.financialplanning_liguo.activity;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.financialaplanning_liguo.drawpassword.util.SharedPreferencesHelper;
import com.example.financialplanning_liguo.JPush.ExampleUtil;
import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.Util.ToastUtil;
import com.example.financialplanning_liguo.application.ExitApplication;
import com.example.financialplanning_liguo.login.LoginActivity;
import com.example.financialplanning_liguo.more.BangZhuZhongXinMoreActivity;
import com.example.financialplanning_liguo.more.FanXianBaiWanActivity;
import com.example.financialplanning_liguo.more.GuanYuWoMenMoreActivity;
import com.example.financialplanning_liguo.more.ShiMingRenZhengActivity;
import com.example.financialplanning_liguo.more.YiJianFanKuiMoreActivity;
import com.example.financialplanning_liguo.more.ZhanNeiXinActivity;

public class MoreActivity extends Activity {
	/**
	 * Application object this activity adds itself to in onCreate.
	 */
	private ExitApplication application;
	/**
	 * Editors paired with the files below: edits for "shimingrenzheng", editor for "user" and ed
	 * for "more_fanxin".
	 */
	private SharedPreferences.Editor editor,ed,edits;
	private SharedPreferencesHelper sph;
	/**
	 * sp is the "user" file holding username, IsIdConfirmed and FIRST_RUN. pre is "more_fanxin",
	 * which stores the badge visibility, and prefer is "shimingrenzheng".
	 */
	private SharedPreferences sp,pre,prefer;
	private LinearLayout more_zhanneixin,more_jianchagengxin,more_dongtaixinxishuzi_zhanneixin;
	private LinearLayout more_shimingrenzheng,more_kefudianhua,more_zhuangeipengyou,
			more_shoushimima,more_bangzhuzhongxin;
	private LinearLayout more_fanxianbaiwan,more_dongtaixinxishuzi;
	private TextView tv_more_guanyuwomen_character,tv_more_jianchagengxin_character,
			tv_more_bangzhuzhongxin_character,tv_more_kefudianhua_character,tv_more_yijianfankui_character,
			tv_more_zhuangeipengyou_character;
	private TextView tv_more_jiankuahan_shimingrenzheng,tv_more_jiankuahan_guanyuwomen,
			tv_more_jiankuahan_bangzhuzhongxin,tv_more_jiankuahan_kefudianhua,
			tv_more_jiankuahan_yijianfankui,tv_more_jiankuahan_zhuangeipengyou;
	private TextView tv_more_jianchagengxin_yijingzuixinbanben,tv_more_jianhuakao_jianchagengxin;
	private Button exit;
	/**
	 * Set only in more_shoushimima from FIRST_RUN, and true when that key was never stored.
	 */
	private boolean firstLoad;
	/**
	 * Static, so other classes can read it without an instance; it is true from onResume until
	 * onPause.
	 */
	public static boolean isForeground = false;

	/**
	 * The only action MessageReceiver reacts to; the KEY_ constants below name the string extras
	 * it reads from that broadcast.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.financialplanning_liguo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	public static final String FIRST_RUN="first";//判定是否是第一次登录
	private MessageReceiver mMessageReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);

		// All preference files are opened here, before initView runs, because initView reads sp
		// right away.
		prefer = getSharedPreferences("shimingrenzheng",Context.MODE_PRIVATE);
		edits = prefer.edit();

		sp = getSharedPreferences("user", MODE_PRIVATE);
		editor = sp.edit();

		pre=getSharedPreferences("more_fanxin", Context.MODE_PRIVATE);
		ed=pre.edit();
		
		// Helper singleton built from the application context; exit clears it on logout.
		sph=SharedPreferencesHelper.getInstance(getApplicationContext());
		application = (ExitApplication) getApplication();
		// Registering before initView means the application tracks this activity even if view
		// setup throws.
		application.addActivity(this);
		// Must stay after the sp assignment above, since initView calls sp.getBoolean.
		initView();
	}

	public void initView(){
		more_zhanneixin = (LinearLayout) findViewById(R.id.more_zhanneixin);
		// 动态新闻小圆点
        more_dongtaixinxishuzi_zhanneixin=(LinearLayout) findViewById(R.id.more_dongtaixinxishuzi_zhanneixin);

		more_shimingrenzheng = (LinearLayout) findViewById(R.id.more_shimingrenzheng);
		tv_more_jiankuahan_shimingrenzheng = (TextView) findViewById(R.id.tv_more_jiankuahan_shimingrenzheng);

		/**
		 * 判断实名认证的情况 是否 已经认证过实名
		 */
		boolean IsIdConfirmed= sp.getBoolean("IsIdConfirmed", false);
		// A missing key reads as false, so a fresh or cleared "user" file leaves the row clickable
		// and routed to ShiMingRenZhengActivity.
		if (!IsIdConfirmed) {
			more_shimingrenzheng.setClickable(true);
			more_shimingrenzheng.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent_shimingrenzheng = new Intent(
							MoreActivity.this, ShiMingRenZhengActivity.class);
					startActivity(intent_shimingrenzheng);
					// Finishing after the start removes this screen from the back stack, so Back
					// from the next screen does not return here.
					finish();
				}

			});
		}else {
			// Confirmed users get no listener and a non-clickable row, and the label text is
			// replaced to show the confirmed state.
			more_shimingrenzheng.setClickable(false);
			tv_more_jiankuahan_shimingrenzheng.setText("已实名认证");
		}

		tv_more_guanyuwomen_character = (TextView) findViewById(R.id.tv_more_guanyuwomen_character);
		tv_more_jiankuahan_guanyuwomen = (TextView) findViewById(R.id.tv_more_jiankuahan_guanyuwomen);

		tv_more_bangzhuzhongxin_character = (TextView) findViewById(R.id.tv_more_bangzhuzhongxin_character);
		tv_more_jiankuahan_bangzhuzhongxin = (TextView) findViewById(R.id.tv_more_jiankuahan_bangzhuzhongxin);

		tv_more_kefudianhua_character = (TextView) findViewById(R.id.tv_more_kefudianhua_character);
		tv_more_jiankuahan_kefudianhua = (TextView) findViewById(R.id.tv_more_jiankuahan_kefudianhua);

		tv_more_yijianfankui_character = (TextView) findViewById(R.id.tv_more_yijianfankui_character);
		tv_more_jiankuahan_yijianfankui = (TextView) findViewById(R.id.tv_more_jiankuahan_yijianfankui);

		tv_more_zhuangeipengyou_character = (TextView) findViewById(R.id.tv_more_zhuangeipengyou_character);
		tv_more_jiankuahan_zhuangeipengyou = (TextView) findViewById(R.id.tv_more_jiankuahan_zhuangeipengyou);

		tv_more_jianchagengxin_character = (TextView) findViewById(R.id.tv_more_jianchagengxin_character);
		tv_more_jianchagengxin_yijingzuixinbanben = (TextView) findViewById(R.id.tv_more_jianchagengxin_yijingzuixinbanben);
		tv_more_jianhuakao_jianchagengxin = (TextView) findViewById(R.id.tv_more_jianhuakao_jianchagengxin);

		exit = (Button) findViewById(R.id.btn_tuichu);

		more_kefudianhua = (LinearLayout) findViewById(R.id.more_kefudianhua);
		more_zhuangeipengyou = (LinearLayout) findViewById(R.id.more_zhuangeipengyou);
		more_jianchagengxin = (LinearLayout) findViewById(R.id.more_jianchagengxin);
		more_bangzhuzhongxin = (LinearLayout) findViewById(R.id.more_bangzhuzhongxin);
		
		more_fanxianbaiwan=(LinearLayout) findViewById(R.id.more_fanxianbaiwan);
		more_dongtaixinxishuzi=(LinearLayout) findViewById(R.id.more_dongtaixinxishuzi);
		
		more_shoushimima=(LinearLayout) findViewById(R.id.more_shoushimima);
	}

	/*********************************start 推送starte************************************/
	// 初始化 JPush
	private void init() {
		JPushInterface.init(getApplicationContext());
	}
	
	@Override
	protected void onResume() {
		// The flag is set before super.onResume and cleared before super.onPause, so it covers the
		// whole resumed span.
		isForeground = true;
		super.onResume();
		// JPush is told about each resume and pause so its session tracking follows this activity.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
		JPushInterface.onPause(this);

	}

	// 用户接收极光推送的信息的处理
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// SYSTEM_HIGH_PRIORITY makes this receiver among the first to get an ordered broadcast
		// with this action.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	/**
	 * Inner, non-static class, so it holds a reference to the enclosing activity while registered.
	 */
	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any intent with a different action is ignored.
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
	/*********************************end 推送end************************************/

	public void more_zhanneixin(View view) {
		// The id check means the handler does nothing when wired to a view other than the message
		// row.
		switch (view.getId()) {
		case R.id.more_zhanneixin:
			Intent intent_shimingrenzheng = new Intent(MoreActivity.this,
					ZhanNeiXinActivity.class);
			startActivity(intent_shimingrenzheng);
			break;
		default:
			break;
		}

	}
	
	public void more_fanxianbaiwan(View view) {
		switch (view.getId()) {
		case R.id.more_fanxianbaiwan:
			Intent intent_fanxianbaiwan = new Intent(MoreActivity.this,
					FanXianBaiWanActivity.class);
			startActivity(intent_fanxianbaiwan);
			// Hides the news badge and saves its visibility as a string; View.INVISIBLE is 4, so
			// "4" ends up under "dongtaixinxishuzi" in more_fanxin.
			more_dongtaixinxishuzi.setVisibility(View.INVISIBLE);
			ed.putString("dongtaixinxishuzi", more_dongtaixinxishuzi.getVisibility()+"");
			// commit writes synchronously, so the value is on disk before the next screen reads
			// it.
			ed.commit();
			break;
		default:
			break;
		}
	}
			
	public void more_bangzhuzhongxin(View view) {
		switch (view.getId()) {
		case R.id.more_bangzhuzhongxin:
			Intent intent_bangzhuzhongxin = new Intent(MoreActivity.this,
					BangZhuZhongXinMoreActivity.class);
			startActivity(intent_bangzhuzhongxin);
			// Like the other content screens, the help screen replaces this one instead of
			// stacking on it.
			finish();
			break;
		default:
			break;
		}
	}

	public void tv_more_guanyuwomen_character(View view) {
		switch (view.getId()) {
		case R.id.tv_more_guanyuwomen_character:
			Intent intent_guanyuwomen = new Intent(MoreActivity.this,
					GuanYuWoMenMoreActivity.class);
			startActivity(intent_guanyuwomen);
			finish();
			break;
		default:
			break;
		}
	}

	public void more_kefudianhua(View view) {
		switch (view.getId()) {
		case R.id.more_kefudianhua:
			Intent intent_call = new Intent();
			// ACTION_CALL places the call without showing the dialer first, which on Android needs
			// the CALL_PHONE permission.
			intent_call.setAction(Intent.ACTION_CALL);
			intent_call.setData(Uri.parse("tel://400-000-0000"));
			startActivity(intent_call);
			break;
		default:
			break;
		}
	}

	public void tv_more_yijianfankui_character(View view) {
		switch (view.getId()) {
		case R.id.tv_more_yijianfankui_character:
			Intent intent_yijianfankui = new Intent(MoreActivity.this,
					YiJianFanKuiMoreActivity.class);
			startActivity(intent_yijianfankui);
			finish();
			break;
		default:
			break;
		}
	}

	public void more_shoushimima(View view){
		switch (view.getId()) {
		case R.id.more_shoushimima:
			//验证是否是第一次登录
			firstLoad=sp.getBoolean(FIRST_RUN, true);
			//验证登录没
			if(sp.getString("username","null").equals("null")){
				Toast.makeText(MoreActivity.this, "请进行登陆", Toast.LENGTH_LONG).show();
				Intent intent_login = new Intent(MoreActivity.this,
						LoginActivity.class);
				startActivity(intent_login);
				finish();
			}else{
				Bundle mBundle=new Bundle();
				mBundle.putBoolean("verifyPassword", false);
				this.openActivity(GesturePasswordActivity.class, mBundle);

				//跳转
				Intent intent = new Intent();
				intent.setClass(MoreActivity.this, GesturePasswordActivity.class);
				startActivity(intent);
				finish();
			}
			
			break;

		default:
			break;
		}
	}

	private void openActivity(Class<GesturePasswordActivity> class1, Bundle mBundle) {}

	public void more_zhuangeipengyou(View view) {
		switch (view.getId()) {
		case R.id.more_zhuangeipengyou:
			Intent intent_share = new Intent();
			intent_share.setAction(Intent.ACTION_SEND);
			intent_share.setType("text/plain");// 设置分享数据格式
			intent_share.putExtra(Intent.EXTRA_SUBJECT, "分享");
			intent_share.putExtra(Intent.EXTRA_TEXT,
					"保本理财，预期年化7.3%，我已经投了10万！http://m.app.example/");
			// NEW_TASK is set on the inner share intent; the chooser wrapping it is what actually
			// starts.
			intent_share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// createChooser shows the app picker on every share instead of using a remembered
			// default app.
			Intent intent_share_chooser_intent = Intent.createChooser(
					intent_share, "分      享"); // 应用程序的选择对话框的标题
			startActivity(intent_share_chooser_intent);
			break;
		default:
			break;
		}
	}

	public void more_jianchagengxin(View view) {
		switch (view.getId()) {
		case R.id.more_jianchagengxin:
			// Shows the same long toast on every tap, through ToastUtil.
			ToastUtil.showToast(MoreActivity.this, "已经是最新的版本了！", Toast.LENGTH_LONG);
			break;
		default:
			break;
		}
	}

	public void exit(View view) {
		// The list items are matched by index in onClick: 0 is the logout path and 1 is the quit
		// path, each asking for confirmation in a second dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setItems(
				new String[] { "退出当前在线账号！", "退出示例应用！" },
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface arg0, int num) {
						switch (num) {
						case 0:
							//判断是否已登录
							if (sp.getString("username", "null").equals("null")) {
								Toast.makeText(MoreActivity.this, "您当前没有登录！", Toast.LENGTH_SHORT)
										.show();
							} else {
								AlertDialog.Builder builder_logout = new AlertDialog.Builder(
										MoreActivity.this)
										.setTitle("提示")
										.setPositiveButton(
												"确定",
												new DialogInterface.OnClickListener() {

													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.dismiss();
														// Logs the username while it is still present,
														// before the file is wiped.
														Log.e("打印：",sp.getString("username", "null")+"==");
														//移除用户名，并清空sp中的全部存储
														editor.remove("username");
														// clear().commit() empties every key in "user",
														// including IsIdConfirmed and FIRST_RUN. After
														// logout the real-name row is clickable again and
														// FIRST_RUN reads as true.
														sp.edit().clear().commit();
														//清空轨迹
														sph.clear();
														// Opens Manactivity2 and finishes this screen so
														// Back cannot return to the logged-out settings.
														Intent intent = new Intent(
																MoreActivity.this,
																Manactivity2.class);
														startActivity(intent);
														//清除当前页面
														finish();
													}
												})
										.setNegativeButton(
												"取消",
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// Cancel only closes the dialog; the preferences
														// stay as they were.
														dialog.dismiss();

													}
												});
								builder_logout.create().show();
							}
							break;
						case 1:
							AlertDialog.Builder builder_exit = new AlertDialog.Builder(
									MoreActivity.this)
									.setTitle("提示")
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													System.exit(0);
													dialog.dismiss();
													finish();

												}
											})
									.setNegativeButton("取消",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													// Closing this dialog leaves the app running and
													// this screen open.
													dialog.dismiss();
												}
											});
							builder_exit.create().show();
							break;
						}
					}
				});
		builder.create().show();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity explicitly. Every key, Back included, is still passed to
		// super, so default handling and its return value are kept.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
