/*
 * Lists the homework of one course, showing it in swipeable rows whose hidden part deletes an
 * entry; the list is fetched from the server each time the screen resumes and is sorted by end
 * date. onResume posts the fetch. getHomeworkListSuccess then keeps only entries whose course name
 * matches the one passed in, replaces past-due end dates with a sentinel, sorts the entries and
 * hands them to initView, which rebuilds mMessageItems for SlideAdapter. Tapping a row opens
 * ActivityHomeworkDetail with that row's displayed texts, status and ID. The add button opens
 * ActivityAddHomework with the course name, kkhm and token. All three handlers read the same
 * result codes: 0 means success, -1 shows an expired-login dialog, and any other code shows an
 * error toast.
 */
package com.dalviren.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalviren.bean.Homework;
import com.dalviren.component.DialogInfo;
import com.dalviren.component.SilderListView;
import com.dalviren.component.SliderView;
import com.dalviren.utils.UtilHttp;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import fzu.jiaowutong.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityHomeworkListByCourse extends Activity
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "MainActivity";
    private TextView homeworkTitle;
    private ImageView retBack;
    private String courseName;
    private ImageView addHomewrok;

    private String token;

    private SilderListView mListView;
    /**
     * Backing list read by SlideAdapter; initView clears and refills it on each load, and a delete
     * click removes single items from it.
     */
    private List<MessageItem> mMessageItems = new ArrayList<MessageItem>();
    private SliderView mLastSlideViewWithStatusOn;
    private SlideAdapter adAdapter;
    private boolean isHomeworkNull;
    private String kkhm;

    /**
     * Display data for one row, built in initView: endtime already holds the text to show, and
     * status is the server value parsed to an int.
     */
    public class MessageItem {
        public int iconRes;
        public String detail;
        public String username;
        public String endtime;
        public int status;
        public String ID;
    }

    private ProgressDialog infoProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_list_bycourse);
        //网络对话框
        infoProgressDialog = new ProgressDialog(this);
        infoProgressDialog.setTitle("");
        infoProgressDialog.setMessage("正在加载数据...");
        infoProgressDialog.setProgress(0);
        infoProgressDialog.setCanceledOnTouchOutside(false);

        homeworkTitle = (TextView) findViewById(R.id.homeworkDetail);
        adAdapter = new SlideAdapter();
        courseName = getIntent().getStringExtra("coursename");
        homeworkTitle.setText(courseName);
        token = getIntent().getStringExtra("token");
        kkhm = getIntent().getStringExtra("kkhm");
        Log.i("kkhm", kkhm);

        retBack = (ImageView) findViewById(R.id.retBtn);
        retBack.setOnClickListener(this);
        addHomewrok = (ImageView) findViewById(R.id.addhomework);
        addHomewrok.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        infoProgressDialog.show();
        // Reloads in onResume so that changes made in the detail or add screens appear on return.
        // The progress dialog is dismissed when the request ends, whatever its outcome.
        UtilHttp.post(UtilHttp.getHomeworkUrl(), UtilHttp.getMyHomewoekParams(token), new getHomeworkListHandler());

    }

    /**
     * Rebuilds the row data from the sorted homework list and attaches the adapter again, so a
     * reload after returning from another screen replaces the old rows instead of adding to them.
     */
    private void initView(List<Homework> homeworks) {
        mListView = (SilderListView) findViewById(R.id.list);
        mMessageItems.clear();
        for (int i = 0; i < homeworks.size(); i++) {
            MessageItem item = new MessageItem();
            Homework homework = homeworks.get(i);
            item.iconRes = R.drawable.ball_blue;
            item.detail = homework.getDetails();
            item.username = "发布人:" + homework.getAssignName();
            // The shown end text is the date followed by a "finish before" suffix; the check below
            // replaces it with "已过期" when getHomeworkListSuccess stored the sentinel date for a
            // past-due entry.
            item.endtime = homework.getEndTime() + "前完成";
            if (homework.getEndTime().equals("2050-12-31")) {
                item.endtime = "已过期";
            }
            // Status must be a decimal integer string; a non-numeric value throws, the exception
            // reaches the catch in getHomeworkListSuccess, and the list is not finished.
            item.status = Integer.parseInt(homework.getStatus());
            item.ID = homework.getID();
            mMessageItems.add(item);
        }
        mListView.invalidateViews();
        mListView.setAdapter(adAdapter);
        mListView.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads from the row's ViewHolder, so the detail screen gets the displayed texts: endtime
        // arrives as "已完成", the deadline text or "已过期" rather than the raw date, and status
        // arrives as "0" or "1".
        ViewHolder holder = (ViewHolder) view.getTag();
        Log.i("detail", holder.detail.getText().toString());
        Intent intent = new Intent(this, ActivityHomeworkDetail.class);
        intent.putExtra("detail", holder.detail.getText().toString());
        intent.putExtra("username", holder.username.getText().toString());
        intent.putExtra("endtime", holder.endtime.getText().toString());
        intent.putExtra("courseName", courseName);
        intent.putExtra("status", "" + holder.status);
        intent.putExtra("ID", holder.ID);
        intent.putExtra("token", token);
        startActivity(intent);
    }

    private class SlideAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        SlideAdapter() {
            super();
            mInflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return mMessageItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mMessageItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position,
                            View convertView,
                            ViewGroup parent) {
            // convertView is either null or a SliderView this adapter built earlier, so the cast
            // holds for rows of this list.
            SliderView slideView = (SliderView) convertView;

            final MessageItem item = mMessageItems.get(position);

            ViewHolder holder;
            // A new row wraps the inflated list_item layout in a SliderView and keeps a ViewHolder
            // as its tag; a recycled row reuses that holder.
            if (slideView == null) {
                View itemView = mInflater.inflate(R.layout.list_item, null);

                slideView = new SliderView(ActivityHomeworkListByCourse.this);
                slideView.setContentView(itemView);

                holder = new ViewHolder(slideView);
                slideView.setTag(holder);
            } else {
                holder = (ViewHolder) slideView.getTag();
            }
            slideView.shrink();

            holder.icon.setImageResource(item.iconRes);
            holder.detail.setText(item.detail);

            holder.username.setText(item.username);
            // A done item shows "已完成" in place of its end text; a status other than 0 or 1 leaves
            // whatever text a recycled row already had.
            if (item.status == 1) {
                holder.endtime.setText("已完成");
            } else if (item.status == 0) {
                holder.endtime.setText(item.endtime);
            }
            // Status and ID are copied into the holder because onItemClick reads them from there,
            // not from mMessageItems.
            holder.status = item.status;
            holder.ID = item.ID;

            // Sends "remove" for this row's entry and drops that entry from the local list at
            // once, telling the list so.
            holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UtilHttp.post(UtilHttp.getHomeworkUrl(),
                            UtilHttp.ChangeHomeworkStateParams(item.ID, "remove", token),
                            new ChangeHomeworkHandler()
                    );

                    // The row is removed locally right away without waiting for the reply; if the
                    // server reports failure, only a toast appears, and the entry comes back at
                    // the next onResume reload.
                    mMessageItems.remove(item);
                    notifyDataSetChanged();

                }
            });
            return slideView;

        }
    }

    private class ChangeHomeworkHandler extends JsonHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            try {
                // Result code from the server, where 0 means the change was applied.
                int status = Integer.parseInt(response.getString("status"));
                if (status == 0) {
                    Log.i("homework", "post success");
                    adAdapter.notifyDataSetChanged();
                } else if (status == -1) {
                    DialogInfo dialog = new DialogInfo(ActivityHomeworkListByCourse.this, R.style.ExitBtnStyle, "您的登录已经过期！", token, true);
                    dialog.setCancelable(false);
                    dialog.show();
                } else if (status != 0) {
                    Toast.makeText(ActivityHomeworkListByCourse.this, "修改失败", Toast.LENGTH_LONG).show();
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
            Toast.makeText(ActivityHomeworkListByCourse.this, "请检查网络", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
        }
    }

    /**
     * Per-row view cache stored as the SliderView's tag; status 1 and ID "0" are placeholders
     * until getView assigns the item's real values.
     */
    private static class ViewHolder {
        public ImageView icon;
        public TextView detail;
        public TextView username;
        public TextView endtime;
        public int status;
        public String ID;
        public ViewGroup deleteHolder;

        ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.icon);
            detail = (TextView) view.findViewById(R.id.title);
            username = (TextView) view.findViewById(R.id.userName);
            endtime = (TextView) view.findViewById(R.id.end_time);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
            status = 1;
            ID = "0";
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retBtn:
                finish();
                break;
            // The add screen gets the course name, kkhm and token; the new entry shows up through
            // the onResume reload on return.
            case R.id.addhomework:
                Intent intent = new Intent(ActivityHomeworkListByCourse.this, ActivityAddHomework.class);
                intent.putExtra("coursename", courseName);
                intent.putExtra("kkhm", kkhm);
                intent.putExtra("token", token);
                startActivity(intent);

                break;
            default:
                break;
        }
    }


    private class getHomeworkListHandler extends JsonHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            try {
                int status = Integer.parseInt(response.getString("status"));

                if (status == 0) {
                    response.getString("message");
                    getHomeworkListSuccess(response);
                } else if (status == -1) {
                    DialogInfo dialog = new DialogInfo(ActivityHomeworkListByCourse.this, R.style.ExitBtnStyle, "您的登录已经过期！", token, true);
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    // Any other code shows the server's own message; a missing "message" key
                    // throws JSONException, which is caught below, so no toast appears then.
                    String errMsg = response.getString("message");
                    Toast.makeText(ActivityHomeworkListByCourse.this, errMsg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            Toast.makeText(ActivityHomeworkListByCourse.this, "请检查网络", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
        }

        @Override
        public void onFinish() {
            infoProgressDialog.dismiss();
        }

    }

    /**
     * Builds Homework objects from the "data" array. ID and Status come from each array element,
     * while the other fields come from that element's nested "HomeWork" object. Only entries whose
     * CourseName equals this screen's course name are kept.
     */
    protected void getHomeworkListSuccess(JSONObject response) {
        //判断截至日期
        Date date = new Date();
        // Fixed-width yyyy-MM-dd text compares as strings in date order, which the end-date check
        // and the sort rely on; for example, month text "09" sorts before "10" because '0' < '1'.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String nowTime = df.format(new Date(date.getTime()));  // new Date()为获取当前系统时间

        try {
            JSONArray array = response.getJSONArray("data");
            int i = array.length();
            List<Homework> homeworks = new ArrayList<Homework>();
            for (int j = 0; j < i; j++) {
                JSONObject jsonForHomework = array.getJSONObject(j).getJSONObject("HomeWork");
                if (jsonForHomework.getString("CourseName").equals(courseName)) {
                    Homework homework = new Homework();
                    homework.setID(array.getJSONObject(j).getString("ID"));
                    homework.setType(jsonForHomework.getString("Type"));
                    homework.setDetails(jsonForHomework.getString("Details"));
                    homework.setCID(jsonForHomework.getString("CID"));
                    homework.setCourseName(jsonForHomework.getString("CourseName"));
                    homework.setAssignID(jsonForHomework.getString("AssignID"));
                    homework.setAssignName(jsonForHomework.getString("AssignName"));
                    homework.setAssignTime(jsonForHomework.getString("AssignTime"));
                    homework.setEndTime(jsonForHomework.getString("EndTime"));
                    // An end date earlier than today is replaced by the sentinel, which initView
                    // shows as expired and which sorts after any earlier deadline.
                    if(homework.getEndTime().compareTo(nowTime)<0){
                        homework.setEndTime("2050-12-31");
                    }
                    if(homework.getStatus()=="0"){
                        homework.setEndTime("2050-12-31");
                    }
                    homework.setStatus(array.getJSONObject(j).getString("Status"));
                    homework.setNum(jsonForHomework.getString("Num"));

                    homeworks.add(homework);
                }
            }
            //按照截至时间排序
            ComparatorUser comparator = new ComparatorUser();
            // Sorts ascending by end text, so the nearest deadline comes first and expired
            // entries, which carry the sentinel, come last.
            Collections.sort(homeworks, comparator);
            initView(homeworks);
            infoProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //按照截至时间排序
    public class ComparatorUser implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            Homework user0 = (Homework) arg0;
            Homework user1 = (Homework) arg1;
            int flag = 0;
            //先排序结束时间
            flag = user0.getEndTime().compareTo(user1.getEndTime());
            if (flag == 0) {
                flag = user0.getEndTime().compareTo(user1.getEndTime());
            }
            return flag;
        }

    }
}
