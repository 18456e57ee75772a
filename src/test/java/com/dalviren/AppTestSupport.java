package com.dalviren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalviren.activity.ActivityLogin;
import com.dalviren.activity.ActivityMain;
import com.dalviren.service.ServiceSysConfig;

import fzu.jiaowutong.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import standin.AcademicServer;

/**
 * Starts the app afresh against a fresh stand-in server, and drives it the way a user does.
 * The Service* classes keep a static instance bound to the first test's database, the widget keeps
 * its ids in a static set, and UtilHttp keeps one client whose pooled connections may still belong
 * to the last test's server, so those statics are renewed before a test runs.
 */
public class AppTestSupport {
    public static final String XH = "221500101";
    public static final String PWD = "fzu123456";
    public static final String XH2 = "221500102";
    public static final String PWD2 = "fzu654321";

    private static final String[] SERVICES = {"ServiceBase", "ServiceCourse", "ServiceExam", "ServiceGpa",
            "ServiceJudgeItem", "ServicePyjh", "ServiceScores", "ServiceSelectCourse", "ServiceSingleScore",
            "ServiceStudent", "ServiceSysConfig"};

    private static AcademicServer server;

    public static void resetApp() throws Exception {
        Field session = Class.forName("com.dalviren.service.ServiceBase").getDeclaredField("daoSession");
        session.setAccessible(true);
        if (session.get(null) != null) {
            ((com.dalviren.dao.DaoSession) session.get(null)).getDatabase().close();
        }
        Field client = Class.forName("com.dalviren.utils.UtilHttp").getDeclaredField("client");
        client.setAccessible(true);
        java.lang.reflect.Constructor<?> fresh = client.get(null).getClass().getDeclaredConstructor();
        fresh.setAccessible(true);
        client.set(null, fresh.newInstance());
        forgetWidgets();
        for (String name : SERVICES) {
            Class<?> cls = Class.forName("com.dalviren.service." + name);
            for (Field field : cls.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** Forgets the widget ids that WidgetSchedule has recorded, as a new process would. */
    public static void forgetWidgets() throws Exception {
        Field widgetIds = Class.forName("com.dalviren.component.WidgetSchedule").getDeclaredField("idsSet");
        widgetIds.setAccessible(true);
        ((java.util.Set<?>) widgetIds.get(null)).clear();
    }

    /** A fresh app and a fresh stand-in server that the app's "jiaowutong.server" setting points at. */
    public static AcademicServer startServer() throws Exception {
        resetApp();
        if (server != null) {
            server.stop();
        }
        server = AcademicServer.start(0);
        System.setProperty("jiaowutong.server", server.address());
        return server;
    }

    /** Points the app's "jiaowutong.server" setting at a local port that nothing listens on. */
    public static void serverGone() throws Exception {
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        System.setProperty("jiaowutong.server", "http://127.0.0.1:" + closed.getLocalPort() + "/");
    }

    /** Whether one of the app's "正在加载数据..." progress dialogs is showing. */
    public static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof android.app.ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Moves the stand-in's term start so that today falls in the given week. */
    public static void setTermWeek(AcademicServer server, int week) {
        Calendar monday = Calendar.getInstance();
        monday.add(Calendar.DATE, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7) - 7 * (week - 1));
        server.data().getAsJsonObject("term").addProperty("qssj",
                new SimpleDateFormat("yyyy-MM-dd").format(monday.getTime()));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets replies that are already on their way arrive. */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Waits for the screen that activity starts, checks its class and opens it. */
    public static <T extends Activity> T next(Activity activity, Class<T> cls) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for one of the app's message dialogs (DialogInfo, DialogInfo1, DialogExit...) to show. */
    public static Dialog infoDialog() {
        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.infoTextView) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    public static String infoText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.infoTextView)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the login screen, fills in the student number and password and presses login. The reply
     * is handled when the caller next runs the main looper.
     */
    public static ActivityLogin submitLogin(String xh, String pwd) {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.userIdET)).setText(xh);
        ((EditText) login.findViewById(R.id.passwordET)).setText(pwd);
        login.findViewById(R.id.loginBtn).performClick();
        return login;
    }

    /** Logs in on the login screen and opens the main screen once the week config and terms are stored. */
    public static ActivityMain login(String xh, String pwd) {
        ActivityLogin login = submitLogin(xh, pwd);
        ServiceSysConfig config = ServiceSysConfig.getInstance(RuntimeEnvironment.getApplication());
        waitUntil(() -> config.loadConfigItem("terms") != null && shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), intent.getComponent().getClassName());
        settle();
        return Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
    }

    /** Opens a tab's screen with the intent the main screen gives that tab. */
    public static <T extends Activity> T tab(android.app.TabActivity main, String tag, Class<T> cls) {
        Intent intent = shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static ActivityMain login() {
        return login(XH, PWD);
    }
}
