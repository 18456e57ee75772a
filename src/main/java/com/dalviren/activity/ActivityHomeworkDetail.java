/*
 * Shows one homework entry passed in the launching Intent's extras and lets the user switch it
 * between done and not done with a toggle. The new state is posted to the homework endpoint only
 * when the confirm button is pressed. The status field is set from the "status" extra, changed by
 * the toggle listener, and read in onClick to choose the state word. The nested handler reads the
 * server's result code: 0 closes the screen, -1 shows an expired-login dialog, other codes show a
 * failure toast, and request failures show a network toast.
 */
package com.dalviren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalviren.component.DialogInfo;
import com.dalviren.component.ToggleButton;
import com.dalviren.utils.UtilHttp;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import fzu.jiaowutong.R;

import org.json.JSONObject;

public class ActivityHomeworkDetail extends Activity implements View.OnClickListener {

    private ImageView retBtn;
    private Button confirmBtn;
    private ToggleButton isFinish;
    private TextView title;
    private TextView userName;
    private TextView endTime;
    private TextView details;
    /**
     * Holds 0 for not done and 1 for done; it is set from the intent and afterwards changed only
     * by the toggle listener.
     */
    private int status;//是否完成的状态
    private String ID;//作业的ID，用来唯一标识作业
    private String token;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_detail);
        ID = getIntent().getStringExtra("ID");
        token = getIntent().getStringExtra("token");
        // The "status" extra must be a decimal integer string, and the list screen sends "0" or
        // "1"; a missing or non-numeric value makes parseInt throw, so onCreate fails.
        status = Integer.parseInt(getIntent().getStringExtra("status"));
        retBtn = (ImageView) findViewById(R.id.retBtn);
        retBtn.setOnClickListener(this);

        confirmBtn = (Button) findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(this);

        title = (TextView) findViewById(R.id.title);
        title.setText(getIntent().getStringExtra("courseName"));

        userName = (TextView) findViewById(R.id.userName);
        userName.setText(getIntent().getStringExtra("username"));

        endTime = (TextView) findViewById(R.id.end_time);
        endTime.setText(getIntent().getStringExtra("endtime"));

        details = (TextView) findViewById(R.id.detail);
        details.setText(getIntent().getStringExtra("detail"));

        isFinish = (ToggleButton) findViewById(R.id.isFinish);
        // For any value other than 0 or 1, the toggle keeps the initial state ToggleButton gives
        // it.
        if (status == 0) {
            isFinish.setToggleOff();
        } else if (status == 1) {
            isFinish.setToggleOn();
        }
        isFinish.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on == true) {
                    status=1;
                }
                else{
                    status=0;
                }
                Log.i("homework",status+"");
            }
        });

    }

    /**
     * If status is neither 0 nor 1 when confirm is pressed, this keeps its previous value, which
     * is null before the first click.
     */
    String isfinishString;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retBtn:
                finish();
                break;
            case R.id.confirmBtn:
                if (status == 0) {
                    isfinishString = "todo";
                }else if(status==1){
                    isfinishString = "finish";
                }

                UtilHttp.post(UtilHttp.getHomeworkUrl(),
                        UtilHttp.ChangeHomeworkStateParams(ID, isfinishString, token),
                        new ChangeHomeworkHandler());
                break;
            default:
                break;
        }
    }
    private class ChangeHomeworkHandler extends JsonHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            try {
                // This local status is the server's result code and hides the toggle field inside
                // this method.
                int status = Integer.parseInt(response.getString("status"));
                if (status == 0) {
                    Log.i("change", "修改成功");
                    // Closing returns to the list screen, and its onResume reload shows the new
                    // state.
                    finish();
                }else if(status==-1){
                    DialogInfo dialog=new DialogInfo(ActivityHomeworkDetail.this,R.style.ExitBtnStyle,"您的登录已经过期！",token,true);
                    dialog.setCancelable(false);
                    dialog.show();
                }
                else if(status!=0){
                    Log.i("change", "修改成功");
                    Toast.makeText(ActivityHomeworkDetail.this, "修改失败", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            Log.i("change", "完成请求");
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            Toast.makeText(ActivityHomeworkDetail.this, "请检查网络", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // Passes the JSON-bodied failure to the String overload, so both failure kinds show
            // the same network toast; String.valueOf gives "null" when there is no error body.
            onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
        }
    }
}
