/*
 * Holds one investment record row; unlike the other record models, Amount here is a float.
 */
package com.example.financialplanning_liguo.model;

/**
 * 投资记录
 */
public class TouZiJiLu {
	public String ProductName;// 产品名称
	public float Amount;// 订单金额
	public String PhaseName;// 订单状态
	public String CreateTime;// 下单时间
}
