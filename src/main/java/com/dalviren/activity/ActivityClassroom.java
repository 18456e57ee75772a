/*
 * Shows a screen for searching empty classrooms, with four drop-down filters (date, starting
 * section, teaching building, room type) above a grid of room tiles. Each filter writes its own
 * search field and then posts a request that carries all five fields (date, start section, end
 * section, room type, building), so the other filters keep their earlier values.
 * HttpHandlerEmptyClassroom receives the JSON reply, checks its status code and passes the room
 * list to showRooms. showRooms places one tile per room, four to a row, through addRooms. A shared
 * progress dialog is shown before each request and dismissed by the response callbacks.
 */
package com.dalviren.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dalviren.bean.Classroom;
import com.dalviren.component.CalendarView;
import com.dalviren.component.ConstellationAdapter;
import com.dalviren.component.DialogInfo;
import com.dalviren.component.DropDownMenu;
import com.dalviren.component.ListDropDownAdapter;
import com.dalviren.utils.UtilHttp;
import com.dalviren.utils.UtilJson;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import fzu.jiaowutong.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered as the click listener for the back button, both calendar arrows and every room tile,
 * and onClick tells them apart by view id.
 */
public class ActivityClassroom extends Activity implements View.OnClickListener, DatePicker.OnDateChangedListener, DatePickerDialog.OnDateSetListener {

    private ImageView retBtn;

    private DropDownMenu mDropDownMenu;
    /**
     * Tab titles in the order the popup views are added in initView; index 2 is reused as the
     * label when the building filter is reset to its first entry.
     */
    private String headers[] = {"日期", "起始节数", "教学楼", "教室类型"};

    private List<View> popupViews = new ArrayList<>();

    private CalendarView calendarView;
    private ImageButton calendarLeft;
    private TextView calendarCenter;
    private ImageButton calendarRight;

    private ConstellationAdapter qsjsAdapter;
    private ConstellationAdapter jxlAdapter;
    private ListDropDownAdapter jslxAdapter;

    private TextView searchInfoTextView;

    private View contentView;

    private SimpleDateFormat format;

    /**
     * Kept as a one-entry array, but no shown code reads it.
     */
    private String[] dates = {"不限"};

    private String[] qsjss = {"第1节", "第2节", "第3节", "第4节", "第5节", "第6节", "第7节", "第8节", "第9节", "第10节"};

    private String[] classrooms = {"不限", "西三", "西二", "西一", "中楼", "东一", "东二", "东三", "文楼", "素拓"};

    private String[] classTypes = {"多媒体", "非多媒体"};
    /**
     * Indexed by the building grid position, so entry i is the request value for classrooms[i];
     * position 0 sends the first entry.
     */
    private String[] jxlMap = {"", "公共教学楼西3", "公共教学楼西2", "公共教学楼西1", "公共教学楼中楼", "公共教学楼东1", "公共教学楼东2", "公共教学楼东3", "公共教学楼文科楼", "素拓中心", "田径场"};
    /**
     * Indexed by the room-type list position, matching classTypes entry for entry.
     */
    private String[] jslxMap = {"多媒体", ""};

    private ProgressDialog progressDialog;

    /**
     * Sent with every request and also passed to the expired-login dialog; getStringExtra yields
     * null if the intent carries no "token" extra.
     */
    private String token;

    /**
     * Tile cell size in pixels, set in onCreate from the screen size before initView runs, and
     * read by addRooms for every tile.
     */
    private int aveWidth;
    private int gridHeight;
    private RelativeLayout roomsLayout;

    /**
     * Used both to split the screen width and to wrap tiles into rows in showRooms, so changing it
     * changes the width and the row length together.
     */
    private int columnCount = 4;

    private int jieshuPosition = 0;
    private int classroomPosition = 0;

    /**
     * initView overwrites this with today's date, so every request uses a date picked on the
     * calendar or today.
     */
    private String searchDate = "2015-03-06";
    private String searchRoomType = "多媒体";
    private int searchQsj = 1;
    private int searchZzj = 2;
    private String searchJxl = "";

    /**
     * Drawable backgrounds for room tiles; showRooms only ever reaches them through a
     * pre-incremented index.
     */
    int roomColors[] = new int[]{R.drawable.course_color0, R.drawable.course_color1,
        R.drawable.course_color3, R.drawable.course_color5, R.drawable.course_color7, R.drawable.course_color2, R.drawable.course_color4,
        R.drawable.course_color6, R.drawable.course_color8, R.drawable.course_color9, R.drawable.course_color10, R.drawable.course_color11,
        R.drawable.course_color12, R.drawable.course_color13};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom);

        token = getIntent().getStringExtra("token");
        mDropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        retBtn = (ImageView) findViewById(R.id.retBtn);
        retBtn.setOnClickListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("");
        progressDialog.setMessage("正在加载数据...");
        progressDialog.setProgress(0);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // With four columns a 1080-pixel-wide screen gives 270-pixel cells; each row of tiles is a
        // fifth of the screen height.
        aveWidth = screenWidth / columnCount;
        gridHeight = screenHeight / 5;

        ButterKnife.inject(this);
        // Must run after aveWidth and gridHeight are set, because the listeners it installs can
        // lead to addRooms, which uses both.
        initView();
    }

    private void initView() {

        contentView = getLayoutInflater().inflate(R.layout.classroom_content_layout, null);
        searchInfoTextView = (TextView) contentView.findViewById(R.id.searchInfoTextView);
        searchInfoTextView.setText("\n\n\n\n\n\n\n\n\n\n选择上面任何一个选项都可以查询空教室~");
        roomsLayout = (RelativeLayout) ButterKnife.findById(contentView, R.id.classroom_rl);

        View dateSelectView = getLayoutInflater().inflate(R.layout.calendar_layout, null);

        format = new SimpleDateFormat("yyyy-MM-dd");

        calendarView = (CalendarView) ButterKnife.findById(dateSelectView, R.id.calendar);
        // Single selection makes the check inside OnItemClick pass, so each tapped day posts a
        // request straight away.
        calendarView.setSelectMore(false);
        calendarLeft = (ImageButton) ButterKnife.findById(dateSelectView, R.id.calendarLeft);
        calendarCenter = (TextView) ButterKnife.findById(dateSelectView, R.id.calendarCenter);
        calendarRight = (ImageButton) ButterKnife.findById(dateSelectView, R.id.calendarRight);
        Date todayDate = new Date();
        calendarView.setCalendarData(todayDate);
        // Gives searchDate the "yyyy-MM-dd" form of today before any filter can post a request.
        searchDate = format.format(todayDate);
        // The calendar reports its month as "year-month", and the first two parts form the
        // heading.
        String[] ya = calendarView.getYearAndmonth().split("-");
        calendarCenter.setText(ya[0] + "年" + ya[1] + "月");

        calendarLeft.setOnClickListener(this);
        calendarRight.setOnClickListener(this);
        calendarView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date downDate) {
                if (!calendarView.isSelectMore()) {
                    Log.i("EmptyClassroomTag", format.format(downDate));
                    mDropDownMenu.closeMenu();
                    searchDate = format.format(downDate);
                    progressDialog.show();
                    // A new handler pair is made per request; the reply is handled by
                    // HttpHandlerEmptyClassroom.onSuccess.
                    UtilHttp.post(UtilHttp.getEmptyClassroomUrl(), UtilHttp.getEmptyClassroomParams(token, searchDate, "" + searchQsj, "" + searchZzj, searchRoomType, searchJxl), new HttpHandlerEmptyClassroom(new MyHandler()));
                }
            }
        });

        View qsjsSelectView = getLayoutInflater().inflate(R.layout.custom_layout, null);
        GridView qsjsGridView = (GridView) ButterKnife.findById(qsjsSelectView, R.id.constellation);
        qsjsAdapter = new ConstellationAdapter(this, Arrays.asList(qsjss));
        qsjsGridView.setAdapter(qsjsAdapter);
        TextView qsjsOkBtn = (TextView) ButterKnife.findById(qsjsSelectView, R.id.okBtn);
        qsjsOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a grid cell only records jieshuPosition; this OK button is what applies
                // the choice and sends the query.
                mDropDownMenu.setTabText(qsjss[jieshuPosition]);
                mDropDownMenu.closeMenu();
                // Grid positions start at 0 while sections start at 1, so position 0 ("第1节")
                // queries sections 1 to 2.
                searchQsj = jieshuPosition + 1;
                // The end section is one past the start, capped at 11; the last entry (position 9)
                // gives start 10 and end 11, exactly the cap.
                searchZzj = searchQsj + 1 <= 11 ? searchQsj + 1 : 11;
                progressDialog.show();
                UtilHttp.post(UtilHttp.getEmptyClassroomUrl(), UtilHttp.getEmptyClassroomParams(token, searchDate, "" + searchQsj, "" + searchZzj, searchRoomType, searchJxl), new HttpHandlerEmptyClassroom(new MyHandler()));
            }
        });

        View jxlSelectView = getLayoutInflater().inflate(R.layout.custom_layout, null);
        GridView jxlGridView = (GridView) ButterKnife.findById(jxlSelectView, R.id.constellation);
        jxlAdapter = new ConstellationAdapter(this, Arrays.asList(classrooms));
        jxlGridView.setAdapter(jxlAdapter);
        TextView jxlOkBtn = (TextView) ButterKnife.findById(jxlSelectView, R.id.okBtn);
        jxlOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing the first entry puts the header text back on the tab instead of the
                // entry's own label.
                mDropDownMenu.setTabText(classroomPosition == 0 ? headers[2] : classrooms[classroomPosition]);
                mDropDownMenu.closeMenu();
                searchJxl = jxlMap[classroomPosition];
                progressDialog.show();
                UtilHttp.post(UtilHttp.getEmptyClassroomUrl(), UtilHttp.getEmptyClassroomParams(token, searchDate, "" + searchQsj, "" + searchZzj, searchRoomType, searchJxl), new HttpHandlerEmptyClassroom(new MyHandler()));
            }
        });

        ListView jslxSelectView = new ListView(this);
        jslxSelectView.setDividerHeight(0);
        jslxAdapter = new ListDropDownAdapter(this, Arrays.asList(classTypes));
        jslxSelectView.setAdapter(jslxAdapter);

        // Added in the same order as headers, and setDropDownMenu receives both lists together.
        popupViews.add(dateSelectView);
        popupViews.add(qsjsSelectView);
        popupViews.add(jxlSelectView);
        popupViews.add(jslxSelectView);

        jslxSelectView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the two grids, the room-type list has no OK button, so one tap marks the
                // row, updates the tab and sends the query.
                jslxAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(classTypes[position]);
                mDropDownMenu.closeMenu();
                searchRoomType = jslxMap[position];
                progressDialog.show();
                UtilHttp.post(UtilHttp.getEmptyClassroomUrl(), UtilHttp.getEmptyClassroomParams(token, searchDate, "" + searchQsj, "" + searchZzj, searchRoomType, searchJxl), new HttpHandlerEmptyClassroom(new MyHandler()));
            }
        });

        qsjsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only moves the check mark and stores the position; nothing is sent until the OK
                // button is pressed.
                qsjsAdapter.setCheckItem(position);
                jieshuPosition = position;
            }
        });

        jxlGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                jxlAdapter.setCheckItem(position);
                classroomPosition = position;
            }
        });

        // contentView, holding the hint text and the room grid, becomes the area shown under the
        // tabs.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);

    }

    /**
     * Clears the grid and lays out the rooms in list order, using count to derive each tile's row
     * and column. Room text is expected as at least three space-separated parts (name, number,
     * type); fewer parts throw, and the exception is caught in onSuccess after the tiles placed so
     * far.
     */
    public void showRooms(List<Classroom> roomList) {
        roomsLayout.removeAllViews();
        String type = "", num = "", name = "", jsdm = "", jxl = "";
        int weekday = 1;
        int sectionNum = 1;
        int count = 0;
        ArrayList<String> jxlArrayList = new ArrayList<>();
        int roomColorsIndex = 1;

        for (Classroom classroom : roomList) {
            String[] temp0 = classroom.getJstext().trim().split(" ");
            type = temp0[2];
            num = temp0[1];
            name = temp0[0];
            jsdm = classroom.getJsdm();
            // The building key is the part of the room code before the first "-", or the whole
            // code when there is none; for example "A-101" gives "A".
            if (jsdm.indexOf("-") == -1) {
                jxl = jsdm;
            } else {
                String[] temp2 = jsdm.trim().split("-");
                jxl = temp2[0];
            }
            // With four columns the sixth room (count 5) goes to row 5/4+1 = 2 and column 5%4+1 =
            // 2.
            sectionNum = count / columnCount + 1;
            weekday = count % columnCount + 1;
            count++;
            // A building seen earlier in this call reuses the current color index without
            // advancing it; only a new building moves the index on.
            if (jxlArrayList.contains(jxl)) {
                addRooms(name, num, type, weekday, sectionNum, roomColors[roomColorsIndex]);
            } else {
                // Wraps before the pre-increment can pass 13, the last index of roomColors. The
                // twelfth new building keeps index 13 for all its rooms, and the thirteenth new
                // building gets index 2 again.
                if (roomColorsIndex == 13) {
                    roomColorsIndex = 1;
                }
                addRooms(name, num, type, weekday, sectionNum, roomColors[++roomColorsIndex]);
                jxlArrayList.add(jxl);
            }
        }
        // An empty list leaves the grid cleared and shows the no-result hint; any rooms clear the
        // hint text.
        if (roomList.size() == 0) {
            searchInfoTextView.setText("\n\n\n\n\n\n\n\n\n\n当前没有符合条件的空教室~");
        } else {
            searchInfoTextView.setText("");
        }
    }

    /**
     * Despite the parameter name, weekday is the column and sectionNum is the row, both starting
     * at 1.
     */
    public void addRooms(String roomName, String num, String type, int weekday, int sectionNum, int color) {
        TextView courseInfo1 = new TextView(this);
        courseInfo1.setText(roomName + "\n[" + type + "]\n<" + num + ">");
        courseInfo1.setOnClickListener(this);
        // Each tile is 4 pixels smaller than its cell, and the 2-pixel margins below center it,
        // leaving a 4-pixel gap between neighbours.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(aveWidth - 4, gridHeight - 4);
        // For column 2 with 270-pixel cells the left margin is 1 * 270 + 2 = 272.
        rlp.topMargin = (sectionNum - 1) * gridHeight + 2;
        rlp.leftMargin = (weekday - 1) * aveWidth + 2;
        rlp.addRule(RelativeLayout.RIGHT_OF, 1);
        courseInfo1.setGravity(Gravity.CENTER);
        courseInfo1.setBackgroundResource(color);
        courseInfo1.setTextSize(14);
        courseInfo1.setLayoutParams(rlp);
        courseInfo1.setTextColor(Color.WHITE);
        // Alpha 222 of 255 makes the tile background slightly see-through.
        courseInfo1.getBackground().setAlpha(222);
        roomsLayout.addView(courseInfo1);

    }

    @Override
    public void onBackPressed() {
        // An open filter menu is closed first, so a back press only leaves the screen when no menu
        // is showing.
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Any clicked view that is not the back button or a calendar arrow is treated as a room
        // tile, since addRooms registers this listener on each tile.
        if (v.getId() == R.id.retBtn) {
            finish();
        } else if (v.getId() == R.id.calendarLeft) {
            // Both arrows move the calendar by a month and refresh the heading from the
            // "year-month" string they return.
            String[] ya = calendarView.clickLeftMonth().split("-");
            calendarCenter.setText(ya[0] + "年" + ya[1] + "月");
        } else if (v.getId() == R.id.calendarRight) {
            String[] ya = calendarView.clickRightMonth().split("-");
            calendarCenter.setText(ya[0] + "年" + ya[1] + "月");
        } else {
            TextView courseTextView = (TextView) v;
            Toast courseToast = Toast.makeText(this, courseTextView.getText(), Toast.LENGTH_SHORT);
            courseToast.setGravity(Gravity.CENTER, 0, 0);
            courseToast.show();
        }

    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    }

    /**
     * Shows a non-cancelable expired-login dialog when a message with what equal to 1 arrives.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    DialogInfo dialog1 = new DialogInfo(ActivityClassroom.this, R.style.ExitBtnStyle, "您的登录已经过期！", token, true);
                    dialog1.setCancelable(false);
                    dialog1.show();
                    break;
                case 4:
                    Toast.makeText(ActivityClassroom.this, "您暂时没有课表数据", Toast.LENGTH_SHORT);
                    break;
            }
        }
    }

    /**
     * Handles the reply for one empty-classroom request; it runs the activity's UI updates
     * directly and keeps the Handler it is given.
     */
    public class HttpHandlerEmptyClassroom extends JsonHttpResponseHandler {
        private Handler handler;

        //初始化，传入handler对象
        public HttpHandlerEmptyClassroom(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            Log.i("EmptyClassroomTag", "请求成功！");
            progressDialog.dismiss();
            try {
                // The status is read as a string and parsed, so a missing key or a non-numeric
                // value throws and is caught below, leaving the grid unchanged.
                int responseState = Integer.parseInt(response.getString("status"));
                Log.i("EmptyClassroomTag", response.toString());
                // Status -1 blocks the screen with a dialog that cannot be cancelled, 0 draws the
                // returned rooms, and any other value just empties the grid.
                if (responseState == -1) {
                    DialogInfo dialog = new DialogInfo(ActivityClassroom.this, R.style.ExitBtnStyle, "您的登录已经过期！", token, true);
                    dialog.setCancelable(false);
                    dialog.show();
                } else if (responseState == 0) {
                    // The "data" array is turned back into text and parsed into Classroom objects
                    // for showRooms.
                    JSONArray items = response.getJSONArray("data");
                    List<Classroom> classroomList = UtilJson.parseToObjectList(items.toString(), Classroom.class);
                    showRooms(classroomList);
                } else {
                    roomsLayout.removeAllViews();
                }
            } catch (Exception e) {
                // Any exception from parsing or from showRooms ends up here, after the progress
                // dialog has already been dismissed.
                e.printStackTrace();
            }
        }

        /**
         * Dismisses the progress dialog on failure so it does not stay on screen when no reply
         * body arrives.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
            Log.i("Exam", "请求失败！");
            progressDialog.dismiss();
        }

        /**
         * Dismisses the progress dialog once more at the end of every request, whether it
         * succeeded or failed.
         */
        @Override
        public void onFinish() {
            Log.i("EmptyClassroomTag", "请求完成！");
            progressDialog.dismiss();
        }
    }

}
