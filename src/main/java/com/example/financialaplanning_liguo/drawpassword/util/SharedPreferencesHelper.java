package com.example.financialaplanning_liguo.drawpassword.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 手势密码的存储（单例）
 */
public class SharedPreferencesHelper {

	private static final String NAME = "gesture_password";
	private static SharedPreferencesHelper instance;
	private final Context context;
	private final SharedPreferences sp;

	private SharedPreferencesHelper(Context context) {
		this.context = context;
		sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static synchronized SharedPreferencesHelper getInstance(Context context) {
		// 应用重新创建时换用新的上下文
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new SharedPreferencesHelper(context.getApplicationContext());
		}
		return instance;
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void putString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public void clear() {
		sp.edit().clear().commit();
	}
}
