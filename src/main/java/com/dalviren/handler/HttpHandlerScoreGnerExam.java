/*
 * Turns the reply to the level-exam request into a message on the given Handler. Unlike the other
 * handlers it stores nothing: the parsed list travels inside the message itself. Both failure
 * overloads end in the string one, and onFinish only logs.
 */
package com.dalviren.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalviren.bean.ScoreGnerExam;
import com.dalviren.utils.UtilJson;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hands the level-exam results in "data" to the handler under "scoregnerexamArra" with code 3.
 * Status -1 sends 1, any other status 4, and an HTTP failure 0. Every message carries the type
 * "scoregnerexam".
 */
public class HttpHandlerScoreGnerExam extends JsonHttpResponseHandler {
    private Handler handler;

    public HttpHandlerScoreGnerExam(Handler handler) {
        this.handler = handler;
    }

    /**
     * The caller supplies the Bundle so that the success path can carry the list; the "type" key
     * is added to whatever the caller already put in.
     */
    private void send(int what, Bundle bundle) {
        Message msg = new Message();
        msg.what = what;
        bundle.putString("type", "scoregnerexam");
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.i("ScoreGnerExam", "请求成功！");
        try {
            // A missing "status" or "data" key, or a status that is not a number, lands in the
            // catch below, which only prints the trace, so the Handler gets no message then.
            int responseState = Integer.parseInt(response.getString("status"));
            if (responseState == -1) {
                send(1, new Bundle());//请求失败
            } else if (responseState == 0) {
                JSONArray array = response.getJSONArray("data");
                Bundle bundle = new Bundle();
                // The cast holds because UtilJson.parseToObjectList builds an ArrayList, the type
                // putParcelableArrayList needs.
                bundle.putParcelableArrayList("scoregnerexamArra",
                        (ArrayList<ScoreGnerExam>) UtilJson.parseToObjectList(array.toString(), ScoreGnerExam.class));
                send(3, bundle);
            } else {
                send(4, new Bundle());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.i("ScoreGnerExam", "请求失败！");
        send(0, new Bundle());
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // A null error body becomes the string "null", and the string overload then sends code 0.
        onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
    }

    @Override
    public void onFinish() {
        Log.i("ScoreGnerExam", "请求完成！");
    }
}
