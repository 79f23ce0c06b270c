/*
 * Profile page that fills its text views once from the "user" preferences and handles logout.
 * initview masks the ID card number and real name only when IsIdConfirmed is true, and masks the
 * phone number when a username is stored. click makes the ID card row open real-name verification
 * only for unverified users. The logout dialog clears the "user" preferences and the
 * gesture-password helper, then opens Manactivity2. Both the header back link and the Back key
 * return to ManactivityTabHostMy.
 */
package com.example.financialplanning_liguo.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.financialaplanning_liguo.drawpassword.util.SharedPreferencesHelper;
import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.activity.Manactivity2;
import com.example.financialplanning_liguo.activity.ManactivityTabHostMy;
import com.example.financialplanning_liguo.more.ShiMingRenZhengActivity;

/**
 * 我的个人信息
 */
public class MySelfActivity extends Activity {
	//头部标题
	private TextView header;
	//左上角的返回键
	private TextView back;
	//账号
	private TextView self_mobil;
	//注册时间
	private TextView zhuce_time;
	//部分隐藏的账号
	private TextView self_number;
	//身份证号
	private TextView self_idcard;
	//真实姓名
	private TextView self_zhenxingming;
	//退出登录
	private Button exit_denglu;
	//SharedPreferences
	private SharedPreferences preferences;
	/**
	 * Editor on the "user" preferences; logout removes "username" through it but never commits
	 * that edit.
	 */
	private SharedPreferences.Editor edit;
	//手势密码的辅助类
	private SharedPreferencesHelper sph;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_self);
		preferences = getSharedPreferences("user", MODE_PRIVATE);
		edit = preferences.edit();
		// Helper for the stored gesture-password data, obtained with the application context;
		// logout clears it.
		sph = SharedPreferencesHelper.getInstance(getApplicationContext());

		// Must run before click, because click attaches listeners to the views found here.
		initview();
		//执行回调监听
		click();

	}
	/**
	 * 初始化控件
	 */
	private void initview() {
		// Values are read once at creation; later changes to the preferences are not shown until
		// the page is rebuilt.
		String mobile = preferences.getString("username", "");
		String idcard = preferences.getString("IdentityCard", "");
		String sel_name = preferences.getString("CustomerName", "");
		String time = preferences.getString("RegisterTime", "");
		header = (TextView) findViewById(R.id.tv_zijintongji_header);
		back = (TextView) findViewById(R.id.zijintongji_fanhui);

		self_mobil = (TextView) findViewById(R.id.myself_mobil);
		zhuce_time = (TextView) findViewById(R.id.myself_time);
		self_number = (TextView) findViewById(R.id.myself_number);
		self_idcard = (TextView) findViewById(R.id.myself_idcard);
		self_zhenxingming = (TextView) findViewById(R.id.myself_zhenname);
		exit_denglu = (Button) findViewById(R.id.myself_tuichudenglu);

		header.setText("个人资料");
		boolean IsIdConfirmed = preferences.getBoolean("IsIdConfirmed", false);
		// Unverified users see the ID field in the "shiming" color, and the field is made
		// clickable.
		if (!IsIdConfirmed) {
			self_idcard.setTextColor(getResources().getColor(R.color.shiming));
			//认证状态
			self_idcard.setClickable(true);
			
		} else {
			//认证状态
			self_idcard.setClickable(false);
			// Keeps the first 6 characters, adds 8 stars, then everything from index 15. An
			// 18-character number shows 6 + 8 + 3 = 17 characters. The name shows its first
			// character followed by "**".
			self_idcard.setText(
					idcard.substring(0, 6) + "********" + idcard.substring(15, idcard.length()));
			self_zhenxingming.setText(sel_name.substring(0, 1) + "**");
			
		}
		//拆分账号
		if (!preferences.getString("username", "").equals("")) {
			// The full username is shown as the account; the masked form goes to self_number
			// below.
			self_mobil.setText(mobile);
			// Only the first 10 characters of RegisterTime are shown; a shorter value is shown whole.
			zhuce_time.setText("注册时间：" + time.substring(0, Math.min(10, time.length())));
			// An 11-digit number such as 12345678901 becomes 123****901: the first 3 digits, 4
			// stars, then the digits from index 8.
			self_number
					.setText(mobile.substring(0, 3) + "****" + mobile.substring(8, mobile.length()));
			
		}
	}
	/**
	 * 各控件点击事件回调监听
	 */
	private void click() {
		// Leads to the real-name screen and finishes this page; the line below decides whether the
		// field reacts at all.
		self_idcard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转到实名认证
				Intent intent = new Intent();
				intent.setClass(MySelfActivity.this, ShiMingRenZhengActivity.class);
				startActivity(intent);
				finish();

			}
		});
		// setOnClickListener 会把控件设为可点，已实名认证的身份证号不再响应点击
		self_idcard.setClickable(!preferences.getBoolean("IsIdConfirmed", false));
		// Restarts the "my" tab host instead of only closing this page.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//返回键返回到我的个人中心
				Intent intent = new Intent();
				intent.setClass(MySelfActivity.this, ManactivityTabHostMy.class);
				startActivity(intent);
				finish();
			}
		});
		//退出登录
		exit_denglu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is cleared until the positive button is pressed; the negative button
				// only dismisses the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(MySelfActivity.this)
						.setTitle("提示")
						.setMessage("退出当前在线账号？？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();//退出对话框
								// Logs the username before it is cleared, so the log shows the
								// account being signed out.
								Log.e("打印：", preferences.getString("username", "null") + "==");
								
								//清除SharedPreferenced里面的信息
								edit.remove("username");
								
								//清除全部
								preferences.edit().clear().commit();
								
								//清除sph
								sph.clear();
								//跳转到首页
								Intent intent = new Intent(MySelfActivity.this, Manactivity2.class);
								// Goes to Manactivity2 after clearing and finishes this page, so
								// the cleared profile cannot be returned to.
								startActivity(intent);
								finish();
								preferences.getString("username", "null");
								}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();//退出对话框	
							}
						});
					AlertDialog dialog = builder.create();
					dialog.show();
				}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens ManactivityTabHostMy and finishes, then the default Back handling still runs
		// through super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(MySelfActivity.this, ManactivityTabHostMy.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
