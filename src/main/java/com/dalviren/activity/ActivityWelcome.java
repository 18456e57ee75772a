/*
 * Start-up screen that decides where the user goes next. It first registers a broadcast receiver
 * for pushed messages, then reads the stored students. With a student stored, it opens the main
 * screen using the first student's token and the stored "kkxq" config item, or opens login if that
 * item is missing. With no student and a network, it posts a version check and starts a timer that
 * opens login after two seconds; MyHandler reacts to the reply by cancelling that timer, showing
 * notices, saving push tags or moving on. Without a network it shows a notice and closes after the
 * same delay.
 */
package com.dalviren.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dalviren.bean.Student;
import com.dalviren.bean.SysConfig;
import com.dalviren.component.DialogInfo1;
import com.dalviren.handler.HttpHandlerGpa;
import com.dalviren.handler.HttpHandlerTokenValidate;
import com.dalviren.receiver.MyReceiver;
import com.dalviren.service.ServiceGpa;
import com.dalviren.service.ServiceStudent;
import com.dalviren.service.ServiceSysConfig;
import com.dalviren.utils.UtilHttp;
import com.dalviren.utils.UtilSystem;

import fzu.jiaowutong.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityWelcome extends InstrumentedActivity implements
		View.OnClickListener {

	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	/**
	 * The action string that the receiver registered in registerMessageReceiver listens for.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	private MyReceiver mMessageReceiver;
	private List<Student> stuList;
	private String token;
	private String kkxq = "";
	private ServiceSysConfig serviceSysConfig;
	private ServiceStudent stuService;
	/**
	 * Multiplied by 2000 to give the timer delay in milliseconds; with 1, both timers fire after
	 * 2000 ms.
	 */
	private int sleepTime = 1;
	/**
	 * Set in onCreate and false when no student is stored; MyHandler cases 0 and 1 move on only
	 * when it is true.
	 */
	private boolean haveToken = true;
	/**
	 * Kept as a field so that MyHandler case 17 can cancel the pending move to login.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// Registered before any branch runs, because onDestroy always unregisters it and that call
		// needs the registration to exist.
		registerMessageReceiver();
		stuService = ServiceStudent.getInstance(this);
		serviceSysConfig = ServiceSysConfig.getInstance(this);
		stuList = stuService.loadAllStudent();
		if (stuList.size() == 0) {
			Log.e("stusize", "onCreate: size==0");
			haveToken = false;
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();
			// A null network info and an unavailable network both fall through to the offline
			// branch.
			if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
				// The check is sent with an empty token, the app's version code as a string, and
				// "android". The token field is still null at this point, and that null is what
				// HttpHandlerTokenValidate receives.
				UtilHttp.post(UtilHttp.getTokenValidateUrl(), UtilHttp
						.getTokenValidateParams("",
								"" + UtilSystem.getAppVersionCode(this), "android"),
						new HttpHandlerTokenValidate(token, new MyHandler()));
				// Login opens after the delay unless the reply says the version is disabled
				// (code 17 cancels the timer). The task runs on the Timer's thread, which it ends.
				timer = new Timer();
				TimerTask task = new TimerTask() {
					public void run() {
						Intent intent = new Intent();
						intent.setClass(ActivityWelcome.this, ActivityLogin.class);
						startActivity(intent);
						finish();
						timer.cancel();
					}
				};
				timer.schedule(task, sleepTime * 2000);
			} else {
				Toast.makeText(this, "请连接网络登录", Toast.LENGTH_SHORT).show();
				// A local timer separate from the field; its task only closes the screen and opens
				// no other one.
				Timer timer = new Timer();
				TimerTask task = new TimerTask() {
					public void run() {
						finish();
						timer.cancel();
					}
				};
				timer.schedule(task, sleepTime * 2000);
			}

		} else {
			Log.e("stusize", "onCreate: size==1");
			haveToken = true;
			// Only the first stored student is used, and any further entries are ignored.
			token = stuList.get(0).getToken();
			Log.i("welcome", "token loaded");
			// The main screen opens only when the term value is stored; otherwise login opens.
			SysConfig configItem = serviceSysConfig.loadConfigItem("kkxq");
			if (configItem != null) {
				kkxq = configItem.getValue();
				Log.e("configkkxq", kkxq);
				Intent intent = new Intent();
				intent.putExtra("token", token);
				intent.putExtra("kkxq", kkxq);
				intent.setClass(this, ActivityMain.class);
				startActivity(intent);
				this.finish();
			} else {
				Log.e("configItem", "null");
				startActivity(new Intent(this, ActivityLogin.class));
				this.finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.retBtn) {
			this.finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerMessageReceiver in onCreate, so the receiver does not outlive this
		// activity.
		unregisterReceiver(mMessageReceiver);
	}

	public void registerMessageReceiver() {
		mMessageReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		// The highest priority the filter allows, so for ordered broadcasts this receiver is asked
		// before lower-priority ones.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	/**
	 * Created in onCreate, so it runs on the main thread. Code 17 cancels the timer and shows the
	 * disabled-version dialog, 11 and 0 show connection notices, and 1 sends the user to login.
	 * Code 2 handles a reply that carries a "tag" value.
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 17:
				timer.cancel();
				DialogInfo1 dialog = new DialogInfo1(ActivityWelcome.this,
						R.style.ExitBtnStyle, "当前版本已经停用，请下载最新的版本！", token, true);
				// Not cancelable, and the timer is already cancelled, so the screen stays on this
				// dialog.
				dialog.setCancelable(false);
				dialog.show();
				break;
			case 11:
				Toast.makeText(ActivityWelcome.this, "连接错误，请重试~",
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				if (haveToken) {
					Intent intent = new Intent();
					Toast.makeText(ActivityWelcome.this, "您的会话已经过期，请重新登录！",
							Toast.LENGTH_SHORT).show();
					intent.setClass(ActivityWelcome.this, ActivityLogin.class);
					startActivity(intent);
					finish();
				}
				break;
			case 0:
				Intent intent1 = new Intent();
				Toast.makeText(ActivityWelcome.this, "连接失败，请检查网络连接！",
						Toast.LENGTH_SHORT).show();
				// With no stored student there is nothing to open the main screen with; the
				// timer opens login instead.
				if (haveToken) {
					intent1.setClass(ActivityWelcome.this, ActivityMain.class);
					startActivity(intent1);
					finish();
				}
				break;
			case 2:
				String tag = (String) msg.getData().get("tag");
				// Null, empty text and the literal text "null" are all skipped. For "a,b" the set
				// becomes {a, b}, and any repeated tags collapse into one entry in the HashSet.
				if (tag != null && !tag.equals("") && !tag.equals("null")) {
					String[] tags = tag.split(",");
					Set<String> tagSet = new HashSet<String>();
					for (int i = 0; i < tags.length; i++) {
						tagSet.add(tags[i]);
					}

					JPushInterface.setTags(ActivityWelcome.this, tagSet,
							new TagAliasCallback() {
								@Override
								public void gotResult(int state, String alias,
										Set<String> tags) {
									// State 0 is success. Set.toString gives "[a, b]" and the
									// substring drops the brackets, so "a, b" is stored, with a
									// comma and space between tags instead of the plain comma they
									// arrived with.
									if (state == 0) {
										Log.i("tag",
												tags.toString()
														.substring(
																1,
																tags.toString()
																		.length() - 1));
										// The old "tag" item is removed before the new one is
										// inserted, so the old value is not kept next to the new
										// one.
										serviceSysConfig
												.removeConfigItemByKey("tag");
										serviceSysConfig
												.insertConfigItem(new SysConfig(
														"tag", tags.toString()
																.substring(
																		1,
																		tags.toString()
																				.length() - 1)));
									}
								}
							});
				}
				// The GPA request and the move to ActivityMain both happen only when a "kkxq" item
				// and a student are stored; otherwise the timer opens login.
				SysConfig configItem = serviceSysConfig.loadConfigItem("kkxq");
				if (configItem != null && !stuList.isEmpty()) {
					Log.i("welcome", "3");
					ServiceGpa serviceGpa = ServiceGpa
							.getInstance(ActivityWelcome.this);
					// The GPA request is sent and the activity finishes right away, so nothing
					// here waits on the reply.
					UtilHttp.post(UtilHttp.getGpaUrl(),
							UtilHttp.getGpaParams(ActivityWelcome.this.token,
									"all"), new HttpHandlerGpa(serviceGpa,
									new GpaHandler()));
					kkxq = configItem.getValue();
					Intent intent = new Intent();
					intent.putExtra("token", stuList.get(0).getToken());
					intent.putExtra("kkxq", kkxq);
					intent.setClass(ActivityWelcome.this, ActivityMain.class);
					startActivity(intent);
					finish();
				}
				break;
			}

		}

		/**
		 * The switch has only a default branch, so every message is ignored here.
		 */
		private class GpaHandler extends Handler {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				default:
					break;
				}
			}
		}
	}
}
