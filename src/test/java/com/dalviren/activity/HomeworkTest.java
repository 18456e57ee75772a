/*
 * Drives the homework screens against the AcademicServer that startServer provides, reading the
 * server's JSON to check what the app sent. setUp rewrites the due dates of the first three
 * homework entries relative to today and adds a copy of the second with ID "4", so 数据结构 holds one
 * entry due in 3 days and one that expired 16 days ago. Each test then walks tools → overview →
 * course list → add or detail screen, always taking the screen the previous one started. The
 * expired-session tests skip login and open a screen directly with the token "expired".
 */
package com.dalviren.activity;

import static com.dalviren.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalviren.component.SilderListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fzu.jiaowutong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import standin.AcademicServer;

/** Homework: overview, a course's list, add, finish or reopen, delete. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {
    private AcademicServer server;
    private ActivityTools tools;

    /**
     * Formats today shifted by the given days as yyyy-MM-dd, the form the server stores and the
     * list prints; negative counts give past dates, so due(-16) lies sixteen days back.
     */
    private static String due(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Before
    public void setUp() throws Exception {
        server = startServer();
        JsonArray homework = server.data().getAsJsonArray("homework");
        homework.get(0).getAsJsonObject().addProperty("EndTime", due(20));
        homework.get(1).getAsJsonObject().addProperty("EndTime", due(-16));
        homework.get(2).getAsJsonObject().addProperty("EndTime", due(19));
        // The copy keeps every other field of entry 1, including its course and publisher, so the
        // course list for that course gets a second row.
        JsonObject soon = homework.get(1).getAsJsonObject().deepCopy();
        soon.addProperty("ID", "4");
        soon.addProperty("Details", "实现二叉树遍历");
        soon.addProperty("EndTime", due(3));
        homework.add(soon);
        ActivityMain main = login();
        ActivityCourseTable table = tab(main, "ONE", ActivityCourseTable.class);
        // The tools tab is opened only after the timetable grid has filled, so the timetable's
        // load is done before any homework screen runs.
        waitUntil(() -> ((RelativeLayout) table.findViewById(R.id.test_course_rl)).getChildCount() > 88);
        tools = tab(main, "THREE", ActivityTools.class);
    }

    private ActivityAllHomework overview() {
        click(tools, R.id.imgTextBtnSelectHomework);
        ActivityAllHomework all = next(tools, ActivityAllHomework.class);
        // The adapter is set only once the overview's data has arrived, so its presence marks the
        // end of loading.
        waitUntil(() -> ((ExpandableListView) all.findViewById(R.id.homeworkList)).getExpandableListAdapter() != null);
        return all;
    }

    private static String child(ExpandableListView list, int group, int child) {
        // The row is built from the adapter rather than taken from the screen, so it can be read
        // even while its group is collapsed.
        View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        return ((TextView) row.findViewById(R.id.title)).getText() + " " + ((TextView) row.findViewById(R.id.userName)).getText();
    }

    @Test
    public void theOverviewCountsOpenHomeworkPerCourse() {
        ExpandableListView list = overview().findViewById(R.id.homeworkList);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals("未完成", adapter.getGroup(0));
        assertEquals("全部作业", adapter.getGroup(1));
        // 数据结构 has two entries yet counts one, as the entry that expired 16 days ago is not
        // counted among the unfinished.
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals("高等数学 你还有1项作业未完成", child(list, 0, 0));
        assertEquals("数据结构 你还有1项作业未完成", child(list, 0, 1));
        assertEquals(4, adapter.getChildrenCount(1));
        assertEquals("大学英语 当前没有作业", child(list, 1, 1));
    }

    private ActivityController<ActivityHomeworkListByCourse> courseList() {
        ActivityAllHomework all = overview();
        ExpandableListView list = all.findViewById(R.id.homeworkList);
        list.expandGroup(1);
        // Child 2 of the 全部作业 group is 数据结构; the assertion on the intent's coursename below
        // catches a change in that order.
        View row = list.getExpandableListAdapter().getChildView(1, 2, false, null, list);
        list.performItemClick(row, 4, 2);
        waitUntil(() -> shadowOf(all).peekNextStartedActivity() != null);
        Intent intent = shadowOf(all).getNextStartedActivity();
        assertEquals("数据结构", intent.getStringExtra("coursename"));
        ActivityController<ActivityHomeworkListByCourse> controller =
                Robolectric.buildActivity(ActivityHomeworkListByCourse.class, intent).setup();
        // Both of the course's entries must be listed before any test goes on, so later row
        // indexes are stable.
        waitUntil(() -> rows(controller.get()).size() == 2);
        return controller;
    }

    private static SilderListView list(ActivityHomeworkListByCourse screen) {
        return screen.findViewById(R.id.list);
    }

    private static List<String> rows(ActivityHomeworkListByCourse screen) {
        List<String> rows = new ArrayList<>();
        ListView list = list(screen);
        // Returns an empty list while the list view or its adapter does not exist yet, so
        // waitUntil can poll from the first frame without a NullPointerException.
        if (list == null || list.getAdapter() == null) {
            return rows;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with no view to reuse, giving title, publisher and due text
            // joined by "|".
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.title)).getText() + "|" + ((TextView) row.findViewById(R.id.userName)).getText()
                    + "|" + ((TextView) row.findViewById(R.id.end_time)).getText());
        }
        return rows;
    }

    private static void reload(ActivityController<ActivityHomeworkListByCourse> controller, String expected) {
        // Pausing and resuming makes the screen fetch its list again; the wait then runs until the
        // joined rows contain the expected text.
        controller.pause().resume();
        waitUntil(() -> rows(controller.get()).toString().contains(expected));
    }

    @Test
    public void aCoursesListShowsItsHomeworkByDueDate() {
        ActivityHomeworkListByCourse screen = courseList().get();
        assertEquals("数据结构", ((TextView) screen.findViewById(R.id.homeworkDetail)).getText().toString());
        // The entry due in 3 days comes before the expired one, and an expired entry shows 已过期
        // instead of its date.
        assertEquals(Arrays.asList("实现二叉树遍历|发布人:林强|" + due(3) + "前完成", "实现单链表的插入和删除|发布人:林强|已过期"),
                rows(screen));
    }

    /** Opens the add screen from a course's list and fills in the detail, the count and the unit. */
    private static ActivityAddHomework newHomework(ActivityController<ActivityHomeworkListByCourse> controller, int count, int unit) {
        click(controller.get(), R.id.addhomework);
        ActivityAddHomework add = next(controller.get(), ActivityAddHomework.class);
        ((EditText) add.findViewById(R.id.detail)).setText("画出红黑树的插入过程");
        ((NumberPicker) add.findViewById(R.id.num)).setValue(count);
        ((NumberPicker) add.findViewById(R.id.dayOrWeek)).setValue(unit);
        return add;
    }

    /** Commits the add screen and reloads the course's list until the new entry shows. */
    private static void commit(ActivityController<ActivityHomeworkListByCourse> controller, ActivityAddHomework add) {
        click(add, R.id.CommitBtn);
        // The list is reloaded only after the add screen finishes, which is when the commit has
        // been handled.
        waitUntil(add::isFinishing);
        reload(controller, "画出红黑树的插入过程");
    }

    @Test
    public void addedHomeworkShowsWithTheDueDateFromCountAndUnit() {
        ActivityController<ActivityHomeworkListByCourse> controller = courseList();
        ActivityAddHomework add = newHomework(controller, 2, 1);
        assertEquals("数据结构", ((TextView) add.findViewById(R.id.courseName)).getText().toString());
        // changeBtn turns the pickers into a date shown as 年月日 with the weekday, here 2 weeks from
        // today.
        click(add, R.id.changeBtn);
        Calendar in2Weeks = Calendar.getInstance();
        in2Weeks.add(Calendar.DATE, 14);
        assertEquals(new SimpleDateFormat("yyyy年M月d日 EE").format(in2Weeks.getTime()),
                ((TextView) add.findViewById(R.id.dateTextView)).getText().toString());
        commit(controller, add);
        // The new entry, due in 14 days, sorts between the one due in 3 days and the expired one,
        // so it is row 1; its publisher is the logged-in student.
        assertEquals("画出红黑树的插入过程|发布人:张三|" + due(14) + "前完成", rows(controller.get()).get(1));
    }

    @Test
    public void aCommitWithoutPressingChangeTakesTheDueDateFromThePickers() {
        ActivityController<ActivityHomeworkListByCourse> controller = courseList();
        commit(controller, newHomework(controller, 1, 1));
        // Without pressing changeBtn the commit still reads the pickers: 1 and 1 give a due date 7
        // days ahead.
        assertEquals("画出红黑树的插入过程|发布人:张三|" + due(7) + "前完成", rows(controller.get()).get(1));
    }

    private ActivityHomeworkDetail openDetail(ActivityHomeworkListByCourse screen, int position) {
        // The row view is passed with its position as both position and id, which is what the
        // list's click handler receives.
        View row = list(screen).getAdapter().getView(position, null, list(screen));
        list(screen).performItemClick(row, position, position);
        return next(screen, ActivityHomeworkDetail.class);
    }

    private JsonObject entry(String id) {
        // Returns the server's entry with that ID, or null once the server has deleted it.
        for (JsonElement e : server.data().getAsJsonArray("homework")) {
            if (e.getAsJsonObject().get("ID").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void finishingAndReopeningChangeTheEntrysState() {
        ActivityController<ActivityHomeworkListByCourse> controller = courseList();
        ActivityHomeworkDetail detail = openDetail(controller.get(), 0);
        assertEquals("实现二叉树遍历", ((TextView) detail.findViewById(R.id.detail)).getText().toString());
        assertFalse(detail.findViewById(R.id.isFinish).isSelected());
        // Toggling isFinish only changes the screen; confirmBtn sends it, and the server's Status
        // turns from "0" to "1".
        click(detail, R.id.isFinish);
        click(detail, R.id.confirmBtn);
        waitUntil(() -> entry("4").get("Status").getAsString().equals("1"));
        reload(controller, "已完成");
        assertEquals("实现二叉树遍历|发布人:林强|已完成", rows(controller.get()).get(0));

        // The reopened detail must show the finished state read back from the list, so toggling it
        // again sends Status "0".
        ActivityHomeworkDetail again = openDetail(controller.get(), 0);
        assertTrue(again.findViewById(R.id.isFinish).isSelected());
        click(again, R.id.isFinish);
        click(again, R.id.confirmBtn);
        waitUntil(() -> entry("4").get("Status").getAsString().equals("0"));
        reload(controller, "前完成");
        assertEquals("实现二叉树遍历|发布人:林强|" + due(3) + "前完成", rows(controller.get()).get(0));
    }

    /** Swipes a row open to the left and presses its delete button. */
    private static void swipeAndDelete(SilderListView list, View row) {
        // The swipe runs along the row's vertical middle from 90% to 10% of the list's width in
        // two moves 50 ms apart; on a list 1000 px wide that is 900, then 500, then 100.
        float y = row.getTop() + row.getHeight() / 2f;
        float right = list.getWidth() * 0.9f;
        float left = list.getWidth() * 0.1f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (right + left) / 2, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, left, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, left, y, 0));
        // A positive scroll shows the row slid open to the left, revealing its holder view, whose
        // click deletes the entry.
        assertTrue(row.getScrollX() > 0);
        row.findViewById(R.id.holder).performClick();
    }

    @Test
    public void aSwipedRowIsDeleted() {
        ActivityHomeworkListByCourse screen = courseList().get();
        SilderListView list = list(screen);
        // Running the looper lets the list lay out its rows, so getChildAt returns views to swipe.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        swipeAndDelete(list, list.getChildAt(0));
        waitUntil(() -> entry("4") == null);
        // settle gives the list time to drop the row after the server has deleted the entry.
        settle();
        assertEquals(Arrays.asList("实现单链表的插入和删除|发布人:林强|已过期"), rows(screen));
        assertEquals(1, list.getCount());
    }

    @Test
    public void twoRowsDeletedBeforeTheListRedrawsEachRemoveTheirOwnEntry() {
        ActivityHomeworkListByCourse screen = courseList().get();
        SilderListView list = list(screen);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Both row views are taken before either delete, so the second swipe hits a row whose
        // position the first delete may already have shifted.
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        swipeAndDelete(list, first);
        swipeAndDelete(list, second);
        waitUntil(() -> entry("4") == null && entry("2") == null);
        settle();
        // Of the four entries setUp leaves, exactly the two shown in this course's list are gone;
        // the rest are untouched.
        assertEquals(2, server.data().getAsJsonArray("homework").size());
        assertEquals(0, list.getCount());
    }

    @Test
    public void anExpiredSessionShowsTheExpiredDialog() {
        Robolectric.buildActivity(ActivityAllHomework.class, new Intent().putExtra("token", "expired")).setup();
        // The server refuses the "expired" token, and the overview answers with the expired
        // dialog.
        assertEquals("您的登录已经过期！", infoText(infoDialog()));
    }

    @Test
    public void anExpiredSessionOnACoursesListClosesTheLoadingDialog() {
        Intent intent = new Intent().putExtra("token", "expired").putExtra("coursename", "数据结构").putExtra("kkhm", "2026010003");
        Robolectric.buildActivity(ActivityHomeworkListByCourse.class, intent).setup();
        assertEquals("您的登录已经过期！", infoText(infoDialog()));
        // The loading dialog must close as well, or it would stay over the expired dialog.
        waitUntil(() -> !loading());
    }

    @Test
    public void aChangeRefusedForAnExpiredSessionShowsTheExpiredDialogOnTheDetail() {
        Intent intent = new Intent().putExtra("token", "expired").putExtra("ID", "4").putExtra("status", "0");
        ActivityHomeworkDetail detail = Robolectric.buildActivity(ActivityHomeworkDetail.class, intent).setup().get();
        click(detail, R.id.isFinish);
        click(detail, R.id.confirmBtn);
        // A refused change keeps the detail screen open so the dialog can be read there.
        assertFalse(detail.isFinishing());
        assertEquals("您的登录已经过期！", infoText(infoDialog()));
    }
}
