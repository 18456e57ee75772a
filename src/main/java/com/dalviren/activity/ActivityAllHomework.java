/*
 * Lists the term's courses, loaded from ServiceCourse for the kkxq extra, in an expandable list
 * with two groups: courses with pending homework and all courses. Each onResume shows a progress
 * dialog and posts a request for the user's homework. getHomeworkListHandler passes a status 0
 * response to getHomeworkListSuccess, which parses it into Homework objects; initView then counts
 * each course's unfinished, not-yet-due items into MessageItem rows for SlideAdapter. Tapping a
 * course row opens ActivityHomeworkListByCourse for that course. Index 0 in both courseGroupList
 * and courseItemList means the pending group, and index 1 the full list.
 */
package com.dalviren.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalviren.bean.Course;
import com.dalviren.bean.Homework;
import com.dalviren.component.DialogInfo;
import com.dalviren.component.SliderView;
import com.dalviren.service.ServiceCourse;
import com.dalviren.utils.UtilHttp;
import com.dalviren.utils.UtilTime;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import fzu.jiaowutong.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAllHomework extends Activity implements View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {
    private ImageView retBtn;
    private String token;
    ServiceCourse serviceCourse;
    List<Course> courseList = new ArrayList<Course>();
    private List<String> courseGroupList = new ArrayList<String>();
    /**
     * Child lists per group, which SlideAdapter reads by group position. Index 0 is
     * mNoneMessageItems and index 1 is mAllMessageItems.
     */
    private ArrayList<ArrayList<ActivityAllHomework.MessageItem>> courseItemList = new ArrayList<ArrayList<ActivityAllHomework.MessageItem>>();
    private ArrayList<ActivityAllHomework.MessageItem> mAllMessageItems = new ArrayList<ActivityAllHomework.MessageItem>();
    private ArrayList<ActivityAllHomework.MessageItem> mNoneMessageItems = new ArrayList<ActivityAllHomework.MessageItem>();

    private ActivityAllHomework.SlideAdapter myAdapter;
    private ProgressDialog infoProgressDialog;

    private Context context;

    public void onCreate(Bundle savedStanceState) {
        super.onCreate(savedStanceState);
        setContentView(R.layout.activity_allhomework_list);

        // 初始化作业分组
        courseGroupList.add("未完成");
        courseGroupList.add("全部作业");
        // 初始化返回按钮
        retBtn = (ImageView) findViewById(R.id.retBtn);
        retBtn.setOnClickListener(this);
        // 初始化等待dialog
        infoProgressDialog = new ProgressDialog(this);
        infoProgressDialog.setTitle("");
        infoProgressDialog.setMessage("正在加载数据...");
        infoProgressDialog.setProgress(0);
        infoProgressDialog.setCanceledOnTouchOutside(false);
        // 初始化token数据
        token = getIntent().getStringExtra("token");

        //获取课程
        serviceCourse = ServiceCourse.getInstance(this);
        // Courses are loaded once per creation for the term in the kkxq extra, while homework is
        // fetched again on every resume.
        courseList = serviceCourse.loadCourses(getIntent().getStringExtra("kkxq"));
    }

    public void onResume() {
        super.onResume();
        infoProgressDialog.show();
        // Fetching in onResume refreshes the counts whenever the user comes back from the
        // per-course screen.
        UtilHttp.post(UtilHttp.getHomeworkUrl(), UtilHttp.getMyHomewoekParams(token), new getHomeworkListHandler());
    }

    private void initView(List<Homework> homeworks) {
        ExpandableListView mListView = (ExpandableListView) findViewById(R.id.homeworkList);
        // The same two list objects are cleared and refilled, so an adapter built earlier still
        // sees current data. courseItemList reads them at indexes 0 and 1 because they were the
        // first two entries ever added.
        mNoneMessageItems.clear();
        mAllMessageItems.clear();
        //以下均是确定未完成的作业和全部作业的显示内容，具体的完成情况在下面适配中实现
        for (int i = 0; i < courseList.size(); i++) {
            ActivityAllHomework.MessageItem item = new ActivityAllHomework.MessageItem();
            Boolean IsDo = true;

            Course course = courseList.get(i);
            item.title = course.getKcmc();
            int num = 0;
            // A homework counts as unfinished for a course when its course name equals the
            // course's kcmc, its status is "0" and its end time string compares greater than or
            // equal to the current time string from UtilTime. The times compare as strings, so the
            // order holds only when both use the same fixed-width layout. Example: a course with
            // one status 0 item due later, one status 0 item already past and one status 1 item
            // gets num 1.
            for (int j = 0; j < homeworks.size(); j++) {
                if (item.title.equals(homeworks.get(j).getCourseName()))
                    if (homeworks.get(j).getStatus().equals("0")) {
                        if (homeworks.get(j).getEndTime().compareTo(UtilTime.getCurrentTimeStr1()) >= 0) {
                            IsDo = false;
                            num++;
                        }
                    }

            }
            item.num = "" + num;
            item.kkhm = course.getKkhm();
            // IsDo turns false exactly when num is above zero. So the pending group holds only
            // courses with at least one counted item, while every course goes into the full list.
            if (!IsDo) {
                mNoneMessageItems.add(item);
            }
            mAllMessageItems.add(item);
        }
        courseItemList.add(mNoneMessageItems);
        courseItemList.add(mAllMessageItems);
        myAdapter = new ActivityAllHomework.SlideAdapter();
        myAdapter.notifyDataSetChanged();
        mListView.invalidateViews();
        // The default group indicator is removed because onGroupClick swaps its own triangle icon
        // in the group row.
        mListView.setAdapter(myAdapter);
        mListView.setGroupIndicator(null);
        mListView.setOnGroupClickListener(this);
        mListView.setOnChildClickListener(this);
    }


    //子项的点击事件
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The row's ViewHolder, set in getChildView, supplies the shown course name and the kkhm
        // copied from its MessageItem. Returning true marks the click as handled.
        ActivityAllHomework.ViewHolder holder = (ActivityAllHomework.ViewHolder) v.getTag();
        Intent intent = new Intent(this, ActivityHomeworkListByCourse.class);
        intent.putExtra("coursename", holder.title.getText().toString());
        intent.putExtra("kkhm", holder.kkhm);
        intent.putExtra("token", token);
        startActivity(intent);
        return true;
    }

    //组项的点击事件
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        ActivityAllHomework.ViewHolderGroup vhGroup = (ActivityAllHomework.ViewHolderGroup) v.getTag();
        ImageView groupImg = vhGroup.listitemgrpimg;
        // The expand state read here is the one before the list toggles. An expanded group
        // therefore gets the right triangle as it collapses, and a collapsed one the down triangle
        // as it opens. Returning false lets the list still perform the toggle.
        if (parent.isGroupExpanded(groupPosition)) {
            groupImg.setImageResource(R.drawable.righttriangle);
        } else {
            groupImg.setImageResource(R.drawable.bottomtriangle);
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retBtn:
                finish();
                break;
            default:
        }
    }


    //外挂组项的view
    private static class ViewHolderGroup {
        public TextView listitemgrptext;
        public ImageView listitemgrpimg;

        ViewHolderGroup(View view) {
            listitemgrptext = (TextView) view.findViewById(R.id.listitemgrptext);
            listitemgrpimg = (ImageView) view.findViewById(R.id.listitemgrpimg);
        }
    }

    //外挂子项的view
    private static class ViewHolder {
        public TextView title;
        public TextView num;
        /**
         * Not bound to a view. getChildView copies it from the MessageItem so that onChildClick
         * can pass the course code on.
         */
        public String kkhm;

        ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.title);
            // The count text goes into the layout's userName view.
            num = (TextView) view.findViewById(R.id.userName);
        }
    }

    //子项要显示的内容
    public class MessageItem {
        // 课程名称
        public String title;
        // 未完成作业数量
        public String num;
        // 课程代号
        public String kkhm;
    }

    //基类适配器
    private class SlideAdapter extends BaseExpandableListAdapter {

        private LayoutInflater mInflater = getLayoutInflater();

        @Override
        public int getGroupCount() {
            return courseGroupList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            ArrayList<ActivityAllHomework.MessageItem> childGroup = courseItemList
                    .get(groupPosition);
            return childGroup.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return courseGroupList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            ArrayList<ActivityAllHomework.MessageItem> childGroup = courseItemList
                    .get(groupPosition);
            return childGroup.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, which change when the lists are refilled, so they are
            // declared unstable.
            return false;
        }

        //组项显示的view
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ActivityAllHomework.ViewHolderGroup vhGroup = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_mhomwork_group, null);
                vhGroup = new ActivityAllHomework.ViewHolderGroup(convertView);
                convertView.setTag(vhGroup);
            } else {
                vhGroup = (ActivityAllHomework.ViewHolderGroup) convertView.getTag();
            }
            vhGroup.listitemgrptext.setText(courseGroupList.get(groupPosition));
            return convertView;

        }

        //子项显示的view
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // convertView is cast straight to SliderView, the type this method returns. A new row
            // wraps list_item in a SliderView and is tagged with its holder so later binds can
            // reuse it.
            SliderView slideView = (SliderView) convertView;
            ActivityAllHomework.MessageItem item = courseItemList.get(groupPosition).get(childPosition);
            ActivityAllHomework.ViewHolder holder;
            if (slideView == null) {
                View itemView = mInflater.inflate(R.layout.list_item, null);
                slideView = new SliderView(ActivityAllHomework.this);
                slideView.setContentView(itemView);
                holder = new ActivityAllHomework.ViewHolder(slideView);
                slideView.setTag(holder);
            } else {
                holder = (ActivityAllHomework.ViewHolder) slideView.getTag();
            }
            slideView.shrink();
            holder.title.setText(item.title);
            // A non-zero count is shown in red with the number, and zero is shown in grey as no
            // homework. The count is stored as a string, so the check compares against "0".
            if (!item.num.equals("0")) {
                holder.num.setTextColor(Color.RED);
                holder.num.setText("你还有" + item.num + "项作业未完成");
            } else if (item.num.equals("0")) {
                holder.num.setText("当前没有作业");
                holder.num.setTextColor(Color.GRAY);
            }
            holder.kkhm = item.kkhm;
            return slideView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    private class getHomeworkListHandler extends JsonHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // The dialog is dismissed here and again in onFinish and onFailure, so it closes
            // whatever the outcome.
            infoProgressDialog.dismiss();
            try {
                int status = Integer.parseInt(response.getString("status"));
                if (status == -1) {
                    DialogInfo dialog = new DialogInfo(ActivityAllHomework.this, R.style.ExitBtnStyle, "您的登录已经过期！", token, true);
                    dialog.setCancelable(false);
                    dialog.show();
                } else if (status == 0) {
                    // The value is discarded, but the call throws if message is missing, which
                    // skips building the list.
                    response.getString("message");
                    getHomeworkListSuccess(response);
                } else {
                    String errMsg = response.getString("message");
                    Toast.makeText(ActivityAllHomework.this, errMsg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            infoProgressDialog.dismiss();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            infoProgressDialog.dismiss();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // JSON failures reuse the string overload, which only dismisses the progress dialog
            // and shows no toast.
            onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
        }
    }

    protected void getHomeworkListSuccess(JSONObject response) {
        try {
            // Each element of data holds a nested HomeWork object with CourseName and EndTime,
            // while Status sits on the element itself. Any parse error skips initView and leaves
            // the list as it was.
            JSONArray array = response.getJSONArray("data");
            int i = array.length();
            List<Homework> homeworks = new ArrayList<Homework>();
            for (int j = 0; j < i; j++) {
                JSONObject jsonForHomework = array.getJSONObject(j).getJSONObject("HomeWork");
                Homework homework = new Homework();
                homework.setCourseName(jsonForHomework.getString("CourseName"));
                homework.setEndTime(jsonForHomework.getString("EndTime"));

                homework.setStatus(array.getJSONObject(j).getString("Status"));
                homeworks.add(homework);
            }
            initView(homeworks);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
