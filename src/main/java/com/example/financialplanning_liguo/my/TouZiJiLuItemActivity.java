/*
 * Shows the details of one investment record. onCreate reads the product name and payment phase
 * from the launching Intent's extras and gives the phase a matching background badge. It fills the
 * other fields from two private preference files: order data from "name" and the annual rate from
 * "yinpiaodaiitemproject_nianhualilv". initView has to run first, because onCreate writes into the
 * TextViews it looks up. The top bar either closes the screen or opens the system share chooser
 * with fixed text, and the JPush lifecycle code matches TouZiJiLuActivity's.
 */
package com.example.financialplanning_liguo.my;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.example.financialplanning_liguo.JPush.ExampleUtil;
import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.application.ExitApplication;

/**
 * 我的投资记录子项的界面
 */
public class TouZiJiLuItemActivity extends Activity {
	private SharedPreferences preferences;
	private SharedPreferences.Editor edit;
	private SharedPreferences sp_nianhualilv;
	private SharedPreferences.Editor editor_nianhualilv;
	private TextView touzijiluitem_fanhui;
	private TextView touzijiluitem_fenxiang;
	private TextView touzijiluitem_productname;//产品名字
	private TextView touzijiluitem_zhifu;//支付
	private TextView touzijiluitem_dingdanhao_fuwuqi;//订单号
	private TextView touzijiluitem_jiaoyijine_fuwuqi;//交易金额
	private TextView touzijiluitem_yuqishouyi_fuwuqi;//预期收益
	private TextView touzijiluitem_goumaishijian_fuwuqi;//购买时间
	private TextView touzijiluitem_touzifene_fuwuqi;//投资份额
	private TextView touzijiluitem_kaishishijian_fuwuqi;//开始时间
	private TextView touzijiluitem_nianshouyilv_fuwuqi;//年收益率
	private TextView touzijiluitem_touzidanyuan_fuwuqi;//投资单元
	private TextView touzijiluitem_zuixiaotouzishu_fuwuqi;//最小投资额
	private TextView touzijiluitem_xiangmuzhouqi_fuwuqi;//项目期限
	private ExitApplication application;
	private MessageReceiver mMessageReceiver;
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.financialplanning_liguo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	/**
	 * A separate static flag from TouZiJiLuActivity.isForeground; it is true only between this
	 * activity's onResume and onPause.
	 */
	public static boolean isForeground = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_touzijilu_item);
		application=(ExitApplication) getApplication();
        application.addActivity(this);
        // Has to come before the setText calls below, because every TextView field stays null
        // until initView looks it up.
        initView();
		preferences = getSharedPreferences("name", Activity.MODE_PRIVATE);
		edit = preferences.edit();
		sp_nianhualilv = getSharedPreferences("yinpiaodaiitemproject_nianhualilv",
				Context.MODE_PRIVATE);
		editor_nianhualilv = sp_nianhualilv.edit();
		// The launching intent must carry extras holding PhaseName, because bundle and PhaseName
		// are dereferenced here with no null check.
		Bundle bundle = getIntent().getExtras();
		String ProductName = bundle.getString("ProductName");
		touzijiluitem_productname.setText(ProductName);
		String PhaseName = bundle.getString("PhaseName");
		touzijiluitem_zhifu.setText(PhaseName);
		// The phase text picks the badge: "支付成功" gets zhifuchenggong, "等待支付" gets dengdaizhifu,
		// and any other value, including one with a small spelling difference, gets zhifushibai.
		if(PhaseName.equals("支付成功")){
			Drawable drawable = getResources().getDrawable(R.drawable.zhifuchenggong);
			touzijiluitem_zhifu.setBackgroundDrawable(drawable);
		}else{
			if(PhaseName.equals("等待支付")){
				Drawable drawable = getResources().getDrawable(R.drawable.dengdaizhifu);
				touzijiluitem_zhifu.setBackgroundDrawable(drawable);
			}else{
				Drawable drawable = getResources().getDrawable(R.drawable.zhifushibai);
				touzijiluitem_zhifu.setBackgroundDrawable(drawable);
			}
		}
		// Every field read from "name" defaults to "", so a missing key leaves just the unit
		// suffix; for example, no Amount entry shows "元".
		String OrderNo = preferences.getString("OrderNo", "");
		Log.i("demo_touzijilu", OrderNo+"---------------");
		touzijiluitem_dingdanhao_fuwuqi.setText(OrderNo+"");
		String Amount = preferences.getString("Amount", "");
		touzijiluitem_jiaoyijine_fuwuqi.setText(Amount+"元");
		String ProspectiveEarnings = preferences.getString("ProspectiveEarnings", "");
		touzijiluitem_yuqishouyi_fuwuqi.setText(ProspectiveEarnings+"元");
		String InvestorName = preferences.getString("InvestorName", "");
		String InvestorId = preferences.getString("InvestorId", "");
		String PayBeginTime = preferences.getString("PayBeginTime", "");
		touzijiluitem_goumaishijian_fuwuqi.setText(PayBeginTime);
		String CreateTime = preferences.getString("CreateTime", "");
		touzijiluitem_kaishishijian_fuwuqi.setText(CreateTime);
		String ShareCount = preferences.getString("ShareCount", "");
		touzijiluitem_touzifene_fuwuqi.setText(ShareCount);
		// The annual rate is kept in a different preference file from the other order fields,
		// under the key addNianHuaLiLv.
		String addNianHuaLiLv = sp_nianhualilv.getString("addNianHuaLiLv", "");
		touzijiluitem_nianshouyilv_fuwuqi.setText(addNianHuaLiLv);
		String InvestmentUnit = preferences.getString("InvestmentUnit","");
		// Amounts get a unit suffix added, so an InvestmentUnit of "1000" is shown as "1000元/份".
		touzijiluitem_touzidanyuan_fuwuqi.setText(InvestmentUnit+"元/份");
		String MinInvestmentCount = preferences.getString("MinInvestmentCount","");
		touzijiluitem_zuixiaotouzishu_fuwuqi.setText(MinInvestmentCount+"元");
		String projectTimeLimit = preferences.getString("projectTimeLimit","");
		touzijiluitem_xiangmuzhouqi_fuwuqi.setText(projectTimeLimit);
	}

	public void initView() {
		touzijiluitem_fanhui = (TextView) findViewById(R.id.touzijiluitem_fanhui);
		// Only finishes, so back returns to whatever activity is below in the task, unlike the
		// list screen, which starts ManactivityTabHostMy.
		touzijiluitem_fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		touzijiluitem_fenxiang = (TextView) findViewById(R.id.touzijiluitem_fenxiang);
		touzijiluitem_fenxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent();  
				  intent.setAction(Intent.ACTION_SEND);  //设置分享行为   
				  intent.setType("text/plain");  //设置分享内容的类型  
				  intent.putExtra(Intent.EXTRA_SUBJECT, "分享");  //添加分享内容标题   
				  intent.putExtra(Intent.EXTRA_TEXT, "分享示例集团的app,让您理财更加方便！");  //添加分享内容 
				  // The chooser wraps the ACTION_SEND intent, so the user picks the receiving app
				  // each time; the subject and body text are fixed and carry no record data.
				  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
				  startActivity(Intent.createChooser(intent,("分      享")));
			}
		});
		// The lookups below fill the fields that onCreate writes to, so each id must exist in
		// activity_touzijilu_item.
		touzijiluitem_productname = (TextView) findViewById(R.id.touzijiluitem_productname);
		touzijiluitem_zhifu = (TextView) findViewById(R.id.touzijiluitem_zhifu);
		touzijiluitem_dingdanhao_fuwuqi = (TextView) findViewById(R.id.touzijiluitem_dingdanhao_fuwuqi);
		touzijiluitem_jiaoyijine_fuwuqi = (TextView) findViewById(R.id.touzijiluitem_jiaoyijine_fuwuqi);
		touzijiluitem_yuqishouyi_fuwuqi = (TextView) findViewById(R.id.touzijiluitem_yuqishouyi_fuwuqi);
		touzijiluitem_goumaishijian_fuwuqi = (TextView) findViewById(R.id.touzijiluitem_goumaishijian_fuwuqi);
		touzijiluitem_touzifene_fuwuqi = (TextView) findViewById(R.id.touzijiluitem_touzifene_fuwuqi);
		touzijiluitem_kaishishijian_fuwuqi = (TextView) findViewById(R.id.touzijiluitem_kaishishijian_fuwuqi);
		touzijiluitem_nianshouyilv_fuwuqi = (TextView) findViewById(R.id.touzijiluitem_nianshouyilv_fuwuqi);
		touzijiluitem_touzidanyuan_fuwuqi = (TextView) findViewById(R.id.touzijiluitem_touzidanyuan_fuwuqi);
		touzijiluitem_zuixiaotouzishu_fuwuqi = (TextView) findViewById(R.id.touzijiluitem_zuixiaotouzishu_fuwuqi);
		touzijiluitem_xiangmuzhouqi_fuwuqi = (TextView) findViewById(R.id.touzijiluitem_xiangmuzhouqi_fuwuqi);
	}
	private void init(){
		// Starts the JPush SDK with the application context.
		JPushInterface.init(getApplicationContext());
	}
	//极光的方法------------------------------------------------------------------------------------------
	
		@Override
		protected void onResume() {
			isForeground = true;
	        super.onResume();
	        JPushInterface.onResume(this);
		}

		@Override
		protected void onPause() {
			isForeground = false;
			super.onPause();
		    JPushInterface.onPause(this);
		}
		/**
		 * Registers MessageReceiver for MESSAGE_RECEIVED_ACTION at SYSTEM_HIGH_PRIORITY, the same
		 * action string used by TouZiJiLuActivity.
		 */
		public void registerMessageReceiver(){
			mMessageReceiver = new MessageReceiver();
			IntentFilter filter = new IntentFilter();
			filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
			filter.addAction(MESSAGE_RECEIVED_ACTION);
			registerReceiver(mMessageReceiver, filter);
		}
		public class MessageReceiver extends BroadcastReceiver{

			@Override
			public void onReceive(Context context, Intent intent) {
				// Builds "message : <text>" and adds an "extras : <text>" line only when
				// ExampleUtil.isEmpty says the extras are non-empty.
				if(MESSAGE_RECEIVED_ACTION.equals(intent.getAction())){
					String messge = intent.getStringExtra(KEY_MESSAGE);
					String extras = intent.getStringExtra(KEY_EXTRAS);
					StringBuilder showMsg = new StringBuilder();
					showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
					if(!ExampleUtil.isEmpty(extras)){
						showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
					}
				}
			}
			}
				
}
