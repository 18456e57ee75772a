/*
 * Sends free-text feedback to the server. The send button rejects input shorter than 10 characters
 * after trimming and otherwise posts it with the session token through UtilHttp.
 * FeedbackJsonHttpResponseHandler turns the JSON status into a session-expired dialog, a success
 * toast that clears the field, or an error toast.
 */
package com.dalviren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalviren.component.DialogInfo;
import com.dalviren.utils.UtilHttp;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import fzu.jiaowutong.R;

import org.json.JSONObject;

public class ActivityFeedback extends Activity implements View.OnClickListener{
	private ImageView retBtn;
	private EditText editText;
	private String token;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		
		token=getIntent().getStringExtra("token");
		retBtn=(ImageView)findViewById(R.id.retBtn);
		retBtn.setOnClickListener(this);
		SpannableString ss = new SpannableString("（不少于10个字~）QQ群：100000000");  
		// The true flag makes 16 a dip size, and the span covers the whole hint.
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16,true);  
		ss.setSpan(ass,0,ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		editText=(EditText)findViewById(R.id.feedbackEditText);
		editText.setHint(new SpannedString(ss));
		Button sendBtn=(Button)findViewById(R.id.sendBtn);
		sendBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if(view.getId()==R.id.sendBtn){
			String info=editText.getText().toString().trim();
			// Length is checked on trimmed text, but the untrimmed text is what gets posted.
			if(info.length()<10){
				Toast.makeText(this, "反馈信息不能少于10个字哦~", Toast.LENGTH_LONG).show();
			}
			else{
				UtilHttp.post(UtilHttp.getFeedbackUrl(),UtilHttp.getFeedbackParams(token, editText.getText().toString()), new FeedbackJsonHttpResponseHandler());
			}
		}
		else if(view.getId()==R.id.retBtn){
			this.finish();
		}
	}
	
	//反馈提交结果
		private class FeedbackJsonHttpResponseHandler extends JsonHttpResponseHandler {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				Log.i("Feedback", "请求成功！");
				
				try {
					// Status -1 means the login has expired and 0 means success; any exception
					// while reading it ends the handler without a message.
					int responseState = Integer.parseInt(response.getString("status"));
					if(responseState==-1){
					    DialogInfo dialog=new DialogInfo(ActivityFeedback.this, R.style.ExitBtnStyle,"您的登录已经过期！",token,true);
					    // The dialog cannot be cancelled, so the user must act on the expired
					    // login.
					    dialog.setCancelable(false);
					    dialog.show();
				    }
				    else if(responseState==0){
					    Toast.makeText(ActivityFeedback.this, "提交成功！感谢您的信息反馈！", Toast.LENGTH_SHORT).show();
					    editText.setText("");
				    }
				    else{
					    Toast.makeText(ActivityFeedback.this, "未成功提交，请确认当前网络是否可用！", Toast.LENGTH_SHORT).show();
				    }
				} 
				catch (Exception e) {}
			}

			@Override
			public void onFinish() {
				Log.i("Feedback", "请求完成！");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				// A failed request is only logged and shows the user nothing.
				Log.i("Feedback", "请求失败！");
			}
		}
}
