/*
 * Estimates the profit on an amount the user types, from the project's annual rate in preferences
 * and the days left in its term. onCreate reads the term (qixian) and start time from the intent,
 * then systime computes the whole hours elapsed since the start. After that, initView wires the
 * amount field. On each non-empty edit, formatLongToTimeStr turns those hours into remaining days
 * and displays them, and profit = amount × rate% × remainingDays / 365, rounded to two decimals.
 */
package com.example.financialplanning_liguo.project;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.financialplanning_liguo.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class JisuanActivity extends Activity {



	/**
	 * Term in days as text from the intent; it is shown at first and parsed with Integer.valueOf
	 * on every calculation.
	 */
	private String qixian;
	/**
	 * Must match "yyyy-MM-dd kk:mm:ss"; otherwise systime catches the parse error and time stays
	 * 0.
	 */
	private String begintime;
	/**
	 * Whole hours since begintime, set once by systime; it can be negative if begintime is in the
	 * future.
	 */
	private long time;
	/**
	 * Both are written by formatLongToTimeStr; only remainingDays feeds the profit formula.
	 */
	private int remainingDays,elapsedDays;
	private SharedPreferences sp_nianhualilv;
	private SharedPreferences.Editor editor_nianhualilv;
	private  EditText touzimoney;//投资金额
    private  TextView touzidate;//投资天数
    private  TextView yushouliyi;//预计收益


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_yusuanshouyi);
		RelativeLayout rl_jisuan = (RelativeLayout) findViewById(R.id.rl_jisuan);
		// An alpha of 120 out of 255 makes the background about 47% opaque.
		rl_jisuan.getBackground().setAlpha(120);// 0~255透明度值
		sp_nianhualilv = getSharedPreferences(
				"yinpiaodaiitemproject_nianhualilv", MODE_PRIVATE);
		editor_nianhualilv = sp_nianhualilv.edit();
		Bundle bundle = getIntent().getExtras();
		// 获取期限和开始时间
		qixian = bundle.getString("qixian");
		begintime = bundle.getString("begintime");
		// systime runs before initView, so time is already set when the first edit triggers a
		// calculation.
		systime();
		initView();
	}

	private void initView() {
		Button back = (Button)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		touzimoney = (EditText)findViewById(R.id.ed_touzijine);
		touzidate = (TextView)findViewById(R.id.huolitianshu);
		// Shows the full term until the first non-empty edit replaces it with the remaining days.
		touzidate.setText(qixian);
		yushouliyi = (TextView)findViewById(R.id.liyi);
		touzimoney.addTextChangedListener(new TextWatcher() {
			//在输入框中openedittext 改变时触发
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
			@Override
			 public  void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {

			}
			//当editable text变化之后调用
			@SuppressLint("NewApi")
			@Override
			public void afterTextChanged(Editable s) {

				String temp = s.toString();
				if(temp.isEmpty()|| temp==null){
					yushouliyi.setText("0.00");
				}else{
					// This call also sets remainingDays as a side effect, so it must run before
					// remainingDays is read below.
					touzidate.setText(formatLongToTimeStr(Long.valueOf(time)) + "");
					// Rate stored as percent text: "5" means 5% a year, which becomes 0.05 below.
					String rateText  = sp_nianhualilv.getString("addNianHuaLi", "");
					Double ratePercent = Double.valueOf(rateText);
					Double days = Double.valueOf(remainingDays);
					Double rate = ratePercent/100;
					Double amount;
					try {
						amount = Double.valueOf(temp);
					} catch (NumberFormatException e) {
						// 只输入了"."或"-"，还不是金额
						yushouliyi.setText("0.00");
						return;
					}
					// Example: amount 10000, rate 5 and 88 days give 10000 × 0.05 × 88 / 365 ≈
					// 120.548, stored as a float.
					float profit = (float) (amount* rate* days/365);
					// Rounds to cents: 120.548 × 100 rounds to 12055, so 120.55. String.valueOf
					// drops trailing zeros, so 120.50 displays as "120.5".
					double roundedProfit = (double)(Math.round(profit*100))/100;
					String profitText = String.valueOf(roundedProfit);
					yushouliyi.setText(profitText);
				}

			}
		});

	}


	//计算从开始时间到现在经过的小时数
	@SuppressLint("SimpleDateFormat")
	private void systime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		try {
			// Formatting now and re-parsing it drops the milliseconds, and integer division
			// truncates: 49 h 59 min gives 49.
			time=(formatter.parse(str).getTime()-formatter.parse(begintime).getTime())/(1000*60*60);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	//由已过小时数计算剩余投资天数
	public  String formatLongToTimeStr(Long time) {

		int second = 0;
		double minute = 0;
		long day = 0;
		Long hour = time;
		int termDays = Integer.valueOf(qixian);
		//获取投资天数
		if (second > 60) {
			minute = second / 60; // 取整
			second = second % 60; // 取余
		}
		if (minute > 60) {
			hour = (long) (minute / 60.0);
			minute = minute % 60;
		}
		// The test is strictly greater than 24, so 24 hours gives 0 days and 25 gives 1; 50 hours
		// gives day 2; negative hours give 0 days, leaving the full term.
		if (hour > 24) {
			day = hour / 24;
			hour = hour % 24;
		}



		// day is already a whole number from long division, so Math.ceil does not change it.
		elapsedDays = (int)Math.ceil(day);
		// Remaining days = term − elapsed days, for example 90 − 2 = 88, and 0 once the term is
		// over. qixian must be an integer string.
		remainingDays=Math.max(0, termDays-elapsedDays);

		String strtime = remainingDays +"";
		return strtime;
	}
}
