/*
 * Checks the project list and a project's page under Robolectric, against the base class's server
 * object. It covers paging, pull-to-refresh and load-more in the list, the fields, rate and share
 * rules on the page, and the earnings calculator the page opens. rows() unwraps the list's
 * header-and-footer adapter so that index 0 is the first project, and openRow() clicks such a row
 * and takes the page it opens. drag() fakes the finger gesture that refreshes the list. The first
 * project's numbers fit 1200 shares at 100.0 with 300 sold, which gives the 25% ring, the 900
 * shares left and the 12.0万 total.
 */
package com.example.financialplanning_liguo.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.financialplanning_liguo.AppTestBase;
import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.activity.RoundProgressBar;
import com.example.financialplanning_liguo.listview.CustomListView;
import com.example.financialplanning_liguo.model.project;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

public class ProjectsTest extends AppTestBase {

	/**
	 * The list wraps its adapter in a HeaderViewListAdapter, which shifts positions by one for the
	 * header. This returns the project adapter underneath, or null while no adapter is set, so
	 * waitFor can poll on it. A list without that wrapper would throw ClassCastException here.
	 */
	private static ListAdapter rows(CustomListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
	}

	/**
	 * Sends one ACTION_DOWN at fromY, a MOVE every 20 px while y is at most toY, then ACTION_UP at
	 * toY, all at x = 100 and under one timestamp. For example, drag(list, 5, 600) moves at 5, 25
	 * … 585, thirty moves in all, then lifts at 600.
	 */
	private static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (float y = fromY; y <= toY; y += 20) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	/** Opens the list and the page of the project in the given row. */
	private YinPiaoDaiItem openRow(int row) {
		ProjectYinPiaoDaiActivity projects = open(ProjectYinPiaoDaiActivity.class);
		final CustomListView list = (CustomListView) projects.findViewById(R.id.all_xListView);
		waitFor(() -> rows(list) != null);
		// Index 0 here is the first project, unlike BuyTest's helper, which indexes the wrapped
		// adapter.
		rows(list).getView(row, null, list).performClick();
		return (YinPiaoDaiItem) openNext(YinPiaoDaiItem.class);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void listPagesRefreshesAndLoadsMoreWithoutRepeats() {
		ProjectYinPiaoDaiActivity projects = open(ProjectYinPiaoDaiActivity.class);
		final CustomListView list = (CustomListView) projects.findViewById(R.id.all_xListView);
		// More than one child means at least one project row is laid out after the header.
		waitFor(() -> rows(list) != null && list.getChildCount() > 1);
		// The first page holds 10 projects.
		assertEquals(10, rows(list).getCount());
		// at rest the header takes no room, and the first row on screen shows its name on one line
		assertEquals(0, list.getChildAt(0).getHeight());
		View first = list.getChildAt(1);
		TextView name = (TextView) first.findViewById(R.id.tv_yinpiaodai_liminwenying_jiqi);
		assertEquals("励民稳赢1号", name.getText().toString());
		assertTrue(name.getWidth() > 0);
		assertEquals(1, name.getLineCount());
		assertEquals("抢购", ((TextView) first.findViewById(R.id.btn_progress)).getText().toString());
		// 25 is 300 sold of 1200 shares.
		assertEquals(25, ((RoundProgressBar) first.findViewById(R.id.progressBar)).getProgress());

		server.project(1).addProperty("ProductName", "励民稳赢1号（新）");
		// Pulling down from near the top refreshes the list; the first item is polled until the
		// new name from the server shows.
		drag(list, 5, 600);
		waitFor(() -> "励民稳赢1号（新）".equals(((project) rows(list).getItem(0)).getProductName()));

		// The last position of the wrapped adapter is the footer, and HeaderViewListAdapter hands
		// back the footer view itself. Its first child is therefore the live load-more control,
		// whose visibility is read again after loading.
		View footer = ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
		assertEquals(View.VISIBLE, footer.getVisibility());
		footer.performClick();
		// 13 is the 10 first-page rows plus the 3 on the next page.
		waitFor(() -> rows(list).getCount() == 13);
		Set<Integer> seen = new HashSet<>();
		for (int i = 0; i < rows(list).getCount(); i++) {
			// Set.add returns false on a SysNo seen before, so a project repeated across pages
			// fails here.
			assertTrue(seen.add(((project) rows(list).getItem(i)).getSysNo()));
		}
		// With nothing left to load, the load-more control is gone.
		assertEquals(View.GONE, footer.getVisibility());
		// the spent footer leaves no band at the list's end
		list.setSelection(list.getCount() - 2);
		waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		assertEquals(0, list.getChildAt(list.getChildCount() - 1).getHeight());
	}

	@Test
	public void projectPageShowsTheRowAndTheCombinedRate() {
		final YinPiaoDaiItem item = openRow(0);
		assertEquals("励民稳赢1号", text(item, R.id.project_name));
		assertEquals("LMWY-2026-001", text(item, R.id.projrct_number));
		assertEquals("银行承兑汇票质押，到期银行无条件兑付", text(item, R.id.project_bank));
		assertEquals("2026-12-01", text(item, R.id.project_time));
		assertEquals("100.0", text(item, R.id.project_danwei));
		assertEquals("90天", text(item, R.id.project_qixian));
		// 1200 shares × 100.0 = 120000, shown as 12.0万.
		assertEquals("12.0万", text(item, R.id.project_zongcount));
		// 1200 − 300 sold leaves 900 shares.
		assertEquals("900份", text(item, R.id.tv_yinpiaodaiproject_item_shengyufenshu));
		assertEquals("抢购", text(item, R.id.btn_progress_item));
		final RoundProgressBar ring = (RoundProgressBar) item.findViewById(R.id.progressBar1);
		// The ring is polled; the second ring is read once the first has got there.
		waitFor(() -> ring.getProgress() == 25);
		assertEquals(25, ((RoundProgressBar) item.findViewById(R.id.progressBar2)).getProgress());
		// 8.0% is the base 7.5% plus the 0.5% bonus shown below it.
		waitFor(() -> text(item, R.id.tv_yinpiaodaiproject_item_nianhualilv).equals("8.0%"));
		assertEquals("7.5%", text(item, R.id.tv_yinpiaodaiproject_item_nianhualilv_fuwuqi));
		assertEquals("0.5%", text(item, R.id.tv_yinpiaodaiproject_item_zengjianianhualilv_fuwuqi));
		// The combined rate is also saved in private preferences as "8.0".
		assertEquals("8.0", item.getSharedPreferences("yinpiaodaiitemproject_nianhualilv", 0).getString("addNianHuaLi", ""));

		// a base rate of two digits keeps its decimals
		server.project(1).addProperty("AnnualRateOfReturn", 10.5);
		final YinPiaoDaiItem high = openRow(0);
		// 10.5 + 0.5 gives 11.0.
		waitFor(() -> text(high, R.id.tv_yinpiaodaiproject_item_nianhualilv).equals("11.0%"));
	}

	@Test
	public void shareCountGivesTheAmountAndIsClampedToTheSharesLeft() {
		YinPiaoDaiItem item = openRow(0);
		EditText shares = (EditText) item.findViewById(R.id.tv_yinpiaodaiproject_item_touzifene_edit);
		shares.setText("12");
		// 12 shares × 100.0 = 1200.0.
		assertEquals("1200.0", text(item, R.id.tv_yinpiaodaiproject_item_touzijine_fuwuqi_thround));
		// 901 is more than the 900 left, so the field is rewritten to 900 and the amount becomes
		// 90000.0.
		shares.setText("901");
		assertEquals("900", shares.getText().toString());
		assertEquals("90000.0", text(item, R.id.tv_yinpiaodaiproject_item_touzijine_fuwuqi_thround));
		// An empty count is taken as 0 shares.
		shares.setText("");
		assertEquals("0.0", text(item, R.id.tv_yinpiaodaiproject_item_touzijine_fuwuqi_thround));

		// Row 5 is sold out: its field is held at 0 and disabled, and the buy button can't be
		// clicked.
		YinPiaoDaiItem soldOut = openRow(5);
		EditText locked = (EditText) soldOut.findViewById(R.id.tv_yinpiaodaiproject_item_touzifene_edit);
		assertEquals("售罄", text(soldOut, R.id.btn_progress_item));
		assertEquals("0", locked.getText().toString());
		assertFalse(locked.isEnabled());
		assertFalse(soldOut.findViewById(R.id.btn_lijiqianggou).isClickable());
	}

	@Test
	public void calculatorGivesTheDaysLeftAndTheEarnings() throws Exception {
		final YinPiaoDaiItem item = openRow(0);
		// The calculator's expected earnings use 8%, the combined rate, so the page is first let
		// show that rate.
		waitFor(() -> text(item, R.id.tv_yinpiaodaiproject_item_nianhualilv).equals("8.0%"));
		click(item, R.id.jisuan);
		Intent intent = nextStarted();
		assertEquals("2026-12-01 09:00:00", intent.getStringExtra("begintime"));
		JisuanActivity calculator = open(JisuanActivity.class, intent);
		// Before an amount is typed, the days field shows the full 90.
		assertEquals("90", text(calculator, R.id.huolitianshu));

		// Hours since the start time, integer-divided. Whole days count only after more than 24
		// hours, and the 90-day term never drops below 0. For example, 50 hours give 2 days and 88
		// left. Exactly 24 hours, or a start still ahead (negative hours), gives 90.
		long hours = (System.currentTimeMillis()
				- new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-01 09:00:00").getTime()) / 3600000;
		int daysLeft = Math.max(0, 90 - (int) (hours > 24 ? hours / 24 : 0));
		type(calculator, R.id.ed_touzijine, "10000");
		assertEquals(daysLeft + "", text(calculator, R.id.huolitianshu));
		// The expected earnings are the amount × 8% × days left / 365, rounded to cents; 90 days
		// give 197.26. The 0.011 delta lets the app's rounding differ by a cent.
		assertEquals(Math.round(10000 * 0.08 * daysLeft / 365 * 100) / 100.0,
				Double.parseDouble(text(calculator, R.id.liyi)), 0.011);
		type(calculator, R.id.ed_touzijine, "");
		assertEquals("0.00", text(calculator, R.id.liyi));
		// an amount begun with a decimal point is not a number yet
		type(calculator, R.id.ed_touzijine, ".");
		assertEquals("0.00", text(calculator, R.id.liyi));
		click(calculator, R.id.back);
		assertTrue(calculator.isFinishing());
	}
}
