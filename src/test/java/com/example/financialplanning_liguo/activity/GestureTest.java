/*
 * Drives the gesture lock through its screens by drawing touch paths on the pattern pad, then
 * checks what ends up in the shared preferences. The settings screen starts ShoushiActivity either
 * to set a pattern or to check one. The helpers here fetch that started intent, open the screen,
 * draw on it and hand its result back to the settings screen by hand. The lock state is read from
 * the "password" and "isSet" keys. Manactivity2 is checked for whether it starts
 * GestureUnlockActivity.
 */
package com.example.financialplanning_liguo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.example.financialaplanning_liguo.drawpassword.util.Md5Utils;
import com.example.financialaplanning_liguo.drawpassword.util.SharedPreferencesHelper;
import com.example.financialplanning_liguo.AppTestBase;
import com.example.financialplanning_liguo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GestureTest extends AppTestBase {

	/** Draws a pattern through the pad's points, numbered 0 to 8 row by row. */
	private static void draw(Activity activity, String pattern) {
		View pad = activity.findViewById(R.id.mPassWordView);
		long t = SystemClock.uptimeMillis();
		// The first point is the press and every later one is a move; all events share the one
		// timestamp t.
		int action = MotionEvent.ACTION_DOWN;
		float x = 0, y = 0;
		for (char c : pattern.toCharArray()) {
			int point = c - '0';
			// Each point maps to the centre of its cell in a three by three grid: column point % 3
			// and row point / 3 give 1/6, 3/6 or 5/6 of the pad. Point 5, for example, is column 2
			// and row 1, so x is 5/6 of the width and y is half the height.
			x = pad.getWidth() * (point % 3 * 2 + 1) / 6f;
			y = pad.getHeight() * (point / 3 * 2 + 1) / 6f;
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
			action = MotionEvent.ACTION_MOVE;
		}
		// The release is sent at the last drawn point. An empty pattern would send only this
		// release, at 0, 0, with no press before it.
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static SharedPreferencesHelper store() {
		return SharedPreferencesHelper.getInstance(RuntimeEnvironment.getApplication());
	}

	private static ShoushiActivity shoushi(GesturePasswordActivity settings, boolean verify) {
		Intent intent = nextStarted();
		// The default is the opposite of the expected value, so a missing "verifyPassword" extra
		// fails the check instead of passing by default.
		assertEquals(verify, intent.getBooleanExtra("verifyPassword", !verify));
		return open(ShoushiActivity.class, intent);
	}

	private static void returnResult(GesturePasswordActivity settings, ShoushiActivity shoushi) {
		// Robolectric matches this request intent to the one the settings screen started and calls
		// its onActivityResult with the child's code and data. Without this step the settings
		// screen never learns the outcome.
		shadowOf(settings).receiveResult(new Intent(settings, ShoushiActivity.class),
				shadowOf(shoushi).getResultCode(), shadowOf(shoushi).getResultIntent());
	}

	/** Turns the lock on with the pattern through the settings screen. */
	private static GesturePasswordActivity setPattern(String pattern) {
		GesturePasswordActivity settings = open(GesturePasswordActivity.class);
		click(settings, R.id.cb_switch_hand_gesture_password);
		// Turning the switch on starts the drawing screen in set mode, not verify mode.
		ShoushiActivity shoushi = shoushi(settings, false);
		// A pattern is taken only after it is drawn twice the same way: the first draw records it
		// and the second confirms it.
		draw(shoushi, pattern);
		draw(shoushi, pattern);
		assertTrue(shoushi.isFinishing());
		returnResult(settings, shoushi);
		return settings;
	}

	@Test
	public void setPatternTwiceStoresItAndRefusesShortOrDifferentOnes() {
		GesturePasswordActivity settings = open(GesturePasswordActivity.class);
		click(settings, R.id.cb_switch_hand_gesture_password);
		ShoushiActivity shoushi = shoushi(settings, false);
		assertEquals("绘制解锁图案", text(shoushi, R.id.txt_message_prompt));
		// Three points are below the four-point minimum, so this draw is rejected and not kept as
		// the first pattern.
		draw(shoushi, "012");
		assertEquals("最少连接4个点，请重新输入", text(shoushi, R.id.txt_message_prompt));
		draw(shoushi, "0125");
		assertEquals("请再次绘制手势密码", text(shoushi, R.id.txt_message_prompt));
		// A differing second draw is refused, yet the first pattern stays: the next single draw of
		// "0125" completes the setup.
		draw(shoushi, "0124");
		assertEquals("与上一次绘制不一致，请重新绘制", text(shoushi, R.id.txt_message_prompt));
		assertFalse(shoushi.isFinishing());
		draw(shoushi, "0125");
		assertTrue(shoushi.isFinishing());
		// Result code 17 is what the settings screen receives for a completed pattern; 34 in the
		// next test comes from cancelling.
		assertEquals(17, shadowOf(shoushi).getResultCode());
		// The stored value is the hash from Md5Utils, not the digit string itself.
		assertEquals(new Md5Utils().toMd5("0125", ""), store().getString("password", ""));
		assertTrue(store().getBoolean("isSet", false));
		returnResult(settings, shoushi);
		assertTrue(((CheckBox) settings.findViewById(R.id.cb_switch_hand_gesture_password)).isChecked());
		assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_change_gesture_password).getVisibility());
	}

	@Test
	public void cancellingTheFirstPatternLeavesTheLockOff() {
		GesturePasswordActivity settings = open(GesturePasswordActivity.class);
		click(settings, R.id.cb_switch_hand_gesture_password);
		ShoushiActivity shoushi = shoushi(settings, false);
		click(shoushi, R.id.btn_fallback);
		assertEquals(34, shadowOf(shoushi).getResultCode());
		returnResult(settings, shoushi);
		assertFalse(((CheckBox) settings.findViewById(R.id.cb_switch_hand_gesture_password)).isChecked());
		assertFalse(store().getBoolean("isSet", false));
	}

	@Test
	public void changingNeedsTheOldPatternFirst() {
		GesturePasswordActivity settings = setPattern("0125");
		click(settings, R.id.rl_change_gesture_password);
		// With the lock on, the change row starts the same screen in verify mode.
		ShoushiActivity shoushi = shoushi(settings, true);
		assertEquals("请绘制原手势密码", text(shoushi, R.id.txt_message_prompt));
		draw(shoushi, "3456");
		assertEquals("手势密码错误", text(shoushi, R.id.txt_message_prompt));
		// The right old pattern switches the screen to drawing a new one, which again must be
		// drawn twice.
		draw(shoushi, "0125");
		assertEquals("绘制解锁图案", text(shoushi, R.id.txt_message_prompt));
		draw(shoushi, "6543");
		draw(shoushi, "6543");
		assertTrue(shoushi.isFinishing());
		assertEquals(new Md5Utils().toMd5("6543", ""), store().getString("password", ""));
	}

	@Test
	public void switchedOffTheMainScreenOpensWithoutTheUnlockScreen() {
		GesturePasswordActivity settings = setPattern("0125");
		click(settings, R.id.cb_switch_hand_gesture_password);
		// Reading "isSet" with a default of true shows that false was written, not just left
		// absent.
		assertFalse(store().getBoolean("isSet", true));
		open(Manactivity2.class);
		// With the lock off, opening the main screen starts no other screen.
		assertNull(nextStarted());
	}

	@Test
	public void unlockScreenNeedsTheRightPattern() {
		setPattern("0125");
		Manactivity2 main = open(Manactivity2.class);
		GestureUnlockActivity unlock = (GestureUnlockActivity) openNext(GestureUnlockActivity.class);
		draw(unlock, "3456");
		assertEquals("手势密码错误", text(unlock, R.id.txt_prompt_info));
		assertFalse(unlock.isFinishing());
		draw(unlock, "0125");
		assertTrue(unlock.isFinishing());
		assertFalse(main.isFinishing());

		Manactivity2 again = open(Manactivity2.class);
		GestureUnlockActivity left = (GestureUnlockActivity) openNext(GestureUnlockActivity.class);
		// Backing out of the unlock screen also finishes the main screen behind it.
		left.onBackPressed();
		assertTrue(again.isFinishing());
	}
}
