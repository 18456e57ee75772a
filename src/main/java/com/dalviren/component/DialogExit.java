/*
 * Shows a confirm/cancel dialog whose confirm path logs the user out. Confirm dismisses the
 * dialog, sends a logout request carrying the token, and wipes locally stored student, Pyjh and
 * GPA data through their singleton services. It then opens ActivityLogin and finishes the calling
 * Activity, while cancel only dismisses. The Context passed in is also cast to an Activity, so it
 * must be one.
 */
package com.dalviren.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalviren.activity.ActivityLogin;
import com.dalviren.service.ServiceGpa;
import com.dalviren.service.ServicePyjh;
import com.dalviren.service.ServiceStudent;
import com.dalviren.utils.UtilHttp;
import com.loopj.android.http.JsonHttpResponseHandler;

import fzu.jiaowutong.R;

/**
 * 自定义对话框类，继承与Dialog类
 * <p/>
 * 用于退出登录，确认后清除本地数据并回到登录界面
 */
public class DialogExit extends Dialog implements View.OnClickListener {
    private Button confirmBtn;
    private Button cancelBtn;
    private TextView infoTextView;

    private int check_count = 0;
    private String token = "";
    private String infoText = "";

    /**
     * 父Activity传入的Context
     */
    private Context parentContex;
    int layoutRes;
    public static final int TOAST_TIME = 1000;

    /**
     * 构造函数
     */
    public DialogExit(Context context) {
        super(context);
        this.parentContex = context;
        this.layoutRes = R.layout.dialog_exit_layout;
    }

    /**
     * Lets the caller choose the layout but leaves infoText empty. Any layout used must contain
     * confirm_btn, cancel_btn and infoTextView, or onCreate fails when it dereferences the missing
     * view.
     */
    public DialogExit(Context context, int resLayout, String tk) {
        super(context);
        this.parentContex = context;
        this.layoutRes = resLayout;
        this.token = tk;
    }

    public DialogExit(Context context, int theme, String infoText, String tk) {
        super(context, theme);
        this.parentContex = context;
        this.layoutRes = R.layout.dialog_exit_layout;
        this.token = tk;
        this.infoText = infoText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(layoutRes);
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        cancelBtn = (Button) findViewById(R.id.cancel_btn);
        infoTextView = (TextView) findViewById(R.id.infoTextView);
        infoTextView.setText(infoText);
        // setTextColor takes an ARGB int, so the leading FF makes the color fully opaque.
        confirmBtn.setTextColor(0xFF1E90FF);
        cancelBtn.setTextColor(0xFF1E90FF);
        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                dismiss();
                // The response handler does nothing with the reply, and local data is cleared
                // right after without waiting. Logout on this device therefore goes ahead even if
                // the request fails.
                UtilHttp.post(UtilHttp.getLogoutUrl(), UtilHttp.getLogoutParams(token), new JsonHttpResponseHandler());
                ServiceStudent serviceStudent = ServiceStudent.getInstance(parentContex);
                serviceStudent.deleteAllStudent();
                ServicePyjh servicePyjh = ServicePyjh.getInstance(parentContex);
                servicePyjh.removeAll();
                ServiceGpa serviceGpa = ServiceGpa.getInstance((parentContex));
                serviceGpa.removeAllGpaItems();
                Intent intent = new Intent();
                intent.setClass(parentContex, ActivityLogin.class);
                // The login screen is started before the cast-and-finish that follows removes the
                // current Activity. A Context that is not an Activity makes that cast throw
                // ClassCastException.
                parentContex.startActivity(intent);
                ((Activity) parentContex).finish();
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
            default:
                break;
        }
    }

}
