/*
 * Receives the asynchronous reply to the GPA request and reports it to the given Handler as a
 * message, after writing the rows through ServiceGpa when the status is 0. Both failure overloads
 * end in the string one, so every HTTP failure is reported the same way, and onFinish only logs.
 */
package com.dalviren.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalviren.bean.Gpa;
import com.dalviren.service.ServiceGpa;
import com.dalviren.utils.UtilJson;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replaces the stored GPA rows with the server's "data" array. Status -1 sends 1, 0 sends 3 after
 * saving, and any other status or an HTTP failure 10. Every message carries the type "gpa".
 */
public class HttpHandlerGpa extends JsonHttpResponseHandler {
    private ServiceGpa serviceGpa;
    private Handler handler;

    public HttpHandlerGpa(ServiceGpa serviceGpa, Handler handler) {
        this.serviceGpa = serviceGpa;
        this.handler = handler;
    }

    /**
     * Each message gets a new Bundle whose "type" value lets the receiving Handler tell this reply
     * apart from the others.
     */
    private void send(int what) {
        Message msg = new Message();
        msg.what = what;
        Bundle bundle = new Bundle();
        bundle.putString("type", "gpa");
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.i("Gpa", "请求成功！");
        try {
            // The status arrives as a string and is parsed to an int. A missing "status" or "data"
            // key, or a status that is not a number, throws into the catch below, which only
            // prints the trace, so no message is sent then.
            int responseState = Integer.parseInt(response.getString("status"));
            if (responseState == -1) {
                send(1);//请求失败
            } else if (responseState == 0) {
                JSONArray array = response.getJSONArray("data");
                // The array is parsed before the old rows are removed, so a parse error leaves the
                // stored GPA rows as they were.
                List<Gpa> gpaList = UtilJson.parseToObjectList(array.toString(), Gpa.class);
                serviceGpa.removeAllGpaItems();
                serviceGpa.saveAllGpaItem(gpaList);
                send(3);
            } else {
                send(10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.i("Gpa", "请求失败！");
        send(10);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // String.valueOf turns a null error body into "null" instead of throwing, and the string
        // overload then sends the failure code.
        onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
    }

    @Override
    public void onFinish() {
        Log.i("Gpa", "请求完成！");
    }
}
