/*
 * Shows the entrustment agreement text; its back handler only finishes, returning the user to the
 * screen that opened it.
 */
package com.example.financialplanning_liguo.project;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.example.financialplanning_liguo.R;

/**
 * 委托协议
 */
public class WeiTuoXieYiActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weituoxieyi);
	}

	// 返回
	public void weituoxieyi_fanhui(View view) {
		finish();
	}
}
