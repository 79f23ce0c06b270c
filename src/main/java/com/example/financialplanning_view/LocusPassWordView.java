/*
 * Draws a 3×3 gesture lock and turns the finger's path into a password. onTouchEvent records each
 * newly hit point in selected, in order. When the finger lifts, it builds the digit string for the
 * listener. onDraw paints the nine rings from the shared selected, error, drawing and moveX/moveY
 * state, so every change ends in invalidate. markError and clearPassword let the caller show a
 * wrong pattern and clear it after a delay through the single clearTask runnable.
 */
package com.example.financialplanning_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势密码：手指划过的点按顺序连起来，抬起时把点的序号（0-8）连成的字符串交给监听器
 */
public class LocusPassWordView extends View {

	public interface OnCompleteListener {
		void onComplete(String password);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Point indices in the order they were hit, with no duplicates; index 0 is top-left and index
	 * 8 is bottom-right.
	 */
	private final List<Integer> selected = new ArrayList<Integer>();
	private OnCompleteListener listener;
	/**
	 * When error is set, the selected rings and lines are drawn red instead of the normal colour;
	 * it is reset on a new touch or by clearTask.
	 */
	private boolean error;
	/**
	 * This is the latest touch position, updated on every event; onDraw uses it for the trailing
	 * line from the last point.
	 */
	private float moveX, moveY;
	private boolean drawing;

	public LocusPassWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCompleteListener(OnCompleteListener listener) {
		this.listener = listener;
	}

	// 第 index 个点的圆心
	private float centerX(int index) {
		// Columns sit at 1/6, 3/6 and 5/6 of the width; with a width of 600, index 5 (column 2)
		// gives 600 * 5 / 6 = 500.
		return getWidth() * (index % 3 * 2 + 1) / 6f;
	}

	private float centerY(int index) {
		return getHeight() * (index / 3 * 2 + 1) / 6f;
	}

	private float radius() {
		// With a 600×600 view the radius is 60, while centres are at least 200 apart, so no two
		// rings overlap and pointAt finds at most one match.
		return Math.min(getWidth(), getHeight()) / 10f;
	}

	/**
	 * This returns -1 when the touch is outside every ring.
	 */
	private int pointAt(float x, float y) {
		for (int i = 0; i < 9; i++) {
			float dx = x - centerX(i), dy = y - centerY(i);
			if (dx * dx + dy * dy <= radius() * radius()) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		moveX = event.getX();
		moveY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch cancels any pending clear, so a delayed clearTask from the last attempt
			// cannot erase the pattern now being drawn.
			removeCallbacks(clearTask);
			selected.clear();
			error = false;
			drawing = true;
			// fall through
		case MotionEvent.ACTION_MOVE:
			// ACTION_DOWN falls through to here, so the point under the first touch is selected as
			// well. A point that is already selected is skipped, so passing back over it adds
			// nothing.
			int point = pointAt(moveX, moveY);
			if (drawing && point >= 0 && !selected.contains(point)) {
				selected.add(point);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (drawing) {
				drawing = false;
				StringBuilder password = new StringBuilder();
				// Indices are joined in hit order, so the points [0, 4, 8] produce "048".
				for (int i : selected) {
					password.append(i);
				}
				// The listener is called on every lift that followed a down, even when no point
				// was hit.
				if (listener != null) {
					listener.onComplete(password.toString());
				}
			}
			break;
		default:
			break;
		}
		// Every event redraws, including moves that selected nothing, so the trailing line follows
		// the finger.
		invalidate();
		return true;
	}

	private final Runnable clearTask = new Runnable() {
		@Override
		public void run() {
			selected.clear();
			error = false;
			invalidate();
		}
	};

	// 把当前图案标为错误
	public void markError() {
		error = true;
		invalidate();
	}

	// 标为错误，time 毫秒后清除
	public void markError(long time) {
		markError();
		clearPassword(time);
	}

	// time 毫秒后清除图案
	public void clearPassword(long time) {
		// Only one clear is ever pending: a new call replaces the earlier delay instead of adding
		// a second one.
		removeCallbacks(clearTask);
		postDelayed(clearTask, time);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The ring, line and trailing-line colour switches to red when markError was called;
		// unselected rings stay grey.
		int color = error ? Color.RED : Color.rgb(0x21, 0x96, 0xF3);
		// Stroke width scales with the ring size, so a radius of 60 gives a stroke of 15. The
		// STROKE style set in the loop below remains in effect for the lines.
		paint.setStrokeWidth(radius() / 4);
		for (int i = 0; i < 9; i++) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(selected.contains(i) ? color : Color.GRAY);
			canvas.drawCircle(centerX(i), centerY(i), radius(), paint);
		}
		paint.setColor(color);
		// Lines join consecutive selected points, so n points give n - 1 segments.
		for (int i = 1; i < selected.size(); i++) {
			int a = selected.get(i - 1), b = selected.get(i);
			canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), paint);
		}
		// The line to the finger is drawn only while a touch is in progress, so it disappears when
		// the finger lifts.
		if (drawing && !selected.isEmpty()) {
			int last = selected.get(selected.size() - 1);
			canvas.drawLine(centerX(last), centerY(last), moveX, moveY, paint);
		}
	}
}
