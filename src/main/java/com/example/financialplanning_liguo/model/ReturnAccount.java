/*
 * Holds one cashback row; the amounts are kept as strings, exactly as received from the server.
 */
package com.example.financialplanning_liguo.model;

/**
 * 返现记录
 */
public class ReturnAccount {
	public String CustomerID;// 邀请用户
	public String Amount;// 投资金额
	public String RebateAmount;// 返利金额
	public String Status;// 返利状态
}
