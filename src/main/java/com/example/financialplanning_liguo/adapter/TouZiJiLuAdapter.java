package com.example.financialplanning_liguo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.model.TouZiJiLu;
import com.example.financialplanning_liguo.my.TouZiJiLuItemActivity;

import java.util.List;

/**
 * 投资记录适配器：产品、金额、状态、下单时间，点击打开详情
 */
public class TouZiJiLuAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<TouZiJiLu> mInfo;

	public TouZiJiLuAdapter(Context context, List<TouZiJiLu> mInfo) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.touzijilu_list, parent, false);
		}
		final TouZiJiLu item = mInfo.get(position);
		((TextView) convertView.findViewById(R.id.touzijilu_chanpinmingcheng_data)).setText(item.ProductName);
		((TextView) convertView.findViewById(R.id.touzijilu_dingdanjine_data)).setText(item.Amount + "");
		((TextView) convertView.findViewById(R.id.touzijilu_dingdanzhaungtai_data)).setText(item.PhaseName);
		((TextView) convertView.findViewById(R.id.touzijilu_xiadanshijian_data)).setText(item.CreateTime);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, TouZiJiLuItemActivity.class);
				intent.putExtra("ProductName", item.ProductName);
				intent.putExtra("PhaseName", item.PhaseName);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
