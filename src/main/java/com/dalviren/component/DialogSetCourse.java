/*
 * Lets the user pick one term: onCreate fills a single-choice ListView with xueqiList and checks
 * the first row, and getCurXueqi reads whichever row is checked. The confirm and cancel buttons
 * only forward to the registered ClickListenerInterface; the dialog never dismisses itself here,
 * so the listener has to. setClicklistener must be called before either button is pressed, because
 * onClick calls the listener without a null check.
 */
package com.dalviren.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import fzu.jiaowutong.R;

import java.util.ArrayList;

/**
 * 自定义对话框类，继承与Dialog类
 * <p/>
 * 用于课程设置：从学期列表中选一个学期，确定后由调用者加载该学期的课表
 */
public class DialogSetCourse extends Dialog implements View.OnClickListener {

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }

    private String title;
    private String confirmButtonText;
    private String cancelButtonText;
    /**
     * Held by reference; getCurXueqi indexes into it, so it must not shrink while the dialog is
     * open.
     */
    private ArrayList<String> xueqiList;
    private ListView loopView;
    private ClickListenerInterface clickListenerInterface;

    /**
     * theme is a style resource id passed straight to Dialog.
     */
    public DialogSetCourse(Context context, int theme, String title, String confirmButtonText,
                           String cancelButtonText, ArrayList<String> xueqiList) {
        super(context, theme);
        this.title = title;
        this.confirmButtonText = confirmButtonText;
        this.cancelButtonText = cancelButtonText;
        this.xueqiList = xueqiList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setcourse);
        ((TextView) findViewById(R.id.titleTextView)).setText(title);
        Button confirm = (Button) findViewById(R.id.confirm);
        Button cancel = (Button) findViewById(R.id.cancel);
        confirm.setText(confirmButtonText);
        cancel.setText(cancelButtonText);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        loopView = (ListView) findViewById(R.id.loopView);
        loopView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Uses Android's built-in single-choice row, which shows a check mark for the checked row.
        loopView.setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_single_choice, xueqiList));
        // Pre-checks row 0 so getCurXueqi has a selection from the start; with an empty list no
        // row can be checked.
        loopView.setItemChecked(0, true);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /** 当前选中的学期。 */
    public String getCurXueqi() {
        // getCheckedItemPosition returns -1 when nothing is checked and get(-1) throws; loopView
        // is also null until onCreate, which runs when the dialog is first shown.
        return xueqiList.get(loopView.getCheckedItemPosition());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            // A listener that was never set makes this throw NullPointerException.
            clickListenerInterface.doConfirm();
        } else if (v.getId() == R.id.cancel) {
            clickListenerInterface.doCancel();
        }
    }
}
