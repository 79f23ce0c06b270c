package com.example.financialplanning_liguo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.activity.RoundProgressBar;
import com.example.financialplanning_liguo.model.project;
import com.example.financialplanning_liguo.project.YinPiaoDaiItem;

import java.util.List;

/**
 * 项目列表适配器：每行一个项目，点击打开项目详情
 */
public class ProjectAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<project> mProject;

	public ProjectAdapter(Context context, List<project> mProject) {
		this.mContext = context;
		this.mProject = mProject;
	}

	@Override
	public int getCount() {
		return mProject.size();
	}

	@Override
	public Object getItem(int position) {
		return mProject.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProjectHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_project_yinpiaodai, parent, false);
			holder = new ProjectHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_yinpiaodai_liminwenying_jiqi);
			holder.number = (TextView) convertView.findViewById(R.id.tv_yinpiaodai_liminwenying_changpin);
			holder.rate = (TextView) convertView.findViewById(R.id.tv_yinpiaodai_liminwenying_nianhuashouyilv_fuwuqi);
			holder.amount = (TextView) convertView.findViewById(R.id.tv_yinpiaodai_liminwenying_rongzijine_fuwuqi);
			holder.term = (TextView) convertView.findViewById(R.id.tv_yinpiaodai_liminwenying_xiangmuzhouqi_fuwuqi);
			holder.minimum = (TextView) convertView.findViewById(R.id.tv_yinpiaodai_liminwenying_touziqidian_fuwuqi);
			holder.state = (TextView) convertView.findViewById(R.id.btn_progress);
			holder.progress = (RoundProgressBar) convertView.findViewById(R.id.progressBar);
			convertView.setTag(holder);
		} else {
			holder = (ProjectHolder) convertView.getTag();
		}
		final project item = mProject.get(position);
		final int progress = soldPercent(item);
		holder.name.setText(item.getProductName());
		holder.number.setText(item.getProductNo());
		holder.rate.setText(item.getAnnualRateOfReturn() + "%");
		holder.amount.setText(item.getAmountOfFinancing() + "万");
		holder.term.setText(item.getProjectTimeLimit() + "天");
		holder.minimum.setText(item.getMinInvestmentCount() * item.getInvestmentUnit() + "元");
		holder.state.setText(stateOf(progress, item.getProductPhase()));
		holder.progress.setProgress(progress);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, YinPiaoDaiItem.class);
				intent.putExtra("productName", item.getProductName());
				intent.putExtra("ProductNo", item.getProductNo());
				intent.putExtra("annualRateOfReturn", item.getAnnualRateOfReturn() + "%");
				intent.putExtra("mprogressBar", progress + "");
				intent.putExtra("amountOfFinancing", item.getAmountOfFinancing() + "万");
				intent.putExtra("Explain", item.getExplain());
				intent.putExtra("begintime", item.getBeginTime());
				intent.putExtra("MinInvestmentCount", item.getMinInvestmentCount());
				intent.putExtra("InvestmentUnit", item.getInvestmentUnit());
				intent.putExtra("projectTimeLimit", item.getProjectTimeLimit() + "天");
				intent.putExtra("ProductPhase", item.getProductPhase());
				intent.putExtra("shengyuCount", (item.getTotalCount() - item.getSaledCount()) + "份");
				intent.putExtra("ExtendInterest", item.getExtendInterest() + "");
				intent.putExtra("SysNo", item.getSysNo());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	// 已售百分比，总份数为0时为0
	static int soldPercent(project item) {
		return item.getTotalCount() == 0 ? 0 : (int) ((float) item.getSaledCount() / (float) item.getTotalCount() * 100);
	}

	// 抢标状态，与首页相同
	static String stateOf(int progress, int phase) {
		if (progress >= 100 && (phase == 3 || phase == 4)) {
			return "售罄";
		} else if (progress < 100 && phase == 2) {
			return "抢购";
		} else if (progress < 100 && phase == 1) {
			return "预售";
		} else if (progress < 100 && phase == 5) {
			return "结束";
		}
		return "未知";
	}
}
