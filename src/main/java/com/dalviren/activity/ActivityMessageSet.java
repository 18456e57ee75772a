/*
 * Shows the message settings screen, with two switches for the "JW" and "KC" push categories.
 * onCreate reads the stored "tag" config, starts both switches on, and turns one off when a stored
 * tag begins with its prefix. Each switch change posts a message-setting request, and
 * HttpHandlerMsgSet handles the reply. It shows an expiry dialog on status -1. On status 0 it
 * registers the returned tags with JPush and stores them under "tag", the same key that
 * ActivityLogin writes after login.
 */
package com.dalviren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dalviren.bean.SysConfig;
import com.dalviren.component.DialogInfo;
import com.dalviren.component.ToggleButton;
import com.dalviren.service.ServiceSysConfig;
import com.dalviren.utils.UtilHttp;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import fzu.jiaowutong.R;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMessageSet extends Activity implements View.OnClickListener{

    private ToggleButton jwToggleBtn;
    private ToggleButton kcToggleBtn;

    private ImageView retBtn;
    private ServiceSysConfig serviceSysConfig;

    /**
     * Taken from the launching intent and sent with every setting request and the expiry dialog.
     */
    private String token = "";

    @Override
    public void onCreate(Bundle savedStanceState) {
        super.onCreate(savedStanceState);
        setContentView(R.layout.activity_message_set);

        retBtn = (ImageView) findViewById(R.id.retBtn);
        retBtn.setOnClickListener(this);

        token = getIntent().getStringExtra("token");
        serviceSysConfig = ServiceSysConfig.getInstance(this);

        //控制开关
        jwToggleBtn = (ToggleButton) findViewById(R.id.jwToggleBtn);
        kcToggleBtn = (ToggleButton) findViewById(R.id.kcToggleBtn);

        // Stays empty when no "tag" item is stored, and then both switches remain on.
        String tagStr = "";
        SysConfig config = serviceSysConfig.loadConfigItem("tag");
        if (config != null) {
            tagStr = config.getValue();
        }
        jwToggleBtn.setToggleOn();
        kcToggleBtn.setToggleOn();
        if (tagStr.length() > 0) {
            Log.i("tag","tagStr:"+tagStr);
            // For a stored "JW1, KC2" the parts are "JW1" and " KC2". Both are longer than 2, and
            // their trimmed first two letters, "JW" and "KC", turn both switches off. A tag of
            // exactly "JW" is too short and is ignored.
            String[] tags = tagStr.trim().split(",");
            for(int i = 0; i < tags.length; i++) {
                if (tags[i].length() > 2) {
                    if (tags[i].trim().substring(0, 2).equals("JW")) {
                        jwToggleBtn.setToggleOff();
                    }
                    if (tags[i].trim().substring(0, 2).equals("KC")) {
                        kcToggleBtn.setToggleOff();
                    }
                }
            }
        }

        jwToggleBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Turning a switch off sends "open" and turning it on sends "close", matching the
                // reading above where a stored tag means the switch is off.
                UtilHttp.post(UtilHttp.getMsgSetUrl(), UtilHttp.getMsgSetParams(token,"JW",!on?"open":"close"), new HttpHandlerMsgSet());
            }
        });

        kcToggleBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                UtilHttp.post(UtilHttp.getMsgSetUrl(), UtilHttp.getMsgSetParams(token,"KC",!on?"open":"close"), new HttpHandlerMsgSet());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retBtn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Handles replies to both switches; failures and request completion add nothing beyond the
     * library's default behaviour.
     */
    class HttpHandlerMsgSet  extends JsonHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            int loginStatus = 0;
            try {
                loginStatus = Integer.parseInt(response.getString("status"));

                Log.i("msgset",response.toString());
                // Status -1 shows the expiry dialog, which cannot be dismissed with Back.
                if (loginStatus == -1) {
                    DialogInfo dialog = new DialogInfo(ActivityMessageSet.this, R.style.ExitBtnStyle, "您的登录已经过期！", token,true);
                    dialog.setCancelable(false);
                    dialog.show();
                } else if (loginStatus == 0) {
                    // Uses the same tag handling as login: the value is split on commas into a set
                    // and passed to JPush.
                    String tagStr = response.getString("tag");
                    if (tagStr != null && !tagStr.equals("") && !tagStr.equals("null")) {

                        String[] tags = tagStr.split(",");
                        Set<String> tagSet = new HashSet<String>();
                        for(int i = 0; i < tags.length; i++) {
                            tagSet.add(tags[i]);
                        }
                        JPushInterface.setTags(ActivityMessageSet.this, tagSet, new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                                // Logs before checking the result code; only code 0 replaces the
                                // stored "tag" value with the bracket-stripped set text.
                                Log.i("tag", set.toString().substring(1,set.toString().length()-1));
                                if (i == 0) {
                                    serviceSysConfig.removeConfigItemByKey("tag");
                                    serviceSysConfig.insertConfigItem(new SysConfig("tag",set.toString().substring(1,set.toString().length()-1)));
                                }
                            }
                        });
                    } else {
                        // When the server returns no tags, an empty value is inserted under "tag"
                        // and the JPush tags are not changed.
                        serviceSysConfig.insertConfigItem(new SysConfig("tag",""));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Empty: no dialog or flag depends on these requests ending.
         */
        @Override
        public void onFinish() {
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
        }
    }
}
