package com.example.financialplanning_liguo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.model.RechangeRecord;

import java.util.List;

/**
 * 充值记录适配器：金额、时间、状态；提现记录用同样的方式显示在自己的行中
 */
public class RechangeRecordAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<RechangeRecord> mInfo;
	private final int layout, amountId, timeId, statusId;

	public RechangeRecordAdapter(Context context, List<RechangeRecord> mInfo) {
		this(context, mInfo, R.layout.rechangerecord_list, R.id.tv_chongzhijine, R.id.tv_chongzhishijian,
				R.id.tv_chongzhizhuangtai);
	}

	RechangeRecordAdapter(Context context, List<RechangeRecord> mInfo, int layout, int amountId, int timeId,
			int statusId) {
		this.mContext = context;
		this.mInfo = mInfo;
		this.layout = layout;
		this.amountId = amountId;
		this.timeId = timeId;
		this.statusId = statusId;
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
			convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
		}
		RechangeRecord item = mInfo.get(position);
		((TextView) convertView.findViewById(amountId)).setText(item.Amount);
		((TextView) convertView.findViewById(timeId)).setText(item.CreateTime);
		((TextView) convertView.findViewById(statusId)).setText(item.Status);
		return convertView;
	}
}
