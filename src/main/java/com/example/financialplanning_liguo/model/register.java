/*
 * Holds the SMS-code reply; Flag has no getter, so callers can read only Info.
 */
package com.example.financialplanning_liguo.model;

/**
 * 短信验证码的返回结果
 */
public class register {
	private boolean Flag;
	private String Info;

	public String getInfo() {
		return Info;
	}
}
