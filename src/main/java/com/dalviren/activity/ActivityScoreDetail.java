/*
 * Shows one score passed in the "scoredetail" Bundle and fetches its average and maximum over
 * HTTP. onCreate fills the text fields, starts a spinner animation on two images, and posts the
 * request with HttpHandlerSingleScore and MyHandler. MyHandler reacts only to messages whose data
 * "type" is "single"; on success it reads the first stored ScoreDetail. The retry control repeats
 * the request, and the see control opens the teacher detail screen, asking the user to choose when
 * there are several teachers.
 */
package com.dalviren.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalviren.bean.ScoreDetail;
import com.dalviren.component.DialogInfo;
import com.dalviren.handler.HttpHandlerSingleScore;
import com.dalviren.service.ServiceSingleScore;
import com.dalviren.utils.UtilHttp;

import fzu.jiaowutong.R;

import java.util.List;

/**
 * @Title: ActivityScoreDetail.java
 * @Package com.dalviren.activity
 * @Description: 成绩详情界面
 */
@SuppressLint("HandlerLeak")
public class ActivityScoreDetail extends Activity implements View.OnClickListener {

	private TextView tvCourseName, tvTypeName, tvTermName, tvCreditsName,
			tvTeacherName, tvScoresName, tvAveScoreName, tvMaxScoreName;
	private ImageView rimage01;
	private ImageView rimage02;
	private Animation rotateAnimation;
	private ImageView retBtn;
	/**
	 * Every key read from this bundle (rkjs, teacher, token, coursename, type, term, credits,
	 * score, Kkhm, Kslb) must be present, because toString() is called on each value.
	 */
	private Bundle score;
	/**
	 * rkjs and rkjsName are comma-separated lists in the same order, so a name's index selects the
	 * matching id.
	 */
	private String token, rkjs, rkjsName;
	private TextView tvRetry, tvSee;
	private ServiceSingleScore serviceSingleScore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score_detail);

		tvCourseName = (TextView) findViewById(R.id.score_detail_tvcourse);
		tvTypeName = (TextView) findViewById(R.id.score_detail_tvtype);
		tvTermName = (TextView) findViewById(R.id.score_detail_tvterm);
		tvCreditsName = (TextView) findViewById(R.id.score_detail_tvxf);
		tvTeacherName = (TextView) findViewById(R.id.score_detail_tvteacher);
		tvScoresName = (TextView) findViewById(R.id.score_detail_tvachievement);
		tvAveScoreName = (TextView) findViewById(R.id.score_detail_tvaverage);
		tvMaxScoreName = (TextView) findViewById(R.id.score_detail_max);
		tvRetry = (TextView) findViewById(R.id.score_detail_retry);
		tvSee = (TextView) findViewById(R.id.score_detail_see);
		retBtn = (ImageView) findViewById(R.id.retBtn);
		rimage01 = (ImageView) findViewById(R.id.average_loading);
		rimage02 = (ImageView) findViewById(R.id.max_loading);

		serviceSingleScore = ServiceSingleScore.getInstance(this);

		score = getIntent().getBundleExtra("scoredetail");
		rkjs = score.get("rkjs").toString();
		rkjsName = score.get("teacher").toString();
		token = score.get("token").toString();
		tvCourseName.setText(score.get("coursename").toString());
		tvTypeName.setText(score.get("type").toString());
		tvTermName.setText(score.get("term").toString());
		tvCreditsName.setText(score.get("credits").toString());
		tvTeacherName.setText(rkjsName);
		// An empty score string is shown as "未录" instead of a blank field.
		if (score.get("score").equals("")) {
			tvScoresName.setText("未录");
		} else {
			tvScoresName.setText(score.get("score").toString());
		}
		tvRetry.setOnClickListener(this);
		tvSee.setOnClickListener(this);
		retBtn.setOnClickListener(this);
		// 加载动画
		rotateAnimation = AnimationUtils.loadAnimation(this,
				R.anim.scoreretry_anim);
		// Both images share one Animation instance, so they start and spin together.
		rimage01.setAnimation(rotateAnimation);
		rimage02.setAnimation(rotateAnimation);// animation需要从原生配置文件中读出
		rimage01.startAnimation(rotateAnimation);
		rimage02.startAnimation(rotateAnimation);

		UtilHttp.post(
				UtilHttp.getSingleScoreUrl(),
				UtilHttp.getSingleScoreParams(token, score.get("Kkhm")
						.toString(), score.get("Kslb").toString(), score
						.get("score").toString()),
				new HttpHandlerSingleScore(serviceSingleScore, new MyHandler()));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.score_detail_see:// 跳转到老师信息页面

			// If rkjs is empty, tapping see does nothing.
			if (!rkjs.equals("")) {
				// rkjsArray is final so the dialog's click listener can capture it.
				final String[] rkjsArray = rkjs.split(",");
				String[] rkjsNameArray = rkjsName.split(",");

				// A single id opens the teacher screen directly. For example, rkjs "a,b" with
				// names "X,Y" lists X and Y, and picking Y (which = 1) passes "b".
				if (rkjsArray.length == 1) {
					Intent intent = new Intent(this,
							ActivityTeacherDetail.class);
					intent.putExtra("zgh", rkjsArray[0]);
					intent.putExtra("token", token);
					this.startActivity(intent);
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(this,
							android.R.style.Theme_Holo_Light_Dialog);
					builder.setTitle("请选择一个老师");
					builder.setItems(rkjsNameArray,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(
											ActivityScoreDetail.this,
											ActivityTeacherDetail.class);
									intent.putExtra("token", token);
									intent.putExtra("zgh", rkjsArray[which]);
									ActivityScoreDetail.this
											.startActivity(intent);
								}
							});
					builder.show();
				}
			}
			break;

		case R.id.score_detail_retry:// 重新加载成绩分析
			// Clears the old results and shows the spinners again before posting a new request
			// with a fresh MyHandler.
			tvAveScoreName.setText("");
			tvMaxScoreName.setText("");
			rimage01.setVisibility(View.VISIBLE);
			rimage02.setVisibility(View.VISIBLE);
			rimage01.setAnimation(rotateAnimation);
			rimage02.setAnimation(rotateAnimation);// animation需要从原生配置文件中读出
			rimage01.startAnimation(rotateAnimation);
			rimage02.startAnimation(rotateAnimation);

			UtilHttp.post(
					UtilHttp.getSingleScoreUrl(),
					UtilHttp.getSingleScoreParams(score.get("token").toString(),
							score.get("Kkhm").toString(), score.get("Kslb")
									.toString(), score.get("score").toString()),
					new HttpHandlerSingleScore(serviceSingleScore,
							new MyHandler()));
			break;

		case R.id.retBtn:
			this.finish();
			break;
		}

	}

	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {

			// The message data must carry a "type" string; messages of any other type are ignored.
			Bundle b = msg.getData();
			String type = (String) b.get("type");
			if (type.equals("single")) {
				switch (msg.what) {
				case 3:// 拿到数据后更新UI
					rimage01.clearAnimation();
					rimage02.clearAnimation();
					rimage01.setVisibility(View.INVISIBLE);
					rimage02.setVisibility(View.INVISIBLE);
					// Case 3 reads index 0, so the service must hold at least one ScoreDetail when
					// this code arrives.
					List<ScoreDetail> singleScore = serviceSingleScore
							.loadAll();
					tvAveScoreName.setText(singleScore.get(0).getAverage());
					tvMaxScoreName.setText(singleScore.get(0).getMaximum());
					break;
				// Codes 0 and 4 both stop the spinners and show the not-found text.
				case 0:
					rimage01.clearAnimation();
					rimage02.clearAnimation();
					rimage01.setVisibility(View.INVISIBLE);
					rimage02.setVisibility(View.INVISIBLE);
					tvAveScoreName.setText("未找到该成绩信息！");
					tvMaxScoreName.setText("未找到该成绩信息！");
					break;
				case 4:
					rimage01.clearAnimation();
					rimage02.clearAnimation();
					rimage01.setVisibility(View.INVISIBLE);
					rimage02.setVisibility(View.INVISIBLE);
					tvAveScoreName.setText("未找到该成绩信息！");
					tvMaxScoreName.setText("未找到该成绩信息！");
					break;
				// The login-expired dialog is not cancelable, and the spinners are left running.
				case 1: {
					DialogInfo dialog = new DialogInfo(
							ActivityScoreDetail.this, R.style.ExitBtnStyle,
							"您的登录已经过期！", score.get("token")
									.toString(), true);
					dialog.setCancelable(false);
					dialog.show();
				}
					break;
				}

			}
		}
	}

}
