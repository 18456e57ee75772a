/*
 * Tests the news tab against the AcademicServer started for each test. setUp logs in, opens the
 * second tab's news list and waits for it to fill. The row helper reads a data row's texts, and
 * showNotices swaps the list to notices. The tests check the row texts, which detail screen each
 * item opens, that a downward drag fetches the list again, and that an expired token leads back to
 * login. Tests change the server's JSON data before an action so that the screens' next request
 * sees the change.
 */
package com.dalviren.activity;

import static com.dalviren.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalviren.component.AutoListView;
import com.dalviren.service.ServiceStudent;
import com.google.gson.JsonObject;

import fzu.jiaowutong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AcademicServer;

/** The news tab: news, notices, their detail screens and pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private AcademicServer server;
    private ActivityNewsList news;
    private AutoListView list;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server from startServer, so edits to server.data() in one test
        // are not seen by another.
        server = startServer();
        news = tab(login(), "TWO", ActivityNewsList.class);
        list = news.findViewById(R.id.newsListView);
        // The adapter count includes the pull-to-refresh header, so the expected counts here and
        // in showNotices are not the number of news items alone.
        waitUntil(() -> list.getCount() == 5);
    }

    /** The texts of a data row (row 0 is the pull-to-refresh header). */
    private String row(int position, int... ids) {
        // position + 1 skips the header. Passing a null convertView makes the adapter build a
        // fresh row, so the texts do not depend on which rows are on screen.
        View row = list.getAdapter().getView(position + 1, null, list);
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            // Every text is followed by "|", so three ids give "a|b|c|" with a trailing pipe,
            // which is why every expected string ends in one.
            texts.append(((TextView) row.findViewById(id)).getText()).append("|");
        }
        return texts.toString();
    }

    private void showNotices() {
        // The same list view shows notices after this button, so the wait is for the count the
        // notice data gives rather than for a new view.
        click(news, R.id.courseNewsBtn);
        waitUntil(() -> list.getCount() == 4);
    }

    @Test
    public void theNewsListShowsTitleSenderAndDate() {
        // The sender and date are shown with their labels in front, and rows 0 and 2 are checked
        // to show that each row gets its own item's values.
        assertEquals("关于2026年寒假放假安排的通知|分类：教务处|日期：2026-12-10|",
                row(0, R.id.ItemTitle, R.id.typeTextView, R.id.dateTextView));
        assertEquals("第十届程序设计竞赛报名开始|分类：数学与计算机科学学院|日期：2026-11-28|",
                row(2, R.id.ItemTitle, R.id.typeTextView, R.id.dateTextView));
    }

    @Test
    public void noticesShowTheirFirst28CharactersAndDate() {
        showNotices();
        // A long notice body is cut and followed by the more marker. The short second notice is
        // shown whole with no marker.
        assertEquals("数据结构课程调课通知|原定于第16周星期四第1-4节的数据结构课调整到第17周【更多】|2026-12-15 10:20|",
                row(0, R.id.ItemTitle, R.id.contentView, R.id.dateView));
        assertEquals("期末考试安排已发布|期末考试安排已发布。|2026-12-12 09:00|",
                row(1, R.id.ItemTitle, R.id.contentView, R.id.dateView));
    }

    @Test
    public void itemsOpenTheirDetailScreens() {
        // Position 1 is the first news item because position 0 is the header. A news item opens
        // ActivityNewsEducation, whose web view loads the page path under the server's address.
        list.performItemClick(null, 1, 1);
        ActivityNewsEducation page = next(news, ActivityNewsEducation.class);
        assertEquals("关于2026年寒假放假安排的通知", ((TextView) page.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals(server.address() + "page/news-1",
                shadowOf((WebView) page.findViewById(R.id.contentWebview)).getLastLoadedUrl());

        // After switching to notices, the screen that opens depends on the item. The first notice
        // opens ActivityNoticeDetail with sender, type and body, while the second opens
        // ActivityNewsSystem with a web page.
        showNotices();
        list.performItemClick(null, 1, 1);
        ActivityNoticeDetail notice = next(news, ActivityNoticeDetail.class);
        assertEquals("林强", ((TextView) notice.findViewById(R.id.senderTextView)).getText().toString());
        assertEquals("课程通知", ((TextView) notice.findViewById(R.id.typeTextView)).getText().toString());
        assertTrue(((TextView) notice.findViewById(R.id.contentTextView)).getText().toString().endsWith("请同学们相互转告。"));
        list.performItemClick(null, 2, 2);
        ActivityNewsSystem system = next(news, ActivityNewsSystem.class);
        assertEquals(server.address() + "page/news-2",
                shadowOf((WebView) system.findViewById(R.id.contentWebview)).getLastLoadedUrl());
    }

    @Test
    public void pullingDownFetchesTheListAgain() {
        // Every field of the new item is "x" except its title, which the final assertion looks
        // for. The item is added to the server's news array before the drag, so only a new fetch
        // can show it.
        JsonObject item = new JsonObject();
        for (String key : new String[]{"ID", "Title", "SendDW", "SubDate", "Url"}) {
            item.addProperty(key, key.equals("Title") ? "选课系统开放" : "x");
        }
        server.data().getAsJsonArray("news").add(item);
        long t = SystemClock.uptimeMillis();
        // The touch goes down near the top at y 10, moves to 600 and then 1200, and lifts there.
        // That is a 1190 pixel downward drag that the list should take as pull to refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 100, 1200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 1200, 0));
        waitUntil(() -> list.getCount() == 6);
        // Row 3 is the fourth data row, where the item appended to the server's array is expected
        // after the refetch.
        assertEquals("选课系统开放|", row(3, R.id.ItemTitle));
    }

    @Test
    public void anExpiredSessionLeadsBackToLogin() {
        // The news screen's own intent is copied with only the token swapped for "expired", so the
        // new activity differs from a logged-in one in that value alone.
        Intent intent = new Intent(news.getIntent()).putExtra("token", "expired");
        ActivityNewsList expired = Robolectric.buildActivity(ActivityNewsList.class, intent).setup().get();
        Dialog dialog = infoDialog();
        assertEquals("您的登录已经过期！", infoText(dialog));
        dialog.findViewById(R.id.confirm_btn).performClick();
        // Confirming the dialog must both start ActivityLogin and leave no stored student.
        assertEquals(ActivityLogin.class.getName(), shadowOf(expired).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ServiceStudent.getInstance(expired).loadAllStudent().isEmpty());
    }
}
