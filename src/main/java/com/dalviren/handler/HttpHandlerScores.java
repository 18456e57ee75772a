/*
 * Receives the asynchronous reply to the scores request, replaces the stored scores through
 * ServiceScores when the status is 0, and reports the outcome to the given Handler as a message
 * code. The JSON failure overload forwards to the string one, so both kinds of HTTP failure send
 * the same code, and onFinish only logs.
 */
package com.dalviren.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalviren.bean.Scores;
import com.dalviren.service.ServiceScores;
import com.dalviren.utils.UtilJson;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replaces the stored scores with the server's "data" array. Status -1 sends 1, 0 sends 3 after
 * saving, any other status 4, and an HTTP failure 0. Every message carries the type "score".
 */
public class HttpHandlerScores extends JsonHttpResponseHandler {
    private ServiceScores serviceScores;
    private Handler handler;

    public HttpHandlerScores(ServiceScores serviceScores, Handler handler) {
        this.serviceScores = serviceScores;
        this.handler = handler;
    }

    /**
     * Each message carries a new Bundle with the "type" value, which lets the receiving Handler
     * tell this reply apart from the others.
     */
    private void send(int what) {
        Message msg = new Message();
        msg.what = what;
        Bundle bundle = new Bundle();
        bundle.putString("type", "score");
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.i("Scores", "请求成功！");
        try {
            // A missing "status" or "data" key, or a status that is not a number, throws into the
            // catch below, which only prints the trace, so the Handler hears nothing in that case.
            int responseState = Integer.parseInt(response.getString("status"));
            if (responseState == -1) {
                send(1);//请求失败
            } else if (responseState == 0) {
                JSONArray array = response.getJSONArray("data");
                // Parsing comes before removeAllScores, so an array that fails to parse leaves the
                // stored scores untouched.
                List<Scores> scoresList = UtilJson.parseToObjectList(array.toString(), Scores.class);
                serviceScores.removeAllScores();
                serviceScores.saveAllScores(scoresList);
                send(3);
            } else {
                send(4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.i("Scores", "请求失败！");
        send(0);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // String.valueOf gives "null" for a missing error body, so the forward never fails on it.
        onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
    }

    @Override
    public void onFinish() {
        Log.i("Scores", "请求完成！");
    }
}
