/*
 * Runs the main screen as a TabActivity. It embeds four activities as tabs under a header bar,
 * with a left slide-out drawer and a bottom radio group that switches tabs. onCreate wires the
 * header, opens the "user" SharedPreferences, registers with the application object, then builds
 * the tabs and the drawer; what the drawer shows depends on whether a "username" is stored. Header
 * and drawer clicks all go to one onClick switch, and most of its branches start another activity
 * and finish this one. Back-key presses are intercepted to ask before calling the application's
 * exit.
 */
package com.example.financialplanning_liguo.activity;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.financialaplanning_liguo.drawpassword.util.SharedPreferencesHelper;
import com.example.financialplanning_liguo.JPush.ExampleUtil;
import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.application.ExitApplication;
import com.example.financialplanning_liguo.login.ForgetPasswordActivity;
import com.example.financialplanning_liguo.login.LoginActivity;
import com.example.financialplanning_liguo.more.ShiMingRenZhengActivity;
import com.example.financialplanning_liguo.my.MySelfActivity;
import com.example.financialplanning_liguo.project.ProjectYinPiaoDaiActivity;
import com.slidingmenu.lib.SlidingMenu;

import java.util.Timer;
import java.util.TimerTask;

/**
 *主界面-项目界面：
 */
public class ManactivityTabHostProject extends TabActivity implements View.OnClickListener{
	private TabHost tabhost;
	private TabHost.TabSpec tab;
	private RadioGroup radioGroup;
	private Intent intent;
	private ImageView image_sliding;
	private TextView tv_changtitle;
	//抽屉
	SlidingMenu menu;
	private ImageView image_xinxi;
	private ExitApplication instance;
	private boolean firstLoad;
	
	/**
	 * Static, so it can be read without an instance of this activity; onResume sets it true and
	 * onPause sets it false.
	 */
	public static boolean isForeground = false;
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	public static final String FIRST_RUN = "first";
	/**
	 * Action string that MessageReceiver checks and that registerMessageReceiver puts into its
	 * IntentFilter.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.financialplanning_liguo.MESSAGE_RECEIVED_ACTION";
    private MessageReceiver mMessageReceiver;
    BaseActivity base;
    private SharedPreferences preferences;
    private SharedPreferences.Editor edit;
    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manactivity_tab_host_project);
		// header() must run before tab(), because the radio listener uses image_xinxi and
		// tv_changtitle. preferences must be set before slidingMenu(), because slidingInit reads
		// it.
		header();
		// The "username" key in this "user" file is the login state for every check in this class;
		// slidingInit treats "" as logged out, while the slid_3 and main_my checks compare with
		// the default "null".
		preferences = getSharedPreferences("user", MODE_PRIVATE);
		edit = preferences.edit();
		sph = SharedPreferencesHelper.getInstance(getApplicationContext());
		// The cast throws ClassCastException unless the application object is an ExitApplication;
		// the same instance is used for exit() in dispatchKeyEvent.
		instance = (ExitApplication) getApplication();
        instance.addActivity(this);//添加到activity集合里; 便于退出...
		
		tab();
		slidingMenu();
	}
	
	/**
	 * 顶部导航栏
	 */
	private void header() {
		image_sliding = (ImageView) findViewById(R.id.image_sliding);
		image_sliding.setOnClickListener(this);
		//标题
		tv_changtitle = (TextView) findViewById(R.id.tv_header);
		tv_changtitle.setText(R.string.project_header_liminwenying);
		image_xinxi = (ImageView) findViewById(R.id.image_xinxi);
		image_xinxi.setOnClickListener(this);
	}
	
	/**
	 * 滑动抽屉
	 */
	private void slidingMenu() {
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		// TOUCHMODE_MARGIN lets the drawer be dragged open only from the screen edge, so swipes
		// inside the tab content are not taken by the menu.
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        // 为侧滑菜单设置布局
        menu.setMenu(R.layout.activity_main2);
        // Runs after setMenu, so the menu layout is already inflated when slidingInit looks up its
        // views by id.
        slidingInit();
	}
	
	/**
	 * 滑动抽屉界面 初始化
	 */
	private void slidingInit(){
		TextView tv_login = (TextView) findViewById(R.id.text3);
		// Logged out: the label keeps its layout text and is made clickable, so the text3 branch
		// of onClick opens LoginActivity.
		if(preferences.getString("username", "").equals("")){
			tv_login.setClickable(true);
			tv_login.setOnClickListener(this);
		}else{//已经注册
			String name = preferences.getString("username", "");
			tv_login.setText(name);
			// Masks the middle of the stored name: keeps indexes 0 to 2 and everything from index
			// 7 on; "13812345678" becomes "138****5678". A name shorter than 7 characters makes
			// substring throw StringIndexOutOfBoundsException.
			tv_login.setText(name.substring(0, 3).concat("****").concat(name.substring(7,name.length())));
		}
		
		TextView slid_exit = (TextView)findViewById(R.id.slid_exit);
		if(preferences.getString("username", "").equals("")){
			// Logged out: the exit label gets no listener, so the logout dialog cannot be opened
			// from it.
			slid_exit.setClickable(false);
		}else{
			slid_exit.setClickable(true);
			slid_exit.setOnClickListener(this);
		}
		//忘记密码
		LinearLayout ll_slid_1 = (LinearLayout)findViewById(R.id.ll_slid_1);
		//实名认证
		LinearLayout slid_2 = (LinearLayout)findViewById(R.id.slid_2);
		//绘制手势密码
		LinearLayout slid_3 = (LinearLayout)findViewById(R.id.slid_3);
		//在线客服
		LinearLayout slid_4 = (LinearLayout)findViewById(R.id.slid_4);
		
		// All four drawer rows share this activity as their listener; onClick tells them apart by
		// view id.
		ll_slid_1.setOnClickListener(this);
		slid_2.setOnClickListener(this);
		slid_3.setOnClickListener(this);
		slid_4.setOnClickListener(this);
	}
	/**
	 * 滑动抽屉界面的跳转按钮
	 */
	@Override
	public void onClick(View v) {
		// Shared by the branches that only need a target class; branches needing other settings
		// build their own Intent.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.text3:
			intent.setClass(ManactivityTabHostProject.this,LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.ll_slid_1:
			intent.setClass(ManactivityTabHostProject.this,ForgetPasswordActivity.class);
			startActivity(intent);
			finish();
			

			break;
		case R.id.slid_2:
			//已经实名认证  就不能再去实名认证了
			boolean IsIdConfirmed = preferences.getBoolean("IsIdConfirmed", false);
			
			 if(!IsIdConfirmed){
				intent.setClass(ManactivityTabHostProject.this,ShiMingRenZhengActivity.class);
				startActivity(intent);
				finish();
			}else{
				Toast.makeText(getApplicationContext(), "您已经实名认证过了......", Toast.LENGTH_LONG).show();
			}
			
		
			 break;
		case R.id.slid_3:
		
			   firstLoad = preferences.getBoolean(FIRST_RUN , true);
				// 检查是否需要登录
				if(preferences.getString("username", "null").equals("null")){
					Toast.makeText(this, "请进行登陆", Toast.LENGTH_SHORT).show();
					Intent intent_login = new Intent(this, LoginActivity.class);
					startActivity(intent_login);
					finish();
				}else{
					    Bundle mBundle = new Bundle();
					    mBundle.putBoolean("verifyPassword", false);
					    openActivity(GesturePasswordActivity.class, mBundle);
						Intent intent_gesture = new Intent();
						intent_gesture.setClass(ManactivityTabHostProject.this,GesturePasswordActivity.class);
						startActivity(intent_gesture);
						finish();
				}
	
			break;
		case R.id.slid_4:
			// 用intent启动拨打电话
			Intent intent_call = new Intent();
			intent_call.setAction(Intent.ACTION_CALL);
			// ACTION_CALL places the call without a dialer confirmation and needs the CALL_PHONE
			// permission; without it startActivity throws SecurityException.
			intent_call.setData(Uri.parse("tel://400-000-0000"));
			startActivity(intent_call);	
			break;
			
		case R.id.slid_exit:
			// Confirming logs out: the whole "user" file and the helper store are cleared, then
			// Manactivity2 replaces this screen; cancelling only closes the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
			.setTitle("提示")
			.setMessage("您真的要退出吗？？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

					Log.e("打印：",preferences.getString("username", "null")+"==");
					edit.remove("username");
					// commit() writes synchronously, so the cleared state is saved before the next
					// activity starts.
					preferences.edit().clear().commit();
					sph.clear();
					Intent intent = new Intent(ManactivityTabHostProject.this,Manactivity2.class);
					startActivity(intent);
					finish();
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

				}
			});
			builder.create().show();
			break;
		
		case R.id.image_sliding://滑动抽屉
			// Opens the drawer when it is closed and closes it when it is open.
			menu.toggle();
			break;
			
		case R.id.image_xinxi://跳到个人详情
			intent.setClass(ManactivityTabHostProject.this,MySelfActivity.class);
			startActivity(intent);
			finish();
			break;
			
		default:
			break;
		}

	}
	private void openActivity(Class<GesturePasswordActivity> targetClass,
			Bundle mBundle) {
		
	}

	private void init() {  
	    JPushInterface.init(getApplicationContext());  
	}  
    @Override  
    protected void onResume() {  
        isForeground = true;  
        super.onResume();  
        // Paired with JPushInterface.onPause in onPause, so the push library is told each time
        // this screen gains or loses the foreground.
        JPushInterface.onResume(this);  
    }  
  
  
    @Override  
    protected void onPause() {  
        isForeground = false;  
        super.onPause();  
        JPushInterface.onPause(this);  
  
    }  

    // 退出用的计时器线程随界面一起结束
    @Override
    protected void onDestroy() {
        tExit.cancel();
        super.onDestroy();
    }
    
    /**
     * Acts only on intents whose action equals MESSAGE_RECEIVED_ACTION; it joins the message and,
     * when ExampleUtil.isEmpty says extras has content, the extras into one text.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append( "message : " + messge + "\n");
                if (!ExampleUtil.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
            }
        }
    }
     
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // SYSTEM_HIGH_PRIORITY puts this receiver first among receivers of ordered broadcasts for
        // this action; being registered in code, it receives only while registered.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }
	
	/**
	 * 加载tab
	 */
	public void tab(){
		tabhost = getTabHost();
		// Each tab's content is an Intent, so TabHost runs that activity inside this one. The tags
		// are the keys the radio listener passes to setCurrentTabByTag, so a renamed tag must be
		// changed in both places.
		tabhost.addTab(tabhost.newTabSpec("首页").setIndicator("首页").setContent( new Intent(ManactivityTabHostProject.this,IndexActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		tabhost.addTab(tabhost.newTabSpec("项目").setIndicator("项目").setContent( new Intent(ManactivityTabHostProject.this,ProjectYinPiaoDaiActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		tabhost.addTab(tabhost.newTabSpec("我的").setIndicator("我的").setContent( new Intent(ManactivityTabHostProject.this,MyActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		tabhost.addTab(tabhost.newTabSpec("更多").setIndicator("更多").setContent( new Intent(ManactivityTabHostProject.this,MoreActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));

		// Index 1 is the second tab added, "项目", which matches the title header() sets.
		tabhost.setCurrentTab(1);//直接进入项目界面
		
		radioGroup = (RadioGroup) findViewById(R.id.main_tab_rg);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each branch sets the header title and image_xinxi's visibility before switching
				// tabs; only the "我的" branch shows image_xinxi.
				switch (checkedId) {
				case R.id.main_index:
					image_xinxi.setVisibility(View.INVISIBLE);
					tv_changtitle.setText(R.string.app_name);
					tabhost.setCurrentTabByTag("首页");
					
					break;
				case R.id.main_project:
					tv_changtitle.setText(R.string.project_header_liminwenying);
					image_xinxi.setVisibility(View.INVISIBLE);
					tabhost.setCurrentTabByTag("项目");
					
					break;
				case R.id.main_my:
					// 检查是否需要登录
					if(preferences.getString("username", "null").equals("null")){
						Toast.makeText(ManactivityTabHostProject.this, "请进行登陆", Toast.LENGTH_SHORT).show();
						Intent intent_login = new Intent(ManactivityTabHostProject.this, LoginActivity.class);
						startActivity(intent_login);
						finish();
					}else{
						image_xinxi.setVisibility(View.VISIBLE);
						tv_changtitle.setText(R.string.my_account);
						tabhost.setCurrentTabByTag("我的");
					}
					break;
				case R.id.main_more:
					image_xinxi.setVisibility(View.INVISIBLE);
					tv_changtitle.setText(R.string.index_tab_RadioButton_more);
					tabhost.setCurrentTabByTag("更多");
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * 退出提示
	 */
	private static boolean isExit = false;
	/**
	 * Static, so every instance of this activity shares these flags; task sets both to true when
	 * it runs on tExit's thread.
	 */
	private static boolean hasTask = false; 
	/**
	 * java.util.Timer starts its background thread when constructed, not when something is first
	 * scheduled, which is why onDestroy cancels it.
	 */
	Timer tExit = new Timer();
	TimerTask task = new TimerTask(){
		@Override
		public void run(){
			isExit = true;
			hasTask =true;
		}
	};
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent keyevent) {
		// 当点击了返回键
		if (keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& keyevent.getAction() == KeyEvent.ACTION_DOWN) {

					AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setTitle("  提示")
					.setMessage("您是否要退出？");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Calls exit() on the application object this activity was added to in
					// onCreate, then finish() ends this activity.
					instance.exit();
					finish();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.create().show();
			// The down event never reaches super.dispatchKeyEvent, so a back press only opens the
			// dialog; closing is left to its confirm button.
			return false;
			
		} else{
			return super.dispatchKeyEvent(keyevent);
		}
	}
	/**
	 * Declared last but assigned in onCreate, before any click can reach the logout dialog that
	 * calls sph.clear().
	 */
	private SharedPreferencesHelper sph;
}
