/*
 * Draws and checks a gesture unlock pattern in one of two modes, chosen by the boolean extra
 * "verifyPassword". In set mode the user draws the same pattern twice. The pattern is then stored
 * MD5-encoded under "password" together with "isSet", and the screen returns result 17. In verify
 * mode the drawn pattern is encoded the same way and compared with the stored value. A match
 * switches this same screen into set mode, so the user can draw a new pattern. Leaving by cancel
 * or back returns 34 when no pattern is stored and 17 when one is.
 */
package com.example.financialplanning_liguo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.financialaplanning_liguo.drawpassword.util.Md5Utils;
import com.example.financialaplanning_liguo.drawpassword.util.SharedPreferencesHelper;
import com.example.financialplanning_liguo.R;
import com.example.financialplanning_view.LocusPassWordView;

public class ShoushiActivity extends BaseActivity {

	private LocusPassWordView mPwdView;
	private Context mContext;
	/**
	 * Counts the draws completed in set mode: 0 means nothing is drawn yet, 1 means a first draw
	 * is held in checkPassword and awaits confirmation.
	 */
	private int count = 0;
	private TextView txt_resetting;
	private TextView txt_message_prompt;
	private SharedPreferencesHelper sph;
	private String checkPassword;
	private boolean verifyPassword = false;
	private ImageView img_hintpassword;
	// xml文件中的信息
	private String setUpSuccessfully;// 设置手势密码成功
	private String promptCount;// 最少连接4个点，请重新输入
	private String promptRepeatDrawing;// 请再次绘制手势密码
	private String promptInconsistent;// 与上一次绘制不一致，请重新绘制
	private String promptMessage;// 绘制解锁图案
	private String correct_password;
	private String passwordError;// 手势密码错误
	private String original_gesture_password;
	private TextView btn_fallback;
	/* 最短手势密码长度 */
	private int pwdMinLen = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoushi);
		getBundleData();
		initControl();
		initView();

	}

	/**
	 * 获取从前一个Activity传过来的Bundle数据，并进行相应的处理
	 */
	private void getBundleData() {
		Intent intent = getIntent();
		// Requires the launching intent to carry extras. A missing "verifyPassword" key reads as
		// false, which selects set mode.
		verifyPassword = intent.getExtras().getBoolean("verifyPassword");
	}

	/**
	 * 验证密码的界面
	 */
	private void verifyPassword_initView() {

		// 初始化xml中提示文字
		initMessageData_Verify();
		txt_message_prompt = (TextView) findViewById(R.id.txt_message_prompt);
		txt_message_prompt.setText(original_gesture_password);

	}

	/**
	 * 验证密码界面之文本信息
	 */
	private void initMessageData_Verify() {
		passwordError = getResources().getString(R.string.password_error);
		original_gesture_password = getResources().getString(
				R.string.original_gesture_password);
		promptCount = getResources().getString(R.string.prompt_count);
	}

	/**
	 * 设置手势密码的界面
	 */
	private void SetGesturePassword_initView() {
		// 初始化xml中提示文字
		initMessageData();

		img_hintpassword = (ImageView) findViewById(R.id.img_hintpassword);
		img_hintpassword.setVisibility(View.VISIBLE);

		txt_message_prompt = (TextView) findViewById(R.id.txt_message_prompt);
		txt_message_prompt.setText(promptMessage);

		txt_resetting = (TextView) findViewById(R.id.txt_resetting);
		// txt_resetting is found and given a listener only in set mode, so in verify mode it stays
		// null.
		txt_resetting.setOnClickListener(this);

	}

	/**
	 * 设置手势密码界面之文本信息
	 */
	private void initMessageData() {
		setUpSuccessfully = getResources().getString(
				R.string.set_up_successfully);
		promptCount = getResources().getString(R.string.prompt_count);
		promptRepeatDrawing = getResources().getString(
				R.string.prompt_repeat_drawing);
		promptInconsistent = getResources()
				.getString(R.string.prompt_inconsistent);
		promptMessage = getResources().getString(R.string.prompt_message);
		correct_password = getResources().getString(R.string.correct_password);

	}

	/**
	 * 初始化控件
	 */
	private void initControl()

	{
		if (verifyPassword) {
			verifyPassword_initView();
		} else {
			SetGesturePassword_initView();
		}

	}

	private void initView() {
		
		btn_fallback = (TextView)findViewById(R.id.btn_fallback);
		btn_fallback.setText("取消");
		btn_fallback.setOnClickListener(this);
		
		// 指定控件的动画效果
		TranslateAnimation animation = new TranslateAnimation(10, -10, 0, 0);
		animation.setInterpolator(new OvershootInterpolator());
		animation.setDuration(60);
		animation.setRepeatCount(5);
		animation.setRepeatMode(Animation.REVERSE);

		mContext = getApplicationContext();
		mPwdView = (LocusPassWordView) findViewById(R.id.mPassWordView);
		mPwdView.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
			@Override
			public void onComplete(String mPassword) {
				// An empty pattern gets only an error mark with argument 100. A non-empty one
				// shorter than pwdMinLen, for example 3 characters against 4, shows the
				// minimum-length prompt.
				if (mPassword.length() <= 0) {
					mPwdView.markError(100);
				} else {
					if (mPassword.length() < pwdMinLen) {
						txt_message_prompt.setText(promptCount);
						txt_message_prompt.startAnimation(animation);
						mPwdView.markError();
					} else {
						sph = SharedPreferencesHelper
								.getInstance(getApplicationContext());
						// The stored pattern is read again on every completed draw, with an empty
						// string when none has been saved.
						final String md5Pwd = sph.getString("password", "");

						Log.d("mc", "已读取手势密码");
						Md5Utils md5 = new Md5Utils();

						if (verifyPassword) {// 验证密码
							checkPassWord(md5, mPassword, md5Pwd, animation);
						} else {// 设置密码
							setUpPassword(sph, md5, mPassword, animation);
						}

					}

				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.txt_resetting:
			txt_resetting.setVisibility(View.GONE);
			count = 0;
			// Resets set mode to its first draw: count 0 and no held pattern, so the next draw is
			// taken as a new first entry.
			checkPassword = null;
			txt_message_prompt.setText(promptMessage);
			break;
		case R.id.btn_fallback:
			sph = SharedPreferencesHelper
					.getInstance(getApplicationContext());

			final String md5Pwd = sph.getString("password",
					"");
			intent = new Intent(ShoushiActivity.this,GesturePasswordActivity.class);
			// An empty stored value means no pattern has been saved, and the caller gets 34.
			// Otherwise it gets 17. onBackPressed repeats this same rule.
			if(md5Pwd.length()<=0){
				setResult(34, intent);
			}else{
				setResult(17, intent);
			}
			ShoushiActivity.this.finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 此方法提供了设置密码的方法
	 */
	private void setUpPassword(SharedPreferencesHelper sph, Md5Utils md5,
			String mPassword, TranslateAnimation animation) {
		if (count == 0) {
			checkPassword = mPassword;
			txt_message_prompt.setText(promptRepeatDrawing);
			txt_resetting.setVisibility(View.VISIBLE);
			count++;
			mPwdView.clearPassword(500);
		} else if (count == 1) {
			// On a mismatch, count stays at 1 and the first draw is kept. Each later draw is
			// compared with it again, until the two match or the reset text is tapped.
			if (checkPassword.equals(mPassword)) {

				txt_resetting.setVisibility(View.GONE);
				sph.putBoolean("isSet", true);
				// The stored value is the MD5 encoding with an empty second argument.
				// checkPassWord encodes input the same way, so the two must stay in step.
				sph.putString("password", md5.toMd5(mPassword, ""));
				Log.d("mc",
						"得到的是否设置密码是"
								+ sph.getBoolean("isSet", false));
				txt_message_prompt.setText(setUpSuccessfully);
				Toast.makeText(mContext, setUpSuccessfully,
						Toast.LENGTH_LONG).show();
				mPwdView.clearPassword(800);
				Intent intent = new Intent(ShoushiActivity.this,
						GesturePasswordActivity.class);
				setResult(17, intent);
				ShoushiActivity.this.finish();

			} else {
				txt_message_prompt.setText(promptInconsistent);
				txt_message_prompt.startAnimation(animation);
				mPwdView.markError();
			}
		}

	}

	/**
	 * 此方法只是验证密码
	 */
	private void checkPassWord(Md5Utils md5, String mPassword, String md5Pwd,
			TranslateAnimation animation) {
		boolean status = false;
		String encodedPwd = md5.toMd5(mPassword, "");
		if (encodedPwd.equals(md5Pwd)) {
			status = true;

		} else {
			txt_message_prompt.setText(passwordError);
			txt_message_prompt.startAnimation(animation);
			mPwdView.markError();
		}
		if (status) {
			// After a successful check, clearing the flag and calling initControl again rebuilds
			// the prompts in set mode. count is still 0 here, so the next draw starts a new
			// pattern.
			verifyPassword = false;
			initControl();
			mPwdView.clearPassword(500);
		}

	}
	
	@Override
	public void onBackPressed() {
		// Skips the superclass back handling so that a result code is always set before the screen
		// finishes.
		sph = SharedPreferencesHelper
				.getInstance(getApplicationContext());

		final String md5Pwd = sph.getString("password",
				"");
		Intent intent = new Intent(ShoushiActivity.this,GesturePasswordActivity.class);
		if(md5Pwd.length()<=0){
			setResult(34, intent);
		}else{
			setResult(17, intent);
		}
		ShoushiActivity.this.finish();
	}
}
