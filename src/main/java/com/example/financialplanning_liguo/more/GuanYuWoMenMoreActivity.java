/*
 * Shows the about-us page. Its back handler explicitly starts ManactivityTabHostMore and then
 * finishes this activity, instead of relying on the back stack to get there.
 */
package com.example.financialplanning_liguo.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.activity.ManactivityTabHostMore;

/**
 * 关于我们
 */
public class GuanYuWoMenMoreActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guan_yu_wo_men_more);
	}

	// 返回更多页面
	public void guanyuwomen_fanhui(View view) {
		// The tab host is started explicitly because this activity finishes right after, and it
		// may not be beneath this one.
		startActivity(new Intent(this, ManactivityTabHostMore.class));
		finish();
	}
}
