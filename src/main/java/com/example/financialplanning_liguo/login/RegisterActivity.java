/*
 * Handles the first registration step. It checks the typed phone number against a local pattern,
 * then asks IfRegisterUrl with a GET whether that number may register. A true Flag stores the
 * number in the "register" preferences and moves on to RegisterTwoActivity; a false Flag shows the
 * server's Info and stays here.
 */
package com.example.financialplanning_liguo.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.application.ExitApplication;
import com.example.financialplanning_liguo.model.DataInfo;
import com.example.financialplanning_liguo.url.HttpUrlAdress;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 注册第一步：检查手机号是否可以注册，可以则保存并进入第二步
 */
public class RegisterActivity extends Activity {

	private EditText register_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		((ExitApplication) getApplication()).addActivity(this);
		register_name = (EditText) findViewById(R.id.register_name);
	}

	// 下一步
	public void Btn_register_xiayibu(View view) {
		final String name = register_name.getText().toString().trim();
		// The whole input must be an 11-digit string starting with 1: "12345678901" passes, while
		// "1234567890" (ten digits) or anything containing a space or dash fails.
		if (!name.matches("1\\d{10}")) {
			Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("UserName", name);
		HttpUtils http = new HttpUtils();
		// This sets the socket read timeout to 6000 ms; a timeout ends in onFailure with the
		// busy-network toast.
		http.configSoTimeout(6000);
		http.send(HttpRequest.HttpMethod.GET, HttpUrlAdress.IfRegisterUrl, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(RegisterActivity.this, "网络繁忙，请稍后重试......", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				DataInfo mInfo = new Gson().fromJson(info.result, DataInfo.class);
				if (!mInfo.isFlag()) {
					Toast.makeText(RegisterActivity.this, mInfo.getInfo(), Toast.LENGTH_SHORT).show();
				} else {
					// The number is committed before the next screen starts, so the second step
					// can find it in the "register" file.
					getSharedPreferences("register", MODE_PRIVATE).edit().putString("register_name", name).commit();
					startActivity(new Intent(RegisterActivity.this, RegisterTwoActivity.class));
					finish();
				}
			}
		});
	}

	// 返回登录
	public void register_fanhui(View view) {
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}
}
