/*
 * A form where the student rates one teacher on five items, enters a total score and a written
 * suggestion, and submits them. The Intent supplies the token and the course and teacher
 * identifiers, and the student's name is loaded through ServiceStudent. Each radio change stores a
 * 0–4 choice in flag. submitJudge validates the form, turns the choices into judgeValues texts and
 * posts them, and HttpHandlerJudgeTeacher reads the reply. Every exit path, including leaving
 * without submitting, sets result code -1 with "kkhm", "state" and "id" extras before finishing.
 */
package com.dalviren.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalviren.bean.Student;
import com.dalviren.component.DialogInfo;
import com.dalviren.service.ServiceStudent;
import com.dalviren.utils.UtilHttp;
import com.dalviren.utils.UtilString;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import fzu.jiaowutong.R;

import org.json.JSONObject;

public class ActivityTeacherJudge extends Activity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
	private String token;// 登陆token
	private String kkxq;//课程学期
	private String xsxm;//学生姓名
	private String rkjs;//教师工号
	private String id;//课程记录id
	private String rkjsxm;//教师姓名
	private String kkhm;//课程号码
	private String bj;//课程班号
	private String kcmc;//课程名称
	private String kcdm;//课程代码
	
	private Button submitBtn;//提交按钮
	private ImageView returnBtn;// 返回按钮
	private TextView zfTextView;//总分编辑视图
	private TextView rkjsxmTextView;//教师姓名显示视图
	private TextView yjTextView;//意见建议编辑视图
	private RadioGroup jxzbGroup;//教学准备评价组
	private RadioGroup jxnrGroup;//教学内容评价组
	private RadioGroup jxffGroup;//教学方法评价组
	private RadioGroup jxxgGroup;//教学效果评价组
	private RadioGroup jssyGroup;//教师素养评价组
	private ServiceStudent serviceStudent;
	/**
	 * There is one slot per rated item, in the order of items. -1 means not yet chosen; otherwise
	 * the value is an index into judgeValues.
	 */
	private int flag[]={-1,-1,-1,-1,-1};//评价选项
	private String items[]={"教学准备","教学内容","教学方法","教学效果","教师素养"};//评价项目
	/**
	 * The values run from worst to best, and the index is the value stored in flag. For example,
	 * flag value 3 becomes "良好".
	 */
	private String judgeValues[]={"不及格","及格","中等","良好","优秀"};
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化教师评价界面
        setContentView(R.layout.activity_teacher_judge);
        //设置界面组件
        returnBtn=(ImageView) findViewById(R.id.retBtn);
        returnBtn.setOnClickListener(this);
        // All five groups share this activity as their listener. onCheckedChanged tells the
        // buttons apart by id alone.
        jxzbGroup=(RadioGroup) findViewById(R.id.jxzbGroup);
        jxzbGroup.setOnCheckedChangeListener(this);
        jxnrGroup=(RadioGroup) findViewById(R.id.jxnrGroup);
        jxnrGroup.setOnCheckedChangeListener(this);
        jxffGroup=(RadioGroup) findViewById(R.id.jxffGroup);
        jxffGroup.setOnCheckedChangeListener(this);
        jxxgGroup=(RadioGroup) findViewById(R.id.jxxgGroup);
        jxxgGroup.setOnCheckedChangeListener(this);
        jssyGroup=(RadioGroup) findViewById(R.id.jssyGroup);
        jssyGroup.setOnCheckedChangeListener(this);
        submitBtn=(Button) findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(this);
        rkjsxmTextView=(TextView) findViewById(R.id.teacherNameTextView);
        zfTextView=(TextView) findViewById(R.id.zfTextView);
        yjTextView=(TextView) findViewById(R.id.yjTextView);
        //获取来自其他界面的参数
        token= getIntent().getStringExtra("token");
        rkjs=getIntent().getStringExtra("rkjs");
        rkjsxm=getIntent().getStringExtra("rkjsxm");
        kkxq=getIntent().getStringExtra("kkxq");
        kkhm=getIntent().getStringExtra("kkhm");
        kcmc=getIntent().getStringExtra("kcmc");
        bj=getIntent().getStringExtra("bj");
        kcdm=getIntent().getStringExtra("kcdm");
        id=getIntent().getStringExtra("id");
        //获取学生服务
  		serviceStudent=ServiceStudent.getInstance(this);
  		Student stu=serviceStudent.loadStudent();
  		xsxm=stu.getXm();
        rkjsxmTextView.setText(rkjsxm);//设置该教师的名字
	}
	/**
	 * 监听组件点击事件
	 */
	@Override
	public void onClick(View view) {
        // 获取被点击组件的id
        int vid = view.getId();
        
        switch (vid) {
        //返回按钮
        case R.id.retBtn:
        	//置处理结果为-1
        	Intent intent=new Intent();
			// Leaving without submitting reports "-1" in all three extras, so the caller can tell
			// that nothing was rated.
			intent.putExtra("kkhm", "-1");
			intent.putExtra("state", "-1");
			intent.putExtra("id", "-1");
			// -1 is the value of Activity.RESULT_OK, so the caller always receives the same result
			// code and must read the "state" extra to learn the outcome.
			this.setResult(-1, intent);
        	finish();
            break;
        //提交按钮
        case R.id.submitBtn:
            submitJudge();
            break;
        default:
            break;
        
        }
    }
	/**
	 * super is not called, so this method's own finish is what closes the screen, after the same
	 * "-1" result as the return button.
	 */
	@Override
	public void onBackPressed() {
		//置处理结果为-1
		Intent intent=new Intent();
		intent.putExtra("kkhm", "-1");
		intent.putExtra("state", "-1");
		intent.putExtra("id", "-1");
		this.setResult(-1, intent);
		finish();
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only checkedId is used. If a group is cleared, checkedId is -1 and falls to default, so
		// the previous choice for that item stays in flag.
		switch (checkedId) {
		//教学准备不及格
		case R.id.jxzbRadioButton1:
			// In every group, button n stores n-1, which matches judgeValues from "不及格" up to
			// "优秀".
			this.flag[0]=0;
			break;
		//教学准备及格
		case R.id.jxzbRadioButton2:
			this.flag[0]=1;
			break;
		//教学准备中等
		case R.id.jxzbRadioButton3:
			this.flag[0]=2;
			break;
		//教学准备良好
		case R.id.jxzbRadioButton4:
			this.flag[0]=3;
			break;
		//教学准备优秀
		case R.id.jxzbRadioButton5:
			this.flag[0]=4;
			break;
		//教学内容不及格	
		case R.id.jxnrRadioButton1:
			this.flag[1]=0;
			break;
		//教学内容及格
		case R.id.jxnrRadioButton2:
			this.flag[1]=1;
			break;
		//教学内容中等
		case R.id.jxnrRadioButton3:
			this.flag[1]=2;
			break;
		//教学内容良好
		case R.id.jxnrRadioButton4:
			this.flag[1]=3;
			break;
		//教学内容优秀
		case R.id.jxnrRadioButton5:
			this.flag[1]=4;
			break;
		//教学方法不及格
		case R.id.jxffRadioButton1:
			this.flag[2]=0;
			break;
		//教学方法及格
		case R.id.jxffRadioButton2:
			this.flag[2]=1;
			break;
		//教学方法中等
		case R.id.jxffRadioButton3:
			this.flag[2]=2;
			break;
		//教学方法良好
		case R.id.jxffRadioButton4:
			this.flag[2]=3;
			break;
		//教学方法优秀	
		case R.id.jxffRadioButton5:
			this.flag[2]=4;
			break;
		//教学效果不及格
		case R.id.jxxgRadioButton1:
			this.flag[3]=0;
			break;
		//教学效果及格
		case R.id.jxxgRadioButton2:
			this.flag[3]=1;
			break;
		//教学效果中等
		case R.id.jxxgRadioButton3:
			this.flag[3]=2;
			break;
		//教学效果良好
		case R.id.jxxgRadioButton4:
			this.flag[3]=3;
			break;
		//教学效果优秀	
		case R.id.jxxgRadioButton5:
			this.flag[3]=4;
			break;
		//教师素养不及格
		case R.id.jssyRadioButton1:
			this.flag[4]=0;
			break;
		//教师素养及格
		case R.id.jssyRadioButton2:
			this.flag[4]=1;
			break;
		//教师素养中等
		case R.id.jssyRadioButton3:
			this.flag[4]=2;
			break;
		//教师素养良好
		case R.id.jssyRadioButton4:
			this.flag[4]=3;
			break;
		//教师素养优秀
		case R.id.jssyRadioButton5:
			this.flag[4]=4;
			break;
		
		default:
			break;
		}
	}
	//提交评教信息
	public void submitJudge(){
		// The order of checks matters. First, all five ratings, the total score and the suggestion
		// must be non-empty, and the score more than a lone ".". Only then is the score parsed and
		// the suggestion length tested, so parsing never sees either.
		boolean canSumbit=true;
		// The loop stops at the first unset item, since a single missing rating already blocks
		// submission.
		for(int i=0;i<flag.length;i++){
			//如果有编辑项未完成
			if(flag[i]==-1){
				canSumbit=false;
				break;
			}
		}
		//对总分进行判空处理
		if(zfTextView.getText().toString().equals("")||zfTextView.getText().toString().equals(".")){
			canSumbit=false;
		}
		//对建议进行判空处理
		if(yjTextView.getText().toString().equals("")){
			canSumbit=false;
		}
		//前端判空处理
		if(!canSumbit){
			Toast.makeText(this, "对不起,您有必填项尚未提交！", Toast.LENGTH_SHORT).show();
		}
		else{
			//前端判分数处理
			if(Float.parseFloat(zfTextView.getText().toString())>100){
				Toast.makeText(this, "对不起,总分不能超过100分", Toast.LENGTH_SHORT).show();
			}
			//前端判建议处理
			else if(UtilString.getLength(yjTextView.getText().toString())<20){
				Toast.makeText(this, "对不起,意见建议不能少于20个汉字！", Toast.LENGTH_SHORT).show();
			}
			//数据可以提交处理
			else{
				// Maps each stored choice to its text. For example, flag {4,3,2,1,0} is sent as
				// 优秀, 良好, 中等, 及格, 不及格.
				String radio1=this.judgeValues[flag[0]];
				String radio2=this.judgeValues[flag[1]];
				String radio3=this.judgeValues[flag[2]];
				String radio4=this.judgeValues[flag[3]];
				String radio5=this.judgeValues[flag[4]];
				// The score is sent as the typed text, not the parsed float, so "95.0" goes to the
				// server as "95.0".
				String score=zfTextView.getText().toString();
				String suggest=yjTextView.getText().toString();
				Log.i("JudgeTeacher",kkxq+"; "+xsxm+"; "+rkjs+"; "+rkjsxm+"; "+kkhm+"; "+bj+"; "+kcmc+"; "+kcdm);
				//提交给服务器
				UtilHttp.post(UtilHttp.getJudgeTeacherUrl(), UtilHttp.getJudgeTeacherParams(token,kkxq,xsxm,rkjs,rkjsxm,kkhm,bj,kcmc,kcdm,score,suggest,radio1,radio2,radio3,radio4,radio5), new HttpHandlerJudgeTeacher());
			}
		}
	}
	//评教提交事件处理句柄
	private class HttpHandlerJudgeTeacher extends JsonHttpResponseHandler{
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // A missing or non-numeric "status" makes this block throw. The empty catch below then
        // ignores it: no message is shown, no result is set, and the screen stays open.
        try {
            // 获取服务器端返回的请求信息
            int responseState = Integer.parseInt(response.getString("status"));
            // The full server reply is logged before it is interpreted.
            Log.i("judge",response.toString());
            // 如果返回信息为-1，代表token过期,进行判断提示
            if (responseState == -1) {
                // A status of -1 keeps the form open and sets no result. Instead a dialog that
                // cannot be dismissed asks the user to log in again.
                DialogInfo dialog=new DialogInfo(ActivityTeacherJudge.this,R.style.ExitBtnStyle,"您的登录已经过期！",token,true);
                dialog.setCancelable(false);
                dialog.show();
            }
            else if(responseState==0){
            	//置处理结果为0
            	Toast.makeText(ActivityTeacherJudge.this, "提交成功，感谢您的意见!", Toast.LENGTH_SHORT).show();
            	// On success the caller receives the real course number, state "0" and the record
            	// id, so it can update that course record.
            	Intent intent=new Intent();
    			intent.putExtra("kkhm", kkhm);
    			intent.putExtra("state", "0");
    			intent.putExtra("id", id);
    			// This is the same RESULT_OK code as the cancel paths, so only the "state" extra
    			// distinguishes success.
    			ActivityTeacherJudge.this.setResult(-1,intent);
    			ActivityTeacherJudge.this.finish();
            	
            }
            else{
            	//置处理结果为-1
            	Toast.makeText(ActivityTeacherJudge.this, "提交失败!", Toast.LENGTH_SHORT).show();
            	// Any status other than -1 or 0 reports state "-1" with the course number, then
            	// closes the form.
            	Intent intent=new Intent();
    			intent.putExtra("kkhm", kkhm);
    			intent.putExtra("state", "-1");
    			intent.putExtra("id", -1);
    			ActivityTeacherJudge.this.setResult(-1, intent);
    			ActivityTeacherJudge.this.finish();
            }
        }catch (Exception e){

        }
    }

    /**
     * A failed connection is only logged. The form stays open with its entries, so the user can
     * press submit again.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // 返回提醒信息
        Log.i("JudgeTeacher","连接失败，请检查网络连接！");
    }

    /**
     * This runs after both success and failure, and here it only writes a log line.
     */
    @Override
    public void onFinish() {
    	Log.i("JudgeTeacher","请求完成！");
    }
	}
}
