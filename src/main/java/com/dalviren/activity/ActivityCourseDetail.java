/*
 * Shows one course's details from the timetable, with a list of that course's homework that is
 * still open. onCreate reads the token, the serialized Course and the day and section extras, then
 * fills the label and value TextViews. Each onResume clears the shared homeworks list and posts
 * one homework request. getHomeworkListHandler passes a successful body to getHomeworkListSuccess,
 * which keeps matching entries, sorts them with ComparatorUser and binds them through
 * initHomeWork. The isHomeworkNull flag set there decides whether the homework button opens the
 * add screen or the list screen; the teacher button opens ActivityTeacherDetail.
 */
package com.dalviren.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalviren.bean.Course;
import com.dalviren.bean.Homework;
import com.dalviren.component.ListViewCourseDetailAdapter;
import com.dalviren.utils.UtilHttp;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import fzu.jiaowutong.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCourseDetail extends Activity implements View.OnClickListener {
	/**
	 * token is forwarded in every request and to every activity opened from here; kkhm comes from
	 * the course and is passed on to both homework screens.
	 */
	private String token, kkhm;
	/**
	 * Comma-separated lists taken from the course; the teacher picker pairs them by index.
	 */
	private String rkjs, rkjsxm;
	private TextView course, classroom, courseTime, courseTimeRange, teacher,
			courseName, classRoom, courseNum, weekRange, teacherName, noHworkToast;
	/**
	 * Each array holds a label at index 0 and the shown value at index 1, filled in onCreate;
	 * courseN[1] is also the course name that homework entries must match.
	 */
	private String[] courseN = { "课程", "" }, classR = { "教室", "" },
			coursenum = { "节数", "" }, weekR = { "周数", "" }, teacherN = { "老师",
					"" };

	private Button homeworkDetail;
	private ImageView retButton;
	private Button getTeacherInfo;
	private Course theCourse;
	private ProgressDialog infoProgressDialog;
	private ArrayList<Homework> homeworks;
	private ListViewCourseDetailAdapter lvAdapter;
	private ListView rootView;
	/**
	 * Starts false, so a tap before the first load finishes opens the homework list screen rather
	 * than the add screen.
	 */
	private boolean isHomeworkNull;
	private String weekday;
	private int endTime;

	@Override
	public void onCreate(Bundle savedStanceState) {
		super.onCreate(savedStanceState);
		setContentView(R.layout.activity_course_detail);
		
		infoProgressDialog = new  ProgressDialog(this);
		infoProgressDialog.setTitle("");
		infoProgressDialog.setMessage("正在加载数据...");
		infoProgressDialog.setProgress(0);
		infoProgressDialog.setCanceledOnTouchOutside(false);

		Intent intent = getIntent();
		token = intent.getStringExtra("token");
		
		// The Course must arrive serialized under "kcxq" inside the bundle extra "kcxqId"; if
		// either is absent this line throws and the screen does not open.
		theCourse = (Course) intent.getBundleExtra("kcxqId").getSerializable(
				"kcxq");
		
		kkhm=theCourse.getKkhm();
		
		// Values 1 to 7 map to 周一 through 周日; any other value, including the -1 default, leaves
		// weekday null.
		switch (intent.getIntExtra("weekday", -1)) {
		case 1:
			weekday = "周一";
			break;
		case 2:
			weekday = "周二";
			break;
		case 3:
			weekday = "周三";
			break;
		case 4:
			weekday = "周四";
			break;
		case 5:
			weekday = "周五";
			break;
		case 6:
			weekday = "周六";
			break;
		case 7:
			weekday = "周日";
			break;
		default:
			break;
		}

		// Last section of the class, inclusive: sectionNum 3 and sectionCount 2 give 3 + 2 - 1 =
		// 4, shown as "第3到4节".
		endTime = intent.getIntExtra("sectionNum", -1)
				+ intent.getIntExtra("sectionCount", -1) - 1;

		courseN[1] = theCourse.getKcmc();
		classR[1] = intent.getStringExtra("skdd");
		coursenum[1] = weekday + " 第" + intent.getIntExtra("sectionNum", -1)
				+ "到" + endTime + "节";
		// Parses the two-character numbers at positions 0-1 and 3-4 of the trimmed qzz, skipping
		// position 2, so "01-16" gives "第1到16周"; shorter or non-numeric text throws
		// NumberFormatException.
		weekR[1] = "第"
				+ Integer.parseInt(theCourse.getQzz().trim().substring(0, 2)) + "到"
				+ Integer.parseInt(theCourse.getQzz().trim().substring(3, 5)) + "周";
		teacherN[1] =" "+theCourse.getRkjsxm();

		rkjs = theCourse.getRkjs();
		rkjsxm = theCourse.getRkjsxm();

		rootView = (ListView) findViewById(R.id.SimplehomeWork);
		
		courseName = (TextView) findViewById(R.id.courseName);
		classRoom = (TextView) findViewById(R.id.classRoom);
		courseNum = (TextView) findViewById(R.id.jieShu);
		weekRange = (TextView) findViewById(R.id.weekRange);
		teacherName = (TextView) findViewById(R.id.teacherName);

		course = (TextView) findViewById(R.id.course);
		classroom = (TextView) findViewById(R.id.classroom);
		courseTime = (TextView) findViewById(R.id.courseTime);
		courseTimeRange = (TextView) findViewById(R.id.courseTimeRange);
		teacher = (TextView) findViewById(R.id.teacher);
		
		noHworkToast=(TextView)findViewById(R.id.nohworktoast);
		
		courseName.setText(courseN[1]);
		classRoom.setText(classR[1]);
		courseNum.setText(coursenum[1]);
		weekRange.setText(weekR[1]);
		teacherName.setText(teacherN[1]);

		course.setText(courseN[0]);
		classroom.setText(classR[0]);
		courseTime.setText(coursenum[0]);
		courseTimeRange.setText(weekR[0]);
		teacher.setText(teacherN[0]);

		retButton = (ImageView) findViewById(R.id.retBtn);
		retButton.setOnClickListener(this);

		getTeacherInfo = (Button) findViewById(R.id.getTeacherInfo);
		getTeacherInfo.setOnClickListener(this);

		homeworkDetail = (Button) findViewById(R.id.homeWorkDetail);
		homeworkDetail.setOnClickListener(this);
		
		// Created here because onResume, which always follows onCreate, clears it before each
		// load.
		homeworks=new ArrayList<>();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Reloading on every resume refreshes the list when the user comes back from adding or
		// viewing homework; clearing first stops entries from piling up across resumes.
		homeworks.clear();
		
		// The dialog is dismissed when the request ends, whatever its outcome.
		infoProgressDialog.show();
		UtilHttp.post(UtilHttp.getHomeworkUrl(), UtilHttp.getMyHomewoekParams(token), new getHomeworkListHandler());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getTeacherInfo://跳转到老师详细信息
			// With an empty teacher list the button does nothing.
			if(!rkjs.equals("")){
				final String[] rkjsArray = rkjs.split(",");
				String[] rkjsNameArray = rkjsxm.split(",");
				if(rkjsArray.length==1){
				Intent intent=new Intent(this, ActivityTeacherDetail.class);
				intent.putExtra("zgh", rkjsArray[0]);
				intent.putExtra("token", token);
				this.startActivity(intent);
				}
				else{
					// The dialog lists names from rkjsxm, and the tapped index selects the id from
					// rkjsArray, so both lists must have the same order and length.
					AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog);
					builder.setTitle("请选择一个老师");
					builder.setItems(rkjsNameArray, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
								Intent intent = new Intent(ActivityCourseDetail.this,ActivityTeacherDetail.class);
								intent.putExtra("token", token);
								intent.putExtra("zgh", rkjsArray[which]);
								ActivityCourseDetail.this.startActivity(intent);
							}
						});
				builder.show();
				}
			}
			break;
		case R.id.retBtn://返回
			this.finish();
			break;

		case R.id.homeWorkDetail://跳转的作业的详细页面(添加作业或作业列表)
			// Routes to the add screen when the last load found nothing, otherwise to the list
			// screen, with the same three extras in both cases.
			if(isHomeworkNull){
				Intent intent_homework = new Intent(this,
						ActivityAddHomework.class);
				intent_homework.putExtra("coursename", courseN[1]);
				intent_homework.putExtra("token", token);
				intent_homework.putExtra("kkhm", kkhm);
				startActivity(intent_homework);
			}
			else{
				Intent intent_homework = new Intent(this,
						ActivityHomeworkListByCourse.class);
				intent_homework.putExtra("coursename", courseN[1]);
				intent_homework.putExtra("token", token);
				intent_homework.putExtra("kkhm", kkhm);
				startActivity(intent_homework);
			}
			break;

		default:
			break;
		}

	}
	
	/**
	 * Binds the filtered, sorted list. An empty list turns the button into "添加" and shows the
	 * no-homework hint; any other list turns it back into "查看".
	 */
	public void initHomeWork(ArrayList<Homework> homeworkList){
		lvAdapter=new ListViewCourseDetailAdapter(this, homeworkList);
		rootView.setAdapter(lvAdapter);
		
		int i=homeworkList.size();
		Log.i("homelist",""+i);
		if (i != 0) {
			isHomeworkNull=false;
			homeworkDetail.setText("查看");
			noHworkToast.setVisibility(View.GONE);
		}
		else if(i==0){
			isHomeworkNull=true;
			homeworkDetail.setText("添加");
			noHworkToast.setVisibility(View.VISIBLE);
		}		
	}

	
	/**
	 * Handles one homework response: a "status" of 0 sends the body to getHomeworkListSuccess, and
	 * any other value shows the server's "message" in a toast.
	 */
	private class getHomeworkListHandler extends JsonHttpResponseHandler {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			try {
				int status = Integer.parseInt(response.getString("status"));
				if (status == 0) {
					String msg = response.getString("message");
					Log.i("gethomework onSuccess", msg);
					getHomeworkListSuccess(response);
				} else {
					String errMsg = response.getString("message");
					Toast.makeText(ActivityCourseDetail.this, errMsg,
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	
		/**
		 * Runs after success or failure alike, so the progress dialog closes even when onSuccess
		 * only shows a toast.
		 */
		public void onFinish() {
			Log.i("homework", "get finish");
			infoProgressDialog.dismiss();
		}

		
		/**
		 * A failure only logs, so the list keeps whatever the adapter last showed.
		 */
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			super.onFailure(statusCode, headers, responseString, throwable);
			Log.i("homework", "get fail");
		}
	}

	/**
	 * A missing key in any entry throws. That skips the remaining entries and initHomeWork for
	 * this load.
	 */
	protected void getHomeworkListSuccess(JSONObject response) {
		try {
			JSONArray array = response.getJSONArray("data");
			int i = array.length();
			for (int j = 0; j < i; j++) {
				JSONObject jsonForHomework = array.getJSONObject(j)
						.getJSONObject("HomeWork");
				
				// Today as "yyyy-MM-dd"; EndTime is compared to it as text, which follows date
				// order only when EndTime starts in that same form, and an EndTime of today is
				// kept because compareTo returns 0.
				SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
				String nowTime=dateFormat.format(new Date());//当前时间
				
				if (jsonForHomework.getString("CourseName").equals(courseN[1])&&jsonForHomework.getString("EndTime").compareTo(nowTime)>=0) {	
					Homework homework = new Homework();
					homework.setID(jsonForHomework.getString("ID"));
					homework.setType(jsonForHomework.getString("Type"));
					homework.setDetails(jsonForHomework.getString("Details"));
					homework.setCID(jsonForHomework.getString("CID"));
					homework.setCourseName(jsonForHomework
							.getString("CourseName"));
					homework.setAssignID(jsonForHomework.getString("AssignID"));
					homework.setAssignName(jsonForHomework
							.getString("AssignName"));
					homework.setAssignTime(jsonForHomework
							.getString("AssignTime"));
					homework.setEndTime(jsonForHomework.getString("EndTime"));
					homework.setStatus(jsonForHomework.getString("Status"));
					homework.setNum(jsonForHomework.getString("Num"));
					homeworks.add(homework);
				}
			}
			
			// Sorted after filtering so that initHomeWork always gets the list earliest-due first.
			ComparatorUser comparator=new ComparatorUser();
			Collections.sort(homeworks, comparator);
			
			initHomeWork(homeworks);
			infoProgressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Orders Homework by the EndTime string, earliest first; Collections.sort is stable, so equal
	 * EndTimes keep the order the server sent them in. Anything other than a Homework fails the
	 * cast.
	 */
	public class ComparatorUser implements Comparator{

		@Override
		public int compare(Object arg0, Object arg1) {
			Homework homework0=(Homework)arg0;
			Homework homework1=(Homework)arg1;
			
			int  flag=homework0.getEndTime().compareTo(homework1.getEndTime());
			if(flag==0){
				flag=homework0.getEndTime().compareTo(homework1.getEndTime());
			}
			return flag;
		}
		
	}

}
