/*
 * Shows two switchable lists, news and notices, in one AutoListView, and fetches each by a POST to
 * the same message URL with different parameters. onCreate requests news first. The two tab
 * buttons swap the adapter and fetch a list only while it is still empty. The JSON handlers parse
 * the "data" array into the backing lists and then call loadNewsMsg or loadNoticeMsg, which rebind
 * and refresh the adapter. isEducation records the active tab and decides which list item clicks,
 * load-more and pull-to-refresh act on.
 */
package com.dalviren.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalviren.bean.News;
import com.dalviren.bean.Notice;
import com.dalviren.component.AutoListView;
import com.dalviren.component.DialogInfo;
import com.dalviren.utils.UtilHttp;
import com.dalviren.utils.UtilJson;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import fzu.jiaowutong.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityNewsList extends Activity implements View.OnClickListener,AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    /**
     * Bound to the view id educationNewsBtn; clicking it switches to the news list (isEducation
     * 0).
     */
    private Button noticeMsgBtn;
    /**
     * Bound to the view id courseNewsBtn; clicking it switches to the notice list (isEducation 1).
     */
    private Button newsMsgBtn;

    private String token;

    private NewsListAdapter newsListAdapter;
    private NoticesListAdapter noticesListAdapter;

    private AutoListView listView;

    private ProgressDialog progressDialog;

    /**
     * Backing data read directly by the adapters. The handlers replace these references with new
     * lists instead of appending, so each successful fetch shows only the latest response.
     */
    private ArrayList<News> newsMsgList = new ArrayList<>();
    private ArrayList<Notice> noticeMsgList = new ArrayList<>();

    /**
     * Sent as the datetime parameter of news requests; nothing in this class assigns it after
     * initialisation.
     */
    private String datetime = "";
    private String type = "";

    /**
     * Active tab: 0 means news and any other value means notices. It is set by onClick and read by
     * item clicks, onLoad and onRefresh.
     */
    private int isEducation = 0;
    /**
     * Sent as the count parameter of news requests, as the string "100".
     */
    private int educationNewsCount = 100;
    private int courseNewsCount = 100;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);

        token = getIntent().getStringExtra("token");

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("");
        progressDialog.setProgress(0);

        noticeMsgBtn = (Button)findViewById(R.id.educationNewsBtn);
        newsMsgBtn = (Button)findViewById(R.id.courseNewsBtn);
        noticeMsgBtn.setOnClickListener(this);
        newsMsgBtn.setOnClickListener(this);

        newsListAdapter = new NewsListAdapter(this);
        noticesListAdapter = new NoticesListAdapter(this);

        listView = (AutoListView)findViewById(R.id.newsListView);

        // News is the initial tab, matching the news request issued at the end of onCreate.
        listView.setAdapter(newsListAdapter);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);

        listView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions here count from 1. Position 0 and positions past the list size are
                // ignored, and position n opens list index n-1; for example, a tap at position 3
                // on a 5-item news list opens newsMsgList.get(2).
                if(isEducation == 0){
                    if(position <= newsMsgList.size() && position > 0){
                        position -= 1;
                        Intent intent = new Intent(ActivityNewsList.this, ActivityNewsEducation.class);
                        intent.putExtra("id", newsMsgList.get(position).getID());
                        intent.putExtra("title", newsMsgList.get(position).getTitle());
                        intent.putExtra("dw", newsMsgList.get(position).getSendDW());
                        intent.putExtra("date", newsMsgList.get(position).getSubDate());
                        intent.putExtra("url", newsMsgList.get(position).getUrl());
                        startActivity(intent);
                    }
                }else {
                    if(position <= noticeMsgList.size() && position > 0){
                        position -= 1;
                        // A notice whose url is blank after trimming opens ActivityNoticeDetail
                        // with its stored text. A notice with a url opens ActivityNewsSystem,
                        // which receives that url and gets the notice type in the "dw" extra.
                        if(noticeMsgList.get(position).getUrl().trim().equals("")){
                            Intent intent = new Intent(ActivityNewsList.this, ActivityNoticeDetail.class);
                            intent.putExtra("id", noticeMsgList.get(position).getID());
                            intent.putExtra("sender", noticeMsgList.get(position).getPushName());
                            intent.putExtra("type", noticeMsgList.get(position).getType());
                            intent.putExtra("date", noticeMsgList.get(position).getSendTime());
                            intent.putExtra("title", noticeMsgList.get(position).getTitle());
                            intent.putExtra("content", noticeMsgList.get(position).getInfo());
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(ActivityNewsList.this, ActivityNewsSystem.class);
                            intent.putExtra("id", noticeMsgList.get(position).getID());
                            intent.putExtra("title", noticeMsgList.get(position).getTitle());
                            intent.putExtra("dw", noticeMsgList.get(position).getType());
                            intent.putExtra("date", noticeMsgList.get(position).getSendTime());
                            intent.putExtra("url", noticeMsgList.get(position).getUrl());
                            startActivity(intent);
                        }

                    }

                }
            }
        });
        // HttpHandlerNewsMsg dismisses this dialog in onSuccess, onFailure or onFinish.
        progressDialog.show();
        UtilHttp.post(UtilHttp.getMessageUrl(), UtilHttp.getMessageParams(token, datetime, "0", "" + educationNewsCount), new HttpHandlerNewsMsg());
    }

    /**
     * @param msgList 加载通知消息
     */
    protected void loadNoticeMsg(List<Notice> msgList){
        // Only the list's size is used here, because the adapter reads noticeMsgList. The field
        // must already hold the data when this is called, as HttpHandlerNoticeMsg and onClick
        // ensure.
        listView.setResultSize(msgList.size());
        // Setting the adapter again switches the list view between the two data sets;
        // notifyDataSetChanged then redraws the rows.
        listView.setAdapter(noticesListAdapter);
        noticesListAdapter.notifyDataSetChanged();
    }

    /**
     * @param msgList 加载新闻信息
     */
    protected void loadNewsMsg(List<News> msgList){
        listView.setResultSize(msgList.size());
        listView.setAdapter(newsListAdapter);
        newsListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.educationNewsBtn){
            noticeMsgBtn.setBackground(getResources().getDrawable(R.drawable.news_button_bg));
            noticeMsgBtn.setTextColor(getResources().getColor(R.color.color_text_news_title));

            newsMsgBtn.setBackground(getResources().getDrawable(R.drawable.news_button_bg4));
            newsMsgBtn.setTextColor(Color.WHITE);
            isEducation = 0;

            // The cached news list is reused if it has rows. An empty list, including one left
            // empty because a response failed or could not be parsed, triggers a new request.
            if(newsMsgList.size() == 0) {
                UtilHttp.post(UtilHttp.getMessageUrl(), UtilHttp.getMessageParams(token, datetime, "0", "" + educationNewsCount), new HttpHandlerNewsMsg());
            }else {
                loadNewsMsg(newsMsgList);
            }
        }
        else if(v.getId() == R.id.courseNewsBtn){
            newsMsgBtn.setBackground(getResources().getDrawable(R.drawable.news_button_bg3));
            newsMsgBtn.setTextColor(getResources().getColor(R.color.color_text_news_title));

            noticeMsgBtn.setBackground(getResources().getDrawable(R.drawable.news_button_bg2));
            noticeMsgBtn.setTextColor(Color.WHITE);
            isEducation = 1;

            if(noticeMsgList.size() == 0) {
                // Notice requests take only the token as a parameter but go to the same message
                // URL as news.
                UtilHttp.post(UtilHttp.getMessageUrl(), UtilHttp.getNoticeParams(token), new HttpHandlerNoticeMsg());
            }else {
                loadNoticeMsg(noticeMsgList);
            }
        }
    }

    /**
     * Adapter over newsMsgList; every row gets the same background, unlike the alternating notice
     * rows.
     */
    class NewsListAdapter extends BaseAdapter {

        private Context mContext=null;
        private LayoutInflater mInflater;

        public NewsListAdapter(Context ctx){
            mContext = ctx;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public Object getItem(int position) {

            return newsMsgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, so an id refers to a different item after
            // the list is replaced.
            return position;
        }

        @Override
        public int getCount() {
            return newsMsgList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused without resetting anything, so every text and the
            // background must be set on every call, or a row would keep another item's values.
            if(null == convertView){
                convertView = mInflater.inflate(R.layout.list_item_news_layout, null);
            }
            TextView titleTextView = (TextView)convertView.findViewById(R.id.ItemTitle);
            TextView typeTextView = (TextView)convertView.findViewById(R.id.typeTextView);
            TextView dateTextView = (TextView)convertView.findViewById(R.id.dateTextView);

            News news = newsMsgList.get(position);
            titleTextView.setText(news.getTitle());
            typeTextView.setText("分类：" + news.getSendDW());
            dateTextView.setText("日期：" + news.getSubDate().trim());
            convertView.setBackground(getResources().getDrawable(R.drawable.listitem_bg_color4));

            return convertView;
        }

    }

    class NoticesListAdapter extends BaseAdapter {

        private Context mContext=null;
        private LayoutInflater mInflater;

        public NoticesListAdapter(Context ctx){
            mContext = ctx;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public Object getItem(int position) {

            return noticeMsgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return noticeMsgList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(null == convertView){
                convertView = mInflater.inflate(R.layout.list_item_notice_layout, null);
            }

            TextView titleTextView = (TextView)convertView.findViewById(R.id.ItemTitle);
            TextView contentView = (TextView) convertView.findViewById(R.id.contentView);
            TextView dateView = (TextView)convertView.findViewById(R.id.dateView);
            ImageView imgView = (ImageView)convertView.findViewById(R.id.imgview);

            Notice news = noticeMsgList.get(position);
            titleTextView.setText(news.getTitle());
            // Notice text longer than 28 characters is cut to its first 28 and followed by a
            // "more" marker. A 40-character text shows characters 0 to 27 plus the marker, while a
            // text of exactly 28 characters is shown whole.
            contentView.setText(news.getInfo().length() > 28 ? news.getInfo().substring(0, 28) + "【更多】" : news.getInfo());
            dateView.setText(news.getSendTime().trim());

            imgView.setImageResource(R.drawable.information);
            // Backgrounds alternate by position: odd rows use listitem_bg_color3, even rows
            // listitem_bg_color4.
            if (position % 2== 1) {
                convertView.setBackground(getResources().getDrawable(R.drawable.listitem_bg_color3));
            } else {
                convertView.setBackground(getResources().getDrawable(R.drawable.listitem_bg_color4));
            }

            return convertView;
        }

    }

    /**
     * Reads the "status" field as an integer. -1 shows a non-cancelable expired-session dialog,
     * and 0 replaces noticeMsgList with the parsed "data" array; any other status changes nothing.
     */
    public class HttpHandlerNoticeMsg extends JsonHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            Log.i("News", "请求成功！");
            // A JSON or parsing error is only printed; the progress dialog still closes in
            // onFinish.
            try {
                int responseState = Integer.parseInt(response.getString("status"));
                Log.i("News", response.toString());
                if(responseState == -1){    // -1表示该用户的访问令牌已经过期，需要重新登录
                    progressDialog.dismiss();
                    DialogInfo dialog = new DialogInfo(ActivityNewsList.this, R.style.ExitBtnStyle, "您的会话已经过期，请重新登录！", token, true);
                    dialog.setCancelable(false);
                    dialog.show();
                }else if(responseState == 0){

                    JSONArray array = response.getJSONArray("data");
                    List<Notice> msgList = UtilJson.parseToObjectList(array.toString(), Notice.class);
                    // The field is assigned before loadNoticeMsg runs because the adapter reads
                    // the field, not the argument.
                    noticeMsgList = new ArrayList<>(msgList);
                    loadNoticeMsg(msgList);
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
            Log.i("News", "请求失败！");
            progressDialog.dismiss();
        }

        @Override
        public void onFinish() {
            Log.i("News", "请求完成！");
            progressDialog.dismiss();
        }
    }

    /**
     * Same flow as HttpHandlerNoticeMsg but for news. Status -1 shows an expired-login dialog with
     * its own message, and status 0 replaces newsMsgList with the parsed "data" array.
     */
    public class HttpHandlerNewsMsg extends JsonHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            Log.i("News", "请求成功！");
            try {
                int responseState = Integer.parseInt(response.getString("status"));

                Log.i("News", response.toString());
                if (responseState == -1) {    // -1表示该用户的访问令牌已经过期，需要重新登录
                    progressDialog.dismiss();
                    DialogInfo dialog = new DialogInfo(ActivityNewsList.this, R.style.ExitBtnStyle, "您的登录已经过期！", token, true);
                    dialog.setCancelable(false);
                    dialog.show();
                } else if (responseState == 0) {

                    JSONArray array = response.getJSONArray("data");

                    List<News> newsList = UtilJson.parseToObjectList(array.toString(), News.class);

                    // The field is replaced before loadNewsMsg, so the adapter already sees the
                    // new rows when notifyDataSetChanged runs.
                    newsMsgList = new ArrayList<>(newsList);
                    loadNewsMsg(newsList);
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
            Log.i("News", "请求失败！");
            progressDialog.dismiss();
        }

        @Override
        public void onFinish() {
            Log.i("News", "请求完成！");
            progressDialog.dismiss();
        }

    }

    @Override
    public void onLoad() {
        Log.i("1", "onload()");
        // No further page is requested here: load-more only reports the current size of the active
        // list to the AutoListView and ends the loading state.
        if(isEducation == 0){
            listView.setResultSize(newsMsgList.size());
        }else {
            listView.setResultSize(noticeMsgList.size());
        }
        listView.onLoadComplete();
    }

    @Override
    public void onRefresh() {
        Log.i("1", "onRefresh()");
        // doInBackground waits 1000 ms off the main thread. onPostExecute then issues the request
        // for the active tab from the main thread, so its handler reports there, and ends the
        // refresh and load indicators; the rows arrive later through the handlers.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try{
                    // An interruption of the sleep is only printed, and the request still follows
                    // in onPostExecute.
                    Thread.sleep(1000);
                }catch (Exception e){
                    e.printStackTrace();
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void result) {
                // The tab is read now, after the delay, so switching tabs during the wait
                // refreshes the newly selected list.
                if(isEducation == 0){
                    UtilHttp.post(UtilHttp.getMessageUrl(), UtilHttp.getMessageParams(token, datetime, "0", "" + educationNewsCount), new HttpHandlerNewsMsg());
                }else {
                    UtilHttp.post(UtilHttp.getMessageUrl(), UtilHttp.getNoticeParams(token), new HttpHandlerNoticeMsg());
                }
                listView.onRefreshComplete();
                listView.onLoadComplete();
            }
        }.execute(null, null, null);
    }
}
