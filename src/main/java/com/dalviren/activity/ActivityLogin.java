/*
 * Runs the login screen, then the first data load after a successful login. onCreate empties the
 * locally stored scores, GPA items, selected courses, exams and courses. onClick posts the student
 * number, password, a timestamp and device info, and LoginJsonHttpResponseHandler reads the reply.
 * On status 0 it registers push tags and calls LoginSuccess. LoginSuccess stores the student with
 * a token built from xh and dateStr, then posts the weeks and GPA requests. MyHandler1 gets the
 * weeks result and, on code 3, opens ActivityMain with token and kkxq. The shared fields xh,
 * dateStr and token are filled in that order, so later steps depend on earlier ones.
 */
package com.dalviren.activity;

import acai.mylibrary.UtilToken;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dalviren.bean.Student;
import com.dalviren.bean.SysConfig;
import com.dalviren.bean.SysInfo;
import com.dalviren.component.DialogInfo;
import com.dalviren.handler.HttpHandlerGpa;
import com.dalviren.handler.HttpHandlerTerms;
import com.dalviren.handler.HttpHandlerWeeks;
import com.dalviren.service.ServiceCourse;
import com.dalviren.service.ServiceExam;
import com.dalviren.service.ServiceGpa;
import com.dalviren.service.ServiceScores;
import com.dalviren.service.ServiceSelectCourse;
import com.dalviren.service.ServiceStudent;
import com.dalviren.service.ServiceSysConfig;
import com.dalviren.utils.UtilHttp;
import com.dalviren.utils.UtilJson;
import com.dalviren.utils.UtilSystem;
import com.dalviren.utils.UtilTime;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import fzu.jiaowutong.R;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLogin extends Activity implements View.OnClickListener {

    private EditText userIdEditText;
    private EditText passwordEditText;

    /**
     * Shown from the login click until the login request ends.
     */
    private ProgressDialog loginProDialog;
    /**
     * Shown from LoginSuccess until MyHandler1 handles codes 0, 1 or 3; any other code leaves it
     * on screen.
     */
    private ProgressDialog loadDataProDialog;

    /**
     * The trimmed inputs of the last login post; xh is needed again by LoginSuccess to build the
     * token.
     */
    private String pwd;
    private String xh;

    private ServiceScores serviceScores;
    private ServiceGpa serviceGpa;
    private ServiceSelectCourse serviceSelectCourse;
    private ServiceCourse serviceCourse;
    private ServiceExam serviceExam;
    private ServiceSysConfig serviceSysConfig;

    private ServiceStudent stuService;

    private Student stu = null;
    /**
     * Null until LoginSuccess runs; it is then sent with the terms request and passed to
     * ActivityMain as the "token" extra.
     */
    private String token;

    /**
     * Blocks a second login post while one is in flight.
     */
    private boolean isRequesting = false;
    /**
     * dateStr is taken when the login is posted and used again to build the token, so both use the
     * same timestamp; kkxq stays empty until the "kkxq" config item is found.
     */
    private String kkxq = "", dateStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        loginProDialog = new ProgressDialog(this);
        loginProDialog.setTitle("");
        loginProDialog.setMessage("登陆验证中...");
        loginProDialog.setProgress(0);

        loadDataProDialog = new ProgressDialog(this);
        loadDataProDialog.setTitle("");
        loadDataProDialog.setMessage("正在加载数据...");
        loadDataProDialog.setProgress(0);

        // Sets the hint to 14 dip (the true flag makes the size density-independent) without
        // changing the size of typed text.
        SpannableString ss = new SpannableString("请输入您的学号");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        userIdEditText = (EditText) findViewById(R.id.userIdET);
        userIdEditText.setHint(new SpannedString(ss));

        SpannableString ss2 = new SpannableString("请输入您的密码");
        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(14, true);
        ss2.setSpan(ass2, 0, ss2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        passwordEditText = (EditText) findViewById(R.id.passwordET);
        passwordEditText.setHint(new SpannedString(ss2));

        Button loginBtn = (Button) findViewById(R.id.loginBtn);
        loginBtn.setOnClickListener(this);

        // Every time this screen is created, the five cached data sets are emptied before any new
        // login fills them again.
        serviceSysConfig = ServiceSysConfig.getInstance(this);
        serviceScores = ServiceScores.getInstance(this);
        serviceScores.removeAllScores();
        serviceGpa = ServiceGpa.getInstance(this);
        serviceGpa.removeAllGpaItems();
        serviceSelectCourse = ServiceSelectCourse.getInstance(this);
        serviceSelectCourse.removeAllCourse();
        serviceExam = ServiceExam.getInstance(this);
        serviceExam.removeAllExams();
        serviceCourse = ServiceCourse.getInstance(this);
        serviceCourse.removeAllCourse();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loginBtn) {
            // The dialog is shown even when a request is already running; the request's onFinish
            // dismisses it.
            loginProDialog.show();
            // isRequesting is cleared in onFinish, which runs after both success and failure, so
            // the button works again once a request ends. xh and pwd change only with a new post.
            if (!isRequesting) {
                isRequesting = true;
                xh = userIdEditText.getText().toString().trim();
                pwd = passwordEditText.getText().toString().trim();
                // The device and app details are serialized to JSON and sent as a login parameter.
                SysInfo si = new SysInfo(UtilSystem.getPhoneModel(), UtilSystem.getSdkVersion(), UtilSystem.getOsVersion(),
                        UtilSystem.getAppVersionCode(this), UtilSystem.getAppVersionName(this));
                dateStr = UtilTime.getCurrentTimeStr();
                // The empty fourth argument and the JSON device info go into the login parameters
                // along with xh, pwd and dateStr.
                UtilHttp.post(UtilHttp.getLoginUrl(), UtilHttp.getLoginParams(xh, pwd, dateStr, "", UtilJson.parseToJson(si, SysInfo.class)), new LoginJsonHttpResponseHandler());
            }
        }
    }

    //登陆成功之后
    protected void LoginSuccess(JSONObject response) {
        // Any failure here, such as a missing "student" key, is only printed: the load dialog is
        // not shown and the user stays on this screen.
        try {
            String stuJson = response.getString("student");
            // Built from the same xh and dateStr sent in the login post.
            token = UtilToken.tokenTransform(xh, dateStr);
            stu = UtilJson.parseToObject(stuJson, Student.class);
            stu.setToken(token);

            stuService = ServiceStudent.getInstance(this);
            // Replaces every stored student with this one, so exactly one student record remains
            // after login.
            stuService.deleteAllStudent();
            stuService.saveStudent(stu);

            //展示一个等待的程序条
            loadDataProDialog.show();

            //更新学期开课周数
            UtilHttp.post(UtilHttp.getWeekUrl(), UtilHttp.getWeeksParams("", ""), new HttpHandlerWeeks(serviceSysConfig, new MyHandler1()));
            // The weeks request and the GPA request are posted together, and only the weeks reply
            // (through MyHandler1) moves on to the main screen.
            ServiceGpa serviceGpa = ServiceGpa.getInstance(this);

            //同步绩点
            UtilHttp.post(UtilHttp.getGpaUrl(), UtilHttp.getGpaParams(token, "all"), new HttpHandlerGpa(serviceGpa, new GpaHandler()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no cases, so every message from HttpHandlerGpa is ignored.
     */
    private class GpaHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    }

    /**
     * Handles the terms reply. Code 1 shows a non-cancelable expiry dialog carrying the token,
     * unless this screen is already finishing.
     */
    private class MyHandler2 extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (isFinishing()) {
                        break;
                    }
                    // Passes token and true to DialogInfo with the expiry message; the dialog
                    // cannot be dismissed with Back.
                    DialogInfo dialog = new DialogInfo(ActivityLogin.this, R.style.ExitBtnStyle, "您的登录已经过期！", token,true);
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
            }
        }
    }

    /**
     * Handles the weeks reply: 1 means the session expired, 0 means the connection failed, and 3
     * means the data has been stored.
     */
    private class MyHandler1 extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //用户会话过期
                    Toast.makeText(ActivityLogin.this, "您的会话已经过期，请重新登录！", Toast.LENGTH_SHORT).show();
                    loadDataProDialog.dismiss();
                    break;
                case 0:
                    //连接失败
                    Toast.makeText(ActivityLogin.this, "连接失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
                    loadDataProDialog.dismiss();
                    break;
                case 3:
                    // Read from serviceSysConfig, the same store handed to HttpHandlerWeeks. If
                    // the item is missing, only the dialog is dismissed and the user stays here
                    // with no message.
                    SysConfig configItem = serviceSysConfig.loadConfigItem("kkxq");
                    if (configItem != null) {
                        kkxq = configItem.getValue();
                        // The terms request is posted just before finish(), so its handler
                        // shows no dialog once this activity is finishing.
                        UtilHttp.post(UtilHttp.getTermsUrl(), UtilHttp.getTermsParams(token), new HttpHandlerTerms(serviceSysConfig, new MyHandler2()));
                        // The main screen gets token and kkxq as extras, and each of its tabs
                        // passes them on.
                        Intent intent = new Intent();
                        intent.putExtra("token", token);
                        intent.putExtra("kkxq", kkxq);
                        intent.setClass(ActivityLogin.this, ActivityMain.class);
                        startActivity(intent);
                        finish();
                    }
                    // Runs in both branches, so the dialog is dismissed even after finish().
                    loadDataProDialog.dismiss();
                    break;
            }
        }
    }


    /**
     * For the login post. onSuccess checks the status field, onFinish re-enables the button, and
     * both onFailure overloads show the same network toast.
     */
    private class LoginJsonHttpResponseHandler extends JsonHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            loginProDialog.dismiss();
            try {
                Log.i("login", response.toString());
                // The status arrives as a string and is parsed to an int; 0 means success, and any
                // other value shows the server's "message" text.
                int loginStatus = Integer.parseInt(response.getString("status"));
                if (loginStatus == 0) {
                    String tagStr = response.getString("tag");
                    // Skips the tags when the value is empty or the literal text "null". Otherwise
                    // a value such as "JW1,KC2" becomes the set {JW1, KC2}, and duplicates
                    // collapse.
                    if (tagStr != null && !tagStr.equals("") && !tagStr.equals("null")) {
                        String[] tags = tagStr.split(",");
                        Set<String> tagSet = new HashSet<String>();
                        for(int i = 0; i < tags.length; i++) {
                            tagSet.add(tags[i]);
                        }
                        JPushInterface.setTags(ActivityLogin.this, tagSet, new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                                // On code 0 the set prints as "[JW1, KC2]". Stripping the brackets
                                // stores "JW1, KC2" under "tag", replacing the old entry.
                                // ActivityMessageSet splits that on "," and trims each part.
                                if (i == 0) {
                                    Log.i("tag", set.toString().substring(1,set.toString().length()-1));
                                    serviceSysConfig.removeConfigItemByKey("tag");
                                    serviceSysConfig.insertConfigItem(new SysConfig("tag",set.toString().substring(1,set.toString().length()-1)));
                                }
                            }
                        });
                    }
                    // Reads the message but discards the result; it throws if the key is missing,
                    // which skips LoginSuccess.
                    response.getString("message");
                    LoginSuccess(response);
                } else {
                    String errMsg = response.getString("message");
                    Toast.makeText(ActivityLogin.this, errMsg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            // Runs after both success and failure, so the flag always resets.
            isRequesting = false;
            loginProDialog.dismiss();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            loginProDialog.dismiss();
            Toast.makeText(ActivityLogin.this, "连接失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // A failed reply that came as JSON is routed to the string overload; a null body
            // becomes the text "null".
            onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
        }
    }
}
