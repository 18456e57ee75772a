/*
 * Lets the user pick one teaching section of a course, set a point bid on it and choose whether
 * textbooks are wanted, then returns the choice to the calling activity as string extras. onCreate
 * reads the course code, term, required flag, token, point totals and prior selection from the
 * launching intent, loads the sections through ServiceSelectCourse and binds them to a list whose
 * TeacherListAdapter highlights the row at teacherIndex. Tapping a new row selects it, and tapping
 * the selected row again opens teacher details, directly for one teacher or through a popup list
 * for several. Confirm validates the input and returns the section's fields, while back and the
 * return button return "-1" markers instead.
 */
package com.dalviren.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalviren.bean.SelectCourse;
import com.dalviren.service.ServiceSelectCourse;

import fzu.jiaowutong.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityCourseTeacher extends Activity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,CompoundButton.OnCheckedChangeListener{

	private ServiceSelectCourse serviceSelectCourse;
	private ListView listView1;
	/**
	 * Index into coursesList of the chosen section, where -1 means none; it is shared by the click
	 * handlers and by TeacherListAdapter, which colours that row differently.
	 */
	private int teacherIndex =-1;
	private List<SelectCourse> coursesList;
	private String kcdm;
	private String token="";
	private String kkxq;
	private ImageView retBtn;
	private TeacherListAdapter teacherListAdapter;
	/**
	 * Required-course flag from the intent; the value "1" locks the textbook box checked.
	 */
	private String bx="";
	private Button confirmBtn;
	private CheckBox jcCheckBox;
	/**
	 * Textbook answer returned as the jc extra; onCreate always sets it to one of two values, and
	 * the check box listener changes it only when bx is not "1".
	 */
	private String jc="";
	private TeachersAdapter weekListAdapter; 
	private TextView courseNameTexView;
	private TextView selectTeachterTextView;
	private EditText courseScoreTextEdit;
	private TextView userdScoreTextView;
	private ListView teachersListView;
	private PopupWindow popupWindow;
	/**
	 * Parallel lists feeding the popup adapter; entry i of each describes the same teacher.
	 */
	private ArrayList<String> teachersIdList;
	private ArrayList<String> teachersNameList;
	private TableLayout tableLayout;
	
	/**
	 * Popup size set once in onCreate: a 1080x1920 screen gives 648x960.
	 */
	private int popViewWidth=0;
	private int popViewHeight=0;
	
	
	/**
	 * Points previously bid on this course, reported back as preVoteScore.
	 */
	private int jf=0;
	/**
	 * Points already used across all courses; onCreate subtracts jf so this course's old bid is
	 * not counted against the new one.
	 */
	private int userdScore=0;
	private int wholeScore=0;
	private int freeScore=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_teachers);
		
		retBtn=(ImageView)findViewById(R.id.retBtn);
		retBtn.setOnClickListener(this);
		confirmBtn=(Button)findViewById(R.id.confirmBtn);
		confirmBtn.setOnClickListener(this);
		jcCheckBox=(CheckBox)findViewById(R.id.jcCheckBox);
		jcCheckBox.setOnCheckedChangeListener(this);
		teacherListAdapter=new TeacherListAdapter(this);
		courseNameTexView=(TextView)findViewById(R.id.courseNameTextView);
		selectTeachterTextView=(TextView)findViewById(R.id.teacherNameTextView);
		userdScoreTextView =(TextView)findViewById(R.id.userdScoreTextView);
		courseScoreTextEdit=(EditText)findViewById(R.id.courseScoreEditText);
		
		
		kcdm=getIntent().getStringExtra("kcdm");
		kkxq=getIntent().getStringExtra("kkxq");
		bx=getIntent().getStringExtra("bx");
		token=getIntent().getStringExtra("token");
		// These extras must be integer strings, or parseInt throws and onCreate fails.
		userdScore=Integer.parseInt(getIntent().getStringExtra("usedScore"));
		wholeScore=Integer.parseInt(getIntent().getStringExtra("wholeScore"));
		// An empty jf counts as 0; a missing extra would throw on equals.
		jf=getIntent().getStringExtra("jf").equals("")?0:Integer.parseInt(getIntent().getStringExtra("jf"));
		teacherIndex=Integer.parseInt(getIntent().getStringExtra("selectIdx"));
		
		
		courseScoreTextEdit.setText(""+jf);
		
		// Example: 30 used with jf 10 shows 20/100, leaving up to 80 points for this bid.
		userdScore-=jf;
		userdScoreTextView.setText(userdScore+"/"+wholeScore);
		
		serviceSelectCourse=ServiceSelectCourse.getInstance(this);
		
		listView1=(ListView)findViewById(R.id.teacherListView);
		// get(0) reads the course name, so the service must return at least one section.
		coursesList=serviceSelectCourse.loadCourses(kkxq,kcdm);
		courseNameTexView.setText(coursesList.get(0).getKcmc());
		
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics =new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics); 
		
		popViewWidth=outMetrics.widthPixels*3/5;
		popViewHeight=outMetrics.heightPixels*1/2;
		
		teachersIdList=new ArrayList<String>();
		teachersNameList=new ArrayList<String>();
		weekListAdapter=new TeachersAdapter(this);
		
		tableLayout=(TableLayout)findViewById(R.id.scoreTitleLayout);
		
		teachersListView=new ListView(this);
		teachersListView.setDivider(null);
		teachersListView.setScrollBarSize(0);
		teachersListView.setAdapter(weekListAdapter);
		teachersListView.setVerticalScrollBarEnabled(false);
		
		popupWindow=new PopupWindow(teachersListView,popViewWidth,popViewHeight);
		popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
		// The later setFocusable(true) overrides this false, so the popup takes focus and outside
		// taps dismiss it.
		popupWindow.setFocusable(false);  
		popupWindow.setOutsideTouchable(true);  
        popupWindow.setBackgroundDrawable(new BitmapDrawable());  
        popupWindow.setTouchable(true);  
        popupWindow.setFocusable(true); 
		
		// A required course always needs textbooks, so the box is checked and disabled.
		if(bx.equals("1")){
			jc="是";
			jcCheckBox.setChecked(true);
			jcCheckBox.setEnabled(false);
		}
		else{
			jc="否";
		}
		
		listView1.setAdapter(teacherListAdapter);
		// A saved row restores its teacher name here. With none chosen the "no teacher chosen"
		// text shows.
		if(teacherIndex>=0){
			selectTeachterTextView.setText(coursesList.get(teacherIndex).getRkjsxm());
		}
		else{
			selectTeachterTextView.setText("未选老师");
		}
		
        listView1.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() { 
             
        	@Override 
            public void onCreateContextMenu(ContextMenu menu, View v, 
                    ContextMenu.ContextMenuInfo menuInfo)  
            {  
            }  
          });  
        
        // The popup position maps directly into teachersIdList, since both lists were filled in
        // the same order.
        teachersListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
        	
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        		Intent intent=new Intent (ActivityCourseTeacher.this,ActivityTeacherDetail.class);
				intent.putExtra("zgh",teachersIdList.get(position));
				intent.putExtra("token",token);
				startActivity(intent);
				popupWindow.dismiss();
        	}
        });
		
        listView1.setOnItemClickListener(new  AdapterView.OnItemClickListener(){
        	@Override
        	public void onItemClick(AdapterView<?> parent,View view,int position,long arg3){
        		// A first tap selects a row; tapping the already selected row opens teacher
        		// details instead.
        		if(position==teacherIndex){
      		      if(coursesList.get(position).getRkjs().equals("")){
      		      }
      		      else{
      		        teacherIndex=position;
      		        // Ids and names are comma-separated lists read in parallel, e.g. "a,b" with
      		        // "X,Y" gives two popup entries, so the name list needs at least as many parts
      		        // as the id list.
      		        String [] rkjsArray=coursesList.get(position).getRkjs().split(",");
      		        String[] rkjsNameArray=coursesList.get(position).getRkjsxm().split(",");
      		        if(rkjsArray.length==1){      		          
      		          Intent intent=new Intent (ActivityCourseTeacher.this,ActivityTeacherDetail.class);
      		          intent.putExtra("zgh",rkjsArray[0]);
      		          intent.putExtra("token",token);
      		          startActivity(intent);      		          
      		        }
      		        else{
      		        	teachersIdList.clear();
      		        	teachersNameList.clear();
      		        	
      		        	for(int i=0;i<rkjsArray.length;i++){
      		        	   teachersIdList.add(rkjsArray[i]);
      		        	   teachersNameList.add(rkjsNameArray[i]);
      		        	}
      		        	
      		        	WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
      		    		DisplayMetrics outMetrics =new DisplayMetrics();
      		    		wm.getDefaultDisplay().getMetrics(outMetrics); 
      		    		// showAsDropDown offsets are relative to the table's lower-left corner; on
      		    		// 1080x1920 with a 648x960 popup they are 216 and 560.
      		    		popupWindow.showAsDropDown(tableLayout, (outMetrics.widthPixels-popViewWidth)/2, (outMetrics.heightPixels-popViewHeight)/2+80);
      		          }
      		       }
      		}else{
      			teacherIndex=position;
      			String selectTeacherName=coursesList.get(position).getRkjsxm();
      			
      			selectTeachterTextView.setText(selectTeacherName);
      			// Redraws the rows so the highlight moves to the new teacherIndex.
      			teacherListAdapter.notifyDataSetChanged();
      		}
      	}
        });
	}
	

	@Override
	public void onClick(View view) {
		// The "-1" values mark a cancelled choice for the caller, while bx is returned unchanged.
		if(view.getId()==R.id.retBtn){
			Intent intent=new Intent();
			intent.putExtra("kcdm","-1");
			intent.putExtra("rkjs","-1");
			intent.putExtra("rkjsxm","-1");
			intent.putExtra("voteScore","-1");
			intent.putExtra("preVoteScore","");
			intent.putExtra("kkjhid","-1");
			intent.putExtra("kkhm","-1");
			intent.putExtra("bx",bx);
			intent.putExtra("selectIdx","-1");
			intent.putExtra("jc","-1");
			intent.putExtra("xzbj","-1");
			setResult(RESULT_OK,intent);
			finish();
		}
		else if(view.getId()==R.id.confirmBtn){
			int voteScore=0;
			// An empty field counts as a bid of 0; text that is not an integer would make parseInt
			// throw.
			if(!courseScoreTextEdit.getText().toString().trim().equals("")){
				voteScore=Integer.parseInt(courseScoreTextEdit.getText().toString().trim());
			}
			
			// A course with a single section is chosen automatically without a tap.
			if(listView1.getCount()==1){
				teacherIndex=0;
			}
			
			// Checks run in order (teacher, textbook answer, negative bid, budget), and only the
			// first failure is shown.
			if((listView1.getCount()>1)&&teacherIndex<0){
				Toast.makeText(this, "您尚未选中任何老师", Toast.LENGTH_SHORT).show();
			}
			else if(jc.equals("")){
				Toast.makeText(this, "您尚未选择是否需要教材", Toast.LENGTH_SHORT).show();
			}
			else if(voteScore<0){
				Toast.makeText(this, "您的投积分不能小于0!", Toast.LENGTH_SHORT).show();
			}
			else if(voteScore>(wholeScore-userdScore)){
		    	Toast.makeText(this, "您的投积分不能超过剩余积分("+(wholeScore-userdScore)+")!", Toast.LENGTH_SHORT).show();
		    }
			else{
			Intent intent=new Intent();
			intent.putExtra("kcdm",kcdm);
			intent.putExtra("rkjs",coursesList.get(teacherIndex).getRkjs());
			intent.putExtra("rkjsxm",coursesList.get(teacherIndex).getRkjsxm());
			intent.putExtra("kkhm",coursesList.get(teacherIndex).getKkhm());
			intent.putExtra("kkjhid",coursesList.get(teacherIndex).getKkjhid());
			intent.putExtra("voteScore",""+voteScore);
			// The old bid is returned so the caller can work out the change in used points.
			intent.putExtra("preVoteScore",""+jf);
			intent.putExtra("bx",bx);
			intent.putExtra("selectIdx",""+teacherIndex);
			intent.putExtra("jc",jc);
			String xzbj="false";
			// xzbj is "true" only for a positive bid, so a bid of 0 reports "false".
			if(voteScore>0){
				xzbj="true";
			}
			intent.putExtra("xzbj",xzbj);
			setResult(RESULT_OK,intent);
        	finish();
			}
		}
	}
	
	@Override
	public void onBackPressed(){
		// Returns the same cancel markers as the return button.
		Intent intent=new Intent();
		intent.putExtra("kcdm","-1");
		intent.putExtra("rkjs","-1");
		intent.putExtra("rkjsxm","-1");
		intent.putExtra("voteScore","-1");
		intent.putExtra("preVoteScore","");
		intent.putExtra("kkjhid","-1");
		intent.putExtra("kkhm","-1");
		intent.putExtra("bx",bx);
		intent.putExtra("selectIdx","-1");
		intent.putExtra("jc","-1");
		intent.putExtra("xzbj","-1");
		setResult(RESULT_OK,intent);
		finish();
	}



	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
	}



	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Log.i("check", ""+jcCheckBox.isChecked());
		// Ignores toggles on required courses, where jc stays fixed from onCreate.
		if(!bx.equals("1")){
	        if(jcCheckBox.isChecked()){
				jc="是";
			}
			else{
				jc="否";
			}
		}
	}
	
	
	//弹出窗口中的老师列表适配器
	class TeachersAdapter extends BaseAdapter{
		private Context mContext = null;
		private LayoutInflater mInflater;
		public TeachersAdapter(Context context){
			this.mContext = context;
			mInflater = LayoutInflater.from(mContext);
		}	
		
		@Override
		public Object getItem(int position) {			
			return teachersNameList.get(position);
		}
		@Override
		public long getItemId(int position) {
			
			return position;
		}
		@Override
		public int getCount() {
			return teachersNameList.size();
		}
		@Override
		public View getView(int position, View mConvertView, ViewGroup parent) {
			// Recycled rows keep their inflated view, but text, colour and background are reset on
			// every call.
			if (mConvertView == null) {
				mConvertView = mInflater.inflate(R.layout.list_item_teachers_layout, null);			
			}
			
			TextView weekTextView=(TextView)mConvertView.findViewById(R.id.weekTextView);
			weekTextView.setText(teachersNameList.get(position));
			weekTextView.setTextColor(Color.BLACK);
			mConvertView.setBackground(getResources().getDrawable(R.drawable.listitem_bg_color5)); 
			return mConvertView;
		}		
	}
	
	
	//列表适配器
class TeacherListAdapter extends BaseAdapter{
		
		private Context mContext = null;
		private LayoutInflater mInflater;
		public TeacherListAdapter(Context context){
			this.mContext = context;
			mInflater = LayoutInflater.from(mContext);
		}
		
		@Override
		public Object getItem(int position) {
			return coursesList.get(position);
		}
		@Override
		public long getItemId(int position) {
			
			return position;
		}
		@Override
		public int getCount() {
			return coursesList.size();
		}

		@Override
		public View getView(int position, View mConvertView, ViewGroup parent) {
			if (mConvertView == null) {
				mConvertView = mInflater.inflate(R.layout.list_item_course_teachers_layout, null);
			}
			
			// Every row sets its background, because a recycled view may still carry the highlight
			// from another position.
			if(position==teacherIndex){
				 mConvertView.setBackgroundResource(R.drawable.listitem_bg_color2); 				
			}
			else{
				 mConvertView.setBackgroundResource(R.drawable.listitem_bg_color1);
                
			}
			
			TextView teacherNameTextView=(TextView)mConvertView.findViewById(R.id.teacherNameTextView);
			TextView sjddTextView=(TextView)mConvertView.findViewById(R.id.courseInfoTextView);
			TextView ckTextView=(TextView)mConvertView.findViewById(R.id.detailTextView);
			
			// Indexed by the odd/even digit of a time slot: 0 all weeks, 1 odd, 2 even.
			String [] weekType=new String[3];				
			weekType[0]="全";
			weekType[1]="单";
			weekType[2]="双";
			String courseDetail="";
			
				
				// The schedule is built only when weeks, times and places are all non-empty, and
				// it reads them as comma lists aligned by slot.
				if(!coursesList.get(position).getQzz().equals("")&&!coursesList.get(position).getSksj().equals("")&&!coursesList.get(position).getSkdd().equals("")){
			     String [] qzz=coursesList.get(position).getQzz().trim().split("\\,");		     
					
					String [] sksj=coursesList.get(position).getSksj().trim().split("\\,");
					String [] skdd=coursesList.get(position).getSkdd().trim().split("\\,");
					
			        for(int i=0;i<sksj.length;i++){
			        	// Each week entry holds a two-digit start and end week, e.g. "01-16" gives
			        	// 1 and 16.
			        	int beginWeek = Integer.parseInt(qzz[i].trim().substring(0,2));
			        	int endWeek = Integer.parseInt(qzz[i].trim().substring(3,5));
					    int dsz = Integer.parseInt(sksj[i].trim().substring(3,4));
					    String weekday =sksj[i].trim().substring(0,1);
					    String beginSection = sksj[i].trim().substring(1,2);
					    // A time slot is read digit by digit as weekday, first section, section
					    // count and odd/even flag; "1323" gives weekday 1, sections 3-4 (3+2-1),
					    // even weeks.
					    String endSection =""+ (Integer.parseInt(beginSection) +Integer.parseInt(sksj[i].trim().substring(2,3)) -1);
					    String place = skdd[i];
					    
					    
					    
					    courseDetail +="第" + beginWeek + "-" + endWeek + "周(" + weekType[dsz]
										+ ") 星期" + weekday + ":" +beginSection + "-" + endSection + "节  "
										+ place +"\n" ;
					    
			        }
				}
					
		
			teacherNameTextView.setText(coursesList.get(position).getRkjsxm());
			// Appends the limit and the enrolled count, both of which must be integer strings for
			// parseInt.
			courseDetail+="限选人数："+Integer.parseInt(coursesList.get(position).getXxrs())+"  已选人数："+Integer.parseInt(coursesList.get(position).getYxzrs());
			sjddTextView.setText(courseDetail);	
			ckTextView.setText("查看");
			
			return mConvertView;
		}
}
}
