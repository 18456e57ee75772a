/*
 * Shows a student's course scores, one term per swipeable tab, with that term's grade point and
 * rank above each list. onCreate reads the term names from the stored "terms" config item. It then
 * requests scores, and requests GPA only when none is stored; each request gets an HTTP handler
 * holding the matching store service and a new MyHandler. MyHandler builds the MainTabs pager once
 * both the score and GPA replies have arrived. Each page that MainTabs instantiates fills its list
 * from the local stores through loadCourseScores. Tapping a row opens ActivityScoreDetail, and
 * pulling down the first page repeats both requests.
 */
package com.dalviren.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dalviren.bean.Gpa;
import com.dalviren.bean.Scores;
import com.dalviren.bean.SysConfig;
import com.dalviren.component.AutoListView;
import com.dalviren.component.DialogInfo;
import com.dalviren.component.SlidingTabLayout;
import com.dalviren.handler.HttpHandlerGpa;
import com.dalviren.handler.HttpHandlerScores;
import com.dalviren.service.ServiceCourse;
import com.dalviren.service.ServiceGpa;
import com.dalviren.service.ServiceScores;
import com.dalviren.service.ServiceSingleScore;
import com.dalviren.service.ServiceSysConfig;
import com.dalviren.utils.UtilHttp;

import fzu.jiaowutong.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ActivityCourseScore extends Activity implements View.OnClickListener ,AutoListView.OnRefreshListener, AutoListView.OnLoadListener {

    private AutoListView listView;
    /**
     * Term names, in reverse of their order in the "terms" config. Index i is both the pager
     * position and the slot in listViewArray, so the two must stay aligned.
     */
    private ArrayList<String> xueqiList = new ArrayList<String>() ;
    /**
     * These point at the GPA and rank views of the page most recently built by
     * MainTabs.instantiateItem, so loadCourseScores writes into whichever page they currently
     * reference.
     */
    private  TextView jdTextView ;
    private  TextView pmTextView;
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;

    private String token;
    /**
     * Null until both replies arrive. MyHandler creates it at most once per load, and onRefresh
     * clears it so the next pair of replies sets a new adapter.
     */
    private  MainTabs mainTabs;

    private ServiceScores serviceScores;
    private ServiceGpa serviceGpa;
    private ServiceCourse serviceCourse;
    private ServiceSysConfig serviceSysConfig;
    private ServiceSingleScore serviceSingleScore;
    /**
     * Set by MyHandler as the score and GPA replies come in, and the pages are built only when
     * both are true. gpaEnable is set in onCreate when GPA rows are already stored, since no GPA
     * request is sent then.
     */
    private boolean scoreEnable = false;
    private boolean gpaEnable = false;
    private boolean singleEnable = false;
    /**
     * Index of the page MainTabs last instantiated; MyHandler reloads this page after each
     * successful reply.
     */
    private int pos = 0;

    private ProgressDialog scoreProgressDialog;
    private ProgressDialog gpaProgressDialog;
    /**
     * Sized to the term count in onCreate; each slot stays null until its page is instantiated.
     */
    private AutoListView[] listViewArray;
    private String clickxqName;
    /**
     * Last tapped course and its term, set by the click listener just before the detail screen is
     * started.
     */
    private Scores clickScorse;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_score);

        Intent intent = getIntent();
        token = intent.getStringExtra("token");

        scoreProgressDialog = new ProgressDialog(this);
        scoreProgressDialog.setTitle("");
        scoreProgressDialog.setMessage("正在加载数据...");
        scoreProgressDialog.setProgress(0);
        scoreProgressDialog.setCanceledOnTouchOutside(false);

        gpaProgressDialog = new ProgressDialog(this);
        gpaProgressDialog.setTitle("");
        gpaProgressDialog.setMessage("加载GPA");
        gpaProgressDialog.setProgress(0);
        gpaProgressDialog.setCanceledOnTouchOutside(false);

        serviceScores = ServiceScores.getInstance(this);
        serviceGpa = ServiceGpa.getInstance(this);
        serviceCourse = ServiceCourse.getInstance(this);
        serviceSysConfig = ServiceSysConfig.getInstance(this);
        serviceSingleScore = ServiceSingleScore.getInstance(this);

        // Example: a stored value "A,B,C" gives xueqiList [C, B, A], so the last term in the
        // config becomes the first tab. With no config item the list stays empty, the array has
        // length zero and loadCourseScores returns early.
        final SysConfig configItem = serviceSysConfig.loadConfigItem("terms");
        if (configItem != null) {
            String[] items = configItem.getValue().split(",");
            for (int i=items.length-1; i>=0; --i) {
                xueqiList.add(items[i]);
            }
        }
        listViewArray = new AutoListView[xueqiList.size()];

        Resources res = getResources();
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // Keeps up to eight pages on each side of the current one, so pages are seldom destroyed
        // and rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(8);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator_scores, android.R.id.text1);
        mSlidingTabLayout.setSelectedIndicatorColors(res.getColor(R.color.color_tab_indicator));
        mSlidingTabLayout.setDistributeEvenly(true);
        if (mSlidingTabLayout != null) {
            // All three callbacks are empty, so a tab change triggers no extra loading here.
            mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {


                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }

        // When GPA rows are already stored, they are used and no GPA request is sent. GPA then
        // counts as done, and the score reply alone builds the pages.
        if (serviceGpa.loadAllGpaItem().size() == 0) {
            gpaProgressDialog.show();
            serviceGpa.removeAllGpaItems();
            UtilHttp.post(UtilHttp.getGpaUrl(), UtilHttp
                            .getGpaParams(token, "all"),
                    new HttpHandlerGpa(serviceGpa,
                            new MyHandler()));
        }
        else {
            gpaEnable = true;
        }

        // Scores are cleared and fetched on every start. This dialog closes on a score success or
        // on codes 0, 1 or 4.
        scoreProgressDialog.show();
        serviceScores.removeAllScores();
        UtilHttp.post(UtilHttp.getScoresUrl(), UtilHttp
                        .getScoresParams(token),
                new HttpHandlerScores(serviceScores,
                        new MyHandler()));
    }



    /**
     * Returns true without adding any items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Only the view with id retBtn reacts; it closes this activity.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.retBtn) {
            this.finish();
        }
    }

    /**
     * Left empty; MainTabs calls setLoadEnable(false) on each list.
     */
    @Override
    public void onLoad() {

    }

    @Override
    public void onRefresh() {
        // Scores and GPA are both asked for again; with mainTabs cleared, the pages are rebuilt
        // from the refreshed store once both replies are in.
        mainTabs = null;
        gpaEnable = false;
        scoreEnable = false;
        // The request is posted from the main thread one second after the pull, so its handler
        // reports there. Only page 0's list has this activity as its refresh listener, so only
        // its header and footer are completed.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                UtilHttp.post(UtilHttp.getScoresUrl(), UtilHttp
                                .getScoresParams(token),
                        new HttpHandlerScores(serviceScores,
                                new MyHandler()));
                serviceGpa.removeAllGpaItems();
                UtilHttp.post(UtilHttp.getGpaUrl(), UtilHttp
                                .getGpaParams(token, "all"),
                        new HttpHandlerGpa(serviceGpa,
                                new MyHandler()));
                Log.i("1", pos+"：reflesh");

                listViewArray[0] .onRefreshComplete();
                listViewArray[0] .onLoadComplete();

            }

        }.execute(null, null, null);
    }

    /**
     * Fills the list of the page at xqIndex from the local score store and writes that term's GPA
     * and rank into jdTextView and pmTextView. Example: a JF of 3.5 shows "3.5000", and a PM of 12
     * with a ZRS of 80 shows "12/80". With no GPA row for the term it shows "0.0000" and "0/0".
     * xqIndex must be below the term count, and its listViewArray slot must already be set.
     */
    protected void loadCourseScores(final int xqIndex) {
        // With no terms there is no page to fill.
        if (xueqiList.isEmpty()) {
            return;
        }
        List<Scores> scoresList = new ArrayList<Scores>();
        String xqName = xueqiList.get(xqIndex);
        scoresList.clear();
        scoresList = serviceScores.loadScores(xqName);
        DecimalFormat df = new DecimalFormat("0.0000");
        Gpa gpa = serviceGpa.loadGpaItem(xqName);
        if (gpa == null) {
            jdTextView.setText("0.0000");
            pmTextView.setText("0/0");
        } else {
            // A JF that is not a number makes parseFloat throw NumberFormatException.
            float xqjd = Float.parseFloat(gpa.getJF());
            String xqjdStr = df.format(xqjd);
            Gpa gpa1=serviceGpa.loadGpaItem("all");
            Float zjd=Float.parseFloat(gpa1.getJF());
            jdTextView.setText(xqjdStr);
            pmTextView.setText(gpa.getPM() + "/" + gpa.getZRS());
        }
        ScoreListAdapter scoreListAdapter = new ScoreListAdapter(
                this, scoresList);
        listViewArray[xqIndex] .setAdapter(scoreListAdapter);
        scoreListAdapter.notifyDataSetChanged();
        listViewArray[xqIndex] .setResultSize(scoresList.size());
        // A new listener per call captures this term name and list, so taps resolve against the
        // rows just shown.
        listViewArray[xqIndex] .setOnItemClickListener(new ScoreListOnItemClickListener(xqName, scoresList, xqIndex) );
    }

    /**
     * Shows one row per Scores entry with the course name and its Bfcj value. It reads from the
     * list given to the constructor, which it holds by reference.
     */
    class ScoreListAdapter extends BaseAdapter {
        private Context mContext = null;
        private LayoutInflater mInflater;
        private List<Scores> scoresList;

        public ScoreListAdapter(Context context,List<Scores> scorseList) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
            this.scoresList = scorseList;
        }

        public Object getItem(int arg0) {
            return scoresList.get(arg0);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return scoresList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a layout only when convertView is null. Both text views are set on every
            // call, so a recycled row never keeps the previous row's values.
            if (convertView == null)
                convertView = mInflater.inflate(
                        R.layout.list_item_scores_layout, null);
            TextView courseNameTextView = (TextView) convertView
                    .findViewById(R.id.courseNameTextView);
            TextView courseScoreEditText = (TextView) convertView
                    .findViewById(R.id.courseScoreEditText);
            courseNameTextView.setText(scoresList.get(position).getKcmc());
            // A Bfcj of "-1", ignoring surrounding spaces, shows 未评; any other non-empty value is
            // shown as is; an empty value shows 未录.
            if (scoresList.get(position).getBfcj().trim().equals("-1")) {
                courseScoreEditText.setText("未评");
            } else if(!scoresList.get(position).getBfcj().equals("")){
                courseScoreEditText.setText(scoresList.get(position).getBfcj());
            } else{
                courseScoreEditText.setText("未录");
            }
            // Example: positions 0, 1 and 2 get listitem_bg_color3, listitem_bg_color4 and
            // listitem_bg_color3.
            if (position % 2 == 1) {
                // 偶数行


                convertView.setBackground(ActivityCourseScore.this
                        .getResources()
                        .getDrawable(R.drawable.listitem_bg_color4));
            } else {
                convertView.setBackground(ActivityCourseScore.this
                        .getResources()
                        .getDrawable(R.drawable.listitem_bg_color3));
            }
            return convertView;
        }
    }

    /**
     * Pager adapter with one page per term, titled with the term name. Each page is built on
     * demand and cached in views by position until it is destroyed.
     */
    class MainTabs extends PagerAdapter  {

        SparseArray<View> views = new SparseArray<View>();

        @Override
        public int getCount() {
            return xueqiList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return o == view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return xueqiList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = getLayoutInflater().inflate(R.layout.page_item_scores, container, false);
            // Records this page in pos and below repoints the two text view fields, so
            // loadCourseScores and later MyHandler reloads target this page.
            pos = position;
            listViewArray[position] = (AutoListView) view.findViewById(R.id.scoresListView);
            // Only the first page keeps the refresh header and reports pulls to this activity; the
            // others drop it. This is why the click listener shifts positions by one only on page
            // 0.
            if (pos==0) {
                listViewArray[pos] .setOnRefreshListener(ActivityCourseScore.this);
                String xqName = xueqiList.get(pos);

                List<Scores> scoresList = new ArrayList<Scores>();
                scoresList.clear();
                scoresList = serviceScores.loadScores(xqName);
            } else {
                listViewArray[pos] .rmHeader();
            }

            listViewArray[pos] .setLoadEnable(false);
            jdTextView = (TextView) view.findViewById(R.id.jdTextView);
            pmTextView = (TextView) view.findViewById(R.id.pmTextView);
            // Must run after listViewArray[pos] and both text views are set, since
            // loadCourseScores reads all three.
            loadCourseScores(pos);
            container.addView(view);
            views.put(pos, view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page and its cache entry; the listViewArray slot still holds the old
            // list view.
            container.removeView((View) object);
            views.remove(position);
        }

        @Override
        public void notifyDataSetChanged() {
            int key = 0;
            View v = null;
            for (int i =0; i < views.size(); i++) {
                key = views.keyAt(i);
                v = views.get(key);
            }
            super.notifyDataSetChanged();
        }
    }

    /**
     * Receives each request's outcome in msg.what, with a "type" string in the data for successes.
     * Every instance is created on the main thread, by onCreate or onPostExecute, so handleMessage
     * runs there and may touch views.
     */
    class MyHandler extends Handler {

        public void handleMessage(Message msg) {
            String type = (String) msg.getData().get("type");
            switch (msg.what) {
                // Code 1: the session has expired. Both dialogs close and a DialogInfo that cannot
                // be cancelled is shown with the token.
                case 1:
                    scoreProgressDialog.dismiss();
                    gpaProgressDialog.dismiss();
                    DialogInfo dialog = new DialogInfo(ActivityCourseScore.this,
                            R.style.ExitBtnStyle, "您的登录已经过期！", token,true);
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
                // Code 3: one request succeeded. Example: if the GPA reply comes first, only
                // gpaEnable flips. When the score reply follows, both flags are true, the pager is
                // set up once and the current page reloads.
                case 3:
                    if (type.equals("gpa")) {
                        gpaProgressDialog.dismiss();
                        gpaEnable = true;
                    }
                    if (type.equals("score")) {
                        scoreProgressDialog.dismiss();
                        scoreEnable = true;
                    }
                    if (scoreEnable && gpaEnable) {
                        if (mainTabs == null) {
                            mainTabs = new MainTabs();
                            mViewPager.setAdapter(mainTabs);
                            mSlidingTabLayout.setViewPager(mViewPager);
                        }
                        loadCourseScores(pos);

                    }
                    break;
                // Code 10: the GPA request failed. GPA still counts as done so the scores display,
                // with loadCourseScores showing zeros for terms without a GPA row, and a toast
                // reports the failure.
                case 10:
                    gpaProgressDialog.dismiss();
                    gpaEnable = true;
                    if (scoreEnable && gpaEnable && !singleEnable) {
                        if (mainTabs == null) {
                            mainTabs = new MainTabs();
                            mViewPager.setAdapter(mainTabs);
                            mSlidingTabLayout.setViewPager(mViewPager);
                        }
                        loadCourseScores(pos);
                    }
                    Toast.makeText(ActivityCourseScore.this, "GPA加载失败", Toast.LENGTH_SHORT).show();
                    break;
                // Codes 0 and 4, connection and data failures, close both dialogs, show a toast
                // and end the activity.
                case 0:
                    scoreProgressDialog.dismiss();
                    gpaProgressDialog.dismiss();
                    Toast.makeText(ActivityCourseScore.this, "连接失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 4:
                    scoreProgressDialog.dismiss();
                    gpaProgressDialog.dismiss();
                    Toast.makeText(ActivityCourseScore.this, "数据加载失败，请重新尝试", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }

    }

    /**
     * Built by loadCourseScores for one page; it keeps that page's term name, index and score
     * list.
     */
    private class ScoreListOnItemClickListener implements
            AdapterView.OnItemClickListener {

        private List<Scores> scoresList;
        private String xqname;
        private int xqIndex;
        private Scores scores;

        public ScoreListOnItemClickListener(String xqname,
                                            List<Scores> scoresList, int xqIndex) {
            this.xqname = xqname;
            this.scoresList = scoresList;
            this.xqIndex = xqIndex;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            Log.e("pos", "pagepos" + pos);
                // the first page's list has a refresh header at position 0
                if (xqIndex == 0) {
                    scores = scoresList.get(position - 1);
                } else {
                    scores = scoresList.get(position);
                }

                // Example: on page 0, tapping position 3 reads scoresList.get(2), because the
                // header takes position 0.
                clickScorse = scores;
                clickxqName = xqname;
                // The course fields travel in one Bundle under the "scoredetail" extra, so
                // ActivityScoreDetail must read that extra and these keys.
                Intent intent = new Intent();

                Bundle mbundle = new Bundle();

                mbundle.putString("token", token);
                mbundle.putString("rkjs", clickScorse.getRkjs());
                mbundle.putString("Kkhm", clickScorse.getKkhm());
                mbundle.putString("Kslb", clickScorse.getKslb());
                mbundle.putString("coursename", clickScorse.getKcmc());
                mbundle.putString("type", clickScorse.getXxlxmc());

                mbundle.putString("term", clickxqName);
                mbundle.putString("credits", clickScorse.getJhxf());
                mbundle.putString("teacher", clickScorse.getRkjsxm());
                mbundle.putString("score", clickScorse.getBfcj());
                intent.putExtra("scoredetail", mbundle);

                intent.setClass(ActivityCourseScore.this, ActivityScoreDetail.class);
                ActivityCourseScore.this.startActivity(intent);
        }
    }




}
