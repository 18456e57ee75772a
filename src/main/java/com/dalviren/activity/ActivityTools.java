/*
 * Hub screen whose buttons open the app's tool screens. Each screen gets the session token, and
 * each except the Baishitong screen also gets the term value kkxq received from the caller. The
 * score button runs a request instead of opening a screen directly. It clears the stored judge
 * items, posts the judge-list request with a HttpHandlerJudgeList built on that same service and a
 * new MyHandler, and waits. MyHandler then picks the next screen from the message code and lets
 * the score button be tapped again.
 */
package com.dalviren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.dalviren.component.DialogInfo;
import com.dalviren.component.ImageTextButtonBaishitong;
import com.dalviren.component.ImageTextButtonClassroom;
import com.dalviren.component.ImageTextButtonExam;
import com.dalviren.component.ImageTextButtonHomework;
import com.dalviren.component.ImageTextButtonScore;
import com.dalviren.component.ImageTextButtonSelectCourse;
import com.dalviren.component.ImageTextButtonTask;
import com.dalviren.handler.HttpHandlerJudgeList;
import com.dalviren.service.ServiceJudgeItem;
import com.dalviren.utils.UtilHttp;

import fzu.jiaowutong.R;

public class ActivityTools extends Activity implements View.OnClickListener {

	private String token;
	private String kkxq;
	private ServiceJudgeItem serviceJudgeItem;
	/**
	 * Guards the score button so that a second tap while a judge-list request is pending does
	 * nothing. onClick clears it, and only MyHandler sets it again.
	 */
	private boolean scoreCanClick = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tools);
		token = getIntent().getStringExtra("token");
		kkxq = getIntent().getStringExtra("kkxq");

		// This instance is handed to HttpHandlerJudgeList, and ActivityTeacherJudgeList also gets
		// its items through ServiceJudgeItem.getInstance.
		serviceJudgeItem = ServiceJudgeItem.getInstance(this);

		ImageTextButtonClassroom imgTextBtnClassroom = (ImageTextButtonClassroom) findViewById(R.id.imgTextBtnClassroom);
		ImageTextButtonExam imgTextBtnExamination = (ImageTextButtonExam) findViewById(R.id.imgTextBtnExamination);
		ImageTextButtonScore imgTextBtnScore = (ImageTextButtonScore) findViewById(R.id.imgTextBtnScore);
		ImageTextButtonTask imgTextBtnTask = (ImageTextButtonTask) findViewById(R.id.imgTextButtonTask);
		ImageTextButtonSelectCourse imgTextBtnSelectCourse = (ImageTextButtonSelectCourse) findViewById(R.id.imgTextBtnSelectCourse);
		ImageTextButtonHomework imgTextBtnSelectHomework = (ImageTextButtonHomework) findViewById(R.id.imgTextBtnSelectHomework);
		ImageTextButtonBaishitong imgTextBtnBaishitong = (ImageTextButtonBaishitong) this
				.findViewById(R.id.imgTextButtonBaishitong);

		imgTextBtnClassroom.setOnClickListener(ActivityTools.this);
		imgTextBtnExamination.setOnClickListener(ActivityTools.this);
		imgTextBtnScore.setOnClickListener(ActivityTools.this);
		imgTextBtnTask.setOnClickListener(ActivityTools.this);
		imgTextBtnSelectCourse.setOnClickListener(ActivityTools.this);
		imgTextBtnSelectHomework.setOnClickListener(ActivityTools.this);
		imgTextBtnBaishitong.setOnClickListener(ActivityTools.this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgTextBtnClassroom) {
			Intent intent = new Intent(ActivityTools.this,
					ActivityClassroom.class);
			intent.putExtra("token", token);
			intent.putExtra("kkxq", kkxq);
			startActivity(intent);
		}
		else if (v.getId() == R.id.imgTextBtnExamination) {
			Intent intent = new Intent(ActivityTools.this,
					ActivityCourseExam.class);
			intent.putExtra("token", token);
			intent.putExtra("kkxq", kkxq);
			startActivity(intent);
		} else if (v.getId() == R.id.imgTextBtnScore) {
			if(scoreCanClick){
				scoreCanClick = false;
				// Cleared before the request so that items from an earlier tap are not left in the
				// store alongside the new reply.
				serviceJudgeItem.removeAll();
				UtilHttp.post(UtilHttp.getJudgeListUrl(),
						UtilHttp.getJudgeListParams(token),new HttpHandlerJudgeList(serviceJudgeItem,
								new MyHandler()));				
			}			
		} else if (v.getId() == R.id.imgTextButtonTask) {
			Intent intent = new Intent(ActivityTools.this, ActivityPyjh.class);
			intent.putExtra("token", token);
			intent.putExtra("kkxq", kkxq);
			startActivity(intent);
		} else if (v.getId() == R.id.imgTextBtnSelectCourse) {
			Intent intent = new Intent(ActivityTools.this,
					ActivityCourseSelect.class);
			intent.putExtra("token", token);
			intent.putExtra("kkxq", kkxq);
			startActivity(intent);
		} else if (v.getId() == R.id.imgTextBtnSelectHomework) {
			Intent intent = new Intent(ActivityTools.this,
					ActivityAllHomework.class);
			intent.putExtra("token", token);
			intent.putExtra("kkxq", kkxq);
			startActivity(intent);
		} else if (v.getId() == R.id.imgTextButtonBaishitong) {
			Intent intent = new Intent(ActivityTools.this,
					ActivityBaishitong.class);
			intent.putExtra("token", token);
			startActivity(intent);
		}
	}
	
	/**
	 * Created in onClick on the UI thread, so it is bound to the main looper, and handleMessage
	 * can start activities and show dialogs there. Code 12 opens the teacher rating list, 13 the
	 * achievement screen and 1 the expired-login dialog; any other code starts nothing.
	 */
	class MyHandler extends Handler {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			String type = (String) bundle.get("type");
			switch (msg.what) {
			case 12:
				Intent intent1 = new Intent(ActivityTools.this,
						ActivityTeacherJudgeList.class);
				intent1.putExtra("token", token);
				intent1.putExtra("kkxq", kkxq);
				startActivity(intent1);
				Log.i("tools","1");
				break;
			case 13:
				Intent intent = new Intent(ActivityTools.this,
						ActivityAchievement.class);
				intent.putExtra("token", token);
				intent.putExtra("kkxq", kkxq);
				startActivity(intent);
				Log.i("tools","2");
				break;
			case 1:
				// Not cancelable, so the expired-login dialog cannot be dismissed with the back
				// key.
				DialogInfo dialog = new DialogInfo(ActivityTools.this,
						R.style.ExitBtnStyle, "您的登录已经过期！", token,true);
				dialog.setCancelable(false);
				dialog.show();
				break;
			}
			// Runs after every code, known or not, so the score button works again once any reply
			// has been delivered.
			scoreCanClick = true;
		}
	}
}
