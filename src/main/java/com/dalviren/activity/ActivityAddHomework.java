/*
 * Collects a homework entry for one course, identified by the kkhm, coursename and token extras,
 * and posts it to the homework endpoint. Two pickers choose an offset of 1 to 10 days or weeks.
 * The change button previews the resulting due date; the commit button recomputes it from the
 * current time, reads the detail text and sends everything through UtilHttp. addHomeworkHandler
 * finishes the screen on status 0, shows a toast on status 1 and shows a login-expired dialog on
 * status -1.
 */
package com.dalviren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.dalviren.component.DialogInfo;
import com.dalviren.utils.UtilHttp;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import fzu.jiaowutong.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class ActivityAddHomework extends Activity implements View.OnClickListener {

    private ImageView retBtn;
    private Button summit;
    private Button commit;
    private TextView dateView;
    private TextView courseName;
    Calendar calendar;
    NumberPicker numPicker;
    NumberPicker dayOrWeekPicker;
    String[] unit = {"天后", "周后"};
    /**
     * Milliseconds per day and per week, indexed by the dayOrWeekPicker value in step with unit,
     * so index 0 means days and 1 means weeks.
     */
    private long[] un = {1000 * 60 * 60 * 24, 1000 * 60 * 60 * 24 * 7};
    /**
     * num and beishu are read from the pickers by both the change and the commit buttons.
     */
    private long num;
    private long beishu;


    private String token;
    private String coursename;

    private String kkhm;

    @Override
    public void onCreate(Bundle savadStanceState) {
        super.onCreate(savadStanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_homework);
        //初始化一些用于界面交互的数据
        token = getIntent().getStringExtra("token");
        kkhm = getIntent().getStringExtra("kkhm");
        Log.i("kkhm in add", kkhm);
        coursename = getIntent().getStringExtra("coursename");
        courseName = (TextView) findViewById(R.id.courseName);
        courseName.setText(coursename);
        dateView = (TextView) findViewById(R.id.dateTextView);
        numPicker = (NumberPicker) findViewById(R.id.num);
        dayOrWeekPicker = (NumberPicker) findViewById(R.id.dayOrWeek);
        // Picker ranges are set here, before the buttons that read the pickers get their
        // listeners.
        init();
        //初始化返回按钮
        retBtn = (ImageView) findViewById(R.id.retBtn);
        retBtn.setOnClickListener(this);
        //初始化更改日期按钮和提交按钮
        summit = (Button) findViewById(R.id.changeBtn);
        summit.setOnClickListener(this);
        commit = (Button) findViewById(R.id.CommitBtn);
        commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Date date;
        switch (view.getId()) {
            //根据选择更新截止日期显示
            case R.id.changeBtn:
                num = numPicker.getValue();
                beishu = un[dayOrWeekPicker.getValue()];
                Log.v("1", num + " " + beishu);
                date = new Date();
                SimpleDateFormat df = new SimpleDateFormat("yyyy年M月d日 EE");//设置日期格式
                // num is a long, so the product uses long arithmetic. For example, 3 weeks adds 3
                // × 604,800,000 = 1,814,400,000 ms to now, and the maximum of 10 weeks,
                // 6,048,000,000 ms, would not fit in an int.
                String result = df.format(new Date(date.getTime() + num * beishu));
                Log.v("2", result);
                dateView.setText(result);
                break;
            case R.id.retBtn:
                finish();
                break;
            case R.id.CommitBtn:
                Log.i("commit", "Commit");
                EditText detail = (EditText) findViewById(R.id.detail);
                String details = detail.getText().toString();
                date = new Date();
                SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                // The date is recomputed from the current time and the pickers, not taken from
                // dateView. It is sent as yyyy-MM-dd.
                num = numPicker.getValue();
                beishu = un[dayOrWeekPicker.getValue()];
                String result2 = df1.format(new Date(date.getTime() + num * beishu));
                // The request runs asynchronously, and the screen stays open until
                // addHomeworkHandler sees status 0.
                UtilHttp.post(UtilHttp.getHomeworkUrl(),
                        UtilHttp.AddHomeworkParams(kkhm, coursename, token, details, result2),
                        new addHomeworkHandler());
                break;
        }

    }

    /**
     * numPicker offers 1 to 10 and starts at 5. dayOrWeekPicker shows the unit labels over values
     * 0 to unit.length - 1, so its value always indexes both unit and un.
     */
    private void init() {
        numPicker.setMaxValue(10);
        numPicker.setMinValue(1);
        numPicker.setValue(5);
        dayOrWeekPicker.setDisplayedValues(unit);
        dayOrWeekPicker.setMinValue(0);
        dayOrWeekPicker.setMaxValue(unit.length - 1);
        dayOrWeekPicker.setValue(0);
    }

    private class addHomeworkHandler extends JsonHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            try {
                // status arrives as a string and is parsed. A missing key or a non-numeric value
                // ends in the catch below, and any status other than 0, 1 or -1 is ignored without
                // feedback.
                int status = Integer.parseInt(response.getString("status"));
                if (status == 0) {
                    Log.i("homework", "post success");
                    ActivityAddHomework.this.finish();
                } else if (status == 1) {
                    Toast.makeText(ActivityAddHomework.this, "添加失败", Toast.LENGTH_LONG).show();
                } else if (status == -1) {
                    // The dialog is non-cancelable, so the user must act on the expired-login
                    // message.
                    DialogInfo dialog = new DialogInfo(ActivityAddHomework.this, R.style.ExitBtnStyle, "您的登录已经过期！", token, true);
                    dialog.setCancelable(false);
                    dialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            Log.i("homework", "post finish");
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            Toast.makeText(ActivityAddHomework.this, "请检查网络", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // Routes JSON error responses through the string overload, so both failure paths show
            // the same network toast; a null error body becomes the text null.
            onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
        }
    }
}
