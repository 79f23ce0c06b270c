package com.example.financialplanning_liguo.JPush;

public class ExampleUtil {

	// 判断字符串是否为空
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
