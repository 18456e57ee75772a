/*
 * Maps the JSON reply of an update check to a Message for the Handler passed in. Status -1, 0, 1
 * and 2 send what codes 1, 19, 18 and 17, and any other integer sends 11. Only 18 carries a
 * Bundle. A failed request sends 0, because the JSON failure overload funnels into the String one.
 */
package com.dalviren.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class HttpHandlerCheckUpdate extends JsonHttpResponseHandler {
    private Handler handler;

    public HttpHandlerCheckUpdate(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.i("CheckUpdate", "请求成功！");
        Log.i("CheckUpdate", response.toString());
        try {
            // getString also returns a numeric status as text, so 1 and "1" both parse to 1. A
            // missing key or non-integer text throws into the catch, and nothing is sent.
            int responseState = Integer.parseInt(response.getString("status"));
            Log.i("CheckUpdate", responseState+"");
            if (responseState == -1) {
                Message msg = new Message();
                msg.what = 1;//请求失败
                handler.sendMessage(msg);
            } else if (responseState == 0) {
                Message msg = new Message();
                msg.what = 19;
                handler.sendMessage(msg);
            } else if(responseState == 1){
                Message msg = new Message();
                msg.what = 18;
                //需要更新：附带 url 和 message
                Bundle bundle = new Bundle();
                // Both keys are read before sendMessage, so if either one is absent the 18 message
                // is never sent.
                bundle.putString("url", response.getString("url"));
                bundle.putString("message", response.getString("message"));
                msg.setData(bundle);
                handler.sendMessage(msg);
            } else if(responseState == 2){
                Message msg = new Message();
                msg.what = 17;
                handler.sendMessage(msg);
            } else{
                Message msg = new Message();
                msg.what = 11;
                handler.sendMessage(msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.i("CheckUpdate", "请求失败！");
        Message msg = new Message();
        msg.what = 0;//请求失败
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // String.valueOf turns a null errorResponse into the text "null", so no null reaches the
        // other overload.
        onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
    }

    @Override
    public void onFinish() {
        Log.i("CheckUpdate", "请求完成！");
    }
}
