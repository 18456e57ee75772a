/*
 * Shows the details of one teacher, identified by the "zgh" extra. onCreate shows a loading
 * dialog, looks up the text views and posts the request, and MyHandler receives the outcome on the
 * main thread. Code 3 parses the returned JSON string into a TeacherInfo and passes it to
 * initView; codes 4 and 0 pass a TeacherInfo filled with "无"; code 1 opens a re-login dialog. Each
 * of these four codes dismisses the loading dialog first.
 */
package com.dalviren.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalviren.bean.TeacherInfo;
import com.dalviren.component.DialogInfo;
import com.dalviren.handler.HttpHandlerTeacherInfo;
import com.dalviren.utils.UtilHttp;
import com.dalviren.utils.UtilJson;
import com.dalviren.utils.UtilString;

import fzu.jiaowutong.R;

public class ActivityTeacherDetail extends Activity implements View.OnClickListener{
	private Button educationNewsBtn;// 教务信息按钮
	private Button courseNewsBtn;// 课程信息按钮
	private ImageView returnBtn;// 返回按钮
	private String zgh;// 教师工号
	private String token;// 登陆token
	private TextView grjlTextView;// 个人简历视图
	private TextView grxxTextView;// 个人信息视图
	private TextView jxjlTextView;// 教学简历视图
	private TextView lyTextView;// 擅长领域视图
	private TextView kyjlTextView;// 科研简历视图
	private TextView sktsTextView;// 授课特色视图
	private ListView list;// 授课列表视图
	/**
	 * Shown in onCreate and dismissed by MyHandler for codes 3, 4, 1 and 0. Any other code leaves
	 * it on screen.
	 */
	private ProgressDialog progressDialog;//数据加载等待动画
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_detail);

        //初始化界面组件
        zgh=getIntent().getStringExtra("zgh");
        // 输出个人信息，进行测试
        Log.v("zgh",zgh);
        // The token is forwarded both to the request and to the re-login dialog.
        token=getIntent().getStringExtra("token");
        progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("");
		progressDialog.setMessage("正在加载数据...");
		progressDialog.setProgress(0);
		// The loading dialog is shown before the request is posted, so it covers the whole wait
		// for the reply.
		progressDialog.show();
        // 设置界面信息
        returnBtn=(ImageView) findViewById(R.id.retBtn);
        returnBtn.setOnClickListener(this);

        // initView writes to all six of these views, so they must be assigned before any handler
        // message is processed.
        grxxTextView=(TextView) findViewById(R.id.grxxTextView);
        grjlTextView=(TextView) findViewById(R.id.grjlTextView);
        jxjlTextView=(TextView) findViewById(R.id.jxjlTextView);
        sktsTextView=(TextView)findViewById(R.id.sktsTextView);
        kyjlTextView=(TextView)findViewById(R.id.kyjlTextView);
        lyTextView=(TextView)findViewById(R.id.lyTextView);
        // 获取对应的教师的信息
        UtilHttp.post(UtilHttp.getTeacherInfoUrl(), UtilHttp.getTeacherInfoParams(token, zgh), new HttpHandlerTeacherInfo(new MyHandler()));
    }

	@Override
	public void onClick(View view) {
        // 获取被点击组件的id
        int vid = view.getId();
        switch (vid) {
        case R.id.retBtn:
            // 返回按钮被点击时，直接关闭该Activity返回上一个Activity
        	finish();
            break;
        default:
            break;
        }
    }

	/**
	 * The personal-info view gets six fields joined by newlines, one field per line: name, then
	 * the next four fields, then email. The five free-text sections each go through
	 * UtilString.dealHtml before display.
	 */
	public void initView(TeacherInfo teacherInfo){
		grxxTextView.setText(teacherInfo.getXm()+"\n"
				+teacherInfo.getXb()+"\n"  
				+teacherInfo.getMz()+"\n" 
				+teacherInfo.getXl()+"\n"
				+teacherInfo.getZc()+"\n" 
				+teacherInfo.getEmail());
		String grjl=UtilString.dealHtml(teacherInfo.getGrjl());
		String jxjl=UtilString.dealHtml(teacherInfo.getJxjl());
		String skts=UtilString.dealHtml(teacherInfo.getSkts());
		String kyjl=UtilString.dealHtml(teacherInfo.getKyjl());
		String ly=UtilString.dealHtml(teacherInfo.getLy());
		//对数据进行判空处理
		grjlTextView.setText(grjl.equals("")?"无":grjl);
		jxjlTextView.setText(jxjl.equals("")?"无":jxjl);
		sktsTextView.setText(skts.equals("")?"无":skts);
		kyjlTextView.setText(kyjl.equals("")?"无":kyjl);
		lyTextView.setText(ly.equals("")?"无":ly);
	}
	/**
	 * Created in onCreate on the main thread, so its messages run there and may update the views
	 * directly.
	 */
	private class MyHandler extends Handler{
        
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 3:
            	progressDialog.dismiss();//数据加载完成关闭加载动画
                //获取返回信息中bundle组件
                Bundle bundle = msg.getData();
                // 获取教师信息
                String teacherStr=(String) bundle.get("teacher");
                //使用Json工具类进行解析
                TeacherInfo teacherInfo=UtilJson.parseToObject(teacherStr, TeacherInfo.class);
                //初始化界面组件
                initView(teacherInfo);
                break;
            case 4:
            	progressDialog.dismiss();//数据加载完成关闭加载动画
                 // All thirteen constructor fields are "无", so every section shows the placeholder
                 // instead of staying blank.
                 TeacherInfo teacherInfo1 = new TeacherInfo("无","无","无","无","无","无","无","无","无","无","无","无","无");
                  //初始化界面组件
                 initView(teacherInfo1);
                 break;
            case 1:
            	progressDialog.dismiss();//数据加载完成关闭加载动画
            	//token超时显示重新登陆的对话框
                DialogInfo dialog=new DialogInfo(ActivityTeacherDetail.this,R.style.ExitBtnStyle,"您的登录已经过期！",token,true);
                dialog.setCancelable(false);
                dialog.show();
                break;
            case 0:
            	progressDialog.dismiss();//数据加载完成关闭加载动画
                Toast toast = Toast.makeText(ActivityTeacherDetail.this, "请求失败，请检查网络是否可用!", Toast.LENGTH_LONG);
                // The toast is centered on the screen with zero x and y offsets.
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // Uses the same all-"无" placeholder as code 4, so a network failure and a data
                // failure look alike apart from the toast.
                TeacherInfo teacherInfo2 = new TeacherInfo("无","无","无","无","无","无","无","无","无","无","无","无","无");
                //初始化界面组件
                initView(teacherInfo2);
                break;

            default:
                break;
            }
        }
    }
}
