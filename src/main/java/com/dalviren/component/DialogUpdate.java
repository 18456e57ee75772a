/*
 * Shows a two-button prompt with a caller-supplied title, message and button labels, used to offer
 * an update. The right button (confirm_btn) dismisses the dialog and sends an ACTION_VIEW intent
 * for the stored url so another app can open it; the left button (cancel_btn) only dismisses. Only
 * the eight-argument constructor fills in the texts and url.
 */
package com.dalviren.component;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import fzu.jiaowutong.R;

/**
 * 自定义对话框类，继承与Dialog类
 * <p/>
 * 用于检测到需要更新程序的时候
 */
public class DialogUpdate extends Dialog implements View.OnClickListener {
    private Button leftBtn;
    private Button rightBtn;
    private TextView titleTextView;
    private TextView infoTextView;

    /**
     * 定义一些参数
     */
    private String token = "";
    private String infoText = "";
    private String url = "";
    private Boolean retState = false ;
    private String titleText;
    private String leftBtnText;
    private String rightBtnText;


    /**
     * 父Activity传入的Context
     */
    private Context parentContex;
    int layoutRes;

    /**
     * 构造函数
     */
    public DialogUpdate(Context context) {
        super(context);
        this.parentContex = context;
        this.layoutRes = R.layout.dialog_exit_layout;
    }

    public DialogUpdate(Context context, int resLayout, String tk) {
        super(context);
        this.parentContex = context;
        this.layoutRes = resLayout;
        this.token = tk;
    }

    /**
     * Argument order is title, message, left label, right label, url, token. All are Strings, so a
     * swap still compiles.
     */
    public DialogUpdate(Context context, int theme, String titleText, String infoText, String leftBtnText, String rightBtnText, String url, String tk) {
        super(context, theme);
        this.parentContex = context;
        this.layoutRes = R.layout.dialog_exit_layout;
        this.token = tk;
        this.titleText = titleText;
        this.infoText = infoText;
        this.leftBtnText = leftBtnText;
        this.rightBtnText = rightBtnText;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(layoutRes);
        // DialogExit uses the same default layout but never looks up titleTextView; this class
        // needs that view to be present.
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        infoTextView = (TextView) findViewById(R.id.infoTextView);
        // Confirm sits on the right and cancel on the left, so leftBtnText labels the cancel
        // button and rightBtnText labels the confirm button.
        rightBtn = (Button) findViewById(R.id.confirm_btn);
        leftBtn = (Button) findViewById(R.id.cancel_btn);
        titleTextView.setText(titleText);
        infoTextView.setText(infoText);
        rightBtn.setText(rightBtnText);
        leftBtn.setText(leftBtnText);
        rightBtn.setTextColor(0xFF1E90FF);
        leftBtn.setTextColor(0xFF1E90FF);
        rightBtn.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                dismiss();
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // If no installed app can handle the intent, startActivity throws
                // ActivityNotFoundException, which nothing here catches.
                parentContex.startActivity(intent);
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
            default:
                break;
        }
    }
}
