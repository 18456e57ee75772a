/*
 * Tests the mine tab against the AcademicServer from startServer, logging in as XH or XH2 and
 * checking both the screens and the server's JSON that the app changes. mine opens the tab after a
 * login; the helpers below it open each sub-screen from there through next, so every screen gets
 * the token the login produced. The students array's first record is XH's and the second is XH2's,
 * as the tests read them back that way. Dialogs are reached through infoDialog and answered with
 * their confirm or cancel buttons.
 */
package com.dalviren.activity;

import static com.dalviren.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalviren.service.ServiceGpa;
import com.dalviren.service.ServiceStudent;
import com.dalviren.service.ServiceSysConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fzu.jiaowutong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AcademicServer;

/** The mine tab: account, personal info, message settings, feedback, about, update check, logout. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private AcademicServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    private ActivityMine mine(String xh, String pwd) {
        return tab(login(xh, pwd), "FOUR", ActivityMine.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private JsonObject student(int index) {
        // Returns the server's record of the student at that index; index 0 is XH, whose edits the
        // tests check here.
        return server.data().getAsJsonArray("students").get(index).getAsJsonObject();
    }

    @Test
    public void theAccountPageShowsTheStudentAndOpensItsRows() {
        ActivityMine mine = mine(XH2, PWD2);
        assertEquals("李四", ((TextView) mine.findViewById(R.id.imgTextBtnHead).findViewById(R.id.textview)).getText().toString());
        assertEquals("数学与计算机科学学院",
                ((TextView) mine.findViewById(R.id.imgTextBtnHead).findViewById(R.id.collegeTextView)).getText().toString());
        ImageView avatar = mine.findViewById(R.id.imgTextBtnHead).findViewById(R.id.imgview);
        // The avatar is matched by the drawable resource it was made from; XH2's record selects
        // the girl's head image.
        assertEquals(R.drawable.ic_head_girl, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        int[] rows = {R.id.imgTextBtnHead, R.id.imgTextBtnMsgset, R.id.imgTextBtnFeedback, R.id.imgTextBtnAboutUs};
        Class<?>[] screens = {ActivityPersonalInfo.class, ActivityMessageSet.class, ActivityFeedback.class, ActivityAboutUs.class};
        for (int i = 0; i < rows.length; i++) {
            click(mine, rows[i]);
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the screen its own click started.
            Intent intent = shadowOf(mine).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Each sub-screen must receive the same token the mine screen was given.
            assertEquals(mine.getIntent().getStringExtra("token"), intent.getStringExtra("token"));
        }
    }

    private ActivityPersonalInfo personalInfo() {
        ActivityMine mine = mine(XH, PWD);
        click(mine, R.id.imgTextBtnHead);
        ActivityPersonalInfo info = next(mine, ActivityPersonalInfo.class);
        // The QQ field stays empty until the personal info has arrived, so its first text marks
        // the end of loading.
        waitUntil(() -> !text(info, R.id.setQQ).equals(""));
        return info;
    }

    @Test
    public void personalInfoIsShownEditedAndSent() {
        ActivityPersonalInfo info = personalInfo();
        assertEquals("院系      数学与计算机科学学院", text(info, R.id.xyInfo));
        assertEquals("学制      4年制", text(info, R.id.xzInfo));
        assertEquals("生源      福建省福州市", text(info, R.id.jgInfo));
        assertEquals("10001 13800000001 zhangsan@example.com",
                text(info, R.id.setQQ) + " " + text(info, R.id.setPhone) + " " + text(info, R.id.setMail));
        click(info, R.id.courseSetBtn);
        // The first press of courseSetBtn enters edit mode and relabels it 确定; the second press
        // sends the edits and closes the screen.
        assertEquals("确定", text(info, R.id.courseSetBtn));
        ((EditText) info.findViewById(R.id.setQQ)).setText("20002");
        ((EditText) info.findViewById(R.id.setPhone)).setText("13900000000");
        click(info, R.id.courseSetBtn);
        waitUntil(info::isFinishing);
        // Only QQ and phone were changed, so the email on the server must be the one it had
        // before.
        assertEquals("20002 13900000000 zhangsan@example.com", student(0).get("QQ").getAsString() + " "
                + student(0).get("lxdh").getAsString() + " " + student(0).get("email").getAsString());
    }

    @Test
    public void leavingWhileEditingAsksFirst() {
        ActivityPersonalInfo info = personalInfo();
        click(info, R.id.courseSetBtn);
        click(info, R.id.retBtn);
        Dialog ask = infoDialog();
        assertEquals("你尚未保存修改的内容，是否退出？", infoText(ask));
        // Cancel keeps the screen open; confirm closes it without sending, so the server's QQ
        // stays 10001.
        ask.findViewById(R.id.cancel_btn).performClick();
        assertFalse(info.isFinishing());
        click(info, R.id.retBtn);
        infoDialog().findViewById(R.id.confirm_btn).performClick();
        assertTrue(info.isFinishing());
        assertEquals("10001", student(0).get("QQ").getAsString());
    }

    private ActivityMessageSet messageSet(String xh, String pwd) {
        ActivityMine mine = mine(xh, pwd);
        click(mine, R.id.imgTextBtnMsgset);
        return next(mine, ActivityMessageSet.class);
    }

    @Test
    public void switchingAToggleChangesThePushTags() {
        ActivityMessageSet set = messageSet(XH, PWD);
        assertTrue(set.findViewById(R.id.jwToggleBtn).isSelected());
        click(set, R.id.jwToggleBtn);
        ServiceSysConfig config = ServiceSysConfig.getInstance(set);
        // The tag item may not be stored yet, so the wait checks for null before reading its
        // value.
        waitUntil(() -> config.loadConfigItem("tag") != null && config.loadConfigItem("tag").getValue().equals("JW2015"));
        // Turning the selected jw toggle off stores the tag JW2015 both in the local config and on
        // the server; turning it on again empties the tag in both.
        assertEquals("JW2015", student(0).get("tag").getAsString());
        click(set, R.id.jwToggleBtn);
        waitUntil(() -> config.loadConfigItem("tag").getValue().equals(""));
        assertEquals("", student(0).get("tag").getAsString());
    }

    @Test
    public void aStoredTagTurnsItsToggleOff() {
        ActivityMessageSet set = messageSet(XH2, PWD2);
        assertTrue(set.findViewById(R.id.jwToggleBtn).isSelected());
        // XH2's stored data leaves jw selected but kc unselected, so the toggles follow each
        // student's own record.
        assertFalse(set.findViewById(R.id.kcToggleBtn).isSelected());
    }

    private ActivityFeedback feedback() {
        ActivityMine mine = mine(XH, PWD);
        click(mine, R.id.imgTextBtnFeedback);
        return next(mine, ActivityFeedback.class);
    }

    @Test
    public void feedbackIsSentAndKept() {
        ActivityFeedback feedback = feedback();
        ((EditText) feedback.findViewById(R.id.feedbackEditText)).setText("希望课表可以显示教室的楼层信息");
        click(feedback, R.id.sendBtn);
        // The toast appears only after the server has answered, so the test waits for it before
        // reading the cleared field and the stored entry.
        waitUntil(() -> "提交成功！感谢您的信息反馈！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(feedback, R.id.feedbackEditText));
        JsonObject kept = server.data().getAsJsonArray("feedback").get(0).getAsJsonObject();
        // The server keeps the sender's student number with the text.
        assertEquals(XH + " 希望课表可以显示教室的楼层信息", kept.get("xh").getAsString() + " " + kept.get("content").getAsString());
    }

    @Test
    public void shortFeedbackIsRefused() {
        ActivityFeedback feedback = feedback();
        ((EditText) feedback.findViewById(R.id.feedbackEditText)).setText("  很好用       ");
        click(feedback, R.id.sendBtn);
        // The refusal shows at once, with no wait; settle then makes sure that no request reached
        // the server.
        assertEquals("反馈信息不能少于10个字哦~", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(0, server.data().getAsJsonArray("feedback").size());
    }

    @Test
    public void aboutUsShowsAndItsBackButtonCloses() {
        ActivityMine mine = mine(XH, PWD);
        click(mine, R.id.imgTextBtnAboutUs);
        ActivityAboutUs about = next(mine, ActivityAboutUs.class);
        click(about, R.id.retBtn);
        assertTrue(about.isFinishing());
    }

    private void setVersion(int code, String state) {
        // Every version entry with that code gets the new state.
        for (JsonElement v : server.data().getAsJsonArray("versions")) {
            if (v.getAsJsonObject().get("code").getAsInt() == code) {
                v.getAsJsonObject().addProperty("state", state);
            }
        }
    }

    @Test
    public void theUpdateCheckReportsCurrentNewerAndDisabled() {
        ActivityMine mine = mine(XH, PWD);
        click(mine, R.id.imgTextBtnUpdate);
        Dialog current = infoDialog();
        assertEquals("当前版本已经是最新版本了！", infoText(current));
        current.findViewById(R.id.confirm_btn).performClick();

        // Marking version 2 current makes it newer than the app's own, so the check offers an
        // update whose confirm opens the apk's address under the server.
        setVersion(2, "current");
        click(mine, R.id.imgTextBtnUpdate);
        Dialog update = infoDialog();
        assertEquals("更新提醒", ((TextView) update.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("1.1 版新增了作业提醒，修复了课表显示的问题。", infoText(update));
        update.findViewById(R.id.confirm_btn).performClick();
        Intent download = shadowOf(mine).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.address() + "page/app-1.1.apk", download.getData().toString());

        // Disabling code 1 gives the stopped message, so code 1 is the version the app reports as
        // its own. The dialog can't be cancelled, and its confirm closes the mine screen.
        setVersion(1, "disabled");
        click(mine, R.id.imgTextBtnUpdate);
        Dialog disabled = infoDialog();
        assertEquals("当前版本已经停用，请下载最新的版本！", infoText(disabled));
        assertFalse(shadowOf(disabled).isCancelable());
        disabled.findViewById(R.id.confirm_btn).performClick();
        assertTrue(mine.isFinishing());
    }

    @Test
    public void logoutAsksThenClearsTheAccountAndOpensLogin() {
        ActivityMine mine = mine(XH, PWD);
        String token = mine.getIntent().getStringExtra("token");
        click(mine, R.id.imgTextBtnLogout);
        Dialog ask = infoDialog();
        assertEquals("您是否确认退出当前帐号？", infoText(ask));
        // Cancel leaves the account as it was; only the confirm below logs out.
        ask.findViewById(R.id.cancel_btn).performClick();
        assertFalse(mine.isFinishing());
        click(mine, R.id.imgTextBtnLogout);
        infoDialog().findViewById(R.id.confirm_btn).performClick();
        assertEquals(ActivityLogin.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mine.isFinishing());
        // Logout empties the local student and GPA tables.
        assertTrue(ServiceStudent.getInstance(mine).loadAllStudent().isEmpty());
        assertTrue(ServiceGpa.getInstance(mine).loadAllGpaItem().isEmpty());
        // The old token, kept from before logout, is now refused by the server, so sending
        // feedback with it shows the expired dialog.
        ActivityFeedback after = Robolectric.buildActivity(ActivityFeedback.class, new Intent().putExtra("token", token)).setup().get();
        ((EditText) after.findViewById(R.id.feedbackEditText)).setText("登出以后还能提交反馈吗？测试一下");
        click(after, R.id.sendBtn);
        assertEquals("您的登录已经过期！", infoText(infoDialog()));
    }
}
