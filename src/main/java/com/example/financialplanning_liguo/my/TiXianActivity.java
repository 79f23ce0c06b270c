/*
 * Shows the available balance on the withdrawal screen and links to the withdrawal records. The
 * balance is loaded by ChongZhiActivity.showBalance, which is why that method is static and
 * package-visible. Both buttons finish this activity after starting their target.
 */
package com.example.financialplanning_liguo.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.activity.ManactivityTabHostMy;
import com.example.financialplanning_liguo.application.ExitApplication;

/**
 * 提现：显示托管可用余额，进入提现记录。付款由外部支付平台完成，不在此处。
 */
public class TiXianActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tixian);
		((ExitApplication) getApplication()).addActivity(this);
		// showBalance updates this TextView asynchronously, so it shows its layout text until the
		// reply arrives.
		ChongZhiActivity.showBalance(this, (TextView) findViewById(R.id.tv_tixian_keyongjine_fuwuqi));
	}

	// 提现记录
	public void tixian_jilu(View view) {
		startActivity(new Intent(this, TiXianJiLuItemActivity.class));
		finish();
	}

	// 返回我的
	public void tixian_fanhui(View view) {
		startActivity(new Intent(this, ManactivityTabHostMy.class));
		finish();
	}
}
