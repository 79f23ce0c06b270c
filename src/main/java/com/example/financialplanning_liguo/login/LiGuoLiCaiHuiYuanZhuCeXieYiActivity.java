/*
 * Shows the member registration agreement; its back handler only finishes, so the user returns to
 * whichever screen opened it.
 */
package com.example.financialplanning_liguo.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.example.financialplanning_liguo.R;

/**
 * 会员注册协议
 */
public class LiGuoLiCaiHuiYuanZhuCeXieYiActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liguolicaihuiyuanzhucexieyi);
	}

	// 返回
	public void liguolicaihuiyuanzhucexieyi_fanhui(View view) {
		finish();
	}
}
