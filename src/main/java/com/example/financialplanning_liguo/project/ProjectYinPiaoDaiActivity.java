/*
 * Shows a paged list of products fetched from GetProjectYinPiaoDaiUrl, with pull-to-refresh and
 * load-more. onCreate fetches the first page directly. After that, the list view's refresh and
 * load-more listeners call loadData, which posts a message from a worker thread to moHandler. The
 * handler, on the main thread, adjusts pageId and starts httpGet or httpGetAddAll. Their callbacks
 * parse the JSON with Gson and pass the rows either to XListViewData, which replaces the list and
 * adapter, or to XListViewDataAdd, which appends to the same list. mProject, mAdapter and pageId
 * are the state these steps share.
 */
package com.example.financialplanning_liguo.project;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.financialplanning_liguo.JPush.ExampleUtil;
import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.adapter.ProjectAdapter;
import com.example.financialplanning_liguo.adapter.ProjectHolder;
import com.example.financialplanning_liguo.application.ExitApplication;
import com.example.financialplanning_liguo.listview.CustomListView;
import com.example.financialplanning_liguo.model.project;
import com.example.financialplanning_liguo.url.HttpUrlAdress;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class ProjectYinPiaoDaiActivity extends Activity {

	protected CustomListView mListView;
	protected List<project> mProject ;
	protected List<project> mProjectAdd;
	private SharedPreferences sps;
	private SharedPreferences.Editor edits;
	private ProjectAdapter mAdapter;
	private ProjectHolder holder = new ProjectHolder();
	private Context mContext;
	private Intent mIntent;
	private ExitApplication application;
	private TextView tv;

	private String zengjianianhualilv = new String();

	/**
	 * Rows requested per page, sent with every request. It is also the test for whether another
	 * page may exist: a result shorter than 10 rows hides the load-more footer.
	 */
	private int pageSize = 10;

	// 加载更多时请求的页
	private int pageId = 1;

	/**
	 * When false, a load-more request is refused and loading more is switched off instead. Nothing
	 * in this class sets it to false.
	 */
	private boolean footering = true;

	// 加载更多数据
	private static final int LOAD_DATA_FINISH = 10;
	// 刷新数据
	private static final int REFRESH_DATA_FINISH = 11;
	
	// for receive customer msg from jpush server
	private MessageReceiver mMessageReceiver;
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.financialplanning_liguo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	
	public static final int STOP = 1;
	public static final int START = 2;
	
	// 设置是否前台运行
	public static boolean isForeground = false;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_yinpiaodailistview);
		
		application = (ExitApplication) getApplication();
		application.addActivity(this);
		mContext = this;
		initView();
		// The first page is requested straight away rather than through loadData and moHandler, so
		// pageId is still 1 here.
		httpGet();
	}

	/**
	 * Both lists start empty. The adapter made here wraps the empty mProject but is not attached
	 * to the list view; XListViewData attaches a new adapter after the first non-empty fetch.
	 */
	public void initView() {
		mProject = new ArrayList<project>();
		mProjectAdd = new ArrayList<project>();
		holder = new ProjectHolder();
		mAdapter = new ProjectAdapter(mContext, mProject);
		mListView = (CustomListView) findViewById(R.id.all_xListView);
		mListView.setOnRefreshListener(new RefreshListener());
		mListView.setOnLoadListener(new LoadListener());
	}
	
	private void init() {
		// 初始化 JPush
		JPushInterface.init(getApplicationContext());
	}
	
	protected void onResume() {
		// Static flag that is true only between this screen's onResume and onPause.
		isForeground = true;
		super.onResume();
		JPushInterface.onResume(this);
	}
	
	protected void onPause() {
		isForeground = false;
		super.onPause();
		JPushInterface.onPause(this);
	}
	
	
	/**
	 * Listens only for MESSAGE_RECEIVED_ACTION, at the highest priority, so this receiver comes
	 * first when the broadcast is ordered.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}
	
	public class MessageReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any other action is ignored. The text gets the message line, and gets the extras
			// line only when ExampleUtil.isEmpty reports extras as non-empty.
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
	
	
	/**
	 * Type 0 asks for a refresh and type 1 for the next page; any other value posts nothing. The
	 * message is posted before the 2-second sleep, so the sleep does not delay the handler, and
	 * the network request itself is started by the handler on the main thread.
	 */
	public void loadData(final int type) {
		// Obtaining the message from moHandler makes that handler its target; each message is sent
		// only once.
		final Message msg = moHandler.obtainMessage();
		new Thread() {
			public void run() {
				switch (type) {
				case 0:
					msg.what = REFRESH_DATA_FINISH;
					moHandler.sendMessage(msg);
					break;
				case 1:
					msg.what = LOAD_DATA_FINISH;
					moHandler.sendMessage(msg);
					break;
				}
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Built while the activity is constructed, so it uses the main thread's looper, and its list
	 * view calls and request starts run there.
	 */
	private Handler moHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_DATA_FINISH:
				// A refresh always restarts from page 1, so the next load-more asks for page 2.
				pageId = 1;
				httpGet();
				mListView.setCanLoadMore(true);
				break;
			case LOAD_DATA_FINISH:
				// pageId is advanced before the request, and httpGetAddAll's failure callback
				// steps it back. For example, at page 2 a load-more requests page 3; if that
				// fails, pageId returns to 2 and the next attempt asks for page 3 again.
				pageId = pageId + 1;
				httpGetAddAll();
				break;
			}
		}
	};

	/**
	 * Always sends pageId "1", whatever the field holds, and on success replaces mProject with a
	 * new list.
	 */
	public void httpGet() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("pageId", "1");
		params.addQueryStringParameter("pageSize", pageSize + "");
		http.configCurrentHttpCacheExpiry(6000);
		http.send(HttpRequest.HttpMethod.GET,
				HttpUrlAdress.GetProjectYinPiaoDaiUrl, params,
				new RequestCallBack<String>() {
					public void onFailure(HttpException exception, String msg) {
						Toast.makeText(mContext, "网络不稳定,请重新操作！",
								Toast.LENGTH_SHORT).show();
						mListView.onRefreshComplete();
					}

					public void onSuccess(ResponseInfo<String> info) {
						Gson gson = new Gson();
						// A body of exactly "[]" means no rows: the refresh indicator is closed
						// and the current list stays on screen.
						if (!"[]".equals(info.result)) {
							mProject = gson.fromJson(info.result,
									new TypeToken<List<project>>() {
									}.getType());
							XListViewData();
						} else {
							mListView.onRefreshComplete();
						}
					}
				});
	}

	/**
	 * Wraps the freshly parsed list in a new adapter, so mAdapter and mProject are the same list
	 * afterwards; XListViewDataAdd relies on this when it appends. An empty list prints as "[]",
	 * which is what the check matches. For example, a first page of 7 rows is fewer than 10, so
	 * the load-more footer is hidden. The load listener is then set again.
	 */
	public void XListViewData() {
		if (!"[]".equals(mProject.toString())) {
			mAdapter = new ProjectAdapter(mContext, mProject);
			mListView.setAdapter(mAdapter);
			if(mProject.size() < pageSize){
				mListView.onLoadMoreGone();
			}
		} else {
			Toast.makeText(mContext, "网络不稳定,请重新操作！", Toast.LENGTH_SHORT).show();
		}
		mListView.onRefreshComplete();
		mListView.setOnLoadListener(new LoadListener());
	}

	/**
	 * Sends the pageId that moHandler has already incremented.
	 */
	public void httpGetAddAll() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("pageId", pageId + "");
		params.addQueryStringParameter("pageSize", pageSize + "");
		http.configCurrentHttpCacheExpiry(6000);
		http.send(HttpRequest.HttpMethod.GET,
				HttpUrlAdress.GetProjectYinPiaoDaiUrl, params,
				new RequestCallBack<String>() {
					public void onFailure(HttpException exception, String msg) {
						Toast.makeText(mContext, "网络不稳定,请重新操作！",
								Toast.LENGTH_SHORT).show();
						// 这一页没有取到，下次加载更多仍请求它
						pageId = pageId - 1;
						mListView.onLoadMoreComplete();
					}

					public void onSuccess(ResponseInfo<String> info) {
						Gson gson = new Gson();
						// "[]" for a later page means nothing is left, so the footer is hidden and
						// pageId keeps its advanced value.
						if (!"[]".equals(info.result)) {
							mProjectAdd = gson.fromJson(info.result,
									new TypeToken<List<project>>() {
									}.getType());
							XListViewDataAdd();
						} else {
							Toast.makeText(mContext, "数据全部已加载完啦！",
									Toast.LENGTH_SHORT).show();
							mListView.onLoadMoreComplete();
							mListView.onLoadMoreGone();
						}
					}
				});
	}

	/**
	 * Appends into mProject, which is the list the attached adapter holds, and then notifies the
	 * adapter. A full page keeps the footer: 10 rows leaves it visible, while 4 rows hides it.
	 */
	public void XListViewDataAdd() {
		if (!"[]".equals(mProjectAdd.toString())) {
			mProject.addAll(mProjectAdd);
			mAdapter.notifyDataSetChanged();
			if(mProjectAdd.size() >= pageSize ){
				mListView.onLoadMoreVISI();
			} else {
				mListView.onLoadMoreGone();
			}
		} else {
			Toast.makeText(mContext, "网络不稳定,请重新操作！", Toast.LENGTH_SHORT).show();
		}
		mListView.onLoadMoreComplete();	
	}

	class LoadListener implements CustomListView.OnLoadMoreListener {

		@Override
		public void onLoadMore() {
			if (footering) {
				loadData(1);
			} else {
				mListView.setCanLoadMore(false);
			}
		}
	}

	class RefreshListener implements CustomListView.OnRefreshListener {
		@Override
		public void onRefresh() {
			loadData(0);
		}
	}

}
