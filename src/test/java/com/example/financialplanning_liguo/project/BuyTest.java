/*
 * Drives the buy flow end to end under Robolectric, against the server object from the base class.
 * A test logs in or not, then buy() opens a project from the list, types a share count and presses
 * the buy button. orderPage() waits for the project page to close and takes the order page it
 * started. Each test then checks a toast, a dialog or the next screen, and reads the server's
 * stored balance and sales count to see whether money moved. Tests change server fields and expect
 * one starting state: a verified account with 100000 and project 1 with 300 shares sold.
 */
package com.example.financialplanning_liguo.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.financialplanning_liguo.AppTestBase;
import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.activity.ManactivityTabHostProject;
import com.example.financialplanning_liguo.listview.CustomListView;
import com.example.financialplanning_liguo.login.LoginActivity;
import com.example.financialplanning_liguo.more.ShiMingRenZhengActivity;
import com.example.financialplanning_liguo.my.ChongZhiActivity;
import com.example.financialplanning_liguo.my.TouZiJiLuActivity;
import com.example.financialplanning_liguo.my.TouZiJiLuItemActivity;

import org.junit.Test;

public class BuyTest extends AppTestBase {

	/** Opens the page of the first project from the list and asks for the shares. */
	private YinPiaoDaiItem buy(String shares) {
		// Row 1 is the first project, because this helper indexes the list's own adapter, which
		// still holds the header at position 0; ProjectsTest unwraps it instead.
		return buy(1, shares);
	}

	/** Opens the page of the project in the list's row and asks for the shares. */
	private YinPiaoDaiItem buy(int row, String shares) {
		ProjectYinPiaoDaiActivity projects = open(ProjectYinPiaoDaiActivity.class);
		final CustomListView list = (CustomListView) projects.findViewById(R.id.all_xListView);
		// The adapter is set some time after the screen opens, so the row can't be taken at once.
		waitFor(() -> list.getAdapter() != null);
		// The row is built fresh from the adapter rather than taken from the screen, so the click
		// works only because the adapter puts the click handler on every row it makes.
		list.getAdapter().getView(row, null, list).performClick();
		YinPiaoDaiItem item = (YinPiaoDaiItem) openNext(YinPiaoDaiItem.class);
		// A null count leaves the share field as the page fills it, to try the buy button with
		// nothing typed.
		if (shares != null) {
			type(item, R.id.tv_yinpiaodaiproject_item_touzifene_edit, shares);
		}
		click(item, R.id.btn_lijiqianggou);
		return item;
	}

	private LiJiQiangGoupProjectActivity orderPage(YinPiaoDaiItem item) {
		// The project page is expected to finish once the buy is accepted; only after that is the
		// order page taken as the next started screen.
		waitFor(item::isFinishing);
		return (LiJiQiangGoupProjectActivity) openNext(LiJiQiangGoupProjectActivity.class);
	}

	@Test
	public void verifiedUserBuysAndPays() {
		login("13800000001", "123456");
		final LiJiQiangGoupProjectActivity pay = orderPage(buy("10"));
		assertEquals("张三", text(pay, R.id.tv_yinpiaodaiproject_item_touzirenxingming_fuwuqi));
		assertEquals("110101199001011234", text(pay, R.id.tv_yinpiaodaiproject_item_touzirenshenfenzhenghao_fuwuqi));
		// 10 shares at 100.0 each give 1000.0.
		assertEquals("1000.0", text(pay, R.id.tv_yinpiaodaiproject_item_jiaoyijine_fuwuqi));
		// 18.49 matches 1000 × 7.5% × 90 / 365, the base rate without the 0.5% bonus; the page's
		// combined 8.0% would give 19.73.
		assertEquals("18.49", text(pay, R.id.tv_yinpiaodaiproject_item_yuqishouyi_fuwuqi));
		assertTrue(text(pay, R.id.tv_yinpiaodaiproject_item_dingdanbianhao_fuwuqi).startsWith("LG"));
		// The balance is polled because it fills in after the rest of the page; 100000.00 is the
		// starting balance before paying.
		waitFor(() -> text(pay, R.id.tv_yinpiaodaiproject_item_zhanghuyue_fuwuqi).equals("100000.00"));

		click(pay, R.id.tv_yinpiaodaiproject_item_weituoxieyi);
		Activity terms = openNext(WeiTuoXieYiActivity.class);
		click(terms, R.id.weituoxieyi_fanhui);
		assertTrue(terms.isFinishing());
		click(pay, R.id.tv_yinpiaodaiproject_item_zhiyajiekuanxieyi);
		openNext(ZhiYaJieKuanXieYiActivity.class);

		click(pay, R.id.btn_querenfukuan);
		waitFor(() -> dialog() != null && "您已经购买成功,非常感谢您一直以来的支持！".equals(shadowOf(dialog()).getMessage().toString()));
		press(dialog(), YES);
		// 100000 − 1000 = 99000 left after paying.
		assertEquals(99000.0, server.user("13800000001").get("balance").getAsDouble(), 0.001);
		// 300 sold before plus the 10 just bought.
		assertEquals(310, server.project(1).get("SaledCount").getAsInt());

		// Confirming the success dialog leads to the investment records, whose first row must be
		// this order.
		final TouZiJiLuActivity records = (TouZiJiLuActivity) openNext(TouZiJiLuActivity.class);
		final ListView list = (ListView) records.findViewById(R.id.touzijilu_ll_list);
		waitFor(() -> list.getAdapter() != null);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("励民稳赢1号", ((android.widget.TextView) row.findViewById(R.id.touzijilu_chanpinmingcheng_data)).getText().toString());
		assertEquals("1000.0", ((android.widget.TextView) row.findViewById(R.id.touzijilu_dingdanjine_data)).getText().toString());
		assertEquals("支付成功", ((android.widget.TextView) row.findViewById(R.id.touzijilu_dingdanzhaungtai_data)).getText().toString());
		row.performClick();
		TouZiJiLuItemActivity detail = (TouZiJiLuItemActivity) openNext(TouZiJiLuItemActivity.class);
		assertEquals("励民稳赢1号", text(detail, R.id.touzijiluitem_productname));
		assertEquals("支付成功", text(detail, R.id.touzijiluitem_zhifu));
		// The detail page shows the same amount with the yuan sign appended.
		assertEquals("1000.0元", text(detail, R.id.touzijiluitem_jiaoyijine_fuwuqi));
		click(detail, R.id.touzijiluitem_fenxiang);
		// Sharing starts a chooser that wraps a plain-text send intent.
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
	}

	@Test
	public void buyingNeedsLoginAndVerification() {
		// Without a login the buy is refused with a toast, the login screen starts and the project
		// page closes.
		YinPiaoDaiItem item = buy("10");
		assertEquals("请进行登陆", toast());
		startedNext(LoginActivity.class);
		assertTrue(item.isFinishing());

		// The second account can log in but is not verified, so the buy sends it to verification
		// instead.
		login("13800000002", "123456");
		buy("10");
		assertEquals("请先实名认证...", toast());
		startedNext(ShiMingRenZhengActivity.class);
	}

	@Test
	public void shareCountsOutsideTheRulesAreRefused() {
		login("13800000001", "123456");
		// With no count typed, and with 0, the count itself is refused before any amount rule.
		buy(null);
		assertEquals("请输入正确投资份数", toast());
		buy("0");
		assertEquals("请输入正确投资份数", toast());
		// Row 2 is the second project; its rule refuses both 10 shares and 4001 with the same
		// message.
		buy(2, "10");
		assertEquals("请输入大于/等于1000进行投资", toast());
		buy(2, "4001");
		assertEquals("请输入大于/等于1000进行投资", toast());
		// 4001 is cut to the 4000 left, which asks for the balance: its reply ends here, not in
		// the next test
		waitFor(() -> dialog() != null);
		// None of the refused attempts started another screen.
		assertEquals(null, nextStarted());
	}

	@Test
	public void shortBalanceOffersRechargeWithTheShortfall() {
		login("13800000001", "123456");
		// 999.5 against a cost of 1000.0 leaves 0.5 short, the sum the dialog must name.
		server.user("13800000001").addProperty("balance", 999.5);
		buy("10");
		waitFor(() -> dialog() != null);
		assertEquals("此次购买还差0.5元，立即充值？", shadowOf(dialog()).getMessage().toString());
		press(dialog(), YES);
		startedNext(ChongZhiActivity.class);
	}

	@Test
	public void failedPaymentShowsItsDialogAndGoesBackToTheProjects() throws Exception {
		login("13800000001", "123456");
		// The order page opens while the balance suffices; dropping it to 10 afterwards makes only
		// the payment step fail.
		final LiJiQiangGoupProjectActivity pay = orderPage(buy("10"));
		server.user("13800000001").addProperty("balance", 10);
		click(pay, R.id.btn_querenfukuan);
		waitFor(() -> dialog() != null && "获取托管可用余额失败，请重试！".equals(shadowOf(dialog()).getMessage().toString()));
		press(dialog(), YES);
		// The failure closes the order page and starts the project tabs, and nothing is sold: the
		// count stays 300.
		assertTrue(pay.isFinishing());
		open(ManactivityTabHostProject.class, nextStarted());
		assertEquals(300, server.project(1).get("SaledCount").getAsInt());

		// an order that was paid meanwhile can't be paid again, and that is not a success
		server.user("13800000001").addProperty("balance", 100000);
		final LiJiQiangGoupProjectActivity again = orderPage(buy("10"));
		// Pays this order straight on the server, using the SysNo the order page was started with.
		post("/api/Orders/PostPayOrder", "id=" + again.getIntent().getExtras().getInt("SysNo"));
		click(again, R.id.btn_querenfukuan);
		// Confirming an order that is already paid shows the failure message, not the success one.
		waitFor(() -> dialog() != null && dialog().isShowing()
				&& "获取托管可用余额失败，请重试！".equals(shadowOf(dialog()).getMessage().toString()));
		// 310 means the direct payment counted the 10 shares once and the button added none.
		assertEquals(310, server.project(1).get("SaledCount").getAsInt());
	}
}
