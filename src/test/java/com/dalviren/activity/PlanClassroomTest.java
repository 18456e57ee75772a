/*
 * Tests two screens opened from the tools tab: the training plan list with its drop-down filters
 * and the empty classroom search. Both talk to the AcademicServer. setUp starts the server and
 * calls setTermWeek with 3. open logs in and taps a tools button, and openTab, pick and
 * chooseInGrid work the DropDownMenu by its tab labels. plan and tiles read the results back as
 * text, and each test compares those strings after every filter change.
 */
package com.dalviren.activity;

import static com.dalviren.AppTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalviren.component.CalendarView;
import com.dalviren.component.DropDownMenu;

import fzu.jiaowutong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import standin.AcademicServer;

/** The training plan with its filters, and the empty classroom search. */
@RunWith(RobolectricTestRunner.class)
public class PlanClassroomTest {
    private AcademicServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        setTermWeek(server, 3);
    }

    private <T extends android.app.Activity> T open(int button, Class<T> screen) {
        // Each call logs in again and opens a new tools tab, so a test that calls open twice gets
        // two separate sessions.
        ActivityTools tools = tab(login(), "THREE", ActivityTools.class);
        click(tools, button);
        return next(tools, screen);
    }

    /** Opens a drop-down tab by its text and returns that tab's popup view. */
    private static View openTab(DropDownMenu menu, String text) {
        // The menu's child 0 holds the tabs, interleaved with other views, so only even indices
        // are tabs. The popup for the tab at index i is child i / 2 of the container at menu child
        // 2, child 2. For example, the third tab at index 4 uses popup 2. A tab's label becomes
        // the picked value, so later calls must use the new label, such as "202502".
        ViewGroup tabs = (ViewGroup) menu.getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i += 2) {
            if (((TextView) tabs.getChildAt(i)).getText().toString().equals(text)) {
                tabs.getChildAt(i).performClick();
                return ((ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(2)).getChildAt(i / 2);
            }
        }
        // A label not on any tab fails the test instead of returning null.
        throw new AssertionError("no tab " + text);
    }

    /**
     * The popup must be an AdapterView. Picking an item both applies the filter and closes the
     * menu, as the assertFalse on isShowing checks.
     */
    private static void pick(View popup, int position) {
        ((AdapterView<?>) popup).performItemClick(null, position, position);
    }

    /**
     * Each adapter row becomes name|term|type|credits|exam form. The pipe is added after every
     * field except the last, so there is no trailing pipe.
     */
    private static List<String> plan(ActivityPyjh pyjh) {
        ListView list = pyjh.findViewById(R.id.pljhListView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder text = new StringBuilder();
            for (int id : new int[]{R.id.kcmcTextView, R.id.xqTextView, R.id.xxlxTextView, R.id.xfTextView, R.id.khfsTextView}) {
                text.append(((TextView) row.findViewById(id)).getText()).append(id == R.id.khfsTextView ? "" : "|");
            }
            rows.add(text.toString());
        }
        return rows;
    }

    @Test
    public void theTrainingPlanIsFetchedAndFilteredByEachTab() {
        ActivityPyjh pyjh = open(R.id.imgTextButtonTask, ActivityPyjh.class);
        // The list view may not exist yet while the screen loads, hence the null check before
        // counting rows.
        waitUntil(() -> pyjh.findViewById(R.id.pljhListView) != null && plan(pyjh).size() == 7);
        assertEquals("高等数学|202601|必修|5学分|考试", plan(pyjh).get(0));
        DropDownMenu menu = pyjh.findViewById(R.id.dropDownMenu);
        pick(openTab(menu, "开课学期"), 2);
        assertFalse(menu.isShowing());
        // Picking position 2 on the term tab keeps only the three courses of term 202502.
        assertEquals(Arrays.asList("线性代数|202502|必修|4学分|考试", "程序设计|202502|必修|3学分|考试",
                "中国近代史|202502|选修|2学分|考查"), plan(pyjh));
        pick(openTab(menu, "修习类型"), 2);
        assertEquals(Arrays.asList("中国近代史|202502|选修|2学分|考查"), plan(pyjh));
        // Picking position 0 on the term and type tabs, found by their changed labels, clears
        // those filters. The completion filter alone then gives two courses of term 202602 with
        // mixed types.
        pick(openTab(menu, "202502"), 0);
        pick(openTab(menu, "选修"), 0);
        pick(openTab(menu, "修习情况"), 3);
        assertEquals(Arrays.asList("操作系统|202602|必修|3学分|考试", "音乐欣赏|202602|选修|2学分|考查"), plan(pyjh));
        // The completion tab's label now shows the value picked at position 3.
        assertNotNull(openTab(menu, "未修"));
    }

    @Test
    public void thePlanIsAskedForWithTheStoredStudentsMajor() {
        // Changing the first stored student's zyh field on the server makes the plan request fail,
        // which shows that the request uses the major stored for that student.
        server.data().getAsJsonArray("students").get(0).getAsJsonObject().addProperty("zyh", "0599");
        open(R.id.imgTextButtonTask, ActivityPyjh.class);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("培养计划获取失败！", ShadowToast.getTextOfLatestToast());
    }

    private static List<String> tiles(ActivityClassroom classroom) {
        RelativeLayout grid = classroom.findViewById(R.id.classroom_rl);
        List<String> tiles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // A tile's text spans several lines, as the toast check at the end shows. Newlines
            // become spaces so each tile compares as one line.
            tiles.add(((TextView) grid.getChildAt(i)).getText().toString().replace("\n", " "));
        }
        return tiles;
    }

    private static String hint(ActivityClassroom classroom) {
        return ((TextView) classroom.findViewById(R.id.searchInfoTextView)).getText().toString().trim();
    }

    /** Taps this week's Monday in the calendar and waits for the rooms. */
    private static void pickThisMonday(ActivityClassroom classroom, DropDownMenu menu) {
        Calendar monday = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so (d + 5) % 7 counts days since
        // Monday. Monday (2) gives 0, Sunday (1) gives 6 and Saturday (7) gives 5.
        monday.add(Calendar.DATE, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        openTab(menu, "日期");
        CalendarView calendar = classroom.findViewById(R.id.calendar);
        // When Monday falls in the previous month, for example on a Wednesday the 2nd, the
        // calendar is first moved back one month so that the date can be found.
        if (monday.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            classroom.findViewById(R.id.calendarLeft).performClick();
        }
        // The calendar adapter is scanned for the cell whose date matches Monday by year, month
        // and day. Null cells are skipped.
        for (int i = 0; i < calendar.getAdapter().getCount(); i++) {
            Date day = (Date) calendar.getAdapter().getItem(i);
            if (day != null && new java.text.SimpleDateFormat("yyyyMMdd").format(day)
                    .equals(new java.text.SimpleDateFormat("yyyyMMdd").format(monday.getTime()))) {
                calendar.performItemClick(null, i, i);
            }
        }
        waitUntil(() -> !tiles(classroom).isEmpty());
    }

    /**
     * Grid popups need the item tapped and then okBtn pressed before the choice is applied.
     */
    private static void chooseInGrid(ActivityClassroom classroom, DropDownMenu menu, String tab, int position) {
        View popup = openTab(menu, tab);
        ((GridView) popup.findViewById(R.id.constellation)).performItemClick(null, position, position);
        popup.findViewById(R.id.okBtn).performClick();
    }

    @Test
    public void emptyRoomsAreSearchedWithEveryChosenFilter() {
        ActivityClassroom classroom = open(R.id.imgTextBtnClassroom, ActivityClassroom.class);
        // Before any filter is chosen, the hint asks the user to pick one and no tiles exist.
        assertEquals("选择上面任何一个选项都可以查询空教室~", hint(classroom));
        DropDownMenu menu = classroom.findViewById(R.id.dropDownMenu);
        pickThisMonday(classroom, menu);
        assertEquals(Arrays.asList("西3-201 [多媒体] <60>", "东1-201 [多媒体] <100>", "中楼101 [多媒体] <150>"), tiles(classroom));
        // Start section position 4 widens the result to four rooms. Building position 1 narrows it
        // to the two rooms in that building. Room type position 1 then leaves one non-multimedia
        // room, so each filter combines with the ones already chosen.
        chooseInGrid(classroom, menu, "起始节数", 4);
        waitUntil(() -> tiles(classroom).size() == 4);
        chooseInGrid(classroom, menu, "教学楼", 1);
        waitUntil(() -> tiles(classroom).size() == 2);
        assertEquals(Arrays.asList("西3-101 [多媒体] <120>", "西3-201 [多媒体] <60>"), tiles(classroom));
        pick(openTab(menu, "教室类型"), 1);
        waitUntil(() -> tiles(classroom).size() == 1);
        assertEquals("西3-102 [非多媒体] <80>", tiles(classroom).get(0));
        ((RelativeLayout) classroom.findViewById(R.id.classroom_rl)).getChildAt(0).performClick();
        // Tapping a tile shows its full text, line breaks kept, in a toast.
        assertEquals("西3-102\n[非多媒体]\n<80>", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSearchWithNoFreeRoomSaysSo() {
        ActivityClassroom classroom = open(R.id.imgTextBtnClassroom, ActivityClassroom.class);
        DropDownMenu menu = classroom.findViewById(R.id.dropDownMenu);
        pickThisMonday(classroom, menu);
        // Building position 4 has a single free room, and the room type filter removes it. The
        // list then empties and the hint changes to the no-match text.
        chooseInGrid(classroom, menu, "教学楼", 4);
        waitUntil(() -> tiles(classroom).size() == 1);
        pick(openTab(menu, "教室类型"), 1);
        waitUntil(() -> tiles(classroom).isEmpty());
        assertEquals("当前没有符合条件的空教室~", hint(classroom));
    }
}
