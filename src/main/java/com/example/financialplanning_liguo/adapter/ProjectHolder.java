package com.example.financialplanning_liguo.adapter;

import android.widget.TextView;

import com.example.financialplanning_liguo.activity.RoundProgressBar;

/**
 * 项目列表一行中的控件
 */
public class ProjectHolder {
	TextView name;// 项目名称
	TextView number;// 产品编号
	TextView rate;// 年化收益率
	TextView amount;// 融资金额
	TextView term;// 项目周期
	TextView minimum;// 投资起点
	TextView state;// 抢购状态
	RoundProgressBar progress;// 进度
}
