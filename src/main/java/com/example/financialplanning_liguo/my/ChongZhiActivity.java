/*
 * Shows the custody account's available balance on the recharge screen and links to the recharge
 * records. The balance lookup lives in the static showBalance, which TiXianActivity also calls
 * with its own TextView. It reads the SysNo that LoginActivity saved, queries
 * LiJiQiangGouzhanghuyueUrl and writes the reply into the view once it arrives. Both buttons
 * finish this activity after starting their target.
 */
package com.example.financialplanning_liguo.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.activity.ManactivityTabHostMy;
import com.example.financialplanning_liguo.application.ExitApplication;
import com.example.financialplanning_liguo.url.HttpUrlAdress;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 充值：显示托管可用余额，进入充值记录。付款由外部支付平台完成，不在此处。
 */
public class ChongZhiActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongzhi);
		((ExitApplication) getApplication()).addActivity(this);
		// The balance is fetched on every create, so reopening the screen shows a fresh value.
		showBalance(this, (TextView) findViewById(R.id.tv_chongzhi_keyongjine_fuwuqi));
	}

	// 查询托管可用余额并显示
	static void showBalance(Activity activity, final TextView balance) {
		// The userId is the SysNo that LoginActivity.SaveData stored under "user"; if no login has
		// been saved, the lookup falls back to getString's default.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId",
				activity.getSharedPreferences("user", MODE_PRIVATE).getString("SysNo", ""));
		new HttpUtils().send(HttpRequest.HttpMethod.GET, HttpUrlAdress.LiJiQiangGouzhanghuyueUrl, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(activity, "网络不稳定,请重新操作！", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						// The reply is used as plain text with every double quote removed, so a
						// JSON string body "\"120.50\"" is displayed as 120.50.
						balance.setText(info.result.replaceAll("\"", ""));
					}
				});
	}

	// 充值记录
	public void tongzhi_jilu(View view) {
		startActivity(new Intent(this, ChongZhiJiLuItemActivity.class));
		finish();
	}

	// 返回我的
	public void tongzhi_fanhui(View view) {
		startActivity(new Intent(this, ManactivityTabHostMy.class));
		finish();
	}
}
