/*
 * Holds the common server reply envelope, which Gson fills by matching the JSON keys Flag, Code,
 * Info and Data to these private fields.
 */
package com.example.financialplanning_liguo.model;

/**
 * 服务器返回的结果：标志、代码、信息和数据
 */
public class DataInfo {
	private boolean Flag;
	private String Code;
	private String Info;
	/**
	 * Data can be null when the server sends none; LoginActivity checks for this before using it.
	 */
	private pay Data;

	public boolean isFlag() {
		return Flag;
	}

	public String getInfo() {
		return Info;
	}

	public pay getData() {
		return Data;
	}

	@Override
	public String toString() {
		return "DataInfo [Flag=" + Flag + ", Code=" + Code + ", Info=" + Info
				+ ", Data=" + Data + "]";
	}
}
