/*
 * Reports the server's verdict on a submitted selection to the given Handler and stores nothing.
 * Status 0 sends what 5 with the server's "message" text in a Bundle, 1 sends 15, -1 sends 1 and
 * any other integer sends 6. A failed request sends 7 from either failure overload.
 */
package com.dalviren.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class HttpHandlerSubmitSelectReasult extends JsonHttpResponseHandler {
    private Handler handler;

    public HttpHandlerSubmitSelectReasult(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // Logs the reply before parsing, so even a reply whose status cannot be parsed appears in
        // the log.
        Log.i("test",response.toString());
        try {
            int responseState = Integer.parseInt(response.getString("status"));
            Log.i("SubmitSelect", "请求成功！");
            if (responseState == -1) {
                Message msg = new Message();
                msg.what = 1;//请求失败
                handler.sendMessage(msg);
            } else if (responseState == 0) {
                Message msg = new Message();
                msg.what = 5;
                Bundle bundle = new Bundle();
                // If the reply lacks "message", getString throws and no 5 is sent, so status 0
                // alone is not enough.
                bundle.putString("message", response.getString("message"));
                msg.setData(bundle);
                handler.sendMessage(msg);
            } else if (responseState == 1) {
                Message msg = new Message();
                msg.what = 15;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 6;//其他原因
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.i("SubmitSelect", "请求失败！");
        Message msg = new Message();
        msg.what = 7;//请求失败
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // A null errorResponse becomes "null" via String.valueOf, and the result is the same 7.
        onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
    }

    @Override
    public void onFinish() {
        Log.i("SubmitSelect", "请求完成！");
    }
}
