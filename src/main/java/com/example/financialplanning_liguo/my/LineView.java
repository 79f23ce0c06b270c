/*
 * Provides a View subclass with only the constructor used when inflating from XML; it draws
 * nothing of its own.
 */
package com.example.financialplanning_liguo.my;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 个人中心的曲线控件（MyActivity中仅作为字段类型）
 */
public class LineView extends View {

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
