/*
 * Draws a home-screen timetable widget: a 7-by-5 grid of RemoteViews cells filled with the current
 * term's courses for the current teaching week. Broadcasts arrive at onReceive, whose onUpdate
 * step records widget ids in the static idsSet, and then each recorded id is redrawn by
 * updateAppWidget. That method reads the start date, last week, term and first student's token
 * from the local services. It then either draws stored courses through loadCourse and addCourse,
 * or, when none are stored, posts a network request whose completion reaches MyHandler, which
 * reloads courses and redraws every recorded id. Term, token and ids are static so they outlive a
 * single provider object.
 */
package com.dalviren.component;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.dalviren.bean.Course;
import com.dalviren.bean.Student;
import com.dalviren.bean.SysConfig;
import com.dalviren.handler.HttpHandlerCourseTable;
import com.dalviren.service.ServiceCourse;
import com.dalviren.service.ServiceStudent;
import com.dalviren.service.ServiceSysConfig;
import com.dalviren.utils.UtilHttp;
import com.dalviren.utils.UtilTime;

import fzu.jiaowutong.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WidgetSchedule extends AppWidgetProvider {
    /**
     * Last maximum height reported by onAppWidgetOptionsChanged; in this class it is only written
     * and logged.
     */
    private static int widgetHeight;
    /**
     * Term from the "kkxq" config item, sent with the course-table request; kkxq and curXq start
     * empty and keep their last values when the config item or student list is missing.
     */
    private static String kkxq="";
    private static String curXq="";
    /**
     * Widget ids collected by onUpdate and stored boxed, hence the String.valueOf and parseInt
     * round trip whenever they are read back.
     */
    private static Set idsSet = new HashSet();
    /**
     * Built anew by each updateAppWidget call; initCourseColumn, loadCourse and addCourse all
     * write into it before it is pushed to the manager.
     */
    private RemoteViews rviews;
    ServiceCourse serviceCourse;
    ServiceStudent serviceStudent;
    ServiceSysConfig serviceSysConfig;
    List<Course> courseList;

    List<Student> stuList;
    /**
     * Saved by onUpdate and updateAppWidget so MyHandler, which receives no Context, can redraw
     * later.
     */
    private Context context;
    /**
     * Token of the first stored student, used only for the course-table request.
     */
    private static String token;
    /**
     * These defaults are replaced in updateAppWidget; when the config is missing or unreadable,
     * week and weekday both become 1.
     */
    int curWeekday = 1;
    int curWeek = 4;
    int maxWeek = 1;

    /**
     * Row is weekday minus one (Monday first) and column is (first period - 1) / 2, so each cell
     * spans two periods: periods 1-2 map to 0, 3-4 to 1, 9-10 to 4.
     */
    private int[][] courseColumn = {//表格中每一列的view的id
            {R.id.widget_monday_1, R.id.widget_monday_2, R.id.widget_monday_3, R.id.widget_monday_4, R.id.widget_monday_5},//周一
            {R.id.widget_tuesday_1, R.id.widget_tuesday_2, R.id.widget_tuesday_3, R.id.widget_tuesday_4, R.id.widget_tuesday_5},//周二
            {R.id.widget_wednesday_1, R.id.widget_wednesday_2, R.id.widget_wednesday_3, R.id.widget_wednesday_4, R.id.widget_wednesday_5},//周三
            {R.id.widget_thursday_1, R.id.widget_thursday_2, R.id.widget_thursday_3, R.id.widget_thursday_4, R.id.widget_thursday_5},//周四
            {R.id.widget_friday_1, R.id.widget_friday_2, R.id.widget_friday_3, R.id.widget_friday_4, R.id.widget_friday_5},//周五
            {R.id.widget_saturday_1, R.id.widget_saturday_2, R.id.widget_saturday_3, R.id.widget_saturday_4, R.id.widget_saturday_5},//周六
            {R.id.widget_sunday_1, R.id.widget_sunday_2, R.id.widget_sunday_3, R.id.widget_sunday_4, R.id.widget_sunday_5}};//周七

    //数字0~13，用于对应背景颜色
    int[] courseColor = {R.drawable.course_color0,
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

    /**
     * Runs after the network fetch has saved courses. It reloads courseList and, when courses
     * came, draws every recorded widget with them.
     */
    private class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            // Only message code 3 is handled; if the reload still finds no courses, nothing is
            // redrawn and the widget keeps what it showed.
            switch (msg.what) {
                case 3://从服务器获取数据并保存进数据库完成
                    courseList = serviceCourse.loadAll();
                    if (courseList.size() == 0) {
                    } else {
                        // Uses the context saved by the latest updateAppWidget or onUpdate call.
                        for (Object appWidgetId : idsSet) {
                            updateAppWidget(context, AppWidgetManager.getInstance(context),
                                    Integer.parseInt(String.valueOf(appWidgetId)));
                        }
                    }
                    break;
            }
        }
    }

    private void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                 int appWidgetId) {
        rviews = new RemoteViews(context.getPackageName(), R.layout.widget_schedule);
        this.context = context;

        serviceCourse = ServiceCourse.getInstance(context);
        serviceSysConfig = ServiceSysConfig.getInstance(context);
        serviceStudent = ServiceStudent.getInstance(context);

        // qssj is passed to UtilTime to derive week and weekday; lastWeek is parsed as an integer
        // into maxWeek.
        SysConfig sysConfig = serviceSysConfig.loadConfigItem("qssj");
        SysConfig lastWeekConfig=serviceSysConfig.loadConfigItem("lastWeek");
        if (sysConfig != null&&lastWeekConfig!=null) {
            try{
                curWeek = UtilTime.getCurWeek(sysConfig.getValue());
                curWeekday = UtilTime.getCurWeekday(sysConfig.getValue());
                maxWeek=Integer.parseInt(lastWeekConfig.getValue());
            }catch (Exception e) {
                curWeek = 1;
                curWeekday = 1;
            }
        } else {
            curWeek = 1;
            curWeekday = 1;
        }
        // Blanks every cell's text first, because addCourse writes only the cells a course
        // occupies.
        initCourseColumn();
        //返回所有课程
        courseList = serviceCourse.loadAll();
        stuList = serviceStudent.loadAllStudent();

        //课表信息
        SysConfig configItem = serviceSysConfig.loadConfigItem("kkxq");
        // Term and token are taken only when the config item and at least one student both exist;
        // otherwise values from an earlier call, or the initial empty term and null token, are
        // used.
        if (configItem != null&&stuList!=null&&!stuList.isEmpty()) {
            kkxq = configItem.getValue();
            token=stuList.get(0).getToken();
            curXq = kkxq;
        } else {
            Log.e("configItem", "null");
        }

        //向服务器请求数据，将课表保存
        if (courseList.size() == 0) {
            // With no local courses, the table is emptied and refilled asynchronously. Nothing is
            // pushed to the widget on this pass; MyHandler draws once the courses are saved.
            serviceCourse.removeAllCourse();
            // The handler is created here with the default constructor, so it is bound to this
            // thread's Looper and MyHandler's redraw runs on the thread that handled the
            // broadcast.
            UtilHttp.post(UtilHttp.getCourseTableUrl(), UtilHttp.getCourseTableParams(token, kkxq),
                    new HttpHandlerCourseTable(serviceCourse, new MyHandler()));//向服务器请求数据并保存至数据库
        }else {//本地有课
            // The header shows the week, e.g. curWeek 5 gives 第5周.
            rviews.setTextViewText(R.id.widget_header_week, "第" + curWeek + "周");
            loadCourse(context, appWidgetManager, appWidgetId, courseList, curWeek);
            appWidgetManager.updateAppWidget(appWidgetId, rviews);
        }
    }

    private void loadCourse(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
                            List<Course> courseList, int curWeek) {
        // index counts each course that has all three fields non-empty, whether or not it belongs
        // to curXq, and selects the colour as index % 14, so a course's colour depends on its
        // position in the stored list.
        int index = 0;
        for (Course course : courseList) {
            String courseName;
            String skdd;
            // Courses missing a week range, time or place are skipped and do not advance index.
            if(course.getQzz().equals("")||course.getSksj().equals("")||course.getSkdd().equals("")){
                continue;
            }
            index++;
            if(course.getKkxq().trim().equals(curXq)){
                courseName = course.getKcmc();
                String teacherName = course.getRkjsxm();
                //上课时间会有详细，有相隔的，如第一，二，四节课和第三节课
                String[] qzz=course.getQzz().trim().split("\\,");
                String[] sksj=course.getSksj().trim().split("\\,");
                String[] skdds=course.getSkdd().trim().split("\\,");
                for(int i=0;i<sksj.length;i++){
                    // The week range uses fixed character positions, e.g. "01-16" gives beginWeek
                    // 1 and endWeek 16.
                    int beginWeek=Integer.parseInt(qzz[i].trim().substring(0,2));
                    int endWeek=Integer.parseInt(qzz[i].trim().substring(3,5));
                    //是否单双周
                    int dsz=Integer.parseInt(sksj[i].trim().substring(3,4));
                    //0是所有周，1是单周，2是双周
                    if(curWeek<beginWeek||curWeek>endWeek||(dsz!=0&&(dsz+curWeek)%2!=0)){
                        continue;
                    }
                    skdd=skdds[i];
                    //开始星期
                    int beginDay = Integer.parseInt(sksj[i].trim().substring(0, 1));
                    //开始课堂
                    int beginClass = Integer.parseInt(sksj[i].trim().substring(1, 2));
                    //几节课堂
                    int courseClassCount = Integer.parseInt(sksj[i].trim().substring(2, 3));
                    addCourse(courseName,skdd,beginDay,beginClass,courseClassCount,courseColor[index % courseColor.length]);
                }
            }
        }
    }

    /**
     * 将课程添加到表格中
     */
    public void addCourse(String courseName, String place, int weekDay, int startClassId,
                          int classLength,int color) {
        // Only lengths 2 and 4 draw anything: 2 fills one cell, 4 fills that cell and the next
        // index for the same day. E.g. weekDay 3, startClassId 5, length 4 writes
        // courseColumn[2][2] and courseColumn[2][3].
        if (classLength == 2) {
            rviews.setTextViewText(courseColumn[weekDay - 1][(startClassId - 1) / 2],
                    courseName + "@" + place);
            // RemoteViews.setInt invokes setBackgroundResource on the remote view with the
            // drawable id.
            rviews.setInt(courseColumn[weekDay - 1][(startClassId - 1) / 2],"setBackgroundResource",color);
        } else if (classLength == 4) { // 如果是跨两节课的
            rviews.setTextViewText(courseColumn[weekDay - 1][(startClassId - 1) / 2],
                    courseName + "@" + place);
            rviews.setTextViewText(courseColumn[weekDay - 1][(startClassId - 1) / 2 + 1],
                    courseName + "@" + place);
            rviews.setInt(courseColumn[weekDay - 1][(startClassId - 1) / 2],"setBackgroundResource",color);
            rviews.setInt(courseColumn[weekDay - 1][(startClassId - 1) / 2 + 1],"setBackgroundResource",color);
        }
    }

    /**
     * 初始化课程表格
     */
    private void initCourseColumn() {
        // Loops 7 days by 5 cells, matching courseColumn's shape.
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 5; j++) {
                rviews.setTextViewText(courseColumn[i][j], " ");
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Remember all active widgets so they can be updated later
        for (int appWidgetId : appWidgetIds) {
            // Only records ids; the drawing happens afterwards in onReceive.
            this.context=context;
            idsSet.add(appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
        context.startService(new Intent("com.dalviren.service.WIDGET_SERVICE").setPackage(context.getPackageName()));
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
        context.stopService(new Intent("com.dalviren.service.WIDGET_SERVICE").setPackage(context.getPackageName()));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive dispatches onUpdate first, so ids added by this same update broadcast
        // are drawn by the loop below.
        super.onReceive(context, intent);
        for (Object appWidgetId : idsSet) {
            updateAppWidget(context, AppWidgetManager.getInstance(context),
                    Integer.parseInt(String.valueOf(appWidgetId)));
        }
        // When the action is UPDATE_ALL, every recorded widget goes through updateAppWidget a
        // second time within this call.
        if(intent.getAction().equals("com.dalviren.service.widget.UPDATE_ALL")){
            for (Object appWidgetId : idsSet) {
                updateAppWidget(context, AppWidgetManager.getInstance(context),
                        Integer.parseInt(String.valueOf(appWidgetId)));
            }
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
                                          Bundle newOptions) {
        //获取widget的大小
        widgetHeight = appWidgetManager.getAppWidgetOptions(appWidgetId).
                getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
        Log.e("widgetHeight",""+widgetHeight);
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }
}
