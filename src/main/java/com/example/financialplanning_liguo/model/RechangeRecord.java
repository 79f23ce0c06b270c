/*
 * Holds one recharge or withdrawal record row; all three values are kept as server-supplied
 * strings.
 */
package com.example.financialplanning_liguo.model;

/**
 * 充值、提现记录
 */
public class RechangeRecord {
	public String Amount;// 金额
	public String CreateTime;// 时间
	public String Status;// 状态
}
