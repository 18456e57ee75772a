/*
 * Shows a long toast for each broadcast whose action is ActivityWelcome.MESSAGE_RECEIVED_ACTION
 * and ignores every other action. The toast text is the message extra, with the title on a line
 * above it and the extras on a line below, each added only when it is present and not empty.
 */
package com.dalviren.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dalviren.activity.ActivityWelcome;

/**
 * 收到推送消息的广播后，把消息（有标题、附加信息时一并）提示给用户。
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ActivityWelcome.MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
            StringBuilder showMsg = new StringBuilder();
            String title = intent.getStringExtra(ActivityWelcome.KEY_TITLE);
            if (title != null && !title.equals("")) {
                showMsg.append(title).append("\n");
            }
            showMsg.append(intent.getStringExtra(ActivityWelcome.KEY_MESSAGE));
            String extras = intent.getStringExtra(ActivityWelcome.KEY_EXTRAS);
            if (extras != null && !extras.equals("")) {
                showMsg.append("\n").append(extras);
            }
            Toast.makeText(context, showMsg.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
