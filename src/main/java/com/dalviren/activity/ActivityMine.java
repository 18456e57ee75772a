/*
 * Shows the user's profile page. On creation it reads the stored student record and fills the
 * header button with the name, the college and a gender icon. Clicks on six image-text buttons
 * open other activities or dialogs, and each of them receives the session token taken from the
 * launching intent. The update button posts a version check, and the result comes back as a
 * Message to the inner MyHandler, which closes the progress dialog and shows the matching dialog.
 */
package com.dalviren.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.dalviren.bean.Student;
import com.dalviren.component.DialogExit;
import com.dalviren.component.DialogInfo1;
import com.dalviren.component.DialogUpdate;
import com.dalviren.component.ImageTextButtonAbout;
import com.dalviren.component.ImageTextButtonFeedback;
import com.dalviren.component.ImageTextButtonHead;
import com.dalviren.component.ImageTextButtonLogout;
import com.dalviren.component.ImageTextButtonMsgset;
import com.dalviren.component.ImageTextButtonUpdate;
import com.dalviren.handler.HttpHandlerCheckUpdate;
import com.dalviren.service.ServiceStudent;
import com.dalviren.utils.UtilHttp;
import com.dalviren.utils.UtilSystem;

import fzu.jiaowutong.R;

public class ActivityMine extends Activity  implements View.OnClickListener{

    /**
     * Session token read from the launching intent in onCreate and passed unchanged to every
     * activity and dialog opened from this screen.
     */
    private String token;

    private boolean scoreCanClick = true;

    private ServiceStudent serviceStudent;

    private String stuName;
    private String collegeName;

    /**
     * Shown while the update check runs; it is created once in onCreate and dismissed by MyHandler
     * when a handled result code arrives.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);

        token = getIntent().getStringExtra("token");

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("");
        progressDialog.setMessage("正在检查更新...");
        progressDialog.setProgress(0);
        // A touch outside the dialog does not close it, so it stays up until a result is handled.
        progressDialog.setCanceledOnTouchOutside(false);

        ImageTextButtonHead imgTextBtnHead = (ImageTextButtonHead)findViewById(R.id.imgTextBtnHead);
        ImageTextButtonMsgset imgTextBtnMsgset = (ImageTextButtonMsgset)findViewById(R.id.imgTextBtnMsgset);
        ImageTextButtonUpdate imgTextBtnUpdate = (ImageTextButtonUpdate)findViewById(R.id.imgTextBtnUpdate);
        ImageTextButtonFeedback imgTextBtnFeedback = (ImageTextButtonFeedback)findViewById(R.id.imgTextBtnFeedback);
        ImageTextButtonAbout imgTextBtnAbout = (ImageTextButtonAbout)findViewById(R.id.imgTextBtnAboutUs);
        ImageTextButtonLogout imgTextBtnLogout = (ImageTextButtonLogout)findViewById(R.id.imgTextBtnLogout);

        // All six buttons share this activity as listener, and onClick tells them apart by view
        // id.
        imgTextBtnHead.setOnClickListener(this);
        imgTextBtnMsgset.setOnClickListener(this);
        imgTextBtnUpdate.setOnClickListener(this);
        imgTextBtnFeedback.setOnClickListener(this);
        imgTextBtnAbout.setOnClickListener(this);
        imgTextBtnLogout.setOnClickListener(this);

        serviceStudent = ServiceStudent.getInstance(this);
        // The record from ServiceStudent.loadStudent() supplies the header's name and college
        // name.
        Student stu = serviceStudent.loadStudent();
        imgTextBtnHead.setStuName(stu.getXm());
        imgTextBtnHead.setCollegeName(stu.getXyhmc());
        // Only an exact match with the female value picks the girl icon; any other value falls
        // back to the boy icon.
        if(stu.getXb().equals("女")){
            imgTextBtnHead.setImgResource(R.drawable.ic_head_girl);
        }else {
            imgTextBtnHead.setImgResource(R.drawable.ic_head_boy);
        }

    }

    /**
     * Built on the main thread in onClick with the no-argument Handler constructor, so it is bound
     * to that thread's Looper and handleMessage can work with dialogs directly. Each handled code
     * first dismisses the progress dialog and then shows a dialog that cannot be cancelled; a what
     * value outside these five cases is ignored and leaves the progress dialog showing.
     */
    private class MyHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 19:{    // already the newest version
                    progressDialog.dismiss();
                    DialogInfo1 dialog = new DialogInfo1(ActivityMine.this, R.style.ExitBtnStyle, "当前版本已经是最新版本了！", token, false);
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
                }
                case 18:{    // update available
                    progressDialog.dismiss();
                    // The url and the message text arrive in the message's data Bundle under the
                    // keys "url" and "message".
                    Bundle bundle = msg.getData();
                    String url = (String)bundle.get("url");
                    String message = (String)bundle.get("message");
                    DialogUpdate dialogUpdate = new DialogUpdate(ActivityMine.this, R.style.ExitBtnStyle, "更新提醒",
                            message, "知道了", "立即更新", url, token);
                    dialogUpdate.setCancelable(false);
                    dialogUpdate.show();
                    break;
                }
                case 17:{    // current version disabled
                    progressDialog.dismiss();
                    // This case and the expired-session case pass true as the last DialogInfo1
                    // argument; the latest-version and connection-failure cases pass false.
                    DialogInfo1 dialog = new DialogInfo1(ActivityMine.this, R.style.ExitBtnStyle, "当前版本已经停用，请下载最新的版本！", token, true);
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
                }
                case 0:{    // connection failed
                    progressDialog.dismiss();
                    DialogInfo1 dialog = new DialogInfo1(ActivityMine.this, R.style.ExitBtnStyle, "连接失败，请检查网络连接！", token, false);
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
                }
                case 1:{    // session expired
                    progressDialog.dismiss();
                    DialogInfo1 dialog = new DialogInfo1(ActivityMine.this, R.style.ExitBtnStyle, "您的会话已经过期，请重新登录！", token, true);
                    dialog.setCancelable(false);
                    dialog.show();
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.imgTextBtnHead){
            Intent intent = new Intent(this, ActivityPersonalInfo.class);
            intent.putExtra("token", token);
            startActivity(intent);
        }else if(view.getId() == R.id.imgTextBtnFeedback){
            Intent intent = new Intent(this, ActivityFeedback.class);
            intent.putExtra("token", token);
            startActivity(intent);
        }else if(view.getId() == R.id.imgTextBtnUpdate){
            // The version code goes out as a decimal string along with the platform name
            // "android", and a new MyHandler is given to HttpHandlerCheckUpdate to receive the
            // outcome.
            progressDialog.show();
            Log.i("mine", "version: " + UtilSystem.getAppVersionCode(this));
            UtilHttp.post(UtilHttp.getCheckUpadateUrl(), UtilHttp.getCheckUpadateParams(
                    token, "" + UtilSystem.getAppVersionCode(this), "android"), new HttpHandlerCheckUpdate(new MyHandler()));
        }else if(view.getId() == R.id.imgTextBtnAboutUs){
            Intent intent = new Intent(this, ActivityAboutUs.class);
            intent.putExtra("token", token);
            startActivity(intent);
        }
        else if(view.getId() == R.id.imgTextBtnLogout){
            // Logout is handed to DialogExit together with the token; this activity does nothing
            // further itself.
            DialogExit dialog = new DialogExit(this, R.style.ExitBtnStyle, "您是否确认退出当前帐号？", token);
            dialog.setCancelable(false);
            dialog.show();
        }else if(view.getId() == R.id.imgTextBtnMsgset){
            Intent intent = new Intent(this, ActivityMessageSet.class);
            intent.putExtra("token", token);
            startActivity(intent);
        }
    }
}
