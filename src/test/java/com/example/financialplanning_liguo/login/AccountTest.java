/*
 * Covers login, two-step registration, password change and logout against the test server. Each
 * test checks what lands in the "user" preferences and which screen starts next. loginFails drives
 * the login form and asserts that only a toast results and no screen opens. Registration depends
 * on two codes: the image code read from Code and the SMS code the server records for the number.
 */
package com.example.financialplanning_liguo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.example.financialplanning_liguo.AppTestBase;
import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.activity.Manactivity2;
import com.example.financialplanning_liguo.photoautocode.Code;

import org.junit.Test;

public class AccountTest extends AppTestBase {

	private static void loginFails(String phone, String password, String message) {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.UserName, phone);
		type(login, R.id.Password, password);
		click(login, R.id.Btn);
		waitForToast(message);
		// A failed login must start nothing, and a null next intent means no screen was opened.
		assertNull(nextStarted());
	}

	@Test
	public void loginStoresTheUserAndShowsTheMaskedNumber() {
		Manactivity2 main = login("13800000001", "123456");
		SharedPreferences user = main.getSharedPreferences("user", 0);
		// The preferences keep the phone number, the server id as a string and the verified flag.
		assertEquals("13800000001", user.getString("username", ""));
		assertEquals("1", user.getString("SysNo", ""));
		assertTrue(user.getBoolean("IsIdConfirmed", false));
		// The side menu masks the middle four digits, keeping three at the front and four at the
		// end.
		assertEquals("138****0001", text(main, R.id.text3));

		// Each case hits a different check: wrong password, unknown number and frozen account,
		// then the two empty fields that are caught before any request.
		loginFails("13800000001", "654321", "密码输入错误！");
		loginFails("13900000009", "123456", "用户不存在！");
		loginFails("13800000003", "123456", "用户被冻结！");
		loginFails("", "123456", "请输入手机号码");
		loginFails("13800000001", "", "请输入密码");
	}

	@Test
	public void registrationChecksTheCodesCreatesTheUserAndLogsIn() {
		RegisterActivity first = open(RegisterActivity.class);
		type(first, R.id.register_name, "13800000001");
		click(first, R.id.Btn_register_xiayibu);
		// The first step asks the server whether the number exists and stops there if it does.
		waitForToast("该手机号已注册！");

		type(first, R.id.register_name, "13912345678");
		click(first, R.id.Btn_register_xiayibu);
		// A free number finishes the first step and is stored under "register" for the second step
		// to read.
		waitFor(first::isFinishing);
		assertEquals("13912345678", first.getSharedPreferences("register", 0).getString("register_name", ""));
		final RegisterTwoActivity second = (RegisterTwoActivity) openNext(RegisterTwoActivity.class);

		click(second, R.id.tv_regtwo_item_iagreen_liguolicaiyuanyuanzhucexieyi);
		LiGuoLiCaiHuiYuanZhuCeXieYiActivity terms = (LiGuoLiCaiHuiYuanZhuCeXieYiActivity) openNext(LiGuoLiCaiHuiYuanZhuCeXieYiActivity.class);
		click(terms, R.id.liguolicaihuiyuanzhucexieyi_fanhui);
		assertTrue(terms.isFinishing());
		click(second, R.id.tv_regtwo_item_iagreen_yinsizhengcetiaokuan);
		YinSiZhengCeTiaoKuanActivity privacy = (YinSiZhengCeTiaoKuanActivity) openNext(YinSiZhengCeTiaoKuanActivity.class);
		click(privacy, R.id.yinsizhengcetiaokuan_fanhui);
		assertTrue(privacy.isFinishing());

		type(second, R.id.checkTest, "wrong");
		// The image code is checked locally before any SMS is sent; a wrong one only produces a
		// toast.
		click(second, R.id.Btn_register_yanzhengma);
		assertEquals("验证码填写不正确", toast());
		// Code is a singleton, so its current code matches the one the screen shows.
		type(second, R.id.checkTest, Code.getInstance().getCode());
		click(second, R.id.Btn_register_yanzhengma);
		// the code reaches the phone, not the screen
		waitFor(() -> "验证码已发送".equals(text(second, R.id.tv_yanzhengma)));
		// The server keeps the SMS code for each number, and the test reads it from there.
		String sms = server.smsCode("13912345678");

		((Spinner) second.findViewById(R.id.Spinner01)).setSelection(1);
		((Spinner) second.findViewById(R.id.Spinner02)).setSelection(1);
		// Index 1 of each spinner is chosen; the wait confirms that the selection listeners
		// updated the labels.
		waitFor(() -> "需要".equals(text(second, R.id.spinnerText2)) && "门店".equals(text(second, R.id.spinnerText1)));
		type(second, R.id.register_password, "abc12");
		// The form checks run in order: a length of at least six, a matching repeat, a non-empty
		// SMS code, then the server's code check.
		click(second, R.id.Btn_registertwo);
		assertEquals("您输入登录密码最少要6位....", toast());
		type(second, R.id.register_password, "abc123");
		type(second, R.id.register_password_repeat, "abc124");
		click(second, R.id.Btn_registertwo);
		assertEquals("您输入的登陆密码，两次不一致，请查证....", toast());
		type(second, R.id.register_password_repeat, "abc123");
		click(second, R.id.Btn_registertwo);
		assertEquals("您输入的验证码为空....", toast());
		// Picks a code that can never equal the real one: if the SMS code is 000000 the test types
		// 000001, otherwise 000000.
		type(second, R.id.register_yanzhengma, sms.equals("000000") ? "000001" : "000000");
		click(second, R.id.Btn_registertwo);
		waitForToast("验证码错误！");
		// A rejected code must not create the user on the server.
		assertNull(server.user("13912345678"));

		type(second, R.id.register_yanzhengma, sms);
		click(second, R.id.Btn_registertwo);
		waitFor(second::isFinishing);
		assertEquals("注册并登陆成功", toast());
		assertEquals("13912345678", second.getSharedPreferences("user", 0).getString("username", ""));
		Manactivity2 main = (Manactivity2) openNext(Manactivity2.class);
		// Registration also logs in, so the new main screen shows the masked new number.
		assertEquals("139****5678", text(main, R.id.text3));
	}

	@Test
	public void changedPasswordLogsInAndTheOldOneNoLonger() {
		ForgetPasswordActivity change = open(ForgetPasswordActivity.class);
		type(change, R.id.forgetpassword_name, "13800000001");
		// This old password is wrong on purpose; it fails only at the server, after the local
		// checks pass.
		type(change, R.id.forgetpassword_yuanmima, "000000");
		type(change, R.id.forgetpassword_password, "short");
		click(change, R.id.Btn_ensure);
		assertEquals("新密码最少要6位....", toast());
		type(change, R.id.forgetpassword_password, "newpass1");
		type(change, R.id.forgetpassword_password_repeat, "newpass2");
		click(change, R.id.Btn_ensure);
		assertEquals("两次输入的新密码不一致", toast());
		type(change, R.id.forgetpassword_password_repeat, "newpass1");
		click(change, R.id.Btn_ensure);
		waitForToast("原密码输入错误！");

		type(change, R.id.forgetpassword_yuanmima, "123456");
		click(change, R.id.Btn_ensure);
		waitForToast("密码修改成功！");
		startedNext(LoginActivity.class);
		// After the change the old password is refused and the new one works.
		loginFails("13800000001", "123456", "密码输入错误！");
		login("13800000001", "newpass1");
	}

	@Test
	public void logoutFromTheSideMenuAsksForLoginAgain() {
		Manactivity2 main = login("13800000001", "123456");
		click(main, R.id.slid_exit);
		assertEquals("退出当前在线账号？？", shadowOf(dialog()).getMessage().toString());
		press(dialog(), YES);
		// Logging out clears the stored username to empty.
		assertEquals("", main.getSharedPreferences("user", 0).getString("username", ""));
		Manactivity2 again = (Manactivity2) openNext(Manactivity2.class);
		assertEquals("登录/注册", text(again, R.id.text3));
		((RadioGroup) again.findViewById(R.id.main_tab_rg)).check(R.id.main_my);
		assertEquals("请进行登陆", toast());
		startedNext(LoginActivity.class);
	}
}
