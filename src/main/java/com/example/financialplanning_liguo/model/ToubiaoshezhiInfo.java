/*
 * Holds the bid-settings reply: a success flag and a message, read only through its getters.
 */
package com.example.financialplanning_liguo.model;

/**
 * 投标设置的返回结果
 */
public class ToubiaoshezhiInfo {
	private boolean Flag;
	private String Info;

	public boolean isFlag() {
		return Flag;
	}

	public String getInfo() {
		return Info;
	}
}
