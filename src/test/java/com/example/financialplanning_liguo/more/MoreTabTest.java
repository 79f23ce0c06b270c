/*
 * Walks the rows of the more tab and the side menu, the real-name verification form, the in-app
 * message screen and the rebate list. Each test asserts which screen a control starts or which
 * toast it shows. Many controls behave differently once logged in, so tests repeat the clicks
 * after a login. The test server holds users, identity numbers and rebates, and the notification
 * case sends a push broadcast through the application.
 */
package com.example.financialplanning_liguo.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.example.financialplanning_liguo.AppTestBase;
import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.activity.GesturePasswordActivity;
import com.example.financialplanning_liguo.activity.Manactivity2;
import com.example.financialplanning_liguo.activity.ManactivityTabHostMore;
import com.example.financialplanning_liguo.activity.ManactivityTabHostMy;
import com.example.financialplanning_liguo.activity.ManactivityTabHostProject;
import com.example.financialplanning_liguo.activity.MoreActivity;
import com.example.financialplanning_liguo.indexpager.PagerTwoActivity;
import com.example.financialplanning_liguo.login.ForgetPasswordActivity;
import com.example.financialplanning_liguo.login.LoginActivity;
import com.example.financialplanning_liguo.my.MySelfActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MoreTabTest extends AppTestBase {

	private static ShiMingRenZhengActivity submit(String name, String id) {
		// Opening a new screen on every call keeps each attempt free of the previous one's fields
		// and state.
		ShiMingRenZhengActivity verify = open(ShiMingRenZhengActivity.class);
		type(verify, R.id.shimingrenzheng_name, name);
		type(verify, R.id.shimingrenzheng_indenitycard, id);
		click(verify, R.id.Btn_shimingrenzheng_querentijiao);
		return verify;
	}

	@Test
	public void realNameVerificationChecksTheFieldsAndVerifies() {
		// This account is not yet verified, which the profile shows and which makes its id row
		// clickable.
		login("13800000002", "123456");
		MySelfActivity unverified = open(MySelfActivity.class);
		assertEquals("未认证", text(unverified, R.id.myself_idcard));
		click(unverified, R.id.myself_idcard);
		startedNext(ShiMingRenZhengActivity.class);
		assertEquals("13800000002", text(open(ShiMingRenZhengActivity.class), R.id.tv_shimingrenzheng_username));
		// The empty-field checks come first and run locally: both empty, name empty, then id
		// empty, each with its own toast.
		submit("", "");
		assertEquals("您的姓名和身份证号为空.....", toast());
		submit("", "110101199505051234");
		assertEquals("您的姓名为空.....", toast());
		submit("赵六", "");
		assertEquals("您的身份证号为空.....", toast());
		// A 17-digit number fails the local format check before the server is asked.
		submit("赵六", "11010119950505123");
		assertEquals("您输入的身份证号为有误，望您查证.....", toast());
		// This id already belongs to another account, so the server refuses it.
		submit("赵六", "110101199001011234");
		waitForToast("身份证号码已经存在!");

		ShiMingRenZhengActivity verify = submit("赵六", "110101199505051234");
		waitFor(verify::isFinishing);
		assertEquals("实名认证成功......", toast());
		// A successful check finishes the form and starts the main screen.
		startedNext(Manactivity2.class);
		assertEquals("已实名认证", text(open(MoreActivity.class), R.id.tv_more_jiankuahan_shimingrenzheng));
		MySelfActivity profile = open(MySelfActivity.class);
		// The profile keeps the first six and last three id characters and the first character of
		// the name, masking the rest.
		assertEquals("110101********234", text(profile, R.id.myself_idcard));
		assertEquals("赵**", text(profile, R.id.myself_zhenname));

		Manactivity2 main = login("13800000002", "123456");
		// A fresh login reads the id and the verified flag back from the server.
		assertEquals("110101199505051234", main.getSharedPreferences("user", 0).getString("IdentityCard", ""));
		assertTrue(main.getSharedPreferences("user", 0).getBoolean("IsIdConfirmed", false));
	}

	@Test
	public void anOpenedNotificationShowsAndIsKept() {
		ZhanNeiXinActivity none = open(ZhanNeiXinActivity.class);
		// With no message received, the screen shows a fixed title.
		assertEquals("示例金融", text(none, R.id.zhanneixin_info));

		Intent pushed = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		pushed.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "新标上线");
		pushed.putExtra(JPushInterface.EXTRA_ALERT, "励民稳赢14号今日开售");
		// The broadcast acts as the user opening a push notification; waiting once lets the
		// receiver run and start the message screen.
		RuntimeEnvironment.getApplication().sendBroadcast(pushed);
		waitFor(() -> true);
		ZhanNeiXinActivity message = (ZhanNeiXinActivity) openNext(ZhanNeiXinActivity.class);
		assertEquals("新标上线", text(message, R.id.zhanneixin_info));
		assertEquals("励民稳赢14号今日开售", text(message, R.id.zhanneixin_neirong));
		// The date shown is the day the message arrived, formatted year-month-day.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(message, R.id.zhanneixin_date));

		// Opening the screen again later still shows the last message, so it is kept beyond its
		// first display.
		ZhanNeiXinActivity later = open(ZhanNeiXinActivity.class);
		assertEquals("新标上线", text(later, R.id.zhanneixin_info));
		assertEquals("励民稳赢14号今日开售", text(later, R.id.zhanneixin_neirong));
	}

	@Test
	public void rebatesNeedLoginAndAgreeWithTheirTotals() {
		// Without a login, the rebate query sends the user to LoginActivity.
		click(open(FanXianBaiWanActivity.class), R.id.fanxianbaiwanguize_selectmyfanxian);
		startedNext(LoginActivity.class);

		login("13800000001", "123456");
		click(open(FanXianBaiWanActivity.class), R.id.fanxianbaiwanguize_selectmyfanxian);
		final FanXianBaiWanItemActivity rebates = (FanXianBaiWanItemActivity) openNext(FanXianBaiWanItemActivity.class);
		final ListView list = (ListView) rebates.findViewById(R.id.fanxianbaiwanitem_ll_list);
		// Rows and totals arrive separately, so the wait covers both the adapter's row count and
		// all three total fields.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2
				&& text(rebates, R.id.fanxianbaiwanitem_weifanlijine_fuwuqi).length() > 0
				&& text(rebates, R.id.fanxianbaiwanitem_yifanlijine_fuwuqi).length() > 0
				&& text(rebates, R.id.fanxianbaiwanitem_fanlizonge_fuwuqi).length() > 0);
		assertEquals(Arrays.asList("138****0004", "138****0004"), rowTexts(list, R.id.returnaccount_yaoqingyonghu_data));
		assertEquals(Arrays.asList("20.00", "50.00"), rowTexts(list, R.id.returnaccount_fanlijine_data));
		assertEquals(Arrays.asList("未返利", "已返利"), rowTexts(list, R.id.returnaccount_fanlizhuangtai_data));
		// The totals are sums of the rows: 20.00 plus 50.00 gives 70.00, of which 50.00 is paid
		// out and 20.00 is pending.
		assertEquals("70.00", text(rebates, R.id.fanxianbaiwanitem_fanlizonge_fuwuqi));
		assertEquals("50.00", text(rebates, R.id.fanxianbaiwanitem_yifanlijine_fuwuqi));
		assertEquals("20.00", text(rebates, R.id.fanxianbaiwanitem_weifanlijine_fuwuqi));
	}

	@Test
	public void moreRowsOpenTheirScreensCallsSharesAndToasts() {
		MoreActivity more = open(MoreActivity.class);
		// Each pair is a row id and the screen it starts; the gesture row goes to login while
		// nobody is logged in.
		Object[][] rows = { { R.id.more_zhanneixin, ZhanNeiXinActivity.class },
				{ R.id.more_shimingrenzheng, ShiMingRenZhengActivity.class },
				{ R.id.tv_more_guanyuwomen_character, GuanYuWoMenMoreActivity.class },
				{ R.id.more_bangzhuzhongxin, BangZhuZhongXinMoreActivity.class },
				{ R.id.tv_more_yijianfankui_character, YiJianFanKuiMoreActivity.class },
				{ R.id.more_fanxianbaiwan, FanXianBaiWanActivity.class },
				{ R.id.more_shoushimima, LoginActivity.class } };
		for (Object[] row : rows) {
			click(more, (Integer) row[0]);
			startedNext(((Class<?>) row[1]).asSubclass(Activity.class));
		}
		click(more, R.id.more_kefudianhua);
		Intent call = nextStarted();
		// The service row uses ACTION_CALL, not a dial action.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel://400-000-0000", call.getDataString());
		click(more, R.id.more_zhuangeipengyou);
		// Sharing goes through a chooser.
		assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
		click(more, R.id.more_jianchagengxin);
		// When the server reports the same version, checking for updates only shows a toast.
		assertEquals("已经是最新的版本了！", toast());

		login("13800000001", "123456");
		more = open(MoreActivity.class);
		// After login, the gesture row opens the gesture settings instead of login.
		click(more, R.id.more_shoushimima);
		startedNext(GesturePasswordActivity.class);
		click(more, R.id.btn_tuichu);
		// The exit button first shows a list. Item 0 leads to a confirmation, and confirming
		// clears the username and starts the main screen.
		shadowOf(dialog()).clickOnItem(0);
		AlertDialog confirm = dialog();
		press(confirm, YES);
		assertEquals("", more.getSharedPreferences("user", 0).getString("username", ""));
		startedNext(Manactivity2.class);

		for (Class<? extends Activity> page : Arrays.asList(GuanYuWoMenMoreActivity.class,
				BangZhuZhongXinMoreActivity.class, YiJianFanKuiMoreActivity.class)) {
			Activity shown = open(page);
			// Each info page has its own back button id.
			int back = page == GuanYuWoMenMoreActivity.class ? R.id.guanyuwomen_fanhui
					: page == BangZhuZhongXinMoreActivity.class ? R.id.bangzhuzhongxin_fanhui : R.id.yijianfankui_fanhui;
			click(shown, back);
			assertTrue(shown.isFinishing());
			// Going back starts the more tab host as well as finishing the page.
			startedNext(ManactivityTabHostMore.class);
		}
		PagerTwoActivity banner = open(PagerTwoActivity.class);
		click(banner, R.id.pagertwoactivity_dianjifenxiang_btn);
		assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
		click(banner, R.id.button_start_pager);
		// The start button closes the banner page.
		assertTrue(banner.isFinishing());
	}

	@Test
	public void sideMenuRowsOpenTheirScreens() {
		for (Class<? extends Activity> host : Arrays.asList(Manactivity2.class, ManactivityTabHostProject.class,
				ManactivityTabHostMy.class, ManactivityTabHostMore.class)) {
			// The first side menu row opens ForgetPasswordActivity from every tab host.
			click(open(host), R.id.ll_slid_1);
			startedNext(ForgetPasswordActivity.class);
		}
		ManactivityTabHostMore host = open(ManactivityTabHostMore.class);
		// While logged out, the second row opens verification, the third opens login and the
		// fourth places a call.
		click(host, R.id.slid_2);
		startedNext(ShiMingRenZhengActivity.class);
		host = open(ManactivityTabHostMore.class);
		click(host, R.id.slid_3);
		startedNext(LoginActivity.class);
		host = open(ManactivityTabHostMore.class);
		click(host, R.id.slid_4);
		assertEquals(Intent.ACTION_CALL, nextStarted().getAction());

		login("13800000001", "123456");
		host = open(ManactivityTabHostMore.class);
		assertEquals("138****0001", text(host, R.id.text3));
		click(host, R.id.slid_2);
		// This account is already verified, so the verification row only shows a toast, and the
		// gesture row now opens the gesture settings.
		assertEquals("您已经实名认证过了......", toast());
		click(host, R.id.slid_3);
		startedNext(GesturePasswordActivity.class);
	}
}
