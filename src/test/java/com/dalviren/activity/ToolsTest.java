/*
 * Robolectric tests check the tools tab, the exam schedule screen and the web page screen against
 * a local AcademicServer started before each test. The started helper clicks a button and then
 * checks both the screen that opens and that the current token is passed along. openExams logs in
 * with a chosen account, so one account yields a list of exams and the other yields none. The last
 * tests start screens directly, either with the server stopped or with an "expired" token, and
 * check the message shown.
 */
package com.dalviren.activity;

import static com.dalviren.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import fzu.jiaowutong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AcademicServer;

/** The tools tab, the exam schedule and the Baishitong page. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private AcademicServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    private static Intent started(Activity from, int button, Class<?> screen) {
        click(from, button);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Every screen opened from the tools tab must receive the same token the tab holds.
        assertEquals(from.getIntent().getStringExtra("token"), intent.getStringExtra("token"));
        return intent;
    }

    @Test
    public void eachButtonOpensItsScreenWithTheToken() {
        ActivityTools tools = tab(login(), "THREE", ActivityTools.class);
        assertEquals("202601", started(tools, R.id.imgTextBtnClassroom, ActivityClassroom.class).getStringExtra("kkxq"));
        assertEquals("202601", started(tools, R.id.imgTextBtnExamination, ActivityCourseExam.class).getStringExtra("kkxq"));
        assertEquals("202601", started(tools, R.id.imgTextButtonTask, ActivityPyjh.class).getStringExtra("kkxq"));
        assertEquals("202601", started(tools, R.id.imgTextBtnSelectCourse, ActivityCourseSelect.class).getStringExtra("kkxq"));
        assertEquals("202601", started(tools, R.id.imgTextBtnSelectHomework, ActivityAllHomework.class).getStringExtra("kkxq"));
        // The web page screen is the only one opened without a kkxq extra.
        assertNull(started(tools, R.id.imgTextButtonBaishitong, ActivityBaishitong.class).getStringExtra("kkxq"));
    }

    private ActivityCourseExam openExams(String xh, String pwd) {
        ActivityTools tools = tab(login(xh, pwd), "THREE", ActivityTools.class);
        click(tools, R.id.imgTextBtnExamination);
        return next(tools, ActivityCourseExam.class);
    }

    @Test
    public void theExamScheduleListsTheStudentsExams() {
        ActivityCourseExam exams = openExams(XH, PWD);
        ListView list = exams.findViewById(R.id.examListView);
        // The list fills asynchronously, so the test waits for both exams before reading any row.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // Row 1 is built through the adapter's getView, and its background is expected to be
        // listitem_bg_color3.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("数据结构", ((TextView) second.findViewById(R.id.courseNameTextView)).getText().toString());
        assertEquals("任课老师 : 林强", ((TextView) second.findViewById(R.id.lsTextView)).getText().toString());
        assertEquals("2027年01月17日 14:00-16:00    东1-201", ((TextView) second.findViewById(R.id.sjddTextView)).getText().toString());
        assertEquals(R.drawable.listitem_bg_color3, shadowOf(second.getBackground()).getCreatedFromResId());
    }

    @Test
    public void withNoExamsTheDialogSaysSoAndClosesTheScreen() {
        // The second account has no exams on the server.
        ActivityCourseExam exams = openExams(XH2, PWD2);
        Dialog dialog = infoDialog();
        assertEquals("当前没有考试信息！", infoText(dialog));
        // Confirming the empty-schedule dialog also finishes the exam screen.
        dialog.findViewById(R.id.confirm_btn).performClick();
        assertTrue(exams.isFinishing());
    }

    @Test
    public void baishitongShowsThePageTheServerNames() {
        ActivityTools tools = tab(login(), "THREE", ActivityTools.class);
        click(tools, R.id.imgTextButtonBaishitong);
        ActivityBaishitong page = next(tools, ActivityBaishitong.class);
        WebView web = page.findViewById(R.id.contentWebview);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The loaded URL is the server's address followed by the page path that the server
        // returns.
        assertEquals(server.address() + "page/baishitong", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void baishitongWithoutTheServerSaysToCheckTheNetwork() throws Exception {
        // With the server stopped before start, the page request fails and the screen toasts a
        // network message.
        serverGone();
        Robolectric.buildActivity(ActivityBaishitong.class, new Intent().putExtra("token", "t")).setup();
        waitUntil(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anExpiredSessionOnTheExamReplyShowsTheExpiredDialog() {
        // Starting the exam screen directly with an "expired" token skips login, and the server's
        // expired reply must raise the expired dialog.
        Intent intent = new Intent().putExtra("token", "expired").putExtra("kkxq", "202601");
        Robolectric.buildActivity(ActivityCourseExam.class, intent).setup();
        Dialog dialog = infoDialog();
        assertEquals("您的登录已经过期！", infoText(dialog));
    }
}
