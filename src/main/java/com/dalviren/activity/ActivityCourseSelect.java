/*
 * Shows one term's course-selection list and lets the user pick a teacher and score per course,
 * drop a taken course, or submit the whole selection. onCreate posts a request with the token, and
 * HttpHandlerSelectCourse fills in defaults for missing fields and replaces the stored courses
 * through ServiceSelectCourse. loadCourseData then rebuilds courseInfoList, one entry per course
 * code, along with the score totals that CourseListAdapter and refleshScore display. Tapping an
 * entry either offers a drop request or opens ActivityCourseTeacher, whose result onActivityResult
 * writes back. MyHandler turns the numeric outcome codes of the submit and drop requests into
 * dialogs or toasts.
 */
package com.dalviren.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dalviren.bean.CourseInfo;
import com.dalviren.bean.SelectCourse;
import com.dalviren.bean.SubmitCourse;
import com.dalviren.component.DialogInfo;
import com.dalviren.component.DialogInfo1;
import com.dalviren.handler.HttpHandlerDropCourse;
import com.dalviren.handler.HttpHandlerSubmitSelectReasult;
import com.dalviren.service.ServiceSelectCourse;
import com.dalviren.service.SortComparator;
import com.dalviren.utils.UtilHttp;
import com.dalviren.utils.UtilJson;
import com.dalviren.utils.UtilNetwork;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import fzu.jiaowutong.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用于显示选课系统中的选课信息的活动
 */
public class ActivityCourseSelect extends Activity implements View.OnClickListener{

	/**
	 * Shown while course data loads; HttpHandlerSelectCourse dismisses it in onSuccess, onFinish
	 * and onFailure, so any outcome closes it.
	 */
	private ProgressDialog progressDialog;
	private ServiceSelectCourse serviceSelectCourse;
	private ImageView retBtn;
	private Button sumbitSelCourseBtn;
	private TextView xxTextView;
	private TextView bxTextView;
	private TextView nameTextView;
	private ListView listView;
	private CourseListAdapter courseListAdapter;
	private ArrayList<HashMap<String,Object>> xuqiCourseListItem;
	private SimpleAdapter xuqiListAdapter;
	
	/**
	 * Distinct course codes in the order the sorted stored courses first mention them; onItemClick
	 * reads the tapped row's code from here by position.
	 */
	private ArrayList<String> kcdmList;
	/**
	 * Rows behind CourseListAdapter, rebuilt by loadCourseData and patched in place by
	 * updateCourseData; the adapter reads this list directly.
	 */
	private ArrayList<CourseInfo> courseInfoList;
	
	/**
	 * Score pools for required (bx "1") and elective courses. Every course that is not yet taken
	 * adds 20 to its pool's whole; a chosen course adds its yjf to used. For example, three open
	 * required courses give bxWholeScore 60.
	 */
	private int bxUsedScore=0;
	private int bxWholeScore=0;
	private int xxUsedScore=0;
	private int xxWholeScore=0;
	
	
	/**
	 * Login token from the launching intent; it goes into every request, the teacher activity and
	 * the expiry dialogs.
	 */
	private String token;
	private List<SelectCourse> courseList;
	
	//转到教师名字选择活动前，先选中的条目
	private int position=0;
	private ProgressDialog submitProgressDialog;
	/**
	 * Term code taken from the response field "kkxq" on success; it stays empty until then and
	 * scopes loadCourses and the teacher activity.
	 */
	private String nextXq="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_select);
		// Read before any request is built, because the initial post and every later one send it.
		token = this.getIntent().getStringExtra("token");
		//创建业务逻辑类的对象
		serviceSelectCourse = ServiceSelectCourse.getInstance(this);
		
		kcdmList = new ArrayList<String>();
		courseInfoList = new ArrayList<CourseInfo>();
		// Created before setAdapter below; it needs no data yet because getCount reads
		// courseInfoList, which starts empty.
		courseListAdapter = new CourseListAdapter(this);
		xuqiCourseListItem = new ArrayList<HashMap<String,Object>>();
		//绑定控件并添加事件
		retBtn = (ImageView)findViewById(R.id.retBtn);
		retBtn.setOnClickListener(this);
		sumbitSelCourseBtn = (Button)findViewById(R.id.sumbitSelCourseBtn);
		sumbitSelCourseBtn.setOnClickListener(this);
		bxTextView = (TextView) findViewById(R.id.bxCourseTextView);
		xxTextView = (TextView)findViewById(R.id.xxCourseTextView);
		
		nameTextView = (TextView)findViewById(R.id.nameTextView);
		listView = (ListView)findViewById(R.id.scoresListView);
		listView.setAdapter(courseListAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Kept in a field because the dialog's positive button reads it later, when the
				// tap handler has already returned.
				position = arg2;
				final String xsbj = courseInfoList.get(position).getXsbj();
				final String kcdm = courseInfoList.get(position).getKcdm();
				//若该门课已经中选
				if(courseInfoList.get(position).isZx()){
					//提示用户是否要退选该课
					AlertDialog alertDialog = new AlertDialog.Builder(ActivityCourseSelect.this,AlertDialog.THEME_HOLO_LIGHT)
							.setTitle("提示")
							.setMessage("该门课已经中选，是否退选?")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								//选择确定则执行退选课程的操作
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Term, section number and plan id of the chosen row identify
									// the enrollment to drop; MyHandler cases 8 to 10 carry the
									// drop outcomes.
									String xnxq = courseInfoList.get(position).getKkxq();
									String kkhm = courseInfoList.get(position).getKkhm();
									String kkjhid = courseInfoList.get(position).getKkjhid();
									//发送退选请求给服务器
									UtilHttp.post(UtilHttp.getSelectCourseUrl(), 
											UtilHttp.getDropCourseParames(token, xnxq, kkhm, kkjhid),
											new HttpHandlerDropCourse(new MyHandler()));
								}
							})
							//点击取消按钮事件
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									
								}
							}).create();
					// Dims the dialog to 80% opacity; with cancelable false the user must press
					// one of the two buttons.
					Window window = alertDialog.getWindow();
					WindowManager.LayoutParams lp = window.getAttributes();
				    lp.alpha = 0.8f;
				    window.setAttributes(lp);
				    alertDialog.setCancelable(false);
					alertDialog.show(); 
					
				}else{
					//转到教师选择页面
					Intent intent = new Intent(ActivityCourseSelect.this,ActivityCourseTeacher.class);
					//传递课程代码、开课学期、投分信息、必修标记、选课索引和令牌到教师选择页面
					intent.putExtra("kcdm", kcdmList.get(arg2));
					// Sends the current term from the response, not the row's own term.
					intent.putExtra("kkxq", nextXq);
					String bx= courseInfoList.get(arg2).getBx();
					// Picks the pool that matches the course kind; a bx other than "1" or "0" puts
					// no score or bx extras at all.
					if(bx.equals("1")){
						intent.putExtra("usedScore",""+bxUsedScore);
						intent.putExtra("wholeScore",""+bxWholeScore);
						intent.putExtra("bx", bx);
					}else if(bx.equals("0")){
						intent.putExtra("usedScore",""+xxUsedScore);
						intent.putExtra("wholeScore",""+xxWholeScore);
						intent.putExtra("bx", bx);
					}
					// A row with a null score is sent as "0", so the teacher screen always gets a
					// number string.
					intent.putExtra("jf", courseInfoList.get(arg2).getJf()==null?"0":courseInfoList.get(arg2).getJf());
					intent.putExtra("selectIdx",""+courseInfoList.get(arg2).getSelectInx());
					intent.putExtra("token",token);
					// Request code 1; onActivityResult does not check it and treats every result
					// as coming from the teacher screen.
					ActivityCourseSelect.this.startActivityForResult(intent, 1);
				}
			}
			
		});
		//等待进度框
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("");
		progressDialog.setMessage("正在加载数据...");
		progressDialog.setProgress(0);
		progressDialog.setCanceledOnTouchOutside(false);
		// Shown before the request below is sent, so it covers the whole load.
		progressDialog.show();
		//提交选课时的等待进度框
		submitProgressDialog = new ProgressDialog(this);
		submitProgressDialog.setTitle("");
		submitProgressDialog.setMessage("正在提交数据，请稍候~");
		submitProgressDialog.setProgress(0);
		submitProgressDialog.setCanceledOnTouchOutside(false);
		//向服务器发送获取课程数据请求
		UtilHttp.post(UtilHttp.getSelectCourseUrl(), 
				UtilHttp.getSelectCourseParams(token,""), 
				new HttpHandlerSelectCourse(serviceSelectCourse));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		// Every extra arrives as a string; the numeric ones are parsed below.
		String kcdm = data.getExtras().getString("kcdm");
		String rkjs = data.getExtras().getString("rkjs");
		String rkjsxm = data.getExtras().getString("rkjsxm");
		String voteScore = data.getExtras().getString("voteScore");
		String preVoteScore = data.getExtras().getString("preVoteScore");
		String bx = data.getExtras().getString("bx");
		String kkjhid=data.getExtras().getString("kkjhid");
		String kkhm=data.getExtras().getString("kkhm");
		String jc=data.getExtras().getString("jc");
		String xzbj=data.getExtras().getString("xzbj");
		
		int selectIdx = Integer.parseInt(data.getExtras().getString("selectIdx"));
		// A code of "-1" means nothing was chosen, so no field or score changes. Otherwise the row
		// is updated and its pool's used score moves by the difference: previous 5 and new 8 on a
		// required course add 3 to bxUsedScore.
		if(!kcdm.equals("-1")){
			// A zero score stores "未选择" as the teacher name instead of the returned one.
			if(Integer.parseInt(voteScore)!=0){
				updateCourseData(0,kcdm,rkjs,rkjsxm,voteScore,kkjhid,selectIdx,jc,xzbj,kkhm);	
			}else{
				updateCourseData(0,kcdm,rkjs,"未选择",voteScore,kkjhid,selectIdx,jc,xzbj,kkhm);	
			}
			if(bx.equals("1")){
				bxUsedScore+=(Integer.parseInt(voteScore)-Integer.parseInt(preVoteScore));
			}else if(bx.equals("0")){
				xxUsedScore+=(Integer.parseInt(voteScore)-Integer.parseInt(preVoteScore));
			}
			refleshScore();
			courseListAdapter.notifyDataSetChanged();
		}
	}

	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.retBtn){
			this.finish();
		}else if(v.getId() == R.id.sumbitSelCourseBtn){
			String scMust = bxWholeScore+"";
			String scSelect = xxWholeScore+"";
			String sbdz = "a"+"-"+UtilNetwork.getLocalIpAddress(this);
			
			// True when any required course that is not already taken has no chosen section
			// (selectIdx below 0) or a score below 1; this blocks the submission.
			boolean roler = false;
			for(CourseInfo ci:courseInfoList){
				if(!ci.getXsbj().equals("1")){
					if(ci.getBx().equals("1")){
						if(ci.getSelectInx()<0||Integer.parseInt(ci.getJf())<1){
							roler = true;
							break;
						}
					}
				}
			}
			
			if(!roler){
				// Taken rows (xsbj "1") are always sent, with score "0" raised to "1". Other rows
				// are sent only when their xzbj is "true".
				List<SubmitCourse> submitCoursesList = new ArrayList<SubmitCourse>();
				for(CourseInfo ci:courseInfoList){
					if(ci.getXsbj().equals("1")){
						Log.i("haha", ci.getRkjsxm());
						submitCoursesList.add(new SubmitCourse(ci.getKcdm(),ci.getKkhm(),ci.getKkjhid(),
								(ci.getJf().equals("0")?"1":ci.getJf()),ci.getJc()));	
					}else{
						if(ci.getXzbj().equals("true")){
							Log.i("haha", ci.getRkjsxm());
							submitCoursesList.add(new SubmitCourse(ci.getKcdm(),ci.getKkhm(),ci.getKkjhid(),
									ci.getJf(),ci.getJc()));		
						}
					}
				}
				Log.i("haha", UtilJson.parseToJsonList(submitCoursesList, SubmitCourse.class));
				// Nothing to send: warn and return before the progress dialog is shown.
				if(submitCoursesList.size()==0){
					Toast toast=Toast.makeText(this, "您没有改动任何选课,选课投分不能低于!",Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0); 
					toast.show();
					return;
				}
				// MyHandler dismisses this in cases 1, 5, 6, 7 and 15.
				submitProgressDialog.show();
				UtilHttp.post(UtilHttp.getSelectCourseUrl(),
						UtilHttp.getSubmitSelectReasultParames(token,"",
								UtilJson.parseToJsonList(submitCoursesList, SubmitCourse.class)), 
							new HttpHandlerSubmitSelectReasult(new MyHandler()));
			}else{
				Toast toast=Toast.makeText(this, "您尚有必修课未选择，选课投分不能低于0!",Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0); 
				toast.show();
			}
		}	
	}
	
	
	/**
	 * 刷新必修课和选修课的投分信息
	 */
	private void refleshScore(){
		// Shows each pool as used/whole; for example, 12 used of 40 reads "必修：12/40".
		bxTextView.setText("必修："+bxUsedScore+"/"+bxWholeScore);
		xxTextView.setText("选修："+xxUsedScore+"/"+xxWholeScore);
	}
	
	/**
	 * 更新本地缓存的选课数据
	 * @param xqlxIdx 为0时才更新
	 * @param kcdm 课程代码
	 * @param rkjsxm 认课教师姓名
	 * @param voteScore 投票分数
	 * @param kkjhid 开课计划ID
	 * @param selectIdx 选课索引
	 * @param xzbj 勾选标记
	 * @param kkhm 开课号码
	 */
	private void updateCourseData(int xqlxIdx,String kcdm,String rkjs,
			String rkjsxm,String voteScore,String kkjhid,
			int selectIdx,String jc,String xzbj,String kkhm){
		// Only index 0 acts, which is the value onActivityResult passes. The loop overwrites the
		// first row whose course code matches and stops; with no match, nothing changes.
		if(xqlxIdx==0){
			int i=0;
			for(CourseInfo courseInfo:courseInfoList){
				if(courseInfo.getKcdm().equals(kcdm)){
					courseInfo.setRkjs(rkjs);
					courseInfo.setRkjsxm(rkjsxm);
					courseInfo.setJf(voteScore);
					courseInfo.setKkjhid(kkjhid);
					courseInfo.setSelectInx(selectIdx);
					courseInfo.setJc(jc);
					courseInfo.setXzbj(xzbj);
					courseInfo.setKkhm(kkhm);
					// Stores the same object back at its index, so the list keeps the mutated row.
					courseInfoList.set(i, courseInfo);
					break;
				}
				i++;
			}
		}
	}
	
	/**
	 * 将查询到的课程信息添加到集合中用于显示
	 */
	private void loadCourseData(){
		//清空之前加载的数据
		courseInfoList.clear();
		kcdmList.clear();
		// Totals are recomputed from scratch below, so stale sums from an earlier load must not
		// remain.
		bxUsedScore = 0;
		xxUsedScore = 0;
		bxWholeScore = 0;
		xxWholeScore = 0;
		
		// This local list hides the field of the same name. Sorting with SortComparator fixes the
		// order of the course codes collected next.
		List<SelectCourse> courseList =serviceSelectCourse.loadAll();
		Collections.sort(courseList, new SortComparator());
		for(SelectCourse sc:courseList){
			if(!kcdmList.contains(sc.getKcdm())){
				kcdmList.add(sc.getKcdm());
			}
		}
		for(int xh=0;xh<kcdmList.size();xh++){
			String kcdm =kcdmList.get(xh);
			// All sections of one course in the current term; the loop below looks among them for
			// the section the student chose.
			courseList = serviceSelectCourse.loadCourses(nextXq, kcdm);
			boolean isXs = false;
			boolean isXz = false;
			int i=-1;
			int xzIdx = -1;
			int xsIdx = -1;
			// xzIdx ends at the last section whose number equals the chosen number xkkkhm. A match
			// that also has xsbj "1" sets xsIdx and stops the scan. For sections [A, B] with
			// xkkkhm "B" and xsbj "0", the result is xzIdx 1 and isXs false.
			for(SelectCourse course:courseList){
				i++;
				String xkkkhm = course.getXkkkhm().trim();
				String kkhm = course.getKkhm().trim();
				String xsbj = course.getXsbj().trim();
				if(xkkkhm.equals(kkhm)){
					xzIdx = i;
					isXz = true;
				}
				
				if(xkkkhm.equals(kkhm)&&xsbj.equals("1")){
					xsIdx = i;
					isXs = true;
					break;
				}
			}
			if(courseList.size()>0){
				if(i>courseList.size()){
					
				}else{
					// Three cases follow: an already taken course, a course with a chosen section,
					// and a course with no choice. Only the last two add to the score totals.
					if(isXs){
							SelectCourse xsCourse = courseList.get(xsIdx);
							// selectIdx becomes 0 when getWholeCount returns 1, otherwise -1. xzbj
							// is "true" and the final argument is true, unlike in the other two
							// branches.
							int wholeCount = serviceSelectCourse.getWholeCount(nextXq, xsCourse.getKcdm());
							CourseInfo courseInfo = new CourseInfo(xsCourse.getKcdm(),
									xsCourse.getKkhm(), xsCourse.getYxzrs(),
									xsCourse.getXxrs(), xsCourse.getKkjhid(),
									xsCourse.getKcmc(),
									(xsCourse.getYjf()==null?"0":xsCourse.getYjf()), 
									xsCourse.getXs(), xsCourse.getXf(), xsCourse.getKkxq(),
									xsCourse.getXxlxmc(), "0", xsCourse.getRkjsxm(),
									xsCourse.getBx(),(wholeCount==1?0:-1),xsCourse.getXsbj(),xsCourse.getJc(),"true",
									true);
							courseInfoList.add(courseInfo);
					}else{
							if(isXz){
								SelectCourse course =  courseList.get(xzIdx);
								if(course.getBx().equals("1")){
									// yjf is never null here, because the response handler
									// replaced a null with "0" before saving. Each such course
									// also adds 20 to its pool's whole: a required course with yjf
									// "12" adds 12 to used and 20 to whole.
									bxUsedScore+=Integer.parseInt(course.getYjf());
									bxWholeScore+=20;
								}else{
									xxUsedScore+=Integer.parseInt(course.getYjf());
									xxWholeScore+=20;
								}
								CourseInfo courseInfo = new CourseInfo(course.getKcdm(), 
										course.getKkhm(), course.getYxzrs(),
										course.getXxrs(),course.getKkjhid(),
										course.getKcmc(), (course.getYjf()==null?"0":course.getYjf()),
										course.getXs(), course.getXf(), course.getKkxq(),
										course.getXxlxmc(), "0", (xzIdx==-1?"未选择":course.getRkjsxm()),course.getBx(),
										xzIdx,course.getXsbj(),course.getJc(),(xzIdx==-1?"false":"true"),
										false);
								courseInfoList.add(courseInfo);
							}else{
								// With no chosen section, the first section stands for the course,
								// with teacher "未选择", selectIdx -1 and xzbj "false".
								SelectCourse course = courseList.get(0);
								if(course.getBx().equals("1")){
									bxWholeScore+=20;
								}else{
									xxWholeScore+=20;
								}
								CourseInfo courseInfo=new CourseInfo(course.getKcdm(), 
										course.getKkhm(), course.getYxzrs(),
										course.getXxrs(),course.getKkjhid(),
										course.getKcmc(),(course.getYjf()==null?"0":course.getYjf()),
										course.getXs(), course.getXf(), course.getKkxq(),
										course.getXxlxmc(), "0", "未选择",course.getBx(),
										-1,course.getXsbj(),course.getJc(),"false",
										false);
								courseInfoList.add(courseInfo);
							}
						}
				}
			}
		}
		// Both labels and the list are refreshed once, after all rows are built.
		refleshScore();
		courseListAdapter.notifyDataSetChanged();
	}
	
		/**
		 * 用于处理其他线程的UI更新请求的Handler
		 */
		class MyHandler extends Handler{
			@Override
			public void handleMessage(Message msg) {

				// Instances are created on the main thread, so each case can touch dialogs and
				// views directly.
				switch(msg.what){
				// The expiry dialog gets true as its last argument, while the submit-result
				// dialogs pass false.
				case 1:
					//Token过期，重新登录
					submitProgressDialog.dismiss();
					DialogInfo dialog  = new DialogInfo(ActivityCourseSelect.this, R.style.ExitBtnStyle,
							"您的登录已经过期！", 
							token,true);
					dialog.setCancelable(false);
					dialog.show();
					break;
				case 5://提交选课结果
					// The server's text for the submit result is read from the message bundle
					// under "message".
					String optInfo=(String) msg.getData().get("message");
					submitProgressDialog.dismiss();
					DialogInfo1 dialog2 = new DialogInfo1(ActivityCourseSelect.this,R.style.ExitBtnStyle,
							optInfo,token,false);
					dialog2.setCancelable(false);
					dialog2.show();
					break;
				case 6://提交选课失败
					submitProgressDialog.dismiss();
					Toast toast2=Toast.makeText(ActivityCourseSelect.this, "提交选课失败!",Toast.LENGTH_LONG);
					toast2.setGravity(Gravity.CENTER, 0, 0); 
					toast2.show();
					break;
				case 7://提交选课失败
					submitProgressDialog.dismiss();
					Toast toast1=Toast.makeText(ActivityCourseSelect.this, "提交选课失败，请检查网络是否可用!",Toast.LENGTH_LONG);
					toast1.setGravity(Gravity.CENTER, 0, 0); 
					toast1.show();
					break;
				// Does not touch submitProgressDialog. It re-posts the initial load, so the
				// dropped course is rebuilt from fresh server data.
				case 8://退选课程成功
					DialogInfo1 dialog3 = new DialogInfo1(ActivityCourseSelect.this,R.style.ExitBtnStyle,
							"退选成功!",token,false);
					dialog3.setCancelable(false);
					dialog3.show();
					//重新请求获取课程数据，确保选课数据准确
					UtilHttp.post(UtilHttp.getSelectCourseUrl(), 
							UtilHttp.getSelectCourseParams(token,""), 
							new HttpHandlerSelectCourse(serviceSelectCourse));
					break;
				case 9://退选课程失败
					Toast toast5=Toast.makeText(ActivityCourseSelect.this,"退选失败!",Toast.LENGTH_LONG);
					toast5.setGravity(Gravity.CENTER, 0, 0);
					toast5.show();
					break;
				case 10://退选失败
					Toast toast4=Toast.makeText(ActivityCourseSelect.this,"退选失败，请检查网络是否可用!",Toast.LENGTH_LONG);
					toast4.setGravity(Gravity.CENTER, 0, 0);
					toast4.show();
					break;
				// Connection error during submission: hide the progress dialog and ask for a
				// retry.
				case 15:
					submitProgressDialog.dismiss();
					Toast toast=Toast.makeText(ActivityCourseSelect.this, "连接错误，请重试~", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0); 
					toast.show();
				}
			}
	}
	
	/**
	 * HTTP请求回调类，只用于获取选课信息
	 */
	public class HttpHandlerSelectCourse extends JsonHttpResponseHandler{
		
		/**
		 * Storage used to replace the saved courses before loadCourseData reads them back.
		 */
		private ServiceSelectCourse serviceSelectCourse;
			
		public HttpHandlerSelectCourse(ServiceSelectCourse serviceSelectCourse){
			this.serviceSelectCourse = serviceSelectCourse;
		}
		
		@Override
		public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
			Log.i("CourseSelect", "请求成功！");
			// Dismissed first, so the dialog closes even if parsing below throws.
			progressDialog.dismiss();
			try {
				// A non-numeric or missing status throws and lands in the catch block, so nothing
				// is shown.
				int reponseState = Integer.parseInt(response.getString("status"));
				Log.i("CourseSelect", response.toString());
				// Only statuses other than -1 and 99 carry a term. The first four characters form
				// the year and the rest the term, so "12345" shows as "1234年5学期". Status 99 falls
				// through to the "系统错误" branch.
				if(reponseState!=-1&&reponseState!=99){
					nextXq = response.getString("kkxq");
					nameTextView.setText(nextXq.substring(0, 4)+"年"+nextXq.substring(4)+"学期");
				}
				
				if(reponseState==-1){
					//Token过期，重新登录
					DialogInfo dialog  = new DialogInfo(ActivityCourseSelect.this, R.style.ExitBtnStyle,
							"您的登录已经过期！", token,true);
					dialog.setCancelable(false);
					dialog.show();
				}else if(reponseState==0){
					//获取成功
					JSONArray array = response.getJSONArray("data");
					List<SelectCourse> courseList = UtilJson.parseToObjectList(array.toString(), SelectCourse.class);
					List<SelectCourse> saveList = new ArrayList<SelectCourse>();
					
					int i=0;
					for(SelectCourse sc : courseList){
						// Null fields get defaults so that later equals, trim and parseInt calls
						// do not meet null: scores and credit get "0", xsbj gets "0", and jc is
						// derived from bx.
						if(sc.getYjf()==null){
							sc.setYjf("0");
						}
						if(sc.getXf()==null){
							sc.setXf("0");
						}
						if(sc.getXkkkhm()==null){
							sc.setXkkkhm("");
						}
						if(sc.getXkkkjhid()==null){
							sc.setXkkkjhid("");
						}
						if(sc.getJc()==null){
							sc.setJc("");
							// jc becomes "是" for a required course and "否" otherwise; bx itself is
							// not defaulted.
							if(sc.getBx().equals("1")){
								sc.setJc("是");
							}else{
								sc.setJc("否");
							}
						}
						if(sc.getTextgcolor()==null){
							sc.setTextgcolor("");
						}
						if(sc.getJf()==null){
							sc.setJf("0");
						}
						if(sc.getXkbj()==null){
							sc.setXkbj("");
						}
						if(sc.getXsbj()==null){
							sc.setXsbj("0");
						}
						if(sc.getXzbj()==null){
							sc.setXzbj("");
						}
						if(sc.getQzz()==null){
							sc.setQzz("");
						}
						if(sc.getSksj()==null){
							sc.setSksj("");
						}
						if(sc.getSkdd()==null){
							sc.setSkdd("");
						}
						if(sc.getRkjsxm()==null){
							sc.setRkjsxm("");
						}
						if(sc.getRkjs()==null){
							sc.setRkjs("");
						}
						saveList.add(sc);
						// Sets the same object back at its index; saveList holds the same objects.
						courseList.set(i, sc);
						i++;
					}
					
					
					//保存课程数据
					serviceSelectCourse.removeAllCourse();
					serviceSelectCourse.saveCourses(saveList);
					loadCourseData();
				}else if(reponseState==1){
					DialogInfo1 dialog  = new DialogInfo1(ActivityCourseSelect.this, R.style.ExitBtnStyle,
							"您当前没有选课信息！", token,true);
					dialog.setCancelable(false);
					dialog.show();
				}else if(reponseState==2){
					DialogInfo1 dialog  = new DialogInfo1(ActivityCourseSelect.this, R.style.ExitBtnStyle,
							"您尚未缴费，不能参与选课！", token,true);
					dialog.setCancelable(false);
					dialog.show();
				}else if(reponseState==3){
					DialogInfo1 dialog  = new DialogInfo1(ActivityCourseSelect.this, R.style.ExitBtnStyle,
							"您好！当前不在选课期间！", token,true);
					dialog.setCancelable(false);
					dialog.show();
				}else{
					DialogInfo1 dialog  = new DialogInfo1(ActivityCourseSelect.this, R.style.ExitBtnStyle,
							"系统错误", token,true);
					dialog.setCancelable(false);
					dialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Runs after success or failure, so the load dialog is dismissed again whatever happened.
		 */
		@Override
		public void onFinish() {
			Log.i("CourseSelect", "请求完成！");
			progressDialog.dismiss();
		}
		
		/**
		 * Only the JSONObject failure overload is overridden, and it just logs and dismisses,
		 * without telling the user.
		 */
		@Override
		public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
			super.onFailure(statusCode, headers, throwable, errorResponse);
			Log.i("CourseSelect", "请求失败！");
			progressDialog.dismiss();
		}
	}
	
	
	/**
	 * Reads courseInfoList of the enclosing activity directly, so notifyDataSetChanged after any
	 * change to that list is enough.
	 */
	class CourseListAdapter extends BaseAdapter{
		private Context mContext = null;
		private LayoutInflater mInflater;

	    public CourseListAdapter(Context context){
	    	mContext = context;
	        mInflater = LayoutInflater.from(mContext);
	    }

		@Override
		public Object getItem(int arg0) {
			return courseInfoList.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are plain positions, since the rows have no stable id.
			return position;
		}

		@Override
		public int getCount() {
			return courseInfoList.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
	        // A recycled row is reused, and every field below is reset so no value from an earlier
	        // row stays.
	        if(convertView == null){
	            convertView = mInflater.inflate(R.layout.list_item_select_course_layout, null);
	        }
	        
	        TextView kcmcTextView = (TextView) convertView.findViewById(R.id.courseNameTextView);
	        TextView xsTextView = (TextView) convertView.findViewById(R.id.stutyHoursTextView);
	        TextView xxlxTextView = (TextView)convertView.findViewById(R.id.courseTypeTextView);
	        TextView rklsTextView = (TextView)convertView.findViewById(R.id.selectTeacherTextView);
	        TextView yjfTextView = (TextView)convertView.findViewById(R.id.voteScoresTextView);
	        ImageView courseIconImageView = (ImageView)convertView.findViewById(R.id.courseIconImageView);
	        ImageView selectedImageView = (ImageView)convertView.findViewById(R.id.selcetedImageView);
	        
	        kcmcTextView.setText(courseInfoList.get(position).getKcmc());
	        xsTextView.setText(courseInfoList.get(position).getXf()+"学分");
	        xxlxTextView.setText(courseInfoList.get(position).getXxlxmc());
	        rklsTextView.setText(courseInfoList.get(position).getRkjsxm());
	        yjfTextView.setText(courseInfoList.get(position).getJf());
	        String xzbj =courseInfoList.get(position).getXzbj();
	        String xsbj = courseInfoList.get(position).getXsbj();
	        boolean isZx = courseInfoList.get(position).isZx();
	        //判断课程的类型（必修/选修）
	        if(courseInfoList.get(position).getBx().equals("1")){
	        	// The required icon is used when bx is "1"; any other value shows the elective
	        	// icon.
	        	courseIconImageView.setImageResource(R.drawable.ic_bx);
	        }else{
	        	courseIconImageView.setImageResource(R.drawable.ic_xx);
	        }
	        //判断是否已经选择该课程，是的话开启中选标记
	        if(isZx){
	        	selectedImageView.setVisibility(View.VISIBLE);
	        }else{
	        	selectedImageView.setVisibility(View.INVISIBLE);	
	        }
	        
	        // Rows chosen in this session but not yet taken get the color3 background, while taken
	        // or unchosen rows get color4.
	        if(!isZx&&xzbj.equals("true")){
				convertView.setBackground(getResources().getDrawable(R.drawable.listitem_bg_color3));
			}else{
				convertView.setBackground(getResources().getDrawable(R.drawable.listitem_bg_color4));
			}
	        return convertView;
		}
	}
}
