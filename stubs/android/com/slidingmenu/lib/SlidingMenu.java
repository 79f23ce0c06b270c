// Stand-in for the SlidingMenu library: wraps the activity's content and puts the menu layout
// behind it in the same window, so the activity finds the menu's views with its own
// findViewById. toggle() and a drag from the left margin open and close it; the menu is as wide
// as the screen less the behind offset. Shadow and fade are kept as plain settings.
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout behind;
	private final FrameLayout above;
	private int behindOffset;
	private int touchMode = TOUCHMODE_MARGIN;
	private boolean open;
	private float downX;
	private boolean dragging;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		behind.setVisibility(View.INVISIBLE);
	}

	/**
	 * Ignores the mode, so the menu is always on the left; the library's setMode also allows a
	 * right or two-sided menu.
	 */
	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
		touchMode = mode;
	}

	public void setShadowWidthRes(int resId) {
	}

	public void setShadowDrawable(int resId) {
	}

	public void setFadeDegree(float degree) {
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	/**
	 * Ignores slideStyle and always moves only the content view; the library's SLIDING_WINDOW
	 * moves the whole decor, action bar included.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			above.addView(child);
		}
		content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutRes) {
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, behind, true);
	}

	public void toggle() {
		if (open) {
			showContent();
		} else {
			showMenu();
		}
	}

	/**
	 * Jumps open at once, where the library slides the content across in an animation.
	 */
	public void showMenu() {
		open = true;
		int width = Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels);
		int menuWidth = Math.max(0, width - behindOffset);
		behind.getLayoutParams().width = menuWidth;
		behind.requestLayout();
		behind.setVisibility(View.VISIBLE);
		above.setTranslationX(menuWidth);
	}

	public void showContent() {
		open = false;
		above.setTranslationX(0);
		behind.setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		float margin = 48 * getResources().getDisplayMetrics().density;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			dragging = open ? downX >= above.getTranslationX()
					: touchMode == TOUCHMODE_FULLSCREEN || downX <= margin;
			return open && dragging;
		case MotionEvent.ACTION_MOVE:
			return dragging && Math.abs(event.getX() - downX) > margin / 2;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && dragging) {
			dragging = false;
			float moved = event.getX() - downX;
			if (!open && moved > 0) {
				showMenu();
			} else if (open && moved <= 0) {
				showContent();
			}
		}
		return true;
	}
}
