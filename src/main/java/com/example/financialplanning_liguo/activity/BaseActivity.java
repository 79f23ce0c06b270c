package com.example.financialplanning_liguo.activity;

import android.app.Activity;
import android.view.View;

/**
 * 界面基类：子类处理自己的点击事件
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
}
