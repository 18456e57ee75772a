/*
 * Shows a student's profile from the locally stored Student record, then fetches QQ, phone and
 * email from the server and lets the user edit and upload them. onCreate loads the student and
 * shows a progress dialog. It then posts a request whose GetPersonInfoHandler fills the three edit
 * fields and the qq, lxdh and email fields, and closes the dialog. The isOnSet flag switches
 * courseSetBtn between entering edit mode and submitting; the return button and the back key both
 * check it before leaving. Submitting posts the edited values through changePersonInfoHandler,
 * which finishes the activity when the server reports status 0.
 */
package com.dalviren.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalviren.bean.Student;
import com.dalviren.component.DialogExitSetInfo;
import com.dalviren.service.ServiceStudent;
import com.dalviren.utils.UtilHttp;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import fzu.jiaowutong.R;

import org.json.JSONObject;

public class ActivityPersonalInfo extends Activity implements View.OnClickListener{

    // 显示在textView上的个人信息
    private String[] yx = new String[2];
    /**
     * Like yx, each pair holds a padded label at index 0 and the student's value at index 1;
     * onCreate joins the two into the matching TextView.
     */
    private String[] zy = new String[2];
    private String[] nj = new String[2];
    private String[] xz = new String[2];
    private String[] jg = new String[2];

    private TextView xyInfo;
    private TextView zyInfo;
    private TextView njInfo;
    private TextView xzInfo;
    private TextView jgInfo;

    private TextView xm;

    private EditText qqEdit;
    private EditText mailEdit;
    private EditText phoneEdit;

    private ServiceStudent serviceStudent;

    private ImageView retBtn;
    private ImageView headImageView;
    private Button courseSetBtn;
    private String token;

    /**
     * Values last received from the server, used to refill the edit fields when edit mode starts;
     * they stay null until GetPersonInfoHandler sees status 0.
     */
    private String qq;
    private String lxdh;
    private String email;
    /**
     * Captured from the edit fields on submit, before the fields are overwritten for display.
     */
    private String editedQq;
    private String editedPhone;
    private String editedEmail;

    /**
     * True while the three fields are editable; decides both what courseSetBtn does and whether
     * leaving asks for confirmation.
     */
    boolean isOnSet;
    private ProgressDialog infoProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);

        /**
         * 加载进度对话框
         */
        infoProgressDialog = new ProgressDialog(this);
        // The dialog is shown just before the info request and dismissed by GetPersonInfoHandler
        // in its success, failure and finish callbacks.
        infoProgressDialog.setTitle("");
        infoProgressDialog.setMessage("正在加载数据...");
        infoProgressDialog.setProgress(0);
        infoProgressDialog.setCanceledOnTouchOutside(false);

        // 设置是否正在设置个人信息
        isOnSet = false;
        // 获取学生信息
        serviceStudent = ServiceStudent.getInstance(this);
        // stu is used without a null check (getXh, getXb), so a stored student must exist when
        // this activity opens.
        Student stu = serviceStudent.loadStudent();

        // The token from the launching intent is sent with both requests and handed to the
        // exit-confirmation dialog.
        token = getIntent().getStringExtra("token");
        Log.i("XH",stu.getXh());
        infoProgressDialog.show();
        // The response handler writes into qqEdit, phoneEdit and mailEdit, which are only assigned
        // further down; this relies on the callback arriving after onCreate returns.
        UtilHttp.post(UtilHttp.getUserUrl(),UtilHttp.getPersonInfoParams(stu.getXh(),token),new GetPersonInfoHandler());

        // 显示在textView上的个人信息值
        yx[0] = "院系      ";
        zy[0] = "专业      ";
        nj[0] = "年级      ";
        xz[0] = "学制      ";
        jg[0] = "生源      ";


        yx[1] = stu.getXyhmc();
        zy[1] = stu.getZyhmc();
        nj[1] = stu.getNj();
        // Unlike the other values, the duration text is fixed and not read from the Student.
        xz[1] = "4年制";
        jg[1] = stu.getXssy();

        /**
         * 控件初始化
         */
        retBtn = (ImageView)findViewById(R.id.retBtn);
        headImageView =(ImageView)findViewById(R.id.headImage);
        // Any value of getXb() other than "女" selects the boy image.
        if (stu.getXb().equals("女")){
            headImageView.setImageResource(R.drawable.ic_head_girl);
        }else {
            headImageView.setImageResource(R.drawable.ic_head_boy);
        }
        courseSetBtn = (Button)findViewById(R.id.courseSetBtn);

        xyInfo = (TextView)findViewById(R.id.xyInfo);
        zyInfo = (TextView)findViewById(R.id.zyInfo);
        njInfo = (TextView)findViewById(R.id.njInfo);
        xzInfo = (TextView)findViewById(R.id.xzInfo);
        jgInfo = (TextView)findViewById(R.id.jgInfo);

        qqEdit = (EditText)findViewById(R.id.setQQ);
        mailEdit = (EditText)findViewById(R.id.setMail);
        phoneEdit = (EditText)findViewById(R.id.setPhone);

        xm = (TextView)findViewById(R.id.studentXm);

        xm.setText(stu.getXm());
        // 显示在textView上的个人信息值
        xyInfo.setText(yx[0] + yx[1]);
        zyInfo.setText(zy[0] + zy[1]);
        njInfo.setText(nj[0] + nj[1]);
        xzInfo.setText(xz[0] + xz[1]);
        jgInfo.setText(jg[0] + jg[1]);

        /**
         * 按钮点击监听事件初始化
         */
        retBtn.setOnClickListener(this);
        courseSetBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.retBtn:
                Log.i("a", "personal info");
                // In edit mode the user must confirm leaving; isOnSet is cleared only if
                // dialog.getRetState() is true when read right after show().
                if (isOnSet){
                    DialogExitSetInfo dialog = new DialogExitSetInfo(this, R.style.ExitBtnStyle, "你尚未保存修改的内容，是否退出？",token);
                    dialog.setCancelable(false);
                    dialog.show();
                    isOnSet = dialog.getRetState() ? false:true;
                }else {
                    finish();
                }
                break;

            case R.id.courseSetBtn:
                Log.v("b", "courseSet");
                // Entering edit mode: the fields become focusable, are cleared, get a hint, then
                // are refilled with the server values. The three requestFocus calls leave focus on
                // phoneEdit, the last one requested.
                if (!isOnSet){
                    qqEdit.setFocusable(true);
                    mailEdit.setFocusable(true);
                    phoneEdit.setFocusable(true);

                    qqEdit.setFocusableInTouchMode(true);
                    mailEdit.setFocusableInTouchMode(true);
                    phoneEdit.setFocusableInTouchMode(true);

                    qqEdit.requestFocus();
                    mailEdit.requestFocus();
                    phoneEdit.requestFocus();

                    // Clearing before setting the hint means a field whose server value is null or
                    // empty shows the "（选填）" hint.
                    qqEdit.setText("");
                    mailEdit.setText("");
                    phoneEdit.setText("");

                    // 设置可编辑控件的hint属性
                    qqEdit.setHint("（选填）");
                    mailEdit.setHint("（选填）");
                    phoneEdit.setHint("（选填）");


                    qqEdit.setText(qq);
                    mailEdit.setText(email);
                    phoneEdit.setText(lxdh);

                    // 设置edittext颜色为灰色
                    qqEdit.setTextColor(Color.GRAY);
                    mailEdit.setTextColor(Color.GRAY);
                    phoneEdit.setTextColor(Color.GRAY);

                    // 使能EditText位置背景
                    qqEdit.setBackgroundResource(R.drawable.bg_edittext);
                    mailEdit.setBackgroundResource(R.drawable.bg_edittext);
                    phoneEdit.setBackgroundResource(R.drawable.bg_edittext);

                    // With isOnSet now true, the next click on this button takes the submit
                    // branch.
                    courseSetBtn.setText("确定");
                    isOnSet = true;
                }else {
                    // The texts are read first because the display code below may replace an empty
                    // entry with "无".
                    editedQq = qqEdit.getText().toString();
                    editedPhone = phoneEdit.getText().toString();
                    editedEmail = mailEdit.getText().toString();

                    //上传修改到服务器

                    UtilHttp.post(UtilHttp.getUserUrl(),UtilHttp.changePersonInfoParams(token,editedQq,editedPhone,editedEmail),new changePersonInfoHandler());
                    // The upload is asynchronous; the fields are locked and redrawn immediately
                    // without waiting for its result.
                    qqEdit.setFocusable(false);
                    mailEdit.setFocusable(false);
                    phoneEdit.setFocusable(false);

                    qqEdit.setBackground(null);
                    mailEdit.setBackground(null);
                    phoneEdit.setBackground(null);

                    // 设置EditText内容
                    if("".equals(editedQq))
                        qqEdit.setText("无");
                    else
                        qqEdit.setText(editedQq);
                    // Same rule as the QQ field: if the user cleared the phone field, the request
                    // carries "" while the screen shows "无".
                    if ("".equals(editedPhone))
                        phoneEdit.setText("无");
                    else
                        phoneEdit.setText(editedPhone);
                    if ("".equals(editedEmail))
                        mailEdit.setText("无");
                    else
                        mailEdit.setText(editedEmail);
                    qqEdit.setTextColor(Color.BLACK);
                    mailEdit.setTextColor(Color.BLACK);
                    phoneEdit.setTextColor(Color.BLACK);

                    // The button reverts to "修改" and isOnSet to false, so the next click re-enters
                    // edit mode.
                    courseSetBtn.setText("修改");
                    isOnSet = false;
                }

                break;
        }
    }
    /**
     * Handles the update response. The "status" field is read as a string and parsed as an int.
     * Status 0 closes the activity; any other status shows a failure toast. A missing key or a
     * non-numeric status is only printed.
     */
    private class changePersonInfoHandler extends JsonHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            try {
                int status = Integer.parseInt(response.getString("status"));
                if(status == 0) {
                    Log.i("homework", "post success");
                    finish();
                }else if (status != 0){
                    Toast.makeText(ActivityPersonalInfo.this, "修改失败", Toast.LENGTH_LONG).show();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void onFinish() {
            // Runs after either outcome and only logs; success and failure handling live in the
            // other callbacks.
            Log.i("homework", "post finish");
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Failures where the body is not JSON arrive here and show a network-check toast.
            super.onFailure(statusCode, headers, responseString, throwable);
            Toast.makeText(ActivityPersonalInfo.this, "请检查网络",Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // JSON error bodies are routed to the string variant. String.valueOf turns a null
            // errorResponse into "null", so the toast is always shown.
            onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
        }
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always reported as handled, whether it finished the activity or opened
        // the dialog; other keys go to the superclass.
        boolean isOnExit = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isOnSet){
                DialogExitSetInfo dialog = new DialogExitSetInfo(this, R.style.ExitBtnStyle, "你尚未保存修改的内容，是否退出？",token);
                dialog.setCancelable(false);
                dialog.show();
                // Same confirmation flow as the return button in onClick.
                isOnSet = dialog.getRetState() ? false:true;
            }else {
                finish();
            }

        }else {
            isOnExit = super.onKeyDown(keyCode, event);
        }
        return isOnExit;
    }
    /**
     * 获取学生个人信息
     */
    private class GetPersonInfoHandler extends JsonHttpResponseHandler{
        /**
         * Handles the profile request. On status 0 it reads QQ, lxdh and email from the "data"
         * object, stores them and shows them in the edit fields. Any other status shows "获取失败".
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            try {
                // A missing "status", "data" or contact key throws into the catch below, skipping
                // the dismiss calls in this method; onFinish still closes the dialog.
                int status = Integer.parseInt(response.getString("status"));
                Log.i("status", status+"");
                if(status==0) {
                    /**
                     * 获取student数据
                     */
                    JSONObject info = response.getJSONObject("data");
                    Log.i("qq",info.getString("QQ"));
                    qq = info.getString("QQ");
                    lxdh = info.getString("lxdh");
                    email =info.getString("email");

                    /**
                     * 设定EditText初始值是从服务器获取的值
                     */
                    qqEdit.setText(qq);
                    phoneEdit.setText(lxdh);
                    mailEdit.setText(email);
                    // Dismissal also happens in onFinish. That second call covers the exception
                    // path, where neither branch here reaches its dismiss.
                    infoProgressDialog.dismiss();
                }else if (status != 0){
                    Toast.makeText(ActivityPersonalInfo.this, "获取失败",Toast.LENGTH_LONG).show();
                    infoProgressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }



        @Override
        public void onFinish() {
            Log.i("homework", "post finish");
            // onFinish follows both success and failure, so the loading dialog never stays open
            // after the request completes.
            infoProgressDialog.dismiss();
        }
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            Toast.makeText(ActivityPersonalInfo.this, "请检查网络",Toast.LENGTH_LONG).show();
            // Network or non-JSON failures leave qq, lxdh and email null. Entering edit mode then
            // shows empty fields with the hint.
            infoProgressDialog.dismiss();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // As in the update handler, JSON failures are funnelled into the string variant so the
            // toast and dismissal happen in one place.
            onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
        }
    }
}
