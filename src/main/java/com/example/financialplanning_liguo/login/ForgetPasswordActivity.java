/*
 * Handles the change-password form, which takes a phone number, the old password and a new
 * password entered twice. Btn_ensure checks the fields locally and stops at the first failing
 * check with a toast. Only when all checks pass does it POST the four values to ChangepassUrl. The
 * server's Info text is shown whatever the outcome, and only a true Flag moves the user on to
 * LoginActivity.
 */
package com.example.financialplanning_liguo.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.activity.Manactivity2;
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
 * 修改密码：手机号、原密码、两次新密码
 */
public class ForgetPasswordActivity extends Activity {

	/**
	 * The four inputs are bound in onCreate, so they are null until the layout is set; Btn_ensure
	 * relies on that having happened.
	 */
	private EditText forgetpassword_name, forgetpassword_yuanmima, forgetpassword_password,
			forgetpassword_password_repeat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		((ExitApplication) getApplication()).addActivity(this);
		forgetpassword_name = (EditText) findViewById(R.id.forgetpassword_name);
		forgetpassword_yuanmima = (EditText) findViewById(R.id.forgetpassword_yuanmima);
		forgetpassword_password = (EditText) findViewById(R.id.forgetpassword_password);
		forgetpassword_password_repeat = (EditText) findViewById(R.id.forgetpassword_password_repeat);
	}

	// 确定
	public void Btn_ensure(View view) {
		// The phone number is trimmed but the new password is not, so spaces count toward its
		// length: "12345 " has six characters and passes the check.
		String name = forgetpassword_name.getText().toString().trim();
		String password = forgetpassword_password.getText().toString();
		// An empty phone number or old password is reported first, so the length and match checks
		// below never run with either one missing.
		if (name.isEmpty() || forgetpassword_yuanmima.getText().length() == 0) {
			Toast.makeText(this, "请输入手机号码和原密码", Toast.LENGTH_SHORT).show();
		} else if (password.length() < 6) {
			Toast.makeText(this, "新密码最少要6位....", Toast.LENGTH_SHORT).show();
		} else if (!password.equals(forgetpassword_password_repeat.getText().toString())) {
			Toast.makeText(this, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("UserName", name);
			params.addBodyParameter("OldPassword", forgetpassword_yuanmima.getText().toString());
			params.addBodyParameter("NewPassword", password);
			// ConfirmPassword gets the same value as NewPassword because the two inputs were
			// already checked to be equal above.
			params.addBodyParameter("ConfirmPassword", password);
			new HttpUtils().send(HttpRequest.HttpMethod.POST, HttpUrlAdress.ChangepassUrl, params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error, String msg) {
							Toast.makeText(ForgetPasswordActivity.this, "网络繁忙，请稍后重试......", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(ResponseInfo<String> info) {
							DataInfo mInfo = new Gson().fromJson(info.result, DataInfo.class);
							Toast.makeText(ForgetPasswordActivity.this, mInfo.getInfo(), Toast.LENGTH_SHORT).show();
							// With a false Flag the user stays on this form with the fields
							// unchanged and can try again.
							if (mInfo.isFlag()) {
								startActivity(new Intent(ForgetPasswordActivity.this, LoginActivity.class));
								finish();
							}
						}
					});
		}
	}

	// 返回
	public void forgetpassword_fanhui(View view) {
		// The back button goes to Manactivity2 instead of the login screen.
		startActivity(new Intent(this, Manactivity2.class));
		finish();
	}
}
