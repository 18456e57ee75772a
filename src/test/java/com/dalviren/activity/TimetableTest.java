/*
 * Robolectric tests cover the timetable tab: drawing the current week's course blocks, picking
 * another week from a popup, switching to another term from a dialog, and opening a course's
 * detail with its homework and teachers. Before each test, setUp starts the AcademicServer and
 * calls setTermWeek with 3, so the week button reads week 3 after login. The blocks helper turns
 * each grid child tagged with a MyCourse into "text @weekday-section", so a whole week compares as
 * one set. The homework and due helpers append dated entries to the server data before the
 * timetable is opened.
 */
package com.dalviren.activity;

import static com.dalviren.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalviren.bean.Course;
import com.dalviren.service.ServiceCourse;
import com.google.gson.JsonObject;

import fzu.jiaowutong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.AcademicServer;

/** The timetable tab: the week's blocks, the week picker, another term, and a course's details. */
@RunWith(RobolectricTestRunner.class)
public class TimetableTest {
    private AcademicServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        setTermWeek(server, 3);
    }

    private ActivityCourseTable openTimetable() {
        ActivityCourseTable table = tab(login(), "ONE", ActivityCourseTable.class);
        // Courses arrive asynchronously, so the helper waits until at least one block is drawn.
        waitUntil(() -> !blocks(table).isEmpty());
        return table;
    }

    /** Each drawn block as "text @weekday-section". */
    static Set<String> blocks(ActivityCourseTable table) {
        // A set, so equal labels collapse and drawing order does not matter.
        Set<String> blocks = new HashSet<>();
        RelativeLayout grid = table.findViewById(R.id.test_course_rl);
        for (int i = 0; i < grid.getChildCount(); i++) {
            Object tag = grid.getChildAt(i).getTag();
            // Grid children without a MyCourse tag, such as background cells, are skipped.
            if (tag instanceof ActivityCourseTable.MyCourse) {
                ActivityCourseTable.MyCourse c = (ActivityCourseTable.MyCourse) tag;
                // For example, a block reading "高等数学\n[西3-101]" on weekday 1 at section 1 becomes
                // "高等数学\n[西3-101] @1-1".
                blocks.add(((TextView) grid.getChildAt(i)).getText() + " @" + c.weekday + "-" + c.sectionNum);
            }
        }
        return blocks;
    }

    static View block(ActivityCourseTable table, String text) {
        RelativeLayout grid = table.findViewById(R.id.test_course_rl);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Returns the first tagged child whose text starts with the prefix, and the cast
            // assumes that every tagged child is a TextView.
            if (grid.getChildAt(i).getTag() != null && ((TextView) grid.getChildAt(i)).getText().toString().startsWith(text)) {
                return grid.getChildAt(i);
            }
        }
        // Failing here names the missing block instead of producing a null pointer later.
        throw new AssertionError("no block " + text);
    }

    /**
     * Five blocks drawn from four stored courses, so one course can produce more than one block.
     */
    private static final Set<String> WEEK3 = new HashSet<>(Arrays.asList(
            "高等数学\n[西3-101] @1-1", "高等数学\n[西3-101] @3-3", "大学英语\n[西3-201] @2-5",
            "数据结构\n[东1-201] @4-1", "数据结构\n[东1-202] @5-3"));

    @Test
    public void theCurrentWeeksCoursesAreDrawnInTheirDaysAndSections() {
        ActivityCourseTable table = openTimetable();
        assertEquals(WEEK3, blocks(table));
        assertEquals("第3周", ((Button) table.findViewById(R.id.weekBtn)).getText().toString());
        assertEquals(4, ServiceCourse.getInstance(table).loadAll().size());
        int[] columns = {R.id.test_sunday_course, R.id.test_monday_course, R.id.test_tuesday_course, R.id.test_wednesday_course,
                R.id.test_thursday_course, R.id.test_friday_course, R.id.test_saturday_course};
        // DAY_OF_WEEK counts from 1 for Sunday, so subtracting 1 indexes this Sunday-first array;
        // a Thursday (5) picks index 4, the Thursday column.
        TextView today = table.findViewById(columns[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]);
        assertEquals(R.drawable.table_background_select_color, shadowOf(today.getBackground()).getCreatedFromResId());
        // On the first of a month the expected prefix is empty, which any text matches; on other
        // days the header starts with the day of the month.
        assertTrue(today.getText().toString().startsWith(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1
                ? "" : "" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickingAWeekRedrawsThatWeek() {
        ActivityCourseTable table = openTimetable();
        click(table, R.id.weekBtn);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView weeks = (ListView) popup.getContentView();
        // The week picker offers 20 weeks.
        assertEquals(20, weeks.getAdapter().getCount());
        // Position 3 is the fourth row, so week 4 is picked: the Friday 5-3 block drops out and a
        // block at 3-7 appears.
        weeks.performItemClick(null, 3, 3);
        assertEquals("第4周", ((Button) table.findViewById(R.id.weekBtn)).getText().toString());
        Set<String> week4 = new HashSet<>(WEEK3);
        week4.remove("数据结构\n[东1-202] @5-3");
        week4.add("体育\n[体育场] @3-7");
        assertEquals(week4, blocks(table));
    }

    @Test
    public void anotherTermIsFetchedAndDrawnFromItsFirstWeek() {
        ActivityCourseTable table = openTimetable();
        click(table, R.id.courseSetBtn);
        // In the term dialog row 0 is the current term, so checking row 1 picks the other one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView terms = dialog.findViewById(R.id.loopView);
        assertEquals("202601", terms.getAdapter().getItem(0));
        terms.setItemChecked(1, true);
        dialog.findViewById(R.id.confirm).performClick();
        waitUntil(() -> blocks(table).contains("线性代数\n[西3-102] @1-3"));
        assertEquals(new HashSet<>(Arrays.asList("线性代数\n[西3-102] @1-3", "程序设计\n[东1-201] @2-1",
                "中国近代史\n[中楼101] @4-7")), blocks(table));
        // The new term starts from week 1 rather than the week shown before.
        assertEquals("第1周", ((Button) table.findViewById(R.id.weekBtn)).getText().toString());
        // Every stored course afterwards belongs to 202502, so the fetch replaced the old term's
        // courses.
        for (Course course : ServiceCourse.getInstance(table).loadAll()) {
            assertEquals("202502", course.getKkxq());
        }
    }

    /**
     * Today shifted by the given number of days, formatted as yyyy-MM-dd; due(-1) gives yesterday.
     */
    private static String due(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private void homework(String course, String details, String endTime) {
        // A deep copy of the first homework entry keeps its other fields. The ID is 100 plus the
        // list size, so with one entry the new ID is "101", and IDs stay distinct as entries are
        // added.
        JsonObject h = server.data().getAsJsonArray("homework").get(0).getAsJsonObject().deepCopy();
        h.addProperty("ID", "" + (100 + server.data().getAsJsonArray("homework").size()));
        h.addProperty("CourseName", course);
        h.addProperty("Details", details);
        h.addProperty("EndTime", endTime);
        server.data().getAsJsonArray("homework").add(h);
    }

    private ActivityCourseDetail openDetail(ActivityCourseTable table, String text) {
        block(table, text).performClick();
        ActivityCourseDetail detail = next(table, ActivityCourseDetail.class);
        // Homework loads after the screen opens, so the helper waits until the list has an
        // adapter.
        waitUntil(() -> ((ListView) detail.findViewById(R.id.SimplehomeWork)).getAdapter() != null);
        return detail;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void tappingABlockShowsTheCourseItsHomeworkAndTeacher() {
        homework("数据结构", "复习第三章", due(5));
        homework("数据结构", "预习第四章", due(2));
        // This entry is already past due.
        homework("数据结构", "上周的练习", due(-1));
        ActivityCourseDetail detail = openDetail(openTimetable(), "数据结构\n[东1-201]");
        assertEquals("数据结构", text(detail, R.id.courseName));
        assertEquals("东1-201", text(detail, R.id.classRoom));
        assertEquals("周四 第1到4节", text(detail, R.id.jieShu));
        assertEquals("第1到18周", text(detail, R.id.weekRange));
        // The teacher text carries a leading space before the comma-joined names.
        assertEquals(" 林强,黄丽", text(detail, R.id.teacherName));
        ListView list = detail.findViewById(R.id.SimplehomeWork);
        // Two rows means the past-due entry is left out, and the first row is the one due in two
        // days, ahead of the one due in five.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("预习第四章", ((TextView) first.findViewById(R.id.courseDetailHomework)).getText().toString());
        click(detail, R.id.getTeacherInfo);
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        // Choosing the second teacher must start the teacher screen with that teacher's zgh,
        // "T004".
        shadowOf(choose).clickOnItem(1);
        Intent teacher = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityTeacherDetail.class.getName(), teacher.getComponent().getClassName());
        assertEquals("T004", teacher.getStringExtra("zgh"));
    }

    @Test
    public void aHomeworkLoadRefusedForAnExpiredSessionClosesTheLoadingDialog() {
        ActivityCourseDetail detail = openDetail(openTimetable(), "数据结构\n[东1-201]");
        // A second detail screen is started with the same extras but an "expired" token, and its
        // loading dialog must close.
        Robolectric.buildActivity(ActivityCourseDetail.class, new Intent(detail.getIntent()).putExtra("token", "expired")).setup();
        waitUntil(() -> !loading());
    }

    @Test
    public void aCourseWithoutHomeworkOffersToAddAndShowsItsWeeksInFull() {
        // The seventh course entry's week range becomes "10-20".
        server.data().getAsJsonArray("courses").get(6).getAsJsonObject().addProperty("qzz", "10-20");
        ActivityCourseTable table = openTimetable();
        click(table, R.id.weekBtn);
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 9, 9);
        ActivityCourseDetail detail = openDetail(table, "体育");
        assertEquals("第10到20周", text(detail, R.id.weekRange));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.nohworktoast).getVisibility());
        assertEquals("添加", text(detail, R.id.homeWorkDetail));
        click(detail, R.id.homeWorkDetail);
        Intent add = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityAddHomework.class.getName(), add.getComponent().getClassName());
        // With no homework, the add button starts ActivityAddHomework for this course's kkhm.
        assertEquals("2026010004", add.getStringExtra("kkhm"));
    }
}
