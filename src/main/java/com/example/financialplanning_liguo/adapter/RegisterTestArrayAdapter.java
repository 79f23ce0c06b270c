package com.example.financialplanning_liguo.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 注册页下拉列表的适配器
 */
public class RegisterTestArrayAdapter extends ArrayAdapter<String> {

	public RegisterTestArrayAdapter(Context context, int resource, String[] objects) {
		super(context, resource, objects);
	}
}
