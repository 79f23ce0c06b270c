/*
 * Runs the home screen of the app: a three-image banner that advances by itself, the first project
 * from a server list, an added-rate figure, and a side panel that slides in on a drag. Each
 * onStart schedules a task that moves currentIndex forward every 3 seconds on a worker thread, and
 * the main-thread handler then moves the ViewPager to that page. Swiping a page also writes
 * currentIndex, so the timer continues from the page the user picked. onCreate finds the views,
 * builds the banner, starts JPush and sends two xUtils GET requests. On success, the first reply
 * fills the project fields through xmlData, which runs a thread that feeds the two round progress
 * bars through the second handler, and the second reply fills the added-rate text.
 */
package com.example.financialplanning_liguo.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.example.financialaplanning_liguo.drawpassword.util.SharedPreferencesHelper;
import com.example.financialplanning_liguo.JPush.ExampleUtil;
import com.example.financialplanning_liguo.R;
import com.example.financialplanning_liguo.adapter.ProjectAdapter;
import com.example.financialplanning_liguo.adapter.ProjectHolder;
import com.example.financialplanning_liguo.application.ExitApplication;
import com.example.financialplanning_liguo.indexpager.PagerTwoActivity;
import com.example.financialplanning_liguo.model.project;
import com.example.financialplanning_liguo.more.FanXianBaiWanActivity;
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
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The JPush base activity is extended, and onResume and onPause also report to JPushInterface so
 * the push library sees the activity's visible state.
 */
public class IndexActivity extends InstrumentedActivity {
	private LinearLayout index_item_qizhi;
	// 轮播图相关
	private ViewPager viewpager;
	/**
	 * A new executor is built in each onStart and shut down in onStop, so the banner advances by
	 * itself only while the activity is started.
	 */
	private ScheduledExecutorService scheduledExecutorService;

	// 图片资源
	private int[] imageResIds;

	// 显示的图片
	private ArrayList<ImageView> images;

	// 指示器（小图片）
	private ArrayList<View> dots;

	// 当前的图片位置
	private volatile int currentIndex;

	// 上一个图片位置
	private int oldPosition = 0;

	// 立即投资按钮
	private Button btn_lijitouzi_index;

	// JPush
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.financialplanning_liguo.MESSAGE_RECEIVED_ACTION";
	/**
	 * These keys name the string extras that MessageReceiver reads from a MESSAGE_RECEIVED_ACTION
	 * broadcast.
	 */
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	/**
	 * Assigned only in registerMessageReceiver, and each call replaces it with a new receiver.
	 */
	private MessageReceiver mMessageReceiver;
	private MyAdapter adapter;

	private Context mContext;

	// 理财新标适配器
	private ProjectAdapter indexAdapter;
	private ProjectHolder holder;

	// 理财新标项目list ,第一位
	protected List<project> mProject;

	// 理财新标项目list，叠加，第二位之后
	protected List<project> mProjectAdd;
	private project project;

	// 项目名称
	private TextView tv_yinpiaodai_liminwenying_jiqi_index;
	// 产品编号
	private TextView tv_yinpiaodai_liminwenying_changpinbianhao_index;
	// 产品描述
	private TextView tv_yinpiaodai_liminwenying_yinhangwutiaojianzhifu_index;
	// 年化收益率
	private TextView tv_yinpiaodai_liminwenying_nianhuashouyilv_fuwuqi_index;
	// 年化收益率，增加年利率
	private TextView tv_yinpiaodai_liminwenying_nianhuashouyilv_zengjianianlv_fuwuqi_index;
	// 融资金额
	private TextView tv_yinpiaodai_liminwenying_rongzijine_fuwuqi_index;
	// 项目周期
	private TextView tv_yinpiaodai_liminwenying_xiangmuzhouqi_fuwuqi_index;
	// 投资起点
	private TextView tv_yinpiaodai_liminwenying_touziqidian_fuwuqi_index;
	// 进度
	private ProgressBar progressBar_index;

	/**
	 * Both are set in onCreate from the private "user" preferences file, and the editor is taken
	 * once and kept.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor edit;
	private TextView title;

	private TextView tv_index_loading;
	private Button btn_progress_index;

	private ExitApplication application;

	// 更多-反现百万
	private LinearLayout mSettingLinearLayout;

	// 滑动手势坐标
	private float mPositionX;

	// 总宽度
	private int mWidth;

	// 动画持续时间，滑出
	private static final int ANIMATION_DURATION_SLOW = 350;

	// 动画持续时间，滑进
	private static final int ANIMATION_DURATION_FAST = 450;

	// 移动的距离，也就是右侧距离屏幕的距离
	private static final int MOVE_DISTANCE = 50;

	// 动画幕布的宽
	private static final int TRANSLATE_ANIMATION_WIDTH = 150;

	// 更多按钮-反现百万，旋转图片
	private ImageView index_slidingdrawer;
	private LinearLayout index_header;

	private SharedPreferencesHelper sph;
	/**
	 * circle and circle1 always receive the same value from the START messages of handle.
	 */
	private RoundProgressBar circle;
	/**
	 * Sent as the strings "10" and "1" on the project request that onCreate makes.
	 */
	private int pageSize = 10;
	private int pageId = 1;
	private int progress = 0;
	/**
	 * These are the msg.what codes that handle switches on. The counting thread in xmlData sends
	 * START, with the step in arg1.
	 */
	public final static int STOP = 1;
	public final static int START = 2;
	private RoundProgressBar circle1;

	/**
	 * The order of steps matters. setContentView must come first because initData looks up the dot
	 * views, and initData must come before initView because initView calls onPageSelected(0),
	 * which uses dots and images. The requests go out last, so their callbacks find the text views
	 * already bound.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);
		mContext = this;
		circle = (RoundProgressBar) findViewById(R.id.roundProgressBar1);
		circle1 = (RoundProgressBar) findViewById(R.id.roundProgressBar2);
		application = (ExitApplication) getApplication();
		sph = SharedPreferencesHelper.getInstance(getApplicationContext());

		application.addActivity(this);

		// 获取屏幕的宽度
		mWidth = this.getResources().getDisplayMetrics().widthPixels;

		// 初始化要显示的数据
		initData();

		// 获取ViewPager，以及给ViewPager添加点击事件处理
		initView();

		init();

		preferences = getSharedPreferences("user", MODE_PRIVATE);
		edit = preferences.edit();

		doGet(HttpUrlAdress.GetProjectYinPiaoDaiUrl, pageId + "", pageSize + "");

		doGetAddNianHuaLiLv(HttpUrlAdress.IndexAddNianHuaLiLv);
	}

	/**
	 * The two lists are filled in matching order, one ImageView and one dot for each of the three
	 * banner images. This keeps the same index valid in both lists when onPageSelected uses it.
	 */
	public void initData() {
		imageResIds = new int[] { R.drawable.banner1, R.drawable.banner5,
				R.drawable.banner3 };
		images = new ArrayList<ImageView>();
		for (int i = 0; i < imageResIds.length; i++) {
			// Each ImageView is made here and not in the layout, and FIT_XY stretches the image to
			// fill the page.
			ImageView imageView = new ImageView(getApplicationContext());
			imageView.setImageResource(imageResIds[i]);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			images.add(imageView);
		}

		dots = new ArrayList<View>();
		dots.add(findViewById(R.id.dot_0));
		dots.add(findViewById(R.id.dot_1));
		dots.add(findViewById(R.id.dot_2));
	}

	/**
	 * It binds the views and creates an adapter over the still-empty mProject. xmlData replaces
	 * that adapter once the server list arrives.
	 */
	public void initView() {
		viewpager = (ViewPager) findViewById(R.id.viewPager);
		tv_yinpiaodai_liminwenying_jiqi_index = (TextView) findViewById(R.id.tv_yinpiaodai_liminwenying_jiqi_index);
		tv_yinpiaodai_liminwenying_changpinbianhao_index = (TextView) findViewById(R.id.tv_yinpiaodai_liminwenying_changpinbianhao_index);
		tv_yinpiaodai_liminwenying_yinhangwutiaojianzhifu_index = (TextView) findViewById(R.id.tv_yinpiaodai_liminwenying_yinhangwutiaojianzhifu_index);
		tv_yinpiaodai_liminwenying_nianhuashouyilv_fuwuqi_index = (TextView) findViewById(R.id.tv_yinpiaodai_liminwenying_nianhuashouyilv_fuwuqi_index);
		tv_yinpiaodai_liminwenying_xiangmuzhouqi_fuwuqi_index = (TextView) findViewById(R.id.tv_yinpiaodai_liminwenying_xiangmuzhouqi_fuwuqi_index);
		tv_yinpiaodai_liminwenying_rongzijine_fuwuqi_index = (TextView) findViewById(R.id.tv_yinpiaodai_liminwenying_rongzijine_fuwuqi_index);
		btn_progress_index = (Button) findViewById(R.id.btn_progress_index);

		index_slidingdrawer = (ImageView) findViewById(R.id.index_slidingdrawer);
		tv_yinpiaodai_liminwenying_nianhuashouyilv_zengjianianlv_fuwuqi_index = (TextView) findViewById(R.id.tv_yinpiaodai_liminwenying_nianhuashouyilv_zengjianianlv_fuwuqi_index);
		// 初始化理财新标listview
		mProject = new ArrayList<project>();
		mProjectAdd = new ArrayList<project>();
		// 创建适配器
		indexAdapter = new ProjectAdapter(mContext, mProject);

		// 立即投资
		btn_lijitouzi_index = (Button) findViewById(R.id.btn_lijitouzi_index);

		// 加载动画
		tv_index_loading = (TextView) findViewById(R.id.tv_index_loading);

		// The adapter is set before the listener is added, so the listener's manual first call
		// sees a pager that already holds its three pages.
		adapter = new MyAdapter();
		viewpager.setAdapter(adapter);
		MyOnPagerChangeListener pageListener = new MyOnPagerChangeListener();
		viewpager.setOnPageChangeListener(pageListener);
		// The first page is shown without a page change, so its click listener is set here.
		pageListener.onPageSelected(0);

	}

	/**
	 * The JPush SDK is started with the application context, so it does not hold this activity.
	 */
	private void init() {
		JPushInterface.init(getApplicationContext());
	}

	/**
	 * The flag is static, so it records the last instance to resume or pause, not this object
	 * alone.
	 */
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

	// 注册信息
	public void registerMessageReceiver() {
		// The receiver is built from scratch on each call and only matches
		// MESSAGE_RECEIVED_ACTION.
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority only orders delivery of ordered broadcasts.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	public static boolean isForeground = false;

	// 关于JPush的接受消息的内部类
	public class MessageReceiver extends BroadcastReceiver {
		/**
		 * Broadcasts with any other action are ignored. The extras line is added only when
		 * ExampleUtil.isEmpty reports the extras as not empty.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				if (!ExampleUtil.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}

			}
		}
	}

	// 适配器
	public class MyAdapter extends PagerAdapter {

		/**
		 * There are three pages with no wrap-around paging, so positions run 0 to 2 and position %
		 * images.size() equals position.
		 */
		@Override
		public int getCount() {
			return imageResIds.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * 加载item布局
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// A view can have only one parent. One that is still attached elsewhere is therefore
			// removed before addView, which would throw otherwise. Any exception is printed, and
			// the same view is still returned.
			try {
				if (images.get(position % images.size()).getParent() == null) {
					container.addView(images.get(position % images.size()));
				} else {
					((ViewGroup) images.get(position % images.size())
							.getParent()).removeView(images.get(position
							% images.size()));
					container.addView(images.get(position % images.size()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The page view itself is the key object, which isViewFromObject checks by identity.
			return images.get(position % images.size());
		}

		/**
		 * 销毁item布局
		 */
		@Override
		public void destroyItem(ViewGroup viewGroup, int position, Object object) {
			// It removes the view that instantiateItem added for this position, so it can be added
			// again later.
			viewGroup.removeView(images.get(position % images.size()));
		}
	}

	/**
	 * 轮播页切换监听
	 */
	private class MyOnPagerChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		/**
		 * 实现轮播的点击时间处理
		 */
		@Override
		public void onPageSelected(int position) {
			// Writing currentIndex here makes the next timer tick go on from the page the user
			// swiped to, not from the page the timer last showed.
			currentIndex = position;
			// The previous page's dot is reset first and the new page's dot is focused second, so
			// selecting the page already shown keeps its dot focused. dots holds one view per banner.
			dots.get(oldPosition % images.size()).setBackgroundResource(
					R.drawable.dot_normal);
			dots.get(position % images.size()).setBackgroundResource(
					R.drawable.dot_focused);

			oldPosition = position;
			// images is read without the modulo here, which is in range only because positions
			// stop at 2. Each selection sets a new listener on that page, replacing any earlier
			// one. Pages 0, 1 and 2 open three different activities.
			View v = images.get(position);
			if (position == 0) {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent_index_page_one = new Intent(
								IndexActivity.this,
								FanXianBaiWanActivity.class);
						startActivity(intent_index_page_one);
					}
				});
			} else if (position == 1) {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent_index_page_two = new Intent(
								IndexActivity.this, PagerTwoActivity.class);
						startActivity(intent_index_page_two);
					}
				});
			} else if (position == 2) {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent_index_page_three = new Intent(
								IndexActivity.this,
								ManactivityTabHostProject.class);
						startActivity(intent_index_page_three);
					}
				});
			}
		}

	}

	/**
	 * 切换到当前轮播图
	 */
	private Handler handler = new Handler() {
		// The Handler is built when the activity is built on the main thread, so setCurrentItem
		// runs on the UI thread even though PagerTask runs on the executor thread.
		@Override
		public void handleMessage(android.os.Message msg) {
			viewpager.setCurrentItem(currentIndex);
		};
	};

	/**
	 * 图片自动轮换任务
	 */
	private class PagerTask implements Runnable {

		@Override
		public void run() {

			// The index wraps around. For example, from page 2, (2 + 1) % 3 gives 0, so the banner
			// goes back to the first image.
			currentIndex = (currentIndex + 1) % images.size();
			handler.sendEmptyMessage(0);

		}

	}

	/**
	 * 立即投资
	 * 
	 * @param v
	 */
	public void btn_lijitouzi_index(View v) {
		// It opens ManactivityTabHostProject and finishes this activity, so Back does not come
		// back here.
		Intent intent_lilv = new Intent();
		intent_lilv.setClass(IndexActivity.this, ManactivityTabHostProject.class);
		startActivity(intent_lilv);
		finish();
	}

	/**
	 * 查询标的项目，产品JSON， doGet doPost
	 * 
	 * @param url
	 *            pageSize pageId
	 */
	public void doGet(String url, String pageId, String pageSize) {
		// The arguments are given as url, pageId, pageSize, while onCreate holds them as numbers
		// and sends "1" and "10" as strings.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("pageId", pageId);
		params.addQueryStringParameter("pageSize", pageSize);

		HttpUtils http = new HttpUtils();
		// xUtils keeps a cached GET reply for 6000 ms, so repeating the request within that time
		// may be answered from the cache.
		http.configCurrentHttpCacheExpiry(6000);
		http.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {

					// The xUtils callback runs on the main thread here, so the Toast can be shown
					// directly.
					public void onFailure(HttpException exception, String msg) {
						Toast.makeText(IndexActivity.this, "网络不稳定,请重新操作！",
								Toast.LENGTH_SHORT).show();
						Log.e("appdev_exception", exception + "============");
					}

					public void onSuccess(ResponseInfo<String> info) {

						Log.i("appdev_index_info.result", info.result + "---------------");

						Gson gson = new Gson();

						// An empty JSON array leaves the screen as it was and shows no toast,
						// unlike the other branch in xmlData.
						if (!"[]".equals(info.result)) {

							// 第一条数据
							List<project> mProject = gson.fromJson(
									info.result, new TypeToken<List<project>>() {
									}.getType());

							// The local list has the same name as the field, so the qualified
							// assignment is what lets xmlData see the new data.
							IndexActivity.this.mProject = mProject;
							Log.i("appdev_mProject", mProject + "---------");
							xmlData();
						}
					}
				});
	}

	/**
	 * 展示Index数据
	 */
	public void xmlData() {
		// An empty ArrayList prints as "[]". This check therefore guards the get(0) below, and
		// only the first project is shown. A body that parses to nothing leaves mProject null.
		if (mProject != null && !"[]".equals(mProject.toString())) {
			// A new adapter is built over the fetched list.
			indexAdapter = new ProjectAdapter(mContext, mProject);
			project first = mProject.get(0);
			Log.i("appdev_holders", first+"==============");
			tv_yinpiaodai_liminwenying_jiqi_index.setText(first
					.getProductName());
			tv_yinpiaodai_liminwenying_changpinbianhao_index.setText(first
					.getProductNo());
			tv_yinpiaodai_liminwenying_yinhangwutiaojianzhifu_index
					.setText(first.getExplain());
			tv_yinpiaodai_liminwenying_nianhuashouyilv_fuwuqi_index
					.setText(first.getAnnualRateOfReturn() + "%");
			tv_yinpiaodai_liminwenying_rongzijine_fuwuqi_index.setText(first
					.getAmountOfFinancing() + "万");
			tv_yinpiaodai_liminwenying_xiangmuzhouqi_fuwuqi_index
					.setText(first.getProjectTimeLimit() + "天");

			// 进度
			final int progressBar = first.getTotalCount() == 0 ? 0 : (int) ((float) first.getSaledCount()
					/ (float) first.getTotalCount() * 100);
			// The percentage is computed in float so integer division does not truncate it to 0.
			// For example, 37 sold of 120 gives 30.83, which casts to 30. The thread then sends
			// START with arg1 = 1..30, one every 20 ms, for about 600 ms in all. A total count of
			// 0 gives 0, since the ratio has no value then.
			new Thread(new Runnable() {
				public void run() {
					// The loop runs progressBar times with count going from 1 upward. A percentage
					// of 0 sends no messages at all, so both circles stay where they were.
					for (int i = 0; i < progressBar; i++) {
						int count = i + 1;
						try {
							Thread.sleep(20);
							if (i == progressBar) {
								Message msg = new Message();
								msg.what = STOP;
								handle.sendMessage(msg);
							} else {
								Message msg = new Message();
								msg.arg1 = count;
								msg.what = START;
								handle.sendMessage(msg);
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
			// 抢购
			int ProductPhase = first.getProductPhase();
			// The product phase is read from the first project together with the sold percentage
			// to pick the button text below.
			Log.i("appdev_qianggou", ProductPhase + "");

			// 抢标状态
			// 售罄,募集成功
			if (progressBar >= 100 && ProductPhase == 3 || progressBar >= 100
					&& ProductPhase == 4) {
				// && binds tighter than ||, so this reads as (at least 100 and phase 3) or (at
				// least 100 and phase 4). Other pairings, such as 100 with phase 2, or 50 with
				// phase 3, match no branch and leave the button text as it was.
				btn_progress_index.setText("售罄");
			}
			// 未收满，进行中，抢购
			else if (progressBar < 100 && ProductPhase == 2) {
				// The remaining branches all need a percentage below 100, and they pick the text
				// from phase 2, 1, 5 or 0.
				btn_progress_index.setText("抢购");
			}
			// 产品尚未开售
			else if (progressBar < 100 && ProductPhase == 1) {
				btn_progress_index.setText("预售");
			}
			// 产品募集结束
			else if (progressBar < 100 && ProductPhase == 5) {
				btn_progress_index.setText("结束");
			}
			// 未知的
			else if (progressBar < 100 && ProductPhase == 0) {
				btn_progress_index.setText("未知");

			}

		} else {
			// It is reached when the parsed list is null or empty.
			Toast.makeText(mContext, "网络不稳定,请重新操作！", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STOP:
				Thread.currentThread().interrupt();
				break;
			case START:
				if (!Thread.currentThread().isInterrupted()) {
					circle.setProgress(msg.arg1);
					circle1.setProgress(msg.arg1);
				}
				break;
			}
		}
	};

	/**
	 * 加息率
	 * 
	 * @param url
	 */
	public void doGetAddNianHuaLiLv(String url) {
		// The socket timeout of 6000 ms and the cache expiry of 6000 ms are set on this request.
		// It sends no query parameters, and a failure changes nothing on screen.
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(6000);
		http.configSoTimeout(6000);
		http.send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {
					public void onFailure(HttpException exception, String msg) {
					}

					public void onSuccess(ResponseInfo<String> info) {
						Log.i("appdev_index_info", info.result+"-----------------------");
						// The first and last characters of the body are dropped, so a body of
						// "[0.5]" shows "+0.5%". A body shorter than two characters shows nothing.
						if (info.result.length() < 2) {
							return;
						}
						tv_yinpiaodai_liminwenying_nianhuashouyilv_zengjianianlv_fuwuqi_index
								.setText("+"
										+ info.result.substring(1,
												info.result.length() - 1)
										+ "%");
					}
				});
	}

	/**
	 * 退出对话框
	 */
	public void Exitdialog() {
		// The positive button ends the whole process with System.exit(0), and the negative button
		// only closes the dialog.
		AlertDialog.Builder builder_success = new AlertDialog.Builder(this)
				.setTitle("提示").setMessage("您真的要退出...")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						System.exit(0);
						dialog.dismiss();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});
		builder_success.create().show();
	}

	@Override
	public void onStart() {
		super.onStart();
		// A shut-down executor cannot be started again, so each start builds a fresh one. The
		// first tick comes after 3 seconds and the next ones every 3 seconds.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 3秒轮播状态
		scheduledExecutorService.scheduleAtFixedRate(new PagerTask(), 3, 3,
				TimeUnit.SECONDS);
	}

	@Override
	public void onStop() {
		super.onStop();
		// shutdown only stops future ticks, so a tick that is already running may still post one
		// last page change.
		scheduledExecutorService.shutdown();
	}

	/**
	 * 鼠标滑动：1、触摸到侧边栏，摁住拉出 2、触摸到侧边栏，条用户拖向屏幕右侧，也拉出
	 * 
	 * @param v
	 * @param event
	 */
	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		// Only touches on index_header are handled, and they return true so the view keeps getting
		// MOVE events after DOWN. The drag is measured from the DOWN point. For example, down at x
		// = 300 and a move to x = 240 gives -60, which is at most -50, so the panel slides out if
		// it is not already out. A move to 360 gives +60, so the panel slides back in if it is
		// out.
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			boolean ret = false;

			switch (v.getId()) {
			case R.id.index_header:

				int action = event.getAction();
				switch (action) {

				// 获取开始的x,y坐标
				case MotionEvent.ACTION_DOWN:
					mPositionX = event.getX();
					break;

				case MotionEvent.ACTION_MOVE:
					float currentX = event.getX();
					if (currentX - mPositionX <= -MOVE_DISTANCE
							&& !mSlided) {
						slideOut();
					} else if (currentX - mPositionX >= MOVE_DISTANCE
							&& mSlided) {
						slideIn();
					}
					break;
				}
				ret = true;
				break;
			}

			return ret;
		}
	};

	// 是否已经滑进
	private boolean mSlided = false;

	/**
	 * 滑出侧边栏
	 */
	private void slideOut() {

		// The panel moves from x = mWidth to x = 150 over 350 ms, and fillAfter keeps it there.
		// When that ends, the header moves left by mWidth - 150. For example, with a 1080 px
		// screen the header moves to -930, leaving 150 px of it showing. mSlided turns true only
		// at that point, so a second left drag during the first 350 ms starts slideOut again.
		TranslateAnimation mTranslateAnimation = new TranslateAnimation(
				mWidth, TRANSLATE_ANIMATION_WIDTH, 0, 0);
		mTranslateAnimation.setDuration(ANIMATION_DURATION_SLOW);
		mTranslateAnimation.setFillAfter(true);

		mSettingLinearLayout.startAnimation(mTranslateAnimation);

		// View animations start on the next drawn frame, so a listener attached right after
		// startAnimation still gets every callback.
		mSettingLinearLayout.getAnimation().setAnimationListener(
				new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				TranslateAnimation mainAnimation = new TranslateAnimation(
						0, TRANSLATE_ANIMATION_WIDTH - mWidth, 0, 0);
				mainAnimation.setDuration(ANIMATION_DURATION_FAST);
				mainAnimation.setFillAfter(true);
				index_header.startAnimation(mainAnimation);
				mSlided = true;
			}
		});
	}

	/**
	 * 滑入侧边栏
	 */
	private void slideIn() {

		// This reverses slideOut. The panel moves from 150 back to mWidth over 450 ms, and the
		// header returns from 150 - mWidth to 0 over 350 ms. The header starts when the panel
		// starts, not after it ends, and mSlided clears only when the panel's animation ends.
		TranslateAnimation animation = new TranslateAnimation(
				TRANSLATE_ANIMATION_WIDTH, mWidth, 0, 0);
		animation.setDuration(ANIMATION_DURATION_FAST);
		animation.setFillAfter(true);

		mSettingLinearLayout.startAnimation(animation);

		mSettingLinearLayout.getAnimation().setAnimationListener(
				new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

				TranslateAnimation mainAnimation = new TranslateAnimation(
						-mWidth + TRANSLATE_ANIMATION_WIDTH, 0, 0,
						0);
				mainAnimation.setDuration(ANIMATION_DURATION_SLOW);
				mainAnimation.setFillAfter(true);
				index_header.startAnimation(mainAnimation);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mSlided = false;
			}
		});
	}
}
