package com.example.financialplanning_liguo.adapter;

import android.content.Context;

import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.model.RechangeRecord;

import java.util.List;

/**
 * 提现记录适配器：金额、时间、状态
 */
public class WithdrawRecordAdapter extends RechangeRecordAdapter {

	public WithdrawRecordAdapter(Context context, List<RechangeRecord> mInfo) {
		super(context, mInfo, R.layout.withdrawrecord_list, R.id.tv_withdrawjine, R.id.tv_withdrawshijian,
				R.id.tv_withdrawzhuangtai);
	}
}
