package com.example.financialplanning_liguo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.example.financialaplanning_liguo.drawpassword.util.Md5Utils;
import com.example.financialaplanning_liguo.drawpassword.util.SharedPreferencesHelper;
import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.Util.ActivityCollector;
import com.example.financialplanning_view.LocusPassWordView;

/**
 * 手势解锁：画出的图案与保存的一致才能进入主界面，未解锁就离开则一并关闭主界面
 */
public class GestureUnlockActivity extends Activity {

	private LocusPassWordView mPwdView;
	private TextView txt_prompt_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesture_unlock);
		txt_prompt_info = (TextView) findViewById(R.id.txt_prompt_info);
		mPwdView = (LocusPassWordView) findViewById(R.id.mPassWordView);
		mPwdView.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
			@Override
			public void onComplete(String mPassword) {
				SharedPreferencesHelper sph = SharedPreferencesHelper.getInstance(getApplicationContext());
				if (new Md5Utils().toMd5(mPassword, "").equals(sph.getString("password", ""))) {
					ActivityCollector.removeActivity("MainActivity");
					finish();
				} else {
					txt_prompt_info.setText(R.string.password_error);
					mPwdView.markError(800);
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		ActivityCollector.finishActivity("MainActivity");
		finish();
	}
}
