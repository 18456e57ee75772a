/*
 * Asks whether to leave the screen for editing personal info. Confirm dismisses the dialog and
 * finishes the calling Activity, while cancel only dismisses. The last choice is kept in retState
 * and read through getRetState.
 */
package com.dalviren.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import fzu.jiaowutong.R;

/**
 * 自定义对话框类，继承与Dialog类
 * <p/>
 * 用于退出修改个人信息的界面
 */
public class DialogExitSetInfo extends Dialog implements View.OnClickListener {
    private Button confirmBtn;
    private Button cancelBtn;
    private TextView infoTextView;

    private int check_count = 0;
    private String token = "";
    private String infoText = "";
    private boolean retState = false;


    /**
     * 父Activity传入的Context
     */
    private Context parentContex;
    int layoutRes;
    public static final int TOAST_TIME = 1000;

    /**
     * 构造函数
     */
    public DialogExitSetInfo(Context context) {
        super(context);
        this.parentContex = context;
        this.layoutRes = R.layout.dialog_exit_layout;
    }

    public DialogExitSetInfo(Context context, int resLayout, String tk) {
        super(context);
        this.parentContex = context;
        this.layoutRes = resLayout;
        this.token = tk;
    }

    public DialogExitSetInfo(Context context, int theme, String infoText, String tk) {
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
                ((Activity) parentContex).finish();
                // Set after finish() is called. finish only schedules the Activity to close, so
                // this line still runs.
                retState = true;
                break;
            case R.id.cancel_btn:
                dismiss();
                // No break follows, so execution continues into default, which only breaks; the
                // effect is the same as breaking here.
                retState = false;
            default:
                break;
        }
    }
    /**
     * Returns false until confirm is pressed, and false again after a later cancel. Dialog.show()
     * returns at once, so reading this right after show() gives the state from before the user
     * answers.
     */
    public boolean getRetState() {
        return retState;
    }
}
