/*
 * Shows a single-button notice whose confirm behavior depends on the has_retry flag stored in
 * needListener. With the flag set, confirm dismisses the dialog, deletes locally stored student
 * and Pyjh data, opens ActivityLogin and finishes the calling Activity. Without it, confirm only
 * dismisses. GPA data is not touched here, unlike DialogExit.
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
import com.dalviren.service.ServicePyjh;
import com.dalviren.service.ServiceStudent;

import fzu.jiaowutong.R;

/**
 * 自定义对话框类，继承与Dialog类
 * 用于token超时的提示
 */
public class DialogInfo extends Dialog implements View.OnClickListener {
    private Button confirmBtn;
    private TextView infoTextView;

    private int check_count = 0;
    private String token = "";
    private String infoText = "";
    /**
     * Boxed, but only ever assigned false or a primitive boolean, so it is never null when unboxed
     * in onClick.
     */
    private Boolean needListener = false;

    /**
     * 父Activity传入的Context
     */
    private Context parentContex;
    int layoutRes;
    public static final int TOAST_TIME = 1000;

    /**
     * 构造函数
     */
    public DialogInfo(Context context) {
        // Leaves needListener false and infoText empty, so confirm only closes the dialog.
        super(context);
        this.parentContex = context;
        this.layoutRes = R.layout.dialog_token_timeout_layout;
    }

    public DialogInfo(Context context, int resLayout, String tk, boolean has_retry) {
        super(context);
        this.parentContex = context;
        this.layoutRes = resLayout;
        this.token = tk;
        this.needListener = has_retry;
    }

    public DialogInfo(Context context, int theme, String infoText, String tk, boolean has_retry) {
        super(context, theme);
        this.parentContex = context;
        this.layoutRes = R.layout.dialog_token_timeout_layout;
        this.token = tk;
        this.infoText = infoText;
        this.needListener = has_retry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(layoutRes);
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        infoTextView = (TextView) findViewById(R.id.infoTextView);
        infoTextView.setText(infoText);
        confirmBtn.setTextColor(0xFF1E90FF);
        // Only the confirm button gets this listener, and no cancel button is looked up, so the
        // layout needs only confirm_btn and infoTextView.
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                dismiss();
                if (needListener) {
                    ServiceStudent serviceStudent = ServiceStudent.getInstance(parentContex);
                    serviceStudent.deleteAllStudent();
                    ServicePyjh servicePyjh = ServicePyjh.getInstance(parentContex);
                    servicePyjh.removeAll();
                    Intent intent = new Intent();
                    intent.setClass(parentContex, ActivityLogin.class);
                    // parentContex must be an Activity, since it is cast for finish() after the
                    // login screen is started; otherwise a ClassCastException is thrown.
                    parentContex.startActivity(intent);
                    ((Activity) parentContex).finish();
                }
                break;
            case R.id.cancel_btn:
                dismiss();
                // Ends the whole process immediately rather than finishing an Activity.
                System.exit(0);
                break;
            default:
                break;
        }
    }

}
