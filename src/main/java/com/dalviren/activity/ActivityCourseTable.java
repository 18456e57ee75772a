/*
 * Shows a week of courses on a grid of eleven section rows by eight columns. The courses come from
 * ServiceCourse's store, or from an HTTP request when the store is empty. onCreate reads the
 * "qssj" and "lastWeek" config items to get curWeek, curWeekday and maxWeek, then builds the week
 * popup, the empty grid and the header. It then either draws the stored courses or posts a request
 * whose handler is given a MyHandler. loadCourse redraws the header and grid for a chosen week and
 * adds one block per matching slot through addCourse. Clicking a block finds its course by id and
 * opens the detail screen.
 */
package com.dalviren.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalviren.bean.Course;
import com.dalviren.bean.SysConfig;
import com.dalviren.component.DialogInfo;
import com.dalviren.component.DialogSetCourse;
import com.dalviren.handler.HttpHandlerCourseTable;
import com.dalviren.service.ServiceCourse;
import com.dalviren.service.ServiceSysConfig;
import com.dalviren.utils.UtilHttp;
import com.dalviren.utils.UtilJson;
import com.dalviren.utils.UtilTime;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import fzu.jiaowutong.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance listens for clicks on the week button, the settings button and every course block.
 * onClick therefore tells them apart by view id and treats any other view as a course block.
 */
public class ActivityCourseTable extends Activity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    private RelativeLayout course_table_layout;        //课表界面
    private TextView monthColumn;            //第一列
    private TextView monColumn, tuesColumm, wedColumn, thurColumn, friColumn, satColumn, sunColumn;
    private PopupWindow popupWindow;
    private Button weekBtn;        //选择第几周

    private Button courseSetBtn;        //设置

    /**
     * Number of grid rows. initCourseTableBackGround also divides the screen height by it to get
     * gridHeight.
     */
    private int sectionNumOfDays = 11; //小节
    /**
     * Day of the current week, where 1 means the first day. Date code subtracts curWeekday - 1
     * days to reach the start of the week.
     */
    private int curWeekday = 1;     //时间
    private int curWeek = 4;//时间
    /**
     * Length of the week list. It stays 1 when either config item is missing or parsing fails.
     */
    private int maxWeek = 1;

    public static List<Course> widgetCourseList;
    /**
     * Reloaded from serviceCourse before each use, so it mirrors whatever the store held at that
     * moment.
     */
    private List<Course> courseList;
    private ServiceCourse serviceCourse;
    private ServiceSysConfig serviceSysConfig;

    private ProgressDialog progressDialog;

    private LinearLayout tableLayout;

    /**
     * screenWidth, aveWidth, gridHeight and the two column widths are set by
     * initCourseTableBackGround. addCourse reads aveWidth, gridHeight and otherColumnWidth, so the
     * grid must be built before any block is added.
     */
    private int screenWidth;
    private int aveWidth;
    private int gridHeight;
    private float firstColumnWidth;
    private float otherColumnWidth;

    private ArrayList<String> weekList; // 周列表

    private WeekListAdapter weekListAdapter;
    private ListView weekListView;

    private String token; // 学生token

    private String kkxq = ""; // 课程学期，以后的所有查询都基于此学期的选择，本学期与下一学期

    /**
     * Set only in onCreate, so it keeps the launch term after the user fetches another term.
     * MyHandler compares fetched data against it.
     */
    private String curXq = ""; // 当前显示的学期课表

    /**
     * Set in onCreate to 3/5 of the screen width and half its height. onClick reuses the width to
     * center the popup.
     */
    private int popViewWidth = 0;
    private int popViewHeight = 0;

    /**
     * Filled from the "terms" config item in reverse order and handed to the settings dialog.
     */
    private ArrayList<String> xueqiList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_table);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("");
        progressDialog.setMessage("正在加载课表...");
        progressDialog.setProgress(0);
        progressDialog.setCanceledOnTouchOutside(false);
        serviceCourse = ServiceCourse.getInstance(this);
        serviceSysConfig = ServiceSysConfig.getInstance(this);
        // Both items are needed. Without either one, the week and weekday fall back to 1 and
        // maxWeek keeps its initial 1.
        SysConfig sysConfig = serviceSysConfig.loadConfigItem("qssj");
        SysConfig sysConfig1 = serviceSysConfig.loadConfigItem("lastWeek");
        if (sysConfig != null && sysConfig1 != null) {
            try {
                curWeek = UtilTime.getCurWeek(sysConfig.getValue());
                curWeekday = UtilTime.getCurWeekday(sysConfig.getValue());
                maxWeek = Integer.parseInt(sysConfig1.getValue());
            } catch (Exception e) {
                curWeek = 1;
                curWeekday = 1;
            }
        } else {
            curWeek = 1;
            curWeekday = 1;
        }
        weekBtn = (Button) findViewById(R.id.weekBtn);
        weekBtn.setOnClickListener(this);
        weekBtn.setText("第" + curWeek + "周");
        weekList = new ArrayList<String>();
        // 周数为第1周到第maxWeek周
        getWeekData(curWeek, maxWeek);
        weekListAdapter = new WeekListAdapter(this);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // For example, a 1080×1920 display gives a 648×960 popup.
        popViewWidth = outMetrics.widthPixels * 3 / 5;
        popViewHeight = outMetrics.heightPixels * 1 / 2;
        weekListView = new ListView(this);
        weekListView.setDivider(null);
        weekListView.setScrollBarSize(0);
        weekListView.setAdapter(weekListAdapter);
        weekListView.setVerticalScrollBarEnabled(false);
        popupWindow = new PopupWindow(weekListView, popViewWidth, popViewHeight);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        // The later setFocusable(true) is the state that holds. With outside touch enabled and a
        // background drawable set, a touch outside the popup closes it.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        courseSetBtn = (Button) findViewById(R.id.courseSetBtn);
        courseSetBtn.setOnClickListener(this);

        tableLayout = (LinearLayout) findViewById(R.id.courseTableTitleLayout);

        // 周列表选项选择后
        weekListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                courseList = serviceCourse.loadAll();
                if (courseList.size() == 0) {
                    loadCourse(null, 0);
                } else {
                    loadCourse(courseList, position + 1);
                }
                weekBtn.setText("第" + (position + 1) + "周");
                popupWindow.dismiss();
            }
        });

        monthColumn = (TextView) findViewById(R.id.test_empty);
        monColumn = (TextView) findViewById(R.id.test_monday_course);
        tuesColumm = (TextView) findViewById(R.id.test_tuesday_course);
        wedColumn = (TextView) findViewById(R.id.test_wednesday_course);
        thurColumn = (TextView) findViewById(R.id.test_thursday_course);
        friColumn = (TextView) findViewById(R.id.test_friday_course);
        satColumn = (TextView) findViewById(R.id.test_saturday_course);
        sunColumn = (TextView) findViewById(R.id.test_sunday_course);
        course_table_layout = (RelativeLayout) findViewById(R.id.test_course_rl);
        // Builds the grid cells and sets the header column widths before the header text is
        // written.
        initCourseTableBackGround(); // init the background

        Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
        // For example, on a Thursday (curWeekday 4) this moves back 3 days.
        ca.add(Calendar.DATE, -(curWeekday - 1)); // 往前推易获取这周的周初
        initCourseTableHeader(ca.getTimeInMillis()); // 初始化当前星期
        token = getIntent().getStringExtra("token"); // 获取学生身份token
        SysConfig configItem = serviceSysConfig.loadConfigItem("terms");
        if (configItem != null) {
            // 设置请求访问学期
            String[] items = configItem.getValue().split(",");
            // Walks the comma-separated terms from the end, so "a,b,c" becomes [c, b, a].
            for (int i = items.length - 1; i >= 0; i--) {
                Log.i("xueqiList", items[i]);
                xueqiList.add(items[i]);
            }
        }
        kkxq = getIntent().getStringExtra("kkxq");
        curXq = kkxq;
        courseList = serviceCourse.loadAll(); // 初始化课表
        // With an empty store it shows the progress dialog, clears the store and posts the
        // course-table request for kkxq. MyHandler's cases below close the dialog when a message
        // arrives.
        if (courseList.size() == 0) {
            progressDialog.show();
            serviceCourse.removeAllCourse();
            UtilHttp.post(UtilHttp.getCourseTableUrl(),
                    UtilHttp.getCourseTableParams(token, kkxq),
                    new HttpHandlerCourseTable(serviceCourse, new MyHandler()));
        } else {
            // Stored courses are drawn for the real current week.
            loadCourse(courseList, curWeek);
        }

    }

    /**
     * Both branches rebuild the grid, and that removes all blocks drawn before, so each call shows
     * only the chosen week.
     */
    private void loadCourse(List<Course> courseList, int week) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
        ca.add(Calendar.DATE, -(curWeekday - 1)); // 往前推易获取这周的周初
        // week is the week to show and curWeek the real current week. Today is moved back to
        // Monday, then by seven days per week of difference. On a Wednesday (curWeekday 3) in
        // week 4, showing week 6 moves back 2 days and then forward 14.
        ca.add(Calendar.DATE, (week - curWeek) * 7);
        initCourseTableHeader(ca.getTimeInMillis());
        if (courseList == null || courseList.size() == 0) {
            initCourseTableBackGround(); // 初始化试图
        } else {
            initCourseTableBackGround(); // 初始化试图
            int colorIndex = 0;
            for (Course course : courseList) {
                // Courses missing any of these three strings are skipped and do not advance the
                // color counter.
                if (course.getQzz().equals("") || course.getSksj().equals("")
                        || course.getSkdd().equals(""))
                    continue;
                // The counter is raised before use, so courseColor[0] is never taken here. After a
                // course uses index 13 the counter is set back to 1, so the next course gets 2.
                colorIndex++;
                if (course.getKkxq().trim() != null) { // 判断课程对应的学年学期
                    String courseName = course.getKcmc();
                    String courseTeacher = course.getRkjsxm();
                    // 当前周与课程周的判断，当前周批出去该层课程不予显示
                    String[] qzz = course.getQzz().trim().split("\\,");
                    String[] sksj = course.getSksj().trim().split("\\,");
                    String[] skdd = course.getSkdd().trim().split("\\,");
                    for (int i = 0; i < sksj.length; i++) {
                        // A qzz entry holds the first week in characters 0–1 and the last week in
                        // characters 3–4. For example, "01-16" gives weeks 1 to 16.
                        int beginWeek = Integer.parseInt(qzz[i].trim().substring(0, 2));
                        int endWeek = Integer.parseInt(qzz[i].trim().substring(3, 5));
                        // Character 3 of an sksj entry is read as dsz. Characters 0, 1 and 2 give
                        // the weekday, the first section and the section count. For example,
                        // "1320" means day 1, section 3, two sections, dsz 0.
                        int dsz = Integer.parseInt(sksj[i].trim().substring(3, 4));

                        // A nonzero dsz shows the slot only when dsz + week is even. With dsz 1,
                        // week 5 gives 6 and is shown. With dsz 2, week 5 gives 7 and is skipped.
                        if (week < beginWeek || week > endWeek
                                || ((dsz != 0) && (dsz + week) % 2 != 0))
                            continue;
                        String coursePlace = skdd[i];
                        int weekday = Integer.parseInt(sksj[i].trim().substring(0, 1));
                        // Each of these values is a single digit, read from one character.
                        int sectionNum = Integer.parseInt(sksj[i].trim().substring(1, 2));
                        int sectionCount = Integer.parseInt(sksj[i].trim().substring(2, 3));
                        // The block carries course.getId(), which onClick uses to find the course
                        // again.
                        addCourse(courseName, courseTeacher, coursePlace, weekday, sectionNum, sectionCount,
                                courseColor[colorIndex], course.getId(), course.getKkhm());
                    }
                    if (colorIndex == 13) {
                        colorIndex = 1;
                    }
                }
            }
        }

    }

    /**
     * Sizes the eight header columns and rebuilds the sectionNumOfDays × 8 cell grid. It first
     * removes every child of the layout, course blocks included.
     */
    public void initCourseTableBackGround() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // 计算出每块的平均宽度
        int aveWidth = (width / 8);
        // 第一列宽度为平均宽度的5/7
        firstColumnWidth = (float) (aveWidth * 5 / 7);
        // 其余7列均分第一列剩下的宽度,根据小数计算会产生四舍五入,然后需要进行调整,加1个像素值
        otherColumnWidth = (((aveWidth - firstColumnWidth) / aveWidth / 7) + 1) * aveWidth + 1;
        monthColumn.setWidth((int) firstColumnWidth);
        monColumn.setWidth((int) otherColumnWidth);
        tuesColumm.setWidth((int) otherColumnWidth);
        wedColumn.setWidth((int) otherColumnWidth);
        thurColumn.setWidth((int) otherColumnWidth);
        friColumn.setWidth((int) otherColumnWidth);
        satColumn.setWidth((int) otherColumnWidth);
        sunColumn.setWidth((int) otherColumnWidth);
        screenWidth = width;
        this.aveWidth = aveWidth;
        int height = dm.heightPixels;
        // For example, a 1920-pixel height gives rows of 174 pixels.
        gridHeight = height / sectionNumOfDays;
        course_table_layout.removeAllViews();
        // 逐行铺满背景格子
        for (int i = 1; i <= sectionNumOfDays; i++) {
            for (int j = 1; j <= 8; j++) {
                TextView tx = new TextView(this);
                // Cell ids run row by row from 1, so row 1 holds ids 1–8 and row 2 holds ids 9–16.
                // The layout rules below refer to cells by these ids.
                tx.setId((i - 1) * 8 + j);
                if ( j == 1) {
                    tx.setBackground(getResources().getDrawable(R.drawable.table_background_color));
                }
                RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams((int) otherColumnWidth, gridHeight);
                //一个个添加 textviews
                tx.setGravity(Gravity.CENTER);
                tx.setTextAppearance(this, R.style.courseTableText);
                if (j == 1) { //第一列 写上节次
                    tx.setText(String.valueOf(i)); //1->11
                    tx.setTextColor(getResources().getColor(R.color.color_text2)); //第一列文字的颜色不同
                    rp.width = (int) firstColumnWidth;
                    if (i==1){
                        // The first row hangs below the header's first column.
                        rp.addRule(RelativeLayout.BELOW, monthColumn.getId());
                    }else {
                        // Id (i - 1) * 8 is the last cell of the row above. Row 3 therefore sits
                        // below cell 16, and since cells in a row share a top edge, the whole row
                        // moves down together.
                        rp.addRule(RelativeLayout.BELOW, (i - 1) * 8);
                    }
                } else {
                    // Every other cell chains to the right of the previous cell in its row and
                    // shares its top.
                    rp.addRule(RelativeLayout.RIGHT_OF, (i - 1) * 8 + j - 1);
                    rp.addRule(RelativeLayout.ALIGN_TOP, (i - 1) * 8 + j - 1);
                    tx.setText("");
                }
                tx.setLayoutParams(rp);
                course_table_layout.addView(tx);
            }
        }
    }

    /**
     * Takes the time of the first day of the shown week. The first column shows that day's month.
     * Each later day shows its month number in place of the date when it falls on the 1st.
     */
    public void initCourseTableHeader(long mondayTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(mondayTime);
        monthColumn.setText((ca.get(Calendar.MONTH) + 1) + "月\n");
        monColumn.setText(ca.get(Calendar.DAY_OF_MONTH)+"\n周一");
        ca.add(Calendar.DATE, 1);
        if(ca.get(Calendar.DAY_OF_MONTH)==1){
            tuesColumm.setText((ca.get(Calendar.MONTH) + 1) + "月\n周二");
        }else {
            tuesColumm.setText(ca.get(Calendar.DAY_OF_MONTH)+"\n周二");
        }
        ca.add(Calendar.DATE, 1);
        if(ca.get(Calendar.DAY_OF_MONTH)==1){
            wedColumn.setText((ca.get(Calendar.MONTH) + 1) + "月\n周三");
        }else {
            wedColumn.setText(ca.get(Calendar.DAY_OF_MONTH)+"\n周三");
        }
        ca.add(Calendar.DATE, 1);
        if(ca.get(Calendar.DAY_OF_MONTH)==1){
            thurColumn.setText((ca.get(Calendar.MONTH) + 1) + "月\n周四");
        }else {
            thurColumn.setText(ca.get(Calendar.DAY_OF_MONTH)+"\n周四");
        }
        ca.add(Calendar.DATE, 1);
        if(ca.get(Calendar.DAY_OF_MONTH)==1){
            friColumn.setText((ca.get(Calendar.MONTH) + 1) + "月\n周五");
        }else {
            friColumn.setText(ca.get(Calendar.DAY_OF_MONTH)+"\n周五");
        }
        ca.add(Calendar.DATE, 1);
        if(ca.get(Calendar.DAY_OF_MONTH)==1){
            satColumn.setText((ca.get(Calendar.MONTH) + 1) + "月\n周六");
        }else {
            satColumn.setText(ca.get(Calendar.DAY_OF_MONTH)+"\n周六");
        }
        ca.add(Calendar.DATE, 1);
        if(ca.get(Calendar.DAY_OF_MONTH)==1){
            sunColumn.setText((ca.get(Calendar.MONTH) + 1) + "月\n周日");
        }else {
            sunColumn.setText(ca.get(Calendar.DAY_OF_MONTH)+"\n周日");
        }
        // Every header column is reset first, so the column highlighted by an earlier call does
        // not stay highlighted.
        monthColumn.setBackground(getResources().getDrawable(R.drawable.table_background_color));
        monColumn.setBackground(getResources().getDrawable(R.drawable.table_background_color));
        tuesColumm.setBackground(getResources().getDrawable(R.drawable.table_background_color));
        wedColumn.setBackground(getResources().getDrawable(R.drawable.table_background_color));
        thurColumn.setBackground(getResources().getDrawable(R.drawable.table_background_color));
        friColumn.setBackground(getResources().getDrawable(R.drawable.table_background_color));
        satColumn.setBackground(getResources().getDrawable(R.drawable.table_background_color));
        sunColumn.setBackground(getResources().getDrawable(R.drawable.table_background_color));
        Calendar c = Calendar.getInstance();
        // The highlight follows the real current date, whatever week is shown. DAY_OF_WEEK runs
        // from Sunday = 1 to Saturday = 7, so (day + 6) % 7 maps Sunday to 0, Monday to 1 and
        // Saturday to 6.
        int day=c.get(Calendar.DAY_OF_WEEK);
        switch ((day + 6) % 7) {
            case 0:
                sunColumn.setBackground(getResources().getDrawable(R.drawable.table_background_select_color));
                break;
            case 1:
                monColumn.setBackground(getResources().getDrawable(R.drawable.table_background_select_color));
                break;
            case 2:
                tuesColumm.setBackground(getResources().getDrawable(R.drawable.table_background_select_color));
                break;
            case 3:
                wedColumn.setBackground(getResources().getDrawable(R.drawable.table_background_select_color));
                break;
            case 4:
                thurColumn.setBackground(getResources().getDrawable(R.drawable.table_background_select_color));
                break;
            case 5:
                friColumn.setBackground(getResources().getDrawable(R.drawable.table_background_select_color));
                break;
            case 6:
                satColumn.setBackground(getResources().getDrawable(R.drawable.table_background_select_color));
                break;
        }
    }

    /**
     * @param courseName   课程名称
     * @param teacher      授课老师
     * @param place        教室
     * @param weekday      上课周几
     * @param sectionNum   第几节开始
     * @param sectionCount 连堂数
     */
    public void addCourse(String courseName, String teacher, String place,
                          int weekday, int sectionNum, int sectionCount, int color, long tag, String kkhm) {


        //设置课程信息
        MyCourse myCourse = new MyCourse();
        // addCourse fills only these fields of the tag. onClick reads them back to build the
        // detail intent.
        myCourse.classRoom = place;
        myCourse.tagId = tag;
        myCourse.weekday = weekday;
        myCourse.sectionNum = sectionNum;
        myCourse.sectionCount = sectionCount;
        myCourse.kkhm = kkhm;
        //使用一个文本显示课程
        TextView courseInfo = new TextView(this);
        courseInfo.setText(courseName + "\n[" + place + "]");
        courseInfo.setTag(myCourse);
        courseInfo.setOnClickListener(this); //如果是 同一个 点击listener

        // The width is aveWidth, not the column width. The height leaves 5 pixels per section, so
        // two sections at a gridHeight of 174 give 338.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                aveWidth, (gridHeight - 5) * sectionCount);

        // Section 3 with a gridHeight of 174 starts 2 × 174 + 5 = 353 pixels down.
        rlp.topMargin = (sectionNum - 1) * gridHeight + 5;//靠上了
        // Margins count from the right edge of cell 1, the section-number column. Day 3 with
        // 141-pixel columns starts 284 pixels to its right.
        rlp.leftMargin = (weekday - 1) * (int) otherColumnWidth + 2;

        rlp.addRule(RelativeLayout.RIGHT_OF, 1); //设定view level position
        courseInfo.setGravity(Gravity.CENTER);
        courseInfo.setBackgroundResource(color); // 设置颜色
        courseInfo.setTextSize(12);
        courseInfo.setLayoutParams(rlp);
        courseInfo.setTextColor(Color.WHITE);
        // An alpha of 222 out of 255 lets the grid show faintly through the block.
        courseInfo.getBackground().setAlpha(222);//设置透明度


        course_table_layout.addView(courseInfo);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    //课表 控件
    int[] courseColor = new int[]{
            R.drawable.course_color0,
            R.drawable.course_color1,
            R.drawable.course_color3,
            R.drawable.course_color5,
            R.drawable.course_color7,
            R.drawable.course_color2,
            R.drawable.course_color4,
            R.drawable.course_color6,
            R.drawable.course_color8,
            R.drawable.course_color9,
            R.drawable.course_color10,
            R.drawable.course_color11,
            R.drawable.course_color12,
            R.drawable.course_color13};

    int backgroundColor = (R.drawable.table_background_color);

    /**
     * Tag object attached to each course block. onClick reads its tagId to find the course and its
     * slot fields to fill the intent.
     */
    class MyCourse {
        public String kkhm;
        public String classRoom;  //上课教室
        public String sksj;     //上课时间
        public String courseName;  //课程名
        public String teacherName;
        public String weekRange;
        public int weekday;
        public int sectionNum;
        public int sectionCount;
        public long tagId;
    }

    @Override
    public void onClick(View v) {
        Intent changeIntent = null;
        if (v.getId() == R.id.imgTextBtnCourse) {
        } else if (v.getId() == R.id.imgTextBtnNews) {
            changeIntent = new Intent(ActivityCourseTable.this,
                    ActivityNewsList.class);
            startActivity(changeIntent);
        } else if (v.getId() == R.id.imgTextBtnTools) {
            changeIntent = new Intent(ActivityCourseTable.this,
                    ActivityTools.class);
            startActivity(changeIntent);
        } else if (v.getId() == R.id.imgTextBtnMine) {
            changeIntent = new Intent(ActivityCourseTable.this,
                    ActivityMine.class);
            startActivity(changeIntent);
        } else if (v.getId() == R.id.courseSetBtn) {

            // Opens the term dialog over xueqiList. Confirming swaps kkxq for the chosen term,
            // clears the store and posts a new request.
            final DialogSetCourse confirmDialog = new DialogSetCourse(
                    this, R.style.ExitBtnStyle,
                    "课程设置", "确定", "取消", xueqiList);
            confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            confirmDialog.show();
            confirmDialog.setClicklistener(new DialogSetCourse.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    // curXq is left unchanged, so data for a different term makes MyHandler show
                    // week 1.
                    kkxq = confirmDialog.getCurXueqi();

                    Log.i("xqconfirm", kkxq);
                    progressDialog.show();
                    // The store is emptied before the reply arrives, so week picks made in between
                    // draw an empty grid.
                    serviceCourse.removeAllCourse();
                    UtilHttp.post(UtilHttp.getCourseTableUrl(),
                            UtilHttp.getCourseTableParams(token, kkxq),
                            new HttpHandlerCourseTable(serviceCourse, new MyHandler()));
                    confirmDialog.dismiss();
                }

                @Override
                public void doCancel() {
                    confirmDialog.dismiss();
                }

            });

        } else if (v.getId() == R.id.weekBtn) {
            // The week button toggles the popup.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(outMetrics);
                // Centers the popup under the title row. On a 1080-pixel screen with a 648-pixel
                // popup the offset is 216.
                popupWindow.showAsDropDown(tableLayout, (outMetrics.widthPixels - popViewWidth) / 2, 5);
            }
        } else {
            // Any other view is taken to be a course block carrying a MyCourse tag. A linear
            // search over the reloaded store opens the first course whose id matches and then
            // returns. With no match, nothing happens.
            courseList = serviceCourse.loadAll();
            TextView courseTextView = (TextView) v;
            TextView text = new TextView(this);
            MyCourse myCourse = new MyCourse();
            for (int i = 0; i < courseList.size(); i++) {
                Course course = courseList.get(i);
                myCourse = (MyCourse) courseTextView.getTag();
                if (course.getId() == myCourse.tagId) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("kcxq", course);
                    changeIntent = new Intent(ActivityCourseTable.this,
                            ActivityCourseDetail.class);
                    changeIntent.putExtra("skdd", myCourse.classRoom);
                    changeIntent.putExtra("weekday", myCourse.weekday);
                    changeIntent.putExtra("sectionNum", myCourse.sectionNum);
                    changeIntent.putExtra("sectionCount", myCourse.sectionCount);
                    changeIntent.putExtra("token", token);
                    changeIntent.putExtra("kkhm", myCourse.kkhm);
                    Log.v("sksj", myCourse.weekday + " " + myCourse.sectionNum + " " + myCourse.sectionCount + " " + myCourse.kkhm);
                    // The matched Course goes inside a Bundle under "kcxq", and the Bundle itself
                    // under the extra "kcxqId".
                    changeIntent.putExtra("kcxqId", bundle);
                    startActivity(changeIntent);
                    return;
                }
            }
        }
    }


    /**
     * A no-argument Handler binds to the Looper of the thread that creates it. The instances here
     * are created in onCreate and in a dialog callback, so messages run on that thread and may
     * touch views.
     */
    private class MyHandler extends Handler { //获取数据处理
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 登录过期
                    progressDialog.dismiss();
                    DialogInfo dialog = new DialogInfo(ActivityCourseTable.this, R.style.ExitBtnStyle, "您的登录已经过期！", token, true);
                    // The dialog cannot be cancelled, so it closes only through its own controls.
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
                // Only the first stored course's term is compared with curXq. A match shows the
                // real current week; otherwise week 1 is shown and the button label is reset to
                // match.
                case 3: //网络访问成功
                    courseList = serviceCourse.loadAll();
                    Log.i("courseList.size", courseList.size() + "");
                    if (courseList.size() == 0) {
                        loadCourse(null, 0);
                    } else {
                        if (courseList.get(0).getKkxq().trim().equals(curXq)) {
                            loadCourse(courseList, curWeek);
                            weekBtn.setText("第" + curWeek + "周");
                        } else {
                            loadCourse(courseList, 1);
                            weekBtn.setText("第1周");
                        }
                    }
                    progressDialog.dismiss();
                    break;
                case 4: //无数据
                    Toast.makeText(ActivityCourseTable.this, "您暂时没有课表数据", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    break;
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        courseList = serviceCourse.loadAll();
        if (courseList.size() == 0) {
            loadCourse(null, 0);
        } else {
            loadCourse(courseList, position + 1);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The list always runs from week 1 to maxWeek, whatever curWeek is passed. maxWeek 18 gives 18
     * entries, and a maxWeek below 1 gives an empty list. The returned list is the weekList field
     * itself.
     */
    private ArrayList<String> getWeekData(int curWeek, int maxWeek) {
        int start = curWeek;
        weekList.clear();
        start = 1;
        weekList.clear();
        for (int i = start; i <= maxWeek; i++) {
            weekList.add("第" + i + "周");
        }
        return weekList;
    }

    /**
     * Backs the popup list with the activity's weekList. Recycled rows are reused, so getView sets
     * both text and background on every call.
     */
    class WeekListAdapter extends BaseAdapter {
        private Context mContext = null;
        private LayoutInflater mInflater;

        public WeekListAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public Object getItem(int position) {
            return weekList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return weekList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.list_item_week_layout, null);
            }
            TextView weekTextView = (TextView) convertView.findViewById(R.id.weekTextView);
            weekTextView.setText(weekList.get(position));
            // The highlighted row is the real current week, not the week last chosen.
            if (position == curWeek - 1) {
                convertView.setBackground(getResources().getDrawable(R.drawable.listitem_bg_color3));
            } else {
                convertView.setBackground(getResources().getDrawable(R.drawable.listitem_bg_color4));
            }
            return convertView;
        }
    }

    /**
     * On success it replaces the stored courses with the parsed "data" array and draws curWeek.
     * Any exception while parsing or saving is caught, and then nothing is drawn.
     */
    private class CourseJsonHttpResponseHandler extends JsonHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            try {
                if (response.getJSONArray("data") == null) {
                    loadCourse(null, curWeek);
                } else {
                    JSONArray array = response.getJSONArray("data");
                    Log.i("CourseTable", response.toString());
                    courseList = UtilJson.parseToObjectList(array.toString(), Course.class);
                    serviceCourse.removeAllCourse();
                    serviceCourse.saveCourses(courseList);
                    loadCourse(courseList, curWeek);
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onFinish() {
            Log.i("CourseTable", "课表查询请求完成！");
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            Log.i("CourseTable", "连接失败，请检查网络连接！");
            // Uses the application context, so the toast does not depend on this activity's
            // window.
            Toast.makeText(getApplicationContext(), "连接失败，请检查网络连接！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // The JSON failure overload forwards to the string overload. String.valueOf turns a
            // null errorResponse into the text "null".
            onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
        }
    }
}
