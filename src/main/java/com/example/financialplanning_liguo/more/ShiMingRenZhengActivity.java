/*
 * Shows the real-name verification screen: it requires a stored login, fills in the account label,
 * checks the entered name and ID number, and posts them to the verification URL. onCreate binds
 * the views and listeners, then opens three preference files: "user" holds the login and later
 * receives the verified data, "register" supplies a registered name, and "shimingrenzheng" is only
 * read when saving. The submit click calls doPostShiMingRenZheng, whose success callback stores
 * the parsed reply in mInfo and Data and then calls shimingrenzhengData. On success that method
 * calls SaveData and moves to Manactivity2. The back control and the back key both return to
 * ManactivityTabHostMore.
 */
package com.example.financialplanning_liguo.more;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.financialplanning_liguo.JPush.ExampleUtil;
import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.Util.ToastUtil;
import com.example.financialplanning_liguo.activity.Manactivity2;
import com.example.financialplanning_liguo.activity.ManactivityTabHostMore;
import com.example.financialplanning_liguo.application.ExitApplication;
import com.example.financialplanning_liguo.login.LoginActivity;
import com.example.financialplanning_liguo.model.DataInfo;
import com.example.financialplanning_liguo.model.pay;
import com.example.financialplanning_liguo.url.HttpUrlAdress;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 
 * @ClassName: ShiMingRenZhengActivity
 * @Description: 认证模块（实名认证界面）
 */
public class ShiMingRenZhengActivity extends Activity {
    /**
     * Data part of the most recent reply, replaced on each successful response.
     */
    private pay Data;
    /**
     * Most recent parsed server reply; shimingrenzhengData reads this field instead of taking a
     * parameter, so it must be set before that call.
     */
    private DataInfo mInfo;
    private Button Btn_shimingrenzheng_querentijiao;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shimingrenzheng);
        application = (ExitApplication) getApplication();
        application.addActivity(this);


        // initView must run first, because initClick attaches listeners to the views it looks up.
        // The preference fields are assigned after this, which works because the listeners only
        // read them when clicked.
        initView();
        initClick();


        Data = new pay();
        prefer = getSharedPreferences("shimingrenzheng", MODE_PRIVATE);// 实名认证
        sp = getSharedPreferences("register", MODE_PRIVATE);
        editor = sp.edit();
        preferences = getSharedPreferences("user", MODE_PRIVATE);
        edit = preferences.edit();

        // username 判断是否为空
        if (preferences.getString("username", "null").equals("null")) {
            ToastUtil.showToast(ShiMingRenZhengActivity.this, "请进行登陆", Toast.LENGTH_LONG);
            Intent intent_login = new Intent(
                    ShiMingRenZhengActivity.this, LoginActivity.class);
            startActivity(intent_login);
            finish();
        } else {
            // The label text set below is what the submit handler later sends as mobilePhoneNum
            // and SaveData stores as register_name.
            String username = preferences.getString("username", "");
            String register_name = sp.getString("register_name", "");
            Log.i("applog_shimingrenzheng_username", username
                    + "=================");
            Log.i("applog_shimingrenzheng_register_name", register_name
                    + "=================");
            // 手机号---------用户名----------用户注册名判断逻辑
            if (register_name != null && username == null) {
                if (register_name == null && username != null) {
                    tv_shimingrenzheng_username.setText(username);
                } else {
                    tv_shimingrenzheng_username.setText(register_name);// 直接设置用户注册名
                }
            } else {
                tv_shimingrenzheng_username.setText(username);
            }
        }
    }

    /**
     * The "register" file, read only for register_name.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    /**
     * The "user" file: read for username and SysNo, and written through edit by SaveData.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor edit;
    private SharedPreferences.Editor edits;
    /**
     * The "shimingrenzheng" file; SaveData reads its keys to pick a branch.
     */
    private SharedPreferences prefer;
    private TextView shimingrenzheng_fanhui;
    private TextView tv_shimingrenzheng_username;
    private EditText shimingrenzheng_name, shimingrenzheng_indenitycard;
    private ExitApplication application;


    public void initView() {
        shimingrenzheng_fanhui = (TextView) findViewById(R.id.shimingrenzheng_fanhui);
        tv_shimingrenzheng_username = (TextView) findViewById(R.id.tv_shimingrenzheng_username);
        shimingrenzheng_name = (EditText) findViewById(R.id.shimingrenzheng_name);
        shimingrenzheng_indenitycard = (EditText) findViewById(R.id.shimingrenzheng_indenitycard);
        // 确认提交
        Btn_shimingrenzheng_querentijiao = (Button) findViewById(R.id.Btn_shimingrenzheng_querentijiao);
    }


    // 极光 推送
    private MessageReceiver mMessageReceiver;
    /**
     * Action string that MessageReceiver filters on.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.financialplanning_liguo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * True only between onResume and onPause; static, so it is shared by all instances of this
     * class.
     */
    public static boolean isForeground = false;


    private void init() {
        JPushInterface.init(getApplicationContext());
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
        // Paired with JPushInterface.onPause below, following the JPush SDK's per-activity
        // lifecycle calls.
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
        // Highest system priority and a single action, so only broadcasts carrying
        // MESSAGE_RECEIVED_ACTION reach the receiver.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored; for a match, the message and, when non-empty, the extras
            // are joined into one text with a label on each line.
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


    public void initClick() {
        shimingrenzheng_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_back = new Intent(
                        ShiMingRenZhengActivity.this,
                        ManactivityTabHostMore.class);
                startActivity(intent_back);
                finish();
            }
        });
        // 确认提交
        Btn_shimingrenzheng_querentijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 调实名认证接口
                if (preferences.getString("SysNo", "null") != null) {
                    String SysNo = preferences.getString("SysNo", "null");
                    Log.i("applog_SysNo", SysNo + "===============");
                    // Checks run in order: both empty, then name empty, then ID empty, then
                    // length, so only the first problem found is shown.
                    if (shimingrenzheng_name.getText().toString().equals("")
                            && shimingrenzheng_indenitycard.getText().toString().equals("")) {
                        ToastUtil.showToast(ShiMingRenZhengActivity.this,
                                "您的姓名和身份证号为空.....", Toast.LENGTH_LONG);
                    } else if (shimingrenzheng_name.getText().toString()
                            .equals("")) {
                        ToastUtil.showToast(ShiMingRenZhengActivity.this, "您的姓名为空.....", Toast.LENGTH_LONG);
                    } else if (shimingrenzheng_indenitycard.getText().toString()
                            .equals("")) {
                        ToastUtil.showToast(ShiMingRenZhengActivity.this,
                                "您的身份证号为空.....", Toast.LENGTH_LONG);
                    } else if (shimingrenzheng_indenitycard.getText().toString()
                            .length() < 18) {
                        ToastUtil.showToast(ShiMingRenZhengActivity.this,
                                "您输入的身份证号为有误，望您查证.....", Toast.LENGTH_LONG);
                    } else {
                        doPostShiMingRenZheng(
                                HttpUrlAdress.ShiMingRenZhengUrl,
                                tv_shimingrenzheng_username.getText().toString(), shimingrenzheng_name.getText()
                                        .toString(), shimingrenzheng_indenitycard.getText()
                                        .toString());
                    }
                }
            }
        });
    }


    /**
     * 
     * @Description: 实名认证接口调用
     * @param url
     * @param mobilePhoneNum
     * @param name
     * @param idNum
     */
    public void doPostShiMingRenZheng(String url, String mobilePhoneNum, String name, String idNum) {
        // Sends the three fields as POST form body parameters; on success the reply JSON is parsed
        // into DataInfo and passed on to shimingrenzhengData.
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobilePhoneNum", mobilePhoneNum);
        params.addBodyParameter("name", name);
        params.addBodyParameter("idNum", idNum);
        HttpUtils http = new HttpUtils();
        // 6 * 1000 = 6000 ms, the same value used for the socket read timeout on the next line.
        http.configCurrentHttpCacheExpiry(6 * 1000);
        http.configSoTimeout(6000);
        http.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException exception, String msg) {
                          // A transport failure only shows a retry toast; nothing is saved and the
                          // screen stays open.
                          ToastUtil.showToast(ShiMingRenZhengActivity.this, "网络繁忙，请稍后重试....", Toast.LENGTH_LONG);
                    }

                    // 正确返回结果的json
                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        // Logs the previous reply before it is replaced.
                        Log.i("applog_mInfo", mInfo + "==============");
                        Gson gson = new Gson();
                        mInfo = gson.fromJson(info.result,
                                DataInfo.class);
                        Log.i("applog_mInfo", mInfo + "==============");
                        // mInfo is assigned first because shimingrenzhengData reads the field.
                        Data = mInfo.getData();
                        shimingrenzhengData();
                    }
                });
    }

    public void shimingrenzhengData() {
        // A false flag takes the failure branch; a true one counts as a successful verification.
        if (!mInfo.isFlag()) {
            // On failure the server's info text is shown as the toast, whether or not it is the
            // duplicate-ID message.
            if (("身份证号码已经存在!").equals(mInfo.getInfo())) {
                ToastUtil.showToast(getApplicationContext(), mInfo.getInfo(), Toast.LENGTH_LONG);
            } else {
                ToastUtil.showToast(getApplicationContext(), mInfo.getInfo(), Toast.LENGTH_LONG);
            }
        } else {
            ToastUtil.showToast(getApplicationContext(), "实名认证成功......", Toast.LENGTH_LONG);
            // Saving runs before this activity finishes, so the stored values are taken from the
            // still-open text fields.
            SaveData(); // 存储注册名、姓名和身份证号
            Intent intent_back = new Intent(ShiMingRenZhengActivity.this, Manactivity2.class);
            startActivity(intent_back);
            finish();
        }
    }

    public void SaveData() {
        edits = prefer.edit();
        String username = preferences.getString("username", "");
        String register_name = sp.getString("register_name", "");
        // 判断是否已有认证信息
        if (prefer.getString("register_name", "") != null && prefer.getString("name", "") != null
                && prefer.getString("idNum", "") != null) {
            // Removes are queued on the same editor as the puts below, and nothing is written
            // until the commit at the end.
            edit.remove("register_name");// 清除对应缓存
            edit.remove("name");
            edit.remove("idNum");
            // 手机号---------用户名----------用户注册名判断逻辑
            if (register_name != null && username == null) {
                if (register_name == null && username != null) {
                    tv_shimingrenzheng_username.setText(username);
                } else {
                    tv_shimingrenzheng_username.setText(register_name);// 直接设置用户注册名
                }
            } else {
                tv_shimingrenzheng_username.setText(username);
            }
            edit.putString("register_name", tv_shimingrenzheng_username.getText().toString());// 注册用户名
            edit.putString("CustomerName", shimingrenzheng_name.getText().toString());// 认证后姓名
            edit.putString("IdentityCard", shimingrenzheng_indenitycard.getText().toString());// 认证后身份证
            // The verified flag and the three values go into the "user" file through edit, not
            // into "shimingrenzheng", under the keys the profile reads.
            edit.putBoolean("IsIdConfirmed", true); // 实名认证标识符
        } else {
            edit.putString("register_name", tv_shimingrenzheng_username.getText().toString());// 注册用户名
            edit.putString("CustomerName", shimingrenzheng_name.getText().toString());// 认证后姓名
            edit.putString("IdentityCard", shimingrenzheng_indenitycard.getText().toString());// 认证后身份证
            edit.putBoolean("IsIdConfirmed", true); // 实名认证标识符
        }
        // commit writes every queued remove and put in one synchronous step.
        edit.commit();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to ManactivityTabHostMore like the back control; every key, back included, is
        // still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // (点击返回键)
            Intent intent_back = new Intent(ShiMingRenZhengActivity.this,
                    ManactivityTabHostMore.class);
            startActivity(intent_back);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
