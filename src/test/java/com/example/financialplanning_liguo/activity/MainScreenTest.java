/*
 * Exercises the tabbed main screen: its header text, side menu, home page project card, banner
 * pager, tab switching and exit confirmation. The home page runs inside Manactivity2 as an
 * embedded activity, reached through the LocalActivityManager. It fills its project card from the
 * test server asynchronously, so assertions on it first wait for the data. Server project fields
 * are changed before each open to steer which state label appears.
 */
package com.example.financialplanning_liguo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.example.financialplanning_liguo.AppTestBase;
import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.indexpager.PagerTwoActivity;
import com.example.financialplanning_liguo.login.LoginActivity;
import com.example.financialplanning_liguo.more.FanXianBaiWanActivity;

import org.junit.Test;

public class MainScreenTest extends AppTestBase {

	private static IndexActivity home(Manactivity2 main) {
		// The home page is the embedded activity registered under the tab tag "首页"; the cast fails
		// if that tag holds another activity.
		return (IndexActivity) main.getLocalActivityManager().getActivity("首页");
	}

	@Test
	public void startShowsHeaderMenuAndTheFirstProject() {
		Manactivity2 main = open(Manactivity2.class);
		assertEquals("励国理财", text(main, R.id.tv_header));
		assertEquals(0, main.getTabHost().getCurrentTab());

		View menuItem = main.findViewById(R.id.text3);
		// The side menu starts hidden; its item becomes visible only after the slide button is
		// pressed.
		assertFalse(menuItem.isShown());
		click(main, R.id.image_sliding);
		assertTrue(menuItem.isShown());
		// When nobody is logged in, this menu item shows the login prompt and opens LoginActivity.
		assertEquals("登录/注册", text(main, R.id.text3));
		click(main, R.id.text3);
		startedNext(LoginActivity.class);

		final IndexActivity home = home(main);
		final RoundProgressBar ring = (RoundProgressBar) home.findViewById(R.id.roundProgressBar1);
		// The card is filled after the server answers. The test therefore waits until the first
		// ring reaches 25 and the rate increase text is present before it reads any field.
		waitFor(() -> ring.getProgress() == 25
				&& text(home, R.id.tv_yinpiaodai_liminwenying_nianhuashouyilv_zengjianianlv_fuwuqi_index).length() > 0);
		assertEquals(25, ((RoundProgressBar) home.findViewById(R.id.roundProgressBar2)).getProgress());
		assertEquals("励民稳赢1号", text(home, R.id.tv_yinpiaodai_liminwenying_jiqi_index));
		assertEquals("LMWY-2026-001", text(home, R.id.tv_yinpiaodai_liminwenying_changpinbianhao_index));
		assertEquals("银行承兑汇票质押，到期银行无条件兑付", text(home, R.id.tv_yinpiaodai_liminwenying_yinhangwutiaojianzhifu_index));
		assertEquals("7.5%", text(home, R.id.tv_yinpiaodai_liminwenying_nianhuashouyilv_fuwuqi_index));
		assertEquals("+0.5%", text(home, R.id.tv_yinpiaodai_liminwenying_nianhuashouyilv_zengjianianlv_fuwuqi_index));
		assertEquals("12.0万", text(home, R.id.tv_yinpiaodai_liminwenying_rongzijine_fuwuqi_index));
		assertEquals("90天", text(home, R.id.tv_yinpiaodai_liminwenying_xiangmuzhouqi_fuwuqi_index));
		assertEquals("抢购", text(home, R.id.btn_progress_index));

		click(home, R.id.btn_lijitouzi_index);
		startedNext(ManactivityTabHostProject.class);
	}

	@Test
	public void stateLabelFollowsThePhaseAndTheSoldShares() throws Exception {
		// Each case is a product phase, a sold share count and the button label expected for them.
		Object[][] cases = { { 1, 0, "预售" }, { 3, 1200, "售罄" }, { 4, 1200, "售罄" }, { 5, 700, "结束" } };
		for (Object[] c : cases) {
			server.project(1).addProperty("ProductPhase", (Integer) c[0]);
			server.project(1).addProperty("SaledCount", (Integer) c[1]);
			// A fresh main screen is opened for each case, so the card is loaded again from the
			// changed project.
			final IndexActivity home = home(open(Manactivity2.class));
			waitFor(() -> text(home, R.id.tv_yinpiaodai_liminwenying_jiqi_index).length() > 0);
			assertEquals(c[2], text(home, R.id.btn_progress_index));
		}

		// a project with no shares at all has no sold ratio, so the ring stays empty
		server.project(1).addProperty("TotalCount", 0);
		final IndexActivity home = home(open(Manactivity2.class));
		waitFor(() -> text(home, R.id.tv_yinpiaodai_liminwenying_jiqi_index).length() > 0);
		// Sleeping and then running a condition that is already true lets updates posted during
		// that time run. The zero below is therefore read after the card had time to set the ring,
		// not before.
		Thread.sleep(300);
		waitFor(() -> true);
		assertEquals(0, ((RoundProgressBar) home.findViewById(R.id.roundProgressBar1)).getProgress());
	}

	@Test
	public void bannersAdvanceAndOpenTheirPages() {
		IndexActivity home = home(open(Manactivity2.class));
		final ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
		Class<?>[] pages = { FanXianBaiWanActivity.class, PagerTwoActivity.class, ManactivityTabHostProject.class };
		int[] dots = { R.id.dot_0, R.id.dot_1, R.id.dot_2 };
		// The pager advances on its own. Each pass waits for it to reach the page, then checks
		// that the matching dot is the focused one.
		for (int page = 0; page < 3; page++) {
			final int current = page;
			waitFor(() -> pager.getCurrentItem() == current);
			assertEquals(R.drawable.dot_focused,
					shadowOf(home.findViewById(dots[page]).getBackground()).getCreatedFromResId());
			// Page 0 starts FanXianBaiWanActivity, page 1 starts PagerTwoActivity and page 2
			// starts the project tab host.
			findPage(pager, page).performClick();
			startedNext(pages[page].asSubclass(Activity.class));
		}
	}

	private static View findPage(ViewPager pager, int page) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			// ViewPager places pages side by side, with page n starting at n times its width, so a
			// left edge of 2 × width picks page 2. Only pages that are currently laid out exist as
			// children.
			if (child.getLeft() == page * pager.getWidth()) {
				return child;
			}
		}
		// A page outside the range the pager keeps has no child view, and the test fails here.
		throw new AssertionError("page " + page + " is not laid out");
	}

	@Test
	public void eachTabHostOpensOnItsTabAndTheRadioGroupSwitches() {
		Class<?>[] hosts = { Manactivity2.class, ManactivityTabHostProject.class, ManactivityTabHostMy.class,
				ManactivityTabHostMore.class };
		for (int tab = 0; tab < hosts.length; tab++) {
			TabActivity host = (TabActivity) open(hosts[tab].asSubclass(Activity.class));
			// Each of the four hosts opens on its own tab, index 0 to 3, matching its position in
			// the array.
			assertEquals(tab, host.getTabHost().getCurrentTab());
		}
		Manactivity2 main = open(Manactivity2.class);
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_tab_rg);
		// Checking a radio button switches both the current tab and the header text.
		tabs.check(R.id.main_project);
		assertEquals(1, main.getTabHost().getCurrentTab());
		assertEquals("励民稳赢", text(main, R.id.tv_header));
		tabs.check(R.id.main_more);
		assertEquals(3, main.getTabHost().getCurrentTab());
		assertEquals("更多", text(main, R.id.tv_header));

		// The my tab needs a login. Without one it shows a toast, starts LoginActivity and
		// finishes the main screen.
		tabs.check(R.id.main_my);
		assertEquals("请进行登陆", toast());
		startedNext(LoginActivity.class);
		assertTrue(main.isFinishing());
	}

	@Test
	public void backAsksBeforeClosingEveryScreen() {
		Manactivity2 main = open(Manactivity2.class);
		Activity home = home(main);
		// Only a key down event is sent, and that is enough to raise the dialog.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = dialog();
		assertEquals("您是否要退出？", shadowOf(ask).getMessage().toString());
		// Declining keeps both the host and its embedded home page alive; accepting below finishes
		// both.
		press(ask, NO);
		assertFalse(main.isFinishing());
		assertFalse(home.isFinishing());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		press(dialog(), YES);
		assertTrue(main.isFinishing());
		assertTrue(home.isFinishing());
	}
}
