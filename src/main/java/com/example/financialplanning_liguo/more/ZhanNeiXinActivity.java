/*
 * Shows one JPush notification as an in-app message. When started with notification extras,
 * onCreate displays the title and alert text and stores them in the "zhanneixin" preference file.
 * It then reloads the stored pair, falls back to a fixed sample message when the stored values
 * fail the check, and sets the date label to today. initView binds the views and creates the
 * MyReceiver instance that onCreate's guard tests, so it has to run first. Back navigation returns
 * to ManactivityTabHostMore.
 */
package com.example.financialplanning_liguo.more;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.example.financialplanning_liguo.JPush.ExampleUtil;
import com.example.financialplanning_liguo.JPush.MyReceiver;
import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.activity.ManactivityTabHostMore;
import com.example.financialplanning_liguo.application.ExitApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * @ClassName: ZhanNeiXinActivity
 * @Description: 认证模块（站内信界面）
 */
public class ZhanNeiXinActivity extends Activity {
    @Override
    @SuppressLint("SimpleDateFormat")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhanneixin);
        application = (ExitApplication) getApplication();
        application.addActivity(this);
        
        // Must come before the intent check below, which calls equals on the receiver created
        // here.
        initView();
        
        
        Intent intent = getIntent();
        // The "zhanneixin" file keeps the last notification's title and content between launches.
        preferences = getSharedPreferences("zhanneixin", MODE_PRIVATE);
        editor = preferences.edit();
        sp = getSharedPreferences("user", MODE_PRIVATE);// 用户信息
        edit = sp.edit();

        
        //android 系统中判断intent 是否 为空  null
        if(intent != null && !receiver.equals("")){
            try {
                // When the activity is started without extras, getExtras gives null, so
                // bundle.getString throws and the catch below skips straight to the stored values.
                Bundle bundle = getIntent().getExtras();
                String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
                String content = bundle.getString(JPushInterface.EXTRA_ALERT);
                Log.i("applog_zhanneixin_title", title+"=========");
                Log.i("applog_zhanneixin_content", content+"=========");
                
                // A missing title or alert shows and is stored as empty text.
                zhanneixin_info.setText(title);
                zhanneixin_neirong.setText(content);
                
                editor.putString("title", zhanneixin_info.getText().toString());
                editor.putString("content", zhanneixin_neirong.getText().toString());
                // commit writes before the stored pair is read back below, so the new message is
                // what gets displayed.
                editor.commit();
                
                // 获取当前时间
                // 获得系统日期
                Date date = new Date();
                // 字符格式化自定义日期格式
                SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
                String LgTime = sdformat.format(date);
                zhanneixin_date.setText(LgTime+"");
                iv_bottom_line_zhanneixin.setVisibility(View.VISIBLE);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        
        //字符串的判断
        String title_zhanneixin = preferences.getString("title", "");
        String content_zhanneixin = preferences.getString("content", "");
        
        //提高健壮性的先判null 然后判字符串
        if(title_zhanneixin != null && (!title_zhanneixin.equals("") || content_zhanneixin != null) && !content_zhanneixin.equals(""))
        {
            zhanneixin_info.setText(title_zhanneixin+"");
            zhanneixin_neirong.setText(content_zhanneixin+"");
        }else{
            zhanneixin_info.setText("示例金融");
            zhanneixin_neirong.setText("示例金融APP欢迎您的到来.........");
        }
        
        //获取当前时间
        // 获得系统日期
        Date date = new Date();
        // 字符格式化自定义日期格式
        SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
        // The date is today's date in year-month-day form, not the time the message arrived, and
        // it overwrites the date set in the try block.
        String LgTime = sdformat.format(date);
        zhanneixin_date.setText(LgTime+"");
        iv_bottom_line_zhanneixin.setVisibility(View.VISIBLE);
    }
    private TextView zhanneixin_fanhui, zhanneixin_info, zhanneixin_neirong,
    zhanneixin_date;
    private ExitApplication application;
    private SharedPreferences.Editor edit;
    private SharedPreferences preferences;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private ImageView iv_bottom_line_zhanneixin;

    
    public void initView(){
        zhanneixin_fanhui = (TextView)findViewById(R.id.zhanneixin_fanhui);
        // The back control goes to ManactivityTabHostMore and closes this screen, as the back key
        // does.
        zhanneixin_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_fanhui = new Intent(ZhanNeiXinActivity.this, ManactivityTabHostMore.class);
                startActivity(intent_fanhui);
                finish();
            }
        });
        
        zhanneixin_neirong = (TextView)findViewById(R.id.zhanneixin_neirong);
        zhanneixin_info = (TextView)findViewById(R.id.zhanneixin_info);
        zhanneixin_date = (TextView)findViewById(R.id.zhanneixin_date);
        iv_bottom_line_zhanneixin = (ImageView)findViewById(R.id.iv_bottom_line_zhanneixin);
        //极光 回调类
        receiver = new MyReceiver();
    }
    
    
    // 极光 推送
    private MessageReceiver mMessageReceiver;
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.financialplanning_liguo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * True only between onResume and onPause; static, so it is shared by all instances of this
     * class and kept apart from the flag in ShiMingRenZhengActivity.
     */
    public static boolean isForeground = false;
    
    
    // 极光推送的接收器
    private MyReceiver receiver;

    private void init() {
        JPushInterface.init(getApplicationContext());
    }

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

    // for receive customer msg from jpush server
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Highest system priority, filtered to MESSAGE_RECEIVED_ACTION only.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);

        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
                // Joins the message and, when non-empty, the extras into one labelled text; other
                // actions are ignored.
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Every key, back included, still reaches the superclass after this.
        if(keyCode==KeyEvent.KEYCODE_BACK){//(点击返回键)
            Intent intent_back = new Intent(ZhanNeiXinActivity.this,ManactivityTabHostMore.class);
            startActivity(intent_back);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
