package com.example.financialplanning_liguo.indexpager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.financialplanning_liguo.R;

/**
 * 首页第二张轮播图的页面：介绍与分享
 */
public class PagerTwoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager_two);
	}

	// 点击分享
	public void pagertwoactivity_dianjifenxiang_btn(View view) {
		Intent intent_share = new Intent(Intent.ACTION_SEND);
		intent_share.setType("text/plain");
		intent_share.putExtra(Intent.EXTRA_SUBJECT, "分享");
		intent_share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " http://m.app.example/");
		startActivity(Intent.createChooser(intent_share, "分      享"));
	}

	// 返回
	public void button_start_pager(View view) {
		finish();
	}
}
