/*
 * Robolectric tests of the home-screen timetable widget, each built as: set the term week on the
 * test server, log in, place a widget through the shadow AppWidgetManager, trigger an update, then
 * read the drawn view. placeWidget does the common setup and blocks until ServiceCourse has stored
 * four courses. Only after that wait do the tests read what was drawn. cells flattens the widget's
 * view into the week header plus one "day_slot text" string per filled cell, which the tests match
 * against expected courses. main is only set by placeWidget, so a test that reads it must call
 * placeWidget first.
 */
package com.dalviren.component;

import static com.dalviren.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalviren.activity.ActivityCourseTable;
import com.dalviren.activity.ActivityMain;
import com.dalviren.service.ServiceCourse;
import com.dalviren.service.WidgetUpdateService;

import fzu.jiaowutong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.AcademicServer;

/** The home-screen timetable widget and the service that keeps it current. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * cells builds the widget's cell ids from these names and slots 1 to 5, e.g.
     * widget_thursday_2, so the spellings must match the layout's ids exactly.
     */
    private static final String[] DAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};
    private AcademicServer server;
    private Application app;
    private AppWidgetManager manager;
    private ActivityMain main;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        app = RuntimeEnvironment.getApplication();
        manager = AppWidgetManager.getInstance(app);
    }

    /**
     * Idling the main looper after the broadcast runs the receiver and anything it posts before
     * the caller reads the widget.
     */
    private void updateAll() {
        app.sendBroadcast(new Intent(WidgetUpdateService.UPDATE_ALL));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The header, then each filled cell as "day_slot text". */
    private List<String> cells(int widget) {
        View view = shadowOf(manager).getViewFor(widget);
        List<String> cells = new ArrayList<>();
        cells.add(((TextView) view.findViewById(R.id.widget_header_week)).getText().toString());
        for (String day : DAYS) {
            for (int slot = 1; slot <= 5; slot++) {
                // getIdentifier looks the id up by name at run time; if the layout lacks any of
                // the 35 day and slot ids it gives 0, which matches no view, and the getText call
                // below fails on null.
                TextView cell = view.findViewById(app.getResources().getIdentifier("widget_" + day + "_" + slot, "id", app.getPackageName()));
                // Blank and whitespace-only cells are skipped, so the list holds the header plus
                // one entry per filled slot, e.g. "monday_1 高等数学@西3-101".
                if (!cell.getText().toString().trim().isEmpty()) {
                    cells.add(day + "_" + slot + " " + cell.getText());
                }
            }
        }
        return cells;
    }

    /** Logs in, places a widget and lets its first update fetch the term's courses. */
    private int placeWidget(int week) {
        setTermWeek(server, week);
        main = login();
        int widget = shadowOf(manager).createWidget(WidgetSchedule.class, R.layout.widget_schedule);
        updateAll();
        // Waits until the course store holds four courses, the count the tests expect for the
        // logged-in student's term, before any cell is read.
        waitUntil(() -> ServiceCourse.getInstance(app).loadAll().size() == 4);
        return widget;
    }

    @Test
    public void theServiceStartedWithTheWidgetDrawsThisWeeksCourses() {
        int widget = placeWidget(3);
        // Robolectric records started services without running them; this takes the next recorded
        // start and checks that it resolves to WidgetUpdateService before the test creates that
        // service itself.
        Intent start = shadowOf(app).getNextStartedService();
        ResolveInfo service = app.getPackageManager().resolveService(start, 0);
        assertEquals(WidgetUpdateService.class.getName(), service.serviceInfo.name);
        // The assertions below expect creating the service, plus idling the looper for what it
        // posts, to be enough to redraw the widget.
        Robolectric.buildService(WidgetUpdateService.class, start).create();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> cells = cells(widget);
        assertEquals("第3周", cells.get(0));
        assertTrue(cells.contains("monday_1 高等数学@西3-101"));
        assertTrue(cells.contains("wednesday_2 高等数学@西3-101"));
        assertTrue(cells.contains("tuesday_3 大学英语@西3-201"));
        assertTrue(cells.contains("thursday_1 数据结构@东1-201"));
        assertTrue(cells.contains("thursday_2 数据结构@东1-201"));
        assertTrue(cells.contains("friday_2 数据结构@东1-202"));
        // The header plus exactly the six cells above, so week 3 shows nothing else, such as the
        // even-week 体育 cell seen in week 4.
        assertEquals(7, cells.size());
        View monday1 = shadowOf(manager).getViewFor(widget).findViewById(R.id.widget_monday_1);
        assertEquals(R.drawable.course_color1, shadowOf(monday1.getBackground()).getCreatedFromResId());
    }

    @Test
    public void afterARestartAWidgetsUpdateBroadcastFetchesAndDrawsItsCourses() throws Exception {
        setTermWeek(server, 3);
        login();
        int widget = shadowOf(manager).createWidget(WidgetSchedule.class, R.layout.widget_schedule);
        // Going by the test's name, this acts as a restart: the widget still exists, and only the
        // system update broadcast below can bring it up to date.
        forgetWidgets();
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName())
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widget}));
        // Polls instead of idling once, because the cell only fills after the courses have been
        // fetched.
        waitUntil(() -> cells(widget).contains("monday_1 高等数学@西3-101"));
        assertEquals("第3周", cells(widget).get(0));
    }

    @Test
    public void anEvenWeekShowsTheEvenWeekCoursesOnly() {
        int widget = placeWidget(4);
        // The update inside placeWidget may have drawn before the fetch finished; this one runs
        // with the four courses already stored.
        updateAll();
        List<String> cells = cells(widget);
        assertEquals("第4周", cells.get(0));
        assertTrue(cells.contains("wednesday_4 体育@体育场"));
        // Friday's 数据结构 in slot 2 is drawn in week 3 but not in week 4, while 体育 is only drawn in
        // week 4.
        assertFalse(cells.contains("friday_2 数据结构@东1-202"));
    }

    @Test
    public void coursesOfAnotherTermAreNotDrawn() {
        int widget = placeWidget(3);
        ActivityCourseTable table = tab(main, "ONE", ActivityCourseTable.class);
        click(table, R.id.courseSetBtn);
        ListView terms = ShadowDialog.getLatestDialog().findViewById(R.id.loopView);
        // Row 1 of the term picker, a term other than the current one.
        terms.setItemChecked(1, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // The store now holds three courses, those of the chosen term, in place of the current
        // term's four.
        waitUntil(() -> ServiceCourse.getInstance(app).loadAll().size() == 3);
        updateAll();
        // Header only: no stored course belongs to the week being shown, so no cell is filled.
        assertEquals(1, cells(widget).size());
    }
}
