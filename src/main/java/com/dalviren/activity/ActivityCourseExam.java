/*
 * Lists the user's exams for the term given by the "kkxq" extra. onCreate shows a progress dialog
 * and posts one exam request, handing HttpHandlerExam the ServiceExam instance and a MyHandler.
 * MyHandler reacts to message codes: on success it reloads examList from ServiceExam and refreshes
 * ExamListAdapter. On an expired login or when there are no exams it shows a dialog that cannot be
 * cancelled. ExamListAdapter reads the examList field directly, so replacing that field and
 * notifying is enough to redraw.
 */
package com.dalviren.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalviren.bean.Exam;
import com.dalviren.component.DialogInfo;
import com.dalviren.component.DialogInfo1;
import com.dalviren.handler.HttpHandlerExam;
import com.dalviren.service.ServiceExam;
import com.dalviren.utils.UtilHttp;

import fzu.jiaowutong.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityCourseExam extends Activity implements View.OnClickListener{
	private ImageView retBtn;
	private Button courseNewsBtn;
	private Button educationNewsBtn;
	private ProgressDialog progressDialog;
	private ListView examListView;
	private List<Exam> examList;
	private ExamListAdapter examListAdapter;
	private ServiceExam serviceExam;
	
	private String token;
	/**
	 * Overwritten in onCreate by the "kkxq" extra, which is sent to the exam request together with
	 * the token.
	 */
	private String kkxq = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_exam);
		
		Intent intent = getIntent();
		token = intent.getStringExtra("token");
		kkxq = intent.getStringExtra("kkxq");
		
		retBtn = (ImageView) findViewById(R.id.retBtn);
		retBtn.setOnClickListener(this);
		
		// The adapter reads this field on every call, so the empty list keeps the view blank until
		// MyHandler replaces it.
		examList = new ArrayList<Exam>();
		examListAdapter = new ExamListAdapter(this);
		serviceExam = ServiceExam.getInstance(this);
		examListView = (ListView) findViewById(R.id.examListView);
		examListView.setAdapter(examListAdapter);
		examListView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			
			
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				
			}
		});
		
		examListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				

			}
		});
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("");
		progressDialog.setMessage("正在加载数据...");
		progressDialog.setProgress(0);
		progressDialog.setCanceledOnTouchOutside(false);
		// Stays up until MyHandler receives code 0, 1, 3 or 16.
		progressDialog.show();
		
		// The request result reaches this activity as Message codes delivered to the MyHandler
		// passed here.
		UtilHttp.post(UtilHttp.getExamUrl(),UtilHttp.getExamParams(token,kkxq), new HttpHandlerExam(serviceExam, new MyHandler()));
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.retBtn:
			finish();
			break;	
		default:
			break;
			
		}
		
	}
	
	/**
	 * Runs on the main thread, where it may touch views and show dialogs.
	 */
	class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 3://加载成功
				// Replaces the whole list with everything ServiceExam now holds, rather than
				// appending.
				examList = serviceExam.loadAll();
				examListAdapter.notifyDataSetChanged();
				progressDialog.dismiss();
				break;
			case 1://用户失效
				progressDialog.dismiss();
				// The dialog cannot be cancelled, so the user has to act on it before going on.
				DialogInfo dialog=new DialogInfo(ActivityCourseExam.this,R.style.ExitBtnStyle,"您的登录已经过期！",token,true);
				dialog.setCancelable(false);
				dialog.show();
				break;
			case 16:
				progressDialog.dismiss();
				DialogInfo1 dialog1=new DialogInfo1(ActivityCourseExam.this,R.style.ExitBtnStyle,"当前没有考试信息！",token,true);
				dialog1.setCancelable(false);
				dialog1.show();
				break;
			case 0:
				progressDialog.dismiss();
				break;
			// Any other code leaves the progress dialog on screen.
			default:
				break;
			}
		}
	}
	
	class ExamListAdapter extends BaseAdapter{
		private Context mContext = null;
		private LayoutInflater mInflater;

		public ExamListAdapter(Context context) {
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
		}
		@Override
		public Object getItem(int arg0) {
			return examList.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			return examList.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a row only when there is no recycled view to reuse.
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.list_item_exam_layout,null);
			}
			
			TextView courseNameTextView = (TextView)convertView.findViewById(R.id.courseNameTextView);
			TextView lsTextView = (TextView)convertView.findViewById(R.id.lsTextView);
			TextView sjddTextView = (TextView)convertView.findViewById(R.id.sjddTextView);
			
			Exam exam = examList.get(position);
			
			String kssjStr = exam.getKssj();
			String kssj = "";
			// Needs at least 17 characters: positions 0-3, 4-5 and 6-7 become 年, 月 and 日, 8-11 the
			// start time and 13-16 the end time, skipping position 12; shorter strings give an
			// empty time.
			if(kssjStr.length() >= 17){
				kssj = kssjStr.substring(0, 4) + "年" +kssjStr.substring(4, 6) + "月" +kssjStr.substring(6, 8) + "日 " +
						kssjStr.substring(8, 10) + ":" +kssjStr.substring(10, 12) + "-" +kssjStr.substring(13, 15) + ":" +kssjStr.substring(15, 17);
			}
			
			courseNameTextView.setText(exam.getKcmc());
			lsTextView.setText("任课老师 : " + exam.getRkjsxm());
			sjddTextView.setText(kssj + "    " + exam.getKsdd());
			
			// Odd and even rows get alternating backgrounds. Both branches set one, so a recycled
			// view never keeps the wrong colour.
			if(position % 2 == 1){
				convertView.setBackgroundResource(R.drawable.listitem_bg_color3);
			}
			else{
				convertView.setBackgroundResource(R.drawable.listitem_bg_color4);
			}
			return convertView;
		}
	}
	
	
}
