/*
 * Fetches a teacher value for the given Handler without storing it. Status 0 sends what 3 with the
 * "teacher" text in a Bundle, -1 sends 1 and any other integer sends 4. A failed request sends 0.
 */
package com.dalviren.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class HttpHandlerTeacherInfo extends JsonHttpResponseHandler {
    private Handler handler;

    public HttpHandlerTeacherInfo(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.i("CourseTeacher", "请求成功！");
        try {
            // A status that is missing or not an integer throws into the catch, and the Handler
            // then gets no message.
            int responseState = Integer.parseInt(response.getString("status"));
            if (responseState == -1) {
                Message msg = new Message();
                msg.what = 1;//请求失败
                handler.sendMessage(msg);
            } else if (responseState == 0) {
                Message msg = new Message();
                msg.what = 3;
                Bundle bundle = new Bundle();
                // Read only on status 0; if the key is absent, no 3 is sent.
                bundle.putString("teacher", response.getString("teacher"));
                msg.setData(bundle);
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 4;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.i("CourseTeacher", "请求失败！");
        Message msg = new Message();
        msg.what = 0;//请求失败
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // Both failure overloads end in the same what 0.
        onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
    }

    @Override
    public void onFinish() {
        Log.i("CourseTeacher", "请求完成！");
    }
}
