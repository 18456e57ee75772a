/*
 * Tests course selection against the AcademicServer. open reuses one logged-in tools screen and
 * taps the selection button, and the tests read rows and totals from ActivityCourseSelect. A
 * teacher is chosen on ActivityCourseTeacher, whose result goes back through returnTo. The rest
 * submit, drop a won course, open teacher details, or hit the refusals and the server's other
 * statuses. Changes are checked both on screen and in the server's selection data under the
 * student's XH key.
 */
package com.dalviren.activity;

import static com.dalviren.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import fzu.jiaowutong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AcademicServer;

/** Course selection: the list, choosing teacher and points, submit, drop, teacher details. */
@RunWith(RobolectricTestRunner.class)
public class SelectionTest {
    private AcademicServer server;
    /**
     * tools is set only by the first open call in a test, so later calls reuse that session and
     * ignore their own xh and pwd.
     */
    private ActivityTools tools;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    private ActivityCourseSelect open(String xh, String pwd) {
        if (tools == null) {
            tools = tab(login(xh, pwd), "THREE", ActivityTools.class);
        }
        click(tools, R.id.imgTextBtnSelectCourse);
        return next(tools, ActivityCourseSelect.class);
    }

    private ActivityCourseSelect openList() {
        ActivityCourseSelect select = open(XH, PWD);
        // Four rows mean the selection list for the first student has loaded.
        waitUntil(() -> list(select).getAdapter().getCount() == 4);
        return select;
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.scoresListView);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** name|credits|type|teacher|points|won for one row of the selection list. */
    private static String row(ActivityCourseSelect select, int position) {
        View row = list(select).getAdapter().getView(position, null, list(select));
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.courseNameTextView, R.id.stutyHoursTextView, R.id.courseTypeTextView,
                R.id.selectTeacherTextView, R.id.voteScoresTextView}) {
            text.append(((TextView) row.findViewById(id)).getText()).append("|");
        }
        // Five texts each end in "|", followed by "won" when the selected icon is visible and "-"
        // otherwise.
        return text.append(row.findViewById(R.id.selcetedImageView).getVisibility() == View.VISIBLE ? "won" : "-").toString();
    }

    private static String totals(ActivityCourseSelect select) {
        return text(select, R.id.bxCourseTextView) + " " + text(select, R.id.xxCourseTextView);
    }

    @Test
    public void theListShowsEachCourseTheTermAndTheTotals() {
        ActivityCourseSelect select = openList();
        assertEquals("2026年02学期", text(select, R.id.nameTextView));
        // Each total shows points used out of the limit for required and elective courses. The won
        // course's 10 points are not counted, so both start at 0.
        assertEquals("必修：0/20 选修：0/40", totals(select));
        assertEquals("操作系统|3学分|必修|未选择|0|-", row(select, 0));
        assertEquals("计算机网络|3学分|必修|林强|10|won", row(select, 1));
        assertEquals("音乐欣赏|2学分|选修|未选择|0|-", row(select, 3 - 1));
        View icon = list(select).getAdapter().getView(0, null, list(select)).findViewById(R.id.courseIconImageView);
        // A required course's icon must come from ic_bx.
        assertEquals(R.drawable.ic_bx, shadowOf(((android.widget.ImageView) icon).getDrawable()).getCreatedFromResId());
    }

    private ActivityCourseTeacher openTeachers(ActivityCourseSelect select, int position) {
        list(select).performItemClick(null, position, position);
        return next(select, ActivityCourseTeacher.class);
    }

    private static void choose(ActivityCourseTeacher teachers, int offering, String points) {
        ListView offerings = teachers.findViewById(R.id.teacherListView);
        offerings.performItemClick(null, offering, offering);
        ((EditText) teachers.findViewById(R.id.courseScoreEditText)).setText(points);
        // Choosing means tapping an offering, entering points and confirming. The checks in the
        // last tests run on confirm.
        click(teachers, R.id.confirmBtn);
    }

    private static void returnTo(ActivityCourseSelect select, ActivityCourseTeacher teachers) {
        assertTrue(teachers.isFinishing());
        // The result is handed over by hand through receiveResult, because the teacher screen was
        // built separately from the list.
        shadowOf(select).receiveResult(teachers.getIntent(), shadowOf(teachers).getResultCode(),
                shadowOf(teachers).getResultIntent());
    }

    @Test
    public void choosingATeacherAndPointsUpdatesTheRowAndTotals() {
        ActivityCourseSelect select = openList();
        ActivityCourseTeacher teachers = openTeachers(select, 0);
        assertEquals("操作系统", text(teachers, R.id.courseNameTextView));
        assertEquals("0/20", text(teachers, R.id.userdScoreTextView));
        ListView offerings = teachers.findViewById(R.id.teacherListView);
        View second = offerings.getAdapter().getView(1, null, offerings);
        assertEquals("黄丽", ((TextView) second.findViewById(R.id.teacherNameTextView)).getText().toString());
        // Each offering's text lists its weekly slots, one line each, followed by the enrolment
        // limit and the count already enrolled.
        assertEquals("第1-16周(全) 星期2:5-6节  西3-201\n第1-8周(单) 星期4:5-5节  西3-201\n限选人数：60  已选人数：0",
                ((TextView) second.findViewById(R.id.courseInfoTextView)).getText().toString());
        choose(teachers, 1, "15");
        returnTo(select, teachers);
        assertEquals("操作系统|3学分|必修|黄丽|15|-", row(select, 0));
        // Choosing the second offering with 15 points puts that teacher and 15 on the row and adds
        // 15 to the required total.
        assertEquals("必修：15/20 选修：0/40", totals(select));
    }

    @Test
    public void submittingSendsTheChoicesAndTheNextListShowsThem() {
        ActivityCourseSelect select = openList();
        ActivityCourseTeacher teachers = openTeachers(select, 0);
        choose(teachers, 1, "15");
        returnTo(select, teachers);
        click(select, R.id.sumbitSelCourseBtn);
        // Two courses are sent: the one chosen here and the course already won. The server then
        // stores the chosen offering's number and 15 points under CS201.
        assertEquals("选课提交成功，共提交2门课程。", infoText(infoDialog()));
        JsonObject choice = server.data().getAsJsonObject("selection").getAsJsonObject("choices")
                .getAsJsonObject(XH).getAsJsonObject("CS201");
        assertEquals("2026020002 15", choice.get("kkhm").getAsString() + " " + choice.get("jf").getAsString());
        // A fresh list built from the server must show the submitted choice and totals again.
        ActivityCourseSelect again = openList();
        assertEquals("操作系统|3学分|必修|黄丽|15|-", row(again, 0));
        assertEquals("必修：15/20 选修：0/40", totals(again));
    }

    @Test
    public void droppingAWonCourseReleasesIt() {
        ActivityCourseSelect select = openList();
        // Tapping the won row asks to confirm a drop instead of opening the teacher screen. The
        // positive button sends the drop, and the server no longer holds CS202 for the student.
        list(select).performItemClick(null, 1, 1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该门课已经中选，是否退选?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("退选成功!", infoText(infoDialog()));
        assertFalse(server.data().getAsJsonObject("selection").getAsJsonObject("choices").getAsJsonObject(XH).has("CS202"));
        // The list is fetched again after the drop, so the test waits for the row to lose its won
        // mark.
        waitUntil(() -> row(select, 1).endsWith("|-"));
        assertEquals("计算机网络|3学分|必修|未选择|0|-", row(select, 1));
    }

    @Test
    public void theChosenOfferingTappedAgainShowsTheTeachersDetails() {
        ActivityCourseTeacher teachers = openTeachers(openList(), 0);
        ListView offerings = teachers.findViewById(R.id.teacherListView);
        // The first tap selects the offering. A second tap on the same offering opens
        // ActivityTeacherDetail with that teacher's zgh.
        offerings.performItemClick(null, 1, 1);
        offerings.performItemClick(null, 1, 1);
        ActivityTeacherDetail detail = next(teachers, ActivityTeacherDetail.class);
        assertEquals("T004", detail.getIntent().getStringExtra("zgh"));
        // The detail texts arrive from the server, so the wait is for the personal info field to
        // be filled.
        waitUntil(() -> !text(detail, R.id.grxxTextView).equals(""));
        assertEquals("黄丽\n女\n畲族\n博士研究生\n讲师\nhuangli@example.com", text(detail, R.id.grxxTextView));
        assertEquals("研究方向为数据库。", text(detail, R.id.kyjlTextView));
        assertEquals("无", text(detail, R.id.sktsTextView));
    }

    @Test
    public void submitIsRefusedWhileARequiredCourseIsUnchosenOrNothingChanged() {
        ActivityCourseSelect select = openList();
        // While a required course has no choice, submit is refused with a toast.
        click(select, R.id.sumbitSelCourseBtn);
        assertEquals("您尚有必修课未选择，选课投分不能低于0!", ShadowToast.getTextOfLatestToast());

        JsonObject selection = server.data().getAsJsonObject("selection");
        JsonArray electives = new JsonArray();
        // Only the elective (entry 3) is kept and all choices are cleared. Submitting with nothing
        // changed then gets the no-change toast, and after settle the student's choices stay
        // empty.
        electives.add(selection.getAsJsonArray("offerings").get(3));
        selection.add("offerings", electives);
        selection.add("choices", new JsonObject());
        ActivityCourseSelect onlyElectives = open(XH, PWD);
        waitUntil(() -> list(onlyElectives).getAdapter().getCount() == 1);
        click(onlyElectives, R.id.sumbitSelCourseBtn);
        assertEquals("您没有改动任何选课,选课投分不能低于!", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(0, selection.getAsJsonObject("choices").getAsJsonObject(XH).size());
    }

    @Test
    public void theChoiceScreenChecksTheOfferingAndThePoints() {
        ActivityCourseTeacher teachers = openTeachers(openList(), 0);
        ((EditText) teachers.findViewById(R.id.courseScoreEditText)).setText("5");
        click(teachers, R.id.confirmBtn);
        assertEquals("您尚未选中任何老师", ShadowToast.getTextOfLatestToast());
        choose(teachers, 0, "-1");
        assertEquals("您的投积分不能小于0!", ShadowToast.getTextOfLatestToast());
        choose(teachers, 0, "21");
        assertEquals("您的投积分不能超过剩余积分(20)!", ShadowToast.getTextOfLatestToast());
        assertFalse(teachers.isFinishing());
    }

    @Test
    public void theServersOtherStatusesShowTheirDialogs() {
        open(XH2, PWD2);
        // XH2 has not paid, so the unpaid dialog shows.
        assertEquals("您尚未缴费，不能参与选课！", infoText(infoDialog()));
        // With selection closed, the closed-period dialog shows even though the student is still
        // unpaid, so that check comes first.
        server.data().getAsJsonObject("selection").addProperty("open", false);
        open(XH2, PWD2);
        assertEquals("您好！当前不在选课期间！", infoText(infoDialog()));
        server.data().getAsJsonObject("selection").addProperty("open", true);
        // Once the student is marked paid and selection is open, an empty offerings array gives
        // the no-selection dialog.
        server.data().getAsJsonArray("students").get(1).getAsJsonObject().addProperty("selectPaid", true);
        server.data().getAsJsonObject("selection").add("offerings", new JsonArray());
        open(XH2, PWD2);
        assertEquals("您当前没有选课信息！", infoText(infoDialog()));
    }
}
