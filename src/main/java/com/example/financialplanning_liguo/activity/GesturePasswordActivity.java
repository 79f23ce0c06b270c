package com.example.financialplanning_liguo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.example.financialaplanning_liguo.drawpassword.util.SharedPreferencesHelper;
import com.example.financialplanning_liguo.R;

/**
 * 手势密码设置：开关手势锁，修改手势密码
 */
public class GesturePasswordActivity extends Activity {

	private static final int REQUEST_SET = 1;
	private SharedPreferencesHelper sph;
	private CheckBox cb_switch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesture_password_setup);
		sph = SharedPreferencesHelper.getInstance(getApplicationContext());
		cb_switch = (CheckBox) findViewById(R.id.cb_switch_hand_gesture_password);
		showState();
	}

	private void showState() {
		boolean isSet = sph.getBoolean("isSet", false);
		cb_switch.setChecked(isSet);
		findViewById(R.id.rl_change_gesture_password).setVisibility(isSet ? View.VISIBLE : View.GONE);
	}

	// 开关手势锁：打开时先设置密码，关闭时不再验证
	public void cb_switch_hand_gesture_password(View view) {
		if (cb_switch.isChecked()) {
			openShoushi(false);
		} else {
			sph.putBoolean("isSet", false);
			showState();
		}
	}

	// 修改手势密码：先验证原密码
	public void rl_change_gesture_password(View view) {
		openShoushi(true);
	}

	private void openShoushi(boolean verifyPassword) {
		Intent intent = new Intent(this, ShoushiActivity.class);
		intent.putExtra("verifyPassword", verifyPassword);
		startActivityForResult(intent, REQUEST_SET);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 34：没有保存密码，手势锁保持关闭
		if (resultCode == 34) {
			sph.putBoolean("isSet", false);
		}
		showState();
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, Manactivity2.class));
		finish();
	}
}
