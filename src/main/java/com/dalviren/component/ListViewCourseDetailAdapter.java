/*
 * Adapter that shows a list of Homework items, one row per item, with the item's details in one
 * text view and its end time plus a fixed suffix in the other.
 */
package com.dalviren.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalviren.bean.Homework;

import fzu.jiaowutong.R;

import java.util.ArrayList;

/**
 * 课程详情中的作业列表：每行显示作业内容和截止日期
 */
public class ListViewCourseDetailAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<Homework> homeworkList;

    public ListViewCourseDetailAdapter(Context context, ArrayList<Homework> homeworkList) {
        this.inflater = LayoutInflater.from(context);
        this.homeworkList = homeworkList;
    }

    @Override
    public int getCount() {
        return homeworkList.size();
    }

    @Override
    public Object getItem(int position) {
        return homeworkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list hands back old rows as they are, so both text views must be set on every call,
        // not only when a row is inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_course_detail, parent, false);
        }
        Homework homework = homeworkList.get(position);
        ((TextView) convertView.findViewById(R.id.courseDetailHomework)).setText(homework.getDetails());
        ((TextView) convertView.findViewById(R.id.courseDetailTime)).setText(homework.getEndTime() + "前完成");
        return convertView;
    }
}
