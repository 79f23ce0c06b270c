/*
 * Covers the screens of the my tab: fund statistics, recharge and withdrawal records, the guide
 * page, automatic bidding settings and the profile. Each test logs in one of the server's users
 * and opens a screen. It then waits for that screen's server data to appear before asserting,
 * since the values are filled asynchronously. Server state is changed either through direct API
 * posts or by editing a user's properties. The "user" preferences decide who is logged in.
 */
package com.example.financialplanning_liguo.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;

import com.example.financialplanning_liguo.AppTestBase;
import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.activity.Manactivity2;
import com.example.financialplanning_liguo.activity.ManactivityTabHostMy;
import com.example.financialplanning_liguo.activity.ManactivityTabHostProject;
import com.example.financialplanning_liguo.activity.MyActivity;
import com.example.financialplanning_liguo.more.FanXianBaiWanActivity;
import com.example.financialplanning_liguo.more.ShiMingRenZhengActivity;

import java.util.Arrays;

import org.junit.Test;

public class AccountTabTest extends AppTestBase {

	@Test
	public void statisticsIncludeAPurchaseAndTheEscrowBalance() throws Exception {
		login("13800000004", "123456");
		// An order for 10 shares of project 3 is created and paid through the API, so the
		// statistics must include it.
		post("/api/Orders/PostCreateOrder", "SysNo=3&UserId=4&ShareCount=10");
		post("/api/Orders/PostPayOrder", "id=3");
		final ZiJinTongJiActivity stats = open(ZiJinTongJiActivity.class);
		waitFor(() -> text(stats, R.id.zijintongji_leijitouzibenjin_fuwuqi).length() > 0
				&& text(stats, R.id.zijintongji_tuoguankeyongyue_fuwuqi).length() > 0);
		// Amounts are shown with two decimals.
		assertEquals("19000.00", text(stats, R.id.zijintongji_tuoguankeyongyue_fuwuqi));
		assertEquals("8000.00", text(stats, R.id.zijintongji_leijitouzibenjin_fuwuqi));
		assertEquals("3000.00", text(stats, R.id.zijintongji_zaixianbenjin_fuwuqi));
		// The principal splits into 3000 outstanding and 5000 repaid, which sum to the 8000 total.
		assertEquals("5000.00", text(stats, R.id.zijintongji_yihaibenjin_fuwuqi));
		// 5000 x 7% x 90 / 365 + 2000 x 8% x 180 / 365 + 1000 x 6.5% x 30 / 365
		assertEquals("170.55", text(stats, R.id.zijintongji_leijitouzishouyi_fuwuqi));
		// The parts are 86.301, 78.904 and 5.342, rounded only after summing: 170.547 shows as
		// 170.55, and principal plus earnings gives 8170.55. The outstanding 3000 plus 78.904 and
		// 5.342 is 3084.246, shown as 3084.25. The repaid 5000 plus 86.301 shows as 5086.30.
		assertEquals("8170.55", text(stats, R.id.zijintongji_leijitouzibenjinheshouyizongji_fuwuqi));
		assertEquals("3084.25", text(stats, R.id.zijintongji_zaitoubenjinheshouyizongji_fuwuqi));
		assertEquals("5086.30", text(stats, R.id.zijintongji_yihuanbenjiunheshouyizongji_fuwuqi));
	}

	@Test
	public void rechargePageShowsTheBalanceAndTheRecharges() {
		// with no user the balance request fails, and the page says so
		open(ChongZhiActivity.class);
		waitForToast("网络不稳定,请重新操作！");
		login("13800000001", "123456");
		final ChongZhiActivity recharge = open(ChongZhiActivity.class);
		// User 1's balance loads as 100000.00.
		waitFor(() -> text(recharge, R.id.tv_chongzhi_keyongjine_fuwuqi).equals("100000.00"));
		click(recharge, R.id.tongzhi_jilu);
		ChongZhiJiLuItemActivity records = (ChongZhiJiLuItemActivity) openNext(ChongZhiJiLuItemActivity.class);
		final ListView list = (ListView) records.findViewById(R.id.chongzhijilu_ll_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// User 1 has two recharge records, both successful.
		assertEquals(Arrays.asList("50000.00", "60000.00"), rowTexts(list, R.id.tv_chongzhijine));
		assertEquals(Arrays.asList("充值成功", "充值成功"), rowTexts(list, R.id.tv_chongzhizhuangtai));
		click(records, R.id.chongzhijiluitem_fanhui);
		// The records' back button starts the recharge screen again, and the recharge screen's
		// back button starts the my tab host.
		startedNext(ChongZhiActivity.class);
		click(recharge, R.id.tongzhi_fanhui);
		startedNext(ManactivityTabHostMy.class);
	}

	@Test
	public void withdrawPageShowsTheWithdrawalsOrAnEmptyList() {
		login("13800000001", "123456");
		final TiXianActivity withdraw = open(TiXianActivity.class);
		waitFor(() -> text(withdraw, R.id.tv_tixian_keyongjine_fuwuqi).equals("100000.00"));
		click(withdraw, R.id.tixian_jilu);
		TiXianJiLuItemActivity records = (TiXianJiLuItemActivity) openNext(TiXianJiLuItemActivity.class);
		final ListView list = (ListView) records.findViewById(R.id.tixianjilu_ll_list);
		// Waiting only for an adapter, not for a row count, also works for the empty case below.
		waitFor(() -> list.getAdapter() != null);
		assertEquals(Arrays.asList("10000.00"), rowTexts(list, R.id.tv_withdrawjine));
		click(records, R.id.tixianjiluitem_fanhui);
		startedNext(TiXianActivity.class);

		login("13800000002", "123456");
		TiXianJiLuItemActivity none = open(TiXianJiLuItemActivity.class);
		final ListView empty = (ListView) none.findViewById(R.id.tixianjilu_ll_list);
		waitFor(() -> empty.getAdapter() != null);
		// User 2 has no withdrawals, yet the list still gets an adapter with zero rows.
		assertEquals(0, empty.getAdapter().getCount());
	}

	@Test
	public void guideRowsOpenTheirScreens() {
		login("13800000002", "123456");
		LiCaiGongLueActivity guide = open(LiCaiGongLueActivity.class);
		click(guide, R.id.licaigonglue_image);
		startedNext(FanXianBaiWanActivity.class);
		click(guide, R.id.licaigonglue_rl_woyaorenzheng);
		startedNext(ShiMingRenZhengActivity.class);
		click(guide, R.id.licaigonglue_rl_woyaolicai);
		startedNext(ManactivityTabHostProject.class);
		click(guide, R.id.licaigonglue_rl_woyaoxuanyao);
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps a plain text share intent.
		assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

		login("13800000001", "123456");
		click(open(LiCaiGongLueActivity.class), R.id.licaigonglue_rl_woyaorenzheng);
		// User 1 is already verified, so this row only shows a toast.
		assertEquals("您已经实名认证过了......", toast());
	}

	private TouBiaoSheZhiActivity openAutoBid() {
		final TouBiaoSheZhiActivity bid = open(TouBiaoSheZhiActivity.class);
		// The balance text shows that the server answered, so callers read the screen only after
		// its data has arrived.
		waitFor(() -> text(bid, R.id.toubiaoshezi_yue).length() > 0);
		return bid;
	}

	private void save(TouBiaoSheZhiActivity bid, String amount, String message) {
		type(bid, R.id.toubiaoshezi_banzidong_yue, amount);
		click(bid, R.id.toubiaoshezhi_save);
		waitForToast(message);
	}

	@Test
	public void autoBidSettingsAreCheckedSavedAndLoaded() {
		login("13800000001", "123456");
		final MyActivity my = open(MyActivity.class);
		click(my, R.id.ll_my_toubiaoshezhi);
		// The my screen finishes itself when it opens the settings.
		waitFor(my::isFinishing);
		TouBiaoSheZhiActivity bid = (TouBiaoSheZhiActivity) openNext(TouBiaoSheZhiActivity.class);
		waitFor(() -> text(bid, R.id.toubiaoshezi_yue).equals("100000.00"));
		CheckBox on = (CheckBox) bid.findViewById(R.id.toubiaoshizhi_start);
		assertEquals(false, on.isChecked());
		on.setChecked(true);
		((RadioButton) bid.findViewById(R.id.toubiaoshezhi_checkbanzidong)).setChecked(true);
		// Enabling the switch and picking the checkbanzidong option reveals the amount section.
		assertEquals(View.VISIBLE, bid.findViewById(R.id.ll_toubiaoshezhi3).getVisibility());
		// Amounts are checked in this order: below 1000, above the 100000.00 balance, then not a
		// number.
		save(bid, "999", "最低为1000元");
		save(bid, "100000.5", "投资金额应该小于账户余额");
		// An amount above the balance is replaced in the field by the balance without decimals.
		assertEquals("100000", text(bid, R.id.toubiaoshezi_banzidong_yue));
		save(bid, "abc", "输入格式不正确");
		// The success toast echoes the saved mode and amount, here 2|1500, and the main screen
		// starts.
		save(bid, "1500", "投标设置成功！当前设置：2|1500");
		startedNext(Manactivity2.class);

		final TouBiaoSheZhiActivity again = openAutoBid();
		// The saved mode and amount are loaded back when the screen opens again.
		waitFor(() -> ((RadioButton) again.findViewById(R.id.toubiaoshezhi_checkbanzidong)).isChecked());
		assertEquals("1500", text(again, R.id.toubiaoshezi_banzidong_yue));
		((RadioButton) again.findViewById(R.id.toubiaoshezhi_checkquanzidong)).setChecked(true);
		click(again, R.id.toubiaoshezhi_save);
		waitForToast("投标设置成功！当前设置：1");
		((CheckBox) openAutoBid().findViewById(R.id.toubiaoshizhi_start)).setChecked(false);
		// Unchecking the switch saves at once, without the save button, and gives mode 0.
		waitForToast("投标设置成功！当前设置：0");

		// A balance under 1 blocks the settings screen with a toast.
		server.user("13800000001").addProperty("balance", 0.5);
		click(open(MyActivity.class), R.id.ll_my_toubiaoshezhi);
		waitForToast("你的余额不足1元，不能进行智能投标设置，请充值");
		login("13800000002", "123456");
		// An unverified user is sent to verification first.
		click(open(MyActivity.class), R.id.ll_my_toubiaoshezhi);
		startedNext(ShiMingRenZhengActivity.class);
	}

	@Test
	public void profileOpensWithoutARegisterTimeAndWithNoUser() {
		// With an empty register time, only the label is shown.
		server.user("13800000002").addProperty("registerTime", "");
		login("13800000002", "123456");
		MySelfActivity profile = open(MySelfActivity.class);
		assertEquals("注册时间：", text(profile, R.id.myself_time));
		// The profile masks the number differently from the side menu, keeping three digits at
		// each end.
		assertEquals("138****002", text(profile, R.id.myself_number));
		profile.getSharedPreferences("user", 0).edit().clear().commit();
		// With the user preferences cleared, the screen still opens and the number field is empty.
		assertEquals("", text(open(MySelfActivity.class), R.id.myself_number));
	}

	@Test
	public void profileShowsTheMaskedDataAndLogsOut() {
		login("13800000001", "123456");
		MySelfActivity profile = open(MySelfActivity.class);
		assertEquals("110101********234", text(profile, R.id.myself_idcard));
		// A verified id row is not clickable, unlike the unverified case.
		assertFalse(profile.findViewById(R.id.myself_idcard).isClickable());
		assertEquals("张**", text(profile, R.id.myself_zhenname));
		assertEquals("138****001", text(profile, R.id.myself_number));
		assertEquals("注册时间：2026-01-05", text(profile, R.id.myself_time));
		click(profile, R.id.myself_tuichudenglu);
		assertEquals("退出当前在线账号？？", shadowOf(dialog()).getMessage().toString());
		press(dialog(), YES);
		// Logging out from the profile clears every "user" preference, not only the username.
		assertTrue(profile.getSharedPreferences("user", 0).getAll().isEmpty());
		startedNext(Manactivity2.class);
	}
}
