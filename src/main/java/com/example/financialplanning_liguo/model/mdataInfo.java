/*
 * Pairs a boolean Flag and two Strings, Code and Info, with one registerTwo object in Data;
 * nothing here ties the flag's value to whether Data is present.
 */
package com.example.financialplanning_liguo.model;

public class mdataInfo {
	private boolean Flag;
	private String Code;
	private String Info;
	private registerTwo Data;
	public mdataInfo() {
		super();
	}
	public mdataInfo(boolean flag, String code, String info, registerTwo data) {
		super();
		Flag = flag;
		Code = code;
		Info = info;
		Data = data;
	}
	public boolean isFlag() {
		return Flag;
	}
	public void setFlag(boolean flag) {
		Flag = flag;
	}
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getInfo() {
		return Info;
	}
	public void setInfo(String info) {
		Info = info;
	}
	public registerTwo getData() {
		return Data;
	}
	public void setData(registerTwo data) {
		Data = data;
	}
	/**
	 * Concatenating Data calls registerTwo.toString, so that nested text appears inside this one;
	 * a null Data prints as null.
	 */
	@Override
	public String toString() {
		return "mdataInfo [Flag=" + Flag + ", Code=" + Code + ", Info=" + Info
				+ ", Data=" + Data + "]";
	}
	
}
