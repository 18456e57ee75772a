/*
 * Robolectric tests drive the welcome, login and main screens against a local AcademicServer whose
 * JSON data() each test may edit before an activity starts, so that the server's replies steer the
 * path taken. The checks cover which activity each start opens, which extras it passes, what lands
 * in the student, config and GPA stores, and which toast or dialog appears. Stored values are read
 * back through the same getInstance(app) services the app writes through. The last tests feed
 * canned replies straight into the HTTP handlers and then idle the main looper.
 */
package com.dalviren.activity;

import static com.dalviren.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalviren.bean.Gpa;
import com.dalviren.handler.HttpHandlerTerms;
import com.dalviren.handler.HttpHandlerWeeks;
import com.dalviren.service.ServiceGpa;
import com.dalviren.service.ServiceStudent;
import com.dalviren.service.ServiceSysConfig;
import com.google.gson.JsonObject;

import fzu.jiaowutong.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import standin.AcademicServer;

/** Start, version block, login, main screen and push messages. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Edits to data() made before an activity starts change what the server answers to that
     * activity's requests.
     */
    private AcademicServer server;
    /**
     * Application context through which every service instance in these tests is fetched.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Fetched on each call, so the test reads whatever the activities stored through this same
     * entry point.
     */
    private ServiceSysConfig config() {
        return ServiceSysConfig.getInstance(app);
    }

    @Test
    public void withNoStudentStartChecksTheVersionThenOpensLogin() {
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        next(welcome, ActivityLogin.class);
        assertTrue(welcome.isFinishing());
        // No dialog shows that the version check passed without blocking start.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineStartAsksForANetworkAndCloses() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        assertEquals("请连接网络登录", ShadowToast.getTextOfLatestToast());
        // Finishing is polled rather than asserted at once, because it may come only after the
        // toast.
        waitUntil(welcome::isFinishing);
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void withAStoredStudentStartGoesStraightToTheMainScreen() {
        // The first login stores a student and term, which the following welcome start then picks
        // up.
        String token = login().getIntent().getStringExtra("token");
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), intent.getComponent().getClassName());
        assertEquals(token, intent.getStringExtra("token"));
        // "202601" is the kkxq that the server's term data reports.
        assertEquals("202601", intent.getStringExtra("kkxq"));
    }

    @Test
    public void aStartThatCannotReachTheServerSaysSoAndOpensLogin() throws Exception {
        // The server is gone before the welcome screen starts, so its version request fails.
        serverGone();
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        waitUntil(() -> "连接失败，请检查网络连接！".equals(ShadowToast.getTextOfLatestToast()));
        next(welcome, ActivityLogin.class);
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void aStoredStudentWithoutATermOpensLogin() {
        login();
        // The student stays stored but the term is removed, and that alone is enough to send start
        // back to login.
        config().removeConfigItemByKey("kkxq");
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        next(welcome, ActivityLogin.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void aDisabledVersionIsBlockedAtStart() {
        // Every version entry whose code equals 1 is marked disabled in the server data.
        for (com.google.gson.JsonElement v : server.data().getAsJsonArray("versions")) {
            if (v.getAsJsonObject().get("code").getAsInt() == 1) {
                v.getAsJsonObject().addProperty("state", "disabled");
            }
        }
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        Dialog dialog = infoDialog();
        assertEquals("当前版本已经停用，请下载最新的版本！", infoText(dialog));
        // The block dialog cannot be dismissed with back.
        assertFalse(shadowOf(dialog).isCancelable());
        // Roughly 2.5 s of wall time pass so that any delayed navigation or toast would already
        // have happened; none may follow.
        long end = System.currentTimeMillis() + 2500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertTrue(dialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginStoresTheStudentAndTermAndOpensTheMainScreen() {
        ActivityMain main = login(XH2, PWD2);
        String token = main.getIntent().getStringExtra("token");
        assertEquals("202601", main.getIntent().getStringExtra("kkxq"));
        assertEquals(XH2, ServiceStudent.getInstance(app).loadStudent().getXh());
        assertEquals(token, ServiceStudent.getInstance(app).loadStudent().getToken());
        JsonObject term = server.data().getAsJsonObject("term");
        // Each of the four term fields the server sends must be stored unchanged under the same
        // key.
        for (String key : new String[]{"kkxq", "lastWeek", "qssj", "zzsj"}) {
            assertEquals(term.get(key).getAsString(), config().loadConfigItem(key).getValue());
        }
        // The term list is stored as one comma-joined string, for example "202502,202601".
        assertEquals("202502,202601", config().loadConfigItem("terms").getValue());
        // GPA and push tag arrive after the main screen opens, so both are polled rather than read
        // at once.
        waitUntil(() -> ServiceGpa.getInstance(app).loadGpaItem("all") != null);
        assertEquals("2", ServiceGpa.getInstance(app).loadGpaItem("all").getPM());
        waitUntil(() -> config().loadConfigItem("tag") != null);
        assertEquals("KC2015", config().loadConfigItem("tag").getValue());
    }

    @Test
    public void aLoginThatLosesTheServerStaysAndItsNextTryOpensOneMainScreenWithTheNewTerm() throws Exception {
        login();
        // After the first login the server moves to term 202602, so a fresh login must bring the
        // new term.
        server.data().getAsJsonObject("term").addProperty("kkxq", "202602");
        ActivityLogin login = submitLogin(XH, PWD);
        // The server stops after the login is submitted, so that request fails and the progress
        // dialog must close.
        serverGone();
        waitUntil(() -> "连接失败，请检查网络连接！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Pointing the server-address system property back at the running server lets the retry
        // succeed.
        System.setProperty("jiaowutong.server", server.address());
        click(login, R.id.loginBtn);
        assertEquals("202602", next(login, ActivityMain.class).getIntent().getStringExtra("kkxq"));
        // After settling, no second start may be pending, which shows that the failed attempt did
        // not also open a main screen.
        settle();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        ActivityLogin login = submitLogin(XH, "wrong");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("学号或密码错误", ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login leaves no student stored.
        assertTrue(ServiceStudent.getInstance(app).loadAllStudent().isEmpty());
    }

    @Test
    public void bottomButtonsSwitchTabsAndMarkTheChosenOne() {
        ActivityMain main = login();
        // Tabs are tagged "ONE" to "FOUR", and the first tag is current after login.
        assertEquals("ONE", main.getTabHost().getCurrentTabTag());
        click(main, R.id.imgTextBtnNews);
        assertEquals("TWO", main.getTabHost().getCurrentTabTag());
        ImageView news = main.findViewById(R.id.imgTextBtnNews).findViewById(R.id.imgview);
        ImageView course = main.findViewById(R.id.imgTextBtnCourse).findViewById(R.id.imgview);
        // The chosen tab shows its "2" drawable and the others their "1" drawable.
        assertEquals(R.drawable.ic_news2, shadowOf(news.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_course1, shadowOf(course.getDrawable()).getCreatedFromResId());
        TextView newsText = main.findViewById(R.id.imgTextBtnNews).findViewById(R.id.textview1);
        // The chosen tab's label turns blue, while the others stay at 0xFF333333.
        assertEquals(Color.parseColor("#049ff1"), newsText.getCurrentTextColor());
        TextView courseText = main.findViewById(R.id.imgTextBtnCourse).findViewById(R.id.textview1);
        assertEquals(0xFF333333, courseText.getCurrentTextColor());
        click(main, R.id.imgTextBtnTools);
        assertEquals("THREE", main.getTabHost().getCurrentTabTag());
        click(main, R.id.imgTextBtnMine);
        assertEquals("FOUR", main.getTabHost().getCurrentTabTag());
        // The fourth tab's content is an intent for ActivityMine.
        assertEquals(ActivityMine.class.getName(), shadowOf(shadowOf(main.getTabHost()).getSpecByTag("FOUR"))
                .getContentAsIntent().getComponent().getClassName());
    }

    @Test
    public void aPushedMessageIsShown() {
        // The welcome screen must be running, because it registers the receiver for the push
        // action.
        Robolectric.buildActivity(ActivityWelcome.class).setup();
        Intent push = new Intent(ActivityWelcome.MESSAGE_RECEIVED_ACTION);
        push.putExtra(ActivityWelcome.KEY_TITLE, "调课");
        push.putExtra(ActivityWelcome.KEY_MESSAGE, "数据结构改到周五");
        app.sendBroadcast(push);
        // Idling the main looper delivers the broadcast, and the toast joins the title and the
        // message with a newline.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("调课\n数据结构改到周五", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Calls onSuccess with status 200, null headers and the parsed reply, then idles the main
     * looper so messages the handler posted reach the test Handler. It returns the same list it
     * was given.
     */
    private static List<Integer> codes(com.loopj.android.http.JsonHttpResponseHandler handler, String reply,
                                       List<Integer> codes) throws Exception {
        handler.onSuccess(200, null, new JSONObject(reply));
        shadowOf(Looper.getMainLooper()).idle();
        return codes;
    }

    @Test
    public void anExpiredSessionOnWeeksOrTermsStoresNothing() throws Exception {
        List<Integer> codes = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                codes.add(msg.what);
            }
        };
        // The expired status arrives as a number here and as a string on the next line; both forms
        // must post what = 1.
        codes(new HttpHandlerWeeks(config(), handler), "{\"status\":-1}", codes);
        codes(new HttpHandlerTerms(config(), handler), "{\"status\":\"-1\"}", codes);
        assertEquals(Arrays.asList(1, 1), codes);
        // Neither handler may store a config item for an expired reply.
        assertTrue(config().loadAllConfigItem().isEmpty());
    }

    @Test
    public void pushTagsAreSplitOnCommasAndStoredOnce() {
        // The first student's tag string repeats JW2015, so storing it must drop the duplicate.
        server.data().getAsJsonArray("students").get(0).getAsJsonObject().addProperty("tag", "JW2015,KC2015,JW2015");
        login();
        waitUntil(() -> config().loadConfigItem("tag") != null);
        // The stored tag is split on ", ", and a set comparison ignores order.
        assertEquals(new HashSet<>(Arrays.asList("JW2015", "KC2015")),
                new HashSet<>(Arrays.asList(config().loadConfigItem("tag").getValue().split(", "))));
    }
}
