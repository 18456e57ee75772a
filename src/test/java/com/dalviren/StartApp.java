/*
 * Runs the app once from its launcher screen and prints what a user would see. startServer gives a
 * fresh app and AcademicServer, the welcome screen leads to login, and a login as XH is followed
 * to the main screen. The course tab's timetable is then printed once its grid has filled. Each
 * step takes the screen the previous one started, so the calls must stay in this order.
 */
package com.dalviren;

import static com.dalviren.AppTestSupport.*;

import android.widget.EditText;
import android.widget.TextView;

import android.widget.RelativeLayout;

import com.dalviren.activity.ActivityCourseTable;
import com.dalviren.activity.ActivityLogin;
import com.dalviren.activity.ActivityMain;
import com.dalviren.activity.ActivityWelcome;
import com.dalviren.service.ServiceSysConfig;

import fzu.jiaowutong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way its users do (README): the stand-in server, the launcher screen, a login
 * as a student of the stand-in's data, then prints what the main screen shows.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server at " + startServer().address());
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        ActivityLogin login = next(welcome, ActivityLogin.class);
        System.out.println("login screen, logging in as " + XH);
        ((EditText) login.findViewById(R.id.userIdET)).setText(XH);
        ((EditText) login.findViewById(R.id.passwordET)).setText(PWD);
        click(login, R.id.loginBtn);
        ServiceSysConfig config = ServiceSysConfig.getInstance(RuntimeEnvironment.getApplication());
        // Waiting for the stored "terms" item matches AppTestSupport.login; next alone would wait
        // only for the started intent.
        waitUntil(() -> config.loadConfigItem("terms") != null);
        ActivityMain main = next(login, ActivityMain.class);
        System.out.println("main screen, term " + main.getIntent().getStringExtra("kkxq") + ", tab "
                + main.getTabHost().getCurrentTabTag());
        for (int id : new int[]{R.id.imgTextBtnCourse, R.id.imgTextBtnNews, R.id.imgTextBtnTools, R.id.imgTextBtnMine}) {
            TextView text = main.findViewById(id).findViewById(R.id.textview1);
            // A label counts as chosen only when its text color is exactly 0xff049ff1; any other
            // color prints the name alone.
            System.out.println("  button " + text.getText() + (text.getCurrentTextColor() == 0xff049ff1 ? " (chosen)" : ""));
        }
        ActivityCourseTable table = tab(main, "ONE", ActivityCourseTable.class);
        RelativeLayout grid = table.findViewById(R.id.test_course_rl);
        // The loop below starts at index 88, the same bound this wait checks, so it prints only
        // the children past that count.
        waitUntil(() -> grid.getChildCount() > 88);
        System.out.println("timetable, " + ((TextView) table.findViewById(R.id.weekBtn)).getText() + ":");
        for (int i = 88; i < grid.getChildCount(); i++) {
            System.out.println("  " + ((TextView) grid.getChildAt(i)).getText().toString().replace("\n", " "));
        }
    }
}
