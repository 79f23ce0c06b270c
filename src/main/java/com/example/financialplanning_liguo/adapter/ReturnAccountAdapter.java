package com.example.financialplanning_liguo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.model.ReturnAccount;

import java.util.List;

/**
 * 返现记录适配器：邀请用户、投资金额、返利金额、返利状态
 */
public class ReturnAccountAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<ReturnAccount> mInfo;

	public ReturnAccountAdapter(Context context, List<ReturnAccount> mInfo) {
		this.mContext = context;
		this.mInfo = mInfo;
	}

	@Override
	public int getCount() {
		return mInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return mInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.returnaccount_list, parent, false);
		}
		ReturnAccount item = mInfo.get(position);
		((TextView) convertView.findViewById(R.id.returnaccount_yaoqingyonghu_data)).setText(item.CustomerID);
		((TextView) convertView.findViewById(R.id.returnaccount_touzijine_data)).setText(item.Amount);
		((TextView) convertView.findViewById(R.id.returnaccount_fanlijine_data)).setText(item.RebateAmount);
		((TextView) convertView.findViewById(R.id.returnaccount_fanlizhuangtai_data)).setText(item.Status);
		return convertView;
	}
}
