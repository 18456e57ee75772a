/*
 * Reports the outcome of a drop-course request to the given Handler and stores nothing. Status -1
 * sends what 1, 0 sends 8 and every other integer sends 9. A failed request sends 10 from either
 * failure overload.
 */
package com.dalviren.handler;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class HttpHandlerDropCourse extends JsonHttpResponseHandler {
    private Handler handler;

    public HttpHandlerDropCourse(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        try {
            // The status is parsed before the log line, so an absent or non-integer status skips
            // both the log and any message.
            int responseState = Integer.parseInt(response.getString("status"));
            Log.i("dropCourse", "请求成功！");
            if (responseState == -1) {
                Message msg = new Message();
                msg.what = 1;//请求失败
                handler.sendMessage(msg);
            } else if (responseState == 0) {
                Message msg = new Message();
                msg.what = 8;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 9;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.i("dropCourse", "请求失败！");
        Message msg = new Message();
        msg.what = 10;//请求失败
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // String.valueOf yields "null" for a missing error body, so the delegated call still logs
        // and sends 10.
        onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
    }

    @Override
    public void onFinish() {
        Log.i("dropCourse", "请求完成！");
    }
}
