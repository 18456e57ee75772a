/*
 * Tests the score screens reached from the tools tab. The score button leads first to pending
 * teacher evaluations, and otherwise to ActivityAchievement with its term scores, score detail,
 * level exams and summary charts. gate follows whichever activity the button starts and builds it
 * with the same intent. achievement empties the server's judgeItems first so that the scores open
 * directly. Evaluations and score edits are made through server.data(), and results are read back
 * from the views, the server's evaluations array and toasts.
 */
package com.dalviren.activity;

import static com.dalviren.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalviren.bean.SysConfig;
import com.dalviren.component.AutoListView;
import com.dalviren.service.ServiceSysConfig;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fzu.jiaowutong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AcademicServer;

/** Evaluation gate, teacher evaluation, scores by term, score detail, level exams, summary. */
@RunWith(RobolectricTestRunner.class)
public class ScoresTest {
    /**
     * It has 25 Han characters, so it passes the 20-character minimum for suggestions that the
     * form checks.
     */
    private static final String SUGGESTION = "老师讲课清楚，例题丰富，作业批改认真，希望多安排答疑时间";
    private AcademicServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    /**
     * The started activity is not created automatically, so its class is read from the pending
     * intent and built with that same intent. The token check shows the session token is passed
     * on.
     */
    private Activity gate(String xh, String pwd) {
        ActivityTools tools = tab(login(xh, pwd), "THREE", ActivityTools.class);
        click(tools, R.id.imgTextBtnScore);
        waitUntil(() -> shadowOf(tools).peekNextStartedActivity() != null);
        Intent intent = shadowOf(tools).getNextStartedActivity();
        assertEquals(tools.getIntent().getStringExtra("token"), intent.getStringExtra("token"));
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private ActivityAchievement achievement() {
        // With an empty judgeItems array nothing is pending, so gate always lands on
        // ActivityAchievement here and the cast holds.
        server.data().add("judgeItems", new JsonArray());
        return (ActivityAchievement) gate(XH, PWD);
    }

    @Test
    public void theScoreButtonOpensPendingEvaluationsFirst() {
        Activity judgeList = gate(XH, PWD);
        assertTrue(judgeList instanceof ActivityTeacherJudgeList);
        // The first student has two pending evaluations, and the second student (XH2) has none, as
        // the next test shows.
        assertEquals(2, ((ListView) judgeList.findViewById(R.id.teacherListView)).getAdapter().getCount());
    }

    @Test
    public void withNothingToEvaluateTheScoreButtonOpensTheScores() {
        assertTrue(gate(XH2, PWD2) instanceof ActivityAchievement);
    }

    private ActivityTeacherJudge openJudge(ActivityTeacherJudgeList list, int row) {
        ListView rows = list.findViewById(R.id.teacherListView);
        rows.performItemClick(null, row, row);
        return next(list, ActivityTeacherJudge.class);
    }

    private static void fill(ActivityTeacherJudge judge, int level, String score, String suggestion) {
        for (String group : new String[]{"jxzb", "jxnr", "jxff", "jxxg", "jssy"}) {
            // Radio ids follow the pattern group + "RadioButton" + level, for example
            // jxzbRadioButton5, so one level sets the same grade in all five groups.
            int id = judge.getResources().getIdentifier(group + "RadioButton" + level, "id", judge.getPackageName());
            ((RadioButton) judge.findViewById(id)).setChecked(true);
        }
        ((EditText) judge.findViewById(R.id.zfTextView)).setText(score);
        ((EditText) judge.findViewById(R.id.yjTextView)).setText(suggestion);
    }

    private static void submitAndReturn(ActivityTeacherJudgeList list, ActivityTeacherJudge judge) {
        click(judge, R.id.submitBtn);
        // Submitting is asynchronous, so the test waits for the form to finish. The result is then
        // handed to the list by hand through receiveResult, because the two activities were built
        // separately.
        waitUntil(judge::isFinishing);
        shadowOf(list).receiveResult(judge.getIntent(), shadowOf(judge).getResultCode(), shadowOf(judge).getResultIntent());
    }

    @Test
    public void anEvaluationIsSentAndLeavesTheList() {
        ActivityTeacherJudgeList list = (ActivityTeacherJudgeList) gate(XH, PWD);
        ActivityTeacherJudge judge = openJudge(list, 0);
        assertEquals("王明", ((TextView) judge.findViewById(R.id.teacherNameTextView)).getText().toString());
        fill(judge, 5, "95", SUGGESTION);
        submitAndReturn(list, judge);
        assertEquals("提交成功，感谢您的意见!", ShadowToast.getTextOfLatestToast());
        // After one evaluation is sent, the list shows one teacher instead of two. The server
        // stores the teacher's id, the label for level 5 and the suggestion text.
        assertEquals(1, ((ListView) list.findViewById(R.id.teacherListView)).getAdapter().getCount());
        JsonObject evaluation = server.data().getAsJsonArray("evaluations").get(0).getAsJsonObject();
        assertEquals("T001", evaluation.get("rkjs").getAsString());
        assertEquals("优秀", evaluation.get("jssy").getAsString());
        assertEquals(SUGGESTION, evaluation.get("suggest").getAsString());

        // Once the last pending evaluation is sent, the list starts ActivityAchievement and
        // finishes itself.
        ActivityTeacherJudge last = openJudge(list, 0);
        fill(last, 2, "70", SUGGESTION);
        submitAndReturn(list, last);
        assertEquals(ActivityAchievement.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void theFormsChecksSendNothing() {
        ActivityTeacherJudgeList list = (ActivityTeacherJudgeList) gate(XH, PWD);
        ActivityTeacherJudge judge = openJudge(list, 0);
        // An empty score and a lone "." both count as a missing field. 101 is over the maximum. A
        // suggestion of only 8 Han characters is too short. After settle, neither the form closing
        // nor any stored evaluation shows a request was made.
        fill(judge, 3, "", SUGGESTION);
        click(judge, R.id.submitBtn);
        assertEquals("对不起,您有必填项尚未提交！", ShadowToast.getTextOfLatestToast());
        fill(judge, 3, ".", SUGGESTION);
        click(judge, R.id.submitBtn);
        assertEquals("对不起,您有必填项尚未提交！", ShadowToast.getTextOfLatestToast());
        fill(judge, 3, "101", SUGGESTION);
        click(judge, R.id.submitBtn);
        assertEquals("对不起,总分不能超过100分", ShadowToast.getTextOfLatestToast());
        fill(judge, 3, "80", "讲得很好，谢谢老师");
        click(judge, R.id.submitBtn);
        assertEquals("对不起,意见建议不能少于20个汉字！", ShadowToast.getTextOfLatestToast());
        settle();
        assertFalse(judge.isFinishing());
        assertEquals(0, server.data().getAsJsonArray("evaluations").size());
    }

    private static Adapter data(ListView list) {
        // The pull-to-refresh list wraps its adapter, and the wrapped adapter is used so that
        // counts and positions cover only score rows.
        Adapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The page for a term: "GPA rank | course score | ...". */
    private static String page(ViewPager pager, int index) {
        // Pages are pager children. Index 0 holds the newer term, with 202601 courses, and index 1
        // the older 202502 term.
        View page = pager.getChildAt(index);
        ListView list = page.findViewById(R.id.scoresListView);
        StringBuilder text = new StringBuilder(((TextView) page.findViewById(R.id.jdTextView)).getText() + " "
                + ((TextView) page.findViewById(R.id.pmTextView)).getText());
        for (int i = 0; i < data(list).getCount(); i++) {
            View row = data(list).getView(i, null, list);
            text.append(" | ").append(((TextView) row.findViewById(R.id.courseNameTextView)).getText()).append(" ")
                    .append(((TextView) row.findViewById(R.id.courseScoreEditText)).getText());
        }
        return text.toString();
    }

    private ActivityCourseScore scores(ActivityAchievement achievement) {
        ActivityCourseScore scores = tab(achievement, "ONE", ActivityCourseScore.class);
        ViewPager pager = scores.findViewById(R.id.view_pager);
        // Two pages mean both terms from the server have been built.
        waitUntil(() -> pager.getChildCount() == 2);
        return scores;
    }

    @Test
    public void eachTermShowsItsScoresGpaAndRank() {
        ViewPager pager = scores(achievement()).findViewById(R.id.view_pager);
        // Courses without a usable score show a status text instead of a number. GPA is shown to
        // four decimals, and rank as place/total.
        assertEquals("3.5000 1/2 | 高等数学 未录 | 大学英语 未评 | 数据结构 85", page(pager, 0));
        assertEquals("3.6667 1/2 | 线性代数 88 | 程序设计 92 | 中国近代史 76", page(pager, 1));
    }

    @Test
    public void pullingTheFirstPageFetchesTheScoresAndGpaAgain() {
        ActivityCourseScore scores = scores(achievement());
        // Entry 3 of the server's scores gets bfcj 60, which the assertion shows is the course
        // that had no score on the newest page. The drag then brings the GPA down and the rank
        // down to 2/2.
        server.data().getAsJsonArray("scores").get(3).getAsJsonObject().addProperty("bfcj", "60");
        ViewPager pager = scores.findViewById(R.id.view_pager);
        AutoListView list = pager.getChildAt(0).findViewById(R.id.scoresListView);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 1200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 1200, 0));
        // The pages are rebuilt after the refresh, so the wait needs both the page count and the
        // new score.
        waitUntil(() -> pager.getChildCount() == 2 && page(pager, 0).contains("高等数学 60"));
        assertEquals("2.1111 2/2 | 高等数学 60 | 大学英语 未评 | 数据结构 85", page(pager, 0));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aScoresDetailShowsTheClassAverageAndMaximum() {
        ActivityCourseScore scores = scores(achievement());
        // Item 0 of page 1 is the first course of term 202502. Position 0 is used without a header
        // offset on this list.
        ListView list = ((ViewPager) scores.findViewById(R.id.view_pager)).getChildAt(1).findViewById(R.id.scoresListView);
        list.performItemClick(null, 0, 0);
        ActivityScoreDetail detail = next(scores, ActivityScoreDetail.class);
        assertEquals("线性代数 必修 202502 4 王明 88", text(detail, R.id.score_detail_tvcourse) + " " + text(detail, R.id.score_detail_tvtype)
                + " " + text(detail, R.id.score_detail_tvterm) + " " + text(detail, R.id.score_detail_tvxf) + " "
                + text(detail, R.id.score_detail_tvteacher) + " " + text(detail, R.id.score_detail_tvachievement));
        waitUntil(() -> !text(detail, R.id.score_detail_tvaverage).equals(""));
        // An average of 83.5 and a maximum of 88 become 93.0 and 98 when entry 6 is set to 98.
        // That fits two class scores: (88 + 79) / 2 = 83.5, then (88 + 98) / 2 = 93.0.
        assertEquals("83.5 88", text(detail, R.id.score_detail_tvaverage) + " " + text(detail, R.id.score_detail_max));
        server.data().getAsJsonArray("scores").get(6).getAsJsonObject().addProperty("bfcj", "98");
        // Retry fetches the class figures again, which is how the changed server score shows up
        // without reopening the detail.
        click(detail, R.id.score_detail_retry);
        waitUntil(() -> text(detail, R.id.score_detail_max).equals("98"));
        assertEquals("93.0", text(detail, R.id.score_detail_tvaverage));
        click(detail, R.id.score_detail_see);
        // The see button opens a teacher screen and passes the course's teacher id as zgh.
        assertEquals("T001", shadowOf(detail).getNextStartedActivity().getStringExtra("zgh"));
    }

    @Test
    public void levelExamsAreListedOneRowEach() {
        ActivityAchievement achievement = achievement();
        click(achievement, R.id.genrexam);
        // The level exam entry sits in a popup window, so its content view is clicked to open the
        // exam screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        ActivityScoreGnerExam exams = next(achievement, ActivityScoreGnerExam.class);
        TableLayout table = exams.findViewById(R.id.genrexamContainer);
        waitUntil(() -> table.getChildCount() == 3);
        List<String> rows = new ArrayList<>();
        // Row 0 of the table is the header, so three children mean two exams and reading starts at
        // 1.
        for (int i = 1; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            rows.add(((TextView) row.getChildAt(0)).getText() + "|" + ((TextView) row.getChildAt(1)).getText() + "|"
                    + ((TextView) row.getChildAt(2)).getText());
        }
        assertEquals(Arrays.asList("全国大学英语四级|2025-06|520", "全国计算机等级考试二级|2025-09|0"), rows);
    }

    private static List<Float> values(List<Entry> entries) {
        List<Float> values = new ArrayList<>();
        for (Entry e : entries) {
            values.add(e.getVal());
        }
        return values;
    }

    @Test
    public void theSummaryShowsOverallGpaCreditsAndCharts() {
        ActivityAcademic academic = tab(achievement(), "TWO", ActivityAcademic.class);
        assertEquals("总绩点：3.6154", text(academic, R.id.zjdTextView));
        assertEquals("总排名：1/2", text(academic, R.id.zpmTextView));
        TableLayout credits = academic.findViewById(R.id.yqxfContainer);
        waitUntil(() -> credits.getChildCount() == 4);
        TableRow required = (TableRow) credits.getChildAt(1);
        // The required credits row shows the type, then 120, then 11. The 11 earned matches the
        // first pie slice.
        assertEquals("必修 120 11", ((TextView) required.getChildAt(0)).getText() + " "
                + ((TextView) required.getChildAt(1)).getText() + " " + ((TextView) required.getChildAt(2)).getText());
        PieChart pie = academic.findViewById(R.id.xf_pie_chart);
        assertEquals(Arrays.asList("必修", "选修"), pie.getData().getXVals());
        assertEquals(Arrays.asList(11f, 2f), values(pie.getData().getDataSet().getYVals()));
        LineChart rank = academic.findViewById(R.id.pm_line_chart);
        // Both terms have rank 1. The inverted left axis draws a smaller rank higher on the chart.
        assertEquals(Arrays.asList(1f, 1f), values(rank.getData().getDataSets().get(0).getYVals()));
        assertTrue(rank.getAxisLeft().isInverted());
        LineChart gpa = academic.findViewById(R.id.jd_line_chart2);
        // Charts run oldest term first, 3.6667 then 3.5, the opposite of the pager order.
        assertEquals(Arrays.asList(3.6667f, 3.5f), values(gpa.getData().getDataSets().get(0).getYVals()));
    }

    @Test
    public void aTermWithoutGpaKeepsItsPlaceOnBothCharts() {
        JsonArray terms = new JsonArray();
        // A term with no scores is put before the others on the server. Both charts must then have
        // three x labels, with the two real points at indices 1 and 2 rather than shifted to 0 and
        // 1.
        terms.add("202402");
        terms.addAll(server.data().getAsJsonArray("terms"));
        server.data().add("terms", terms);
        ActivityAcademic academic = tab(achievement(), "TWO", ActivityAcademic.class);
        waitUntil(() -> ((TableLayout) academic.findViewById(R.id.yqxfContainer)).getChildCount() == 4);
        for (int chart : new int[]{R.id.pm_line_chart, R.id.jd_line_chart2}) {
            LineChart line = academic.findViewById(chart);
            assertEquals(Arrays.asList("0", "1", "2"), line.getData().getXVals());
            List<Entry> points = line.getData().getDataSets().get(0).getYVals();
            assertEquals(Arrays.asList(1, 2), Arrays.asList(points.get(0).getXIndex(), points.get(1).getXIndex()));
        }
    }

    @Test
    public void theScorePagesOpenWithNoTermsAndWithMoreThanTen() {
        ActivityAchievement achievement = achievement();
        ServiceSysConfig config = ServiceSysConfig.getInstance(achievement);
        // Removing the stored terms config leaves the pager with no pages. After settle the screen
        // has no pages and the test raises no error.
        config.removeConfigItemByKey("terms");
        ViewPager none = tab(achievement, "ONE", ActivityCourseScore.class).findViewById(R.id.view_pager);
        settle();
        assertEquals(0, none.getChildCount());
        // Eleven terms are stored, and moving to item 10, the last, must stick, so pages past the
        // tenth are reachable.
        config.insertConfigItem(new SysConfig("terms", "201901,201902,202001,202002,202101,202102,202201,202202,202301,202302,202401"));
        ViewPager eleven = tab(achievement, "ONE", ActivityCourseScore.class).findViewById(R.id.view_pager);
        waitUntil(() -> eleven.getChildCount() > 0);
        eleven.setCurrentItem(10);
        settle();
        assertEquals(10, eleven.getCurrentItem());
    }

    @Test
    public void anExpiredSessionOnTheScoresShowsTheExpiredDialog() {
        // The scores screen built directly with an expired token shows the same expired-login
        // dialog as the news tab.
        Robolectric.buildActivity(ActivityCourseScore.class, new Intent().putExtra("token", "expired")).setup();
        assertEquals("您的登录已经过期！", infoText(infoDialog()));
    }
}
