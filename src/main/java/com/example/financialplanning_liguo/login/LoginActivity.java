/*
 * Logs the user in with a phone number and password. Btn checks that neither field is empty, and
 * doPost then sends both to LoginUrl. A reply only counts as a login when Flag is true and Data is
 * present. In that case SaveData writes the user's fields to the "user" preferences before
 * Manactivity2 starts, so later screens can read them, such as the SysNo that
 * ChongZhiActivity.showBalance sends. The other buttons leave for registration, password reset or
 * the main screen, and each one finishes this activity.
 */
package com.example.financialplanning_liguo.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.activity.Manactivity2;
import com.example.financialplanning_liguo.application.ExitApplication;
import com.example.financialplanning_liguo.model.DataInfo;
import com.example.financialplanning_liguo.model.pay;
import com.example.financialplanning_liguo.url.HttpUrlAdress;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 登录：手机号和密码，成功后保存用户信息并回到主界面
 */
public class LoginActivity extends Activity {

	private EditText UserName;
	private EditText Password;
	/**
	 * This is the "user" preferences file, which the login and registration flows share; it is
	 * opened once in onCreate.
	 */
	private SharedPreferences preference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logining);
		((ExitApplication) getApplication()).addActivity(this);
		preference = getSharedPreferences("user", MODE_PRIVATE);
		UserName = (EditText) findViewById(R.id.UserName);
		Password = (EditText) findViewById(R.id.Password);
	}

	// 登录
	public void Btn(View view) {
		String name = UserName.getText().toString().trim();
		String pwd = Password.getText().toString();
		if (name.isEmpty()) {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
		} else if (pwd.isEmpty()) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
		} else {
			doPost(HttpUrlAdress.LoginUrl, name, pwd);
		}
	}

	/**
	 * The name is final because the callback runs later and passes it to SaveData; the saved
	 * username is what was typed, not a value taken from the reply.
	 */
	private void doPost(String url, final String name, String pwd) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("UserName", name);
		params.addBodyParameter("Password", pwd);
		HttpUtils http = new HttpUtils();
		// This sets the xUtils cache expiry for this HttpUtils instance to 6000 ms.
		http.configCurrentHttpCacheExpiry(6000L);
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(LoginActivity.this, "网络繁忙，请稍后重试......", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				DataInfo mInfo = new Gson().fromJson(info.result, DataInfo.class);
				// A true Flag with no Data is still treated as a failure, which keeps SaveData
				// from reading fields from a null object.
				if (!mInfo.isFlag() || mInfo.getData() == null) {
					Toast.makeText(LoginActivity.this, mInfo.getInfo(), Toast.LENGTH_SHORT).show();
				} else {
					SaveData(name, mInfo.getData());
					Toast.makeText(LoginActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();
					startActivity(new Intent(LoginActivity.this, Manactivity2.class));
					finish();
				}
			}
		});
	}

	// 保存登录信息，与注册后登录保存的相同
	private void SaveData(String username, pay Data) {
		SharedPreferences.Editor edt = preference.edit();
		// The numeric SysNo is stored as a string by concatenation, so 1024 is saved as "1024";
		// readers use getString for it.
		edt.putString("SysNo", Data.getSysNo() + "");
		edt.putString("YsbUserId", Data.getYsbUserId());
		edt.putString("IdentityCard", Data.getIdentityCard());
		edt.putString("username", username);
		edt.putBoolean("IsIdConfirmed", Data.isIsIdConfirmed());
		edt.putString("UserId", Data.getUserId());
		edt.putString("CustomerName", Data.getCustomerName());
		edt.putString("RegisterTime", Data.getRegisterTime());
		// commit writes synchronously, so the values are on disk before Manactivity2 starts on the
		// next line.
		edt.commit();
	}

	// 注册
	public void tv_index_loading_register(View view) {
		startActivity(new Intent(this, RegisterActivity.class));
		finish();
	}

	// 重置密码
	public void chongzhimima(View view) {
		startActivity(new Intent(this, ForgetPasswordActivity.class));
		finish();
	}

	// 取消，回到主界面
	public void tv_index_loading_cancel(View view) {
		startActivity(new Intent(this, Manactivity2.class));
		finish();
	}
}
