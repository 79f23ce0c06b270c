/*
 * Shows the privacy policy text; its back handler only finishes, returning the user to the screen
 * that opened it.
 */
package com.example.financialplanning_liguo.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.example.financialplanning_liguo.R;

/**
 * 隐私政策条款
 */
public class YinSiZhengCeTiaoKuanActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yinsizhengcetiaokuan);
	}

	// 返回
	public void yinsizhengcetiaokuan_fanhui(View view) {
		finish();
	}
}
