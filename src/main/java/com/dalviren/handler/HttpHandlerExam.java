/*
 * Refreshes the stored exam list from a JSON reply and signals the given Handler. Status 0 parses
 * "data" into Exam objects, replaces the stored exams through ServiceExam and sends what 3. Status
 * -1 sends 1, any other integer sends 16, and a failed request sends 0.
 */
package com.dalviren.handler;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalviren.bean.Exam;
import com.dalviren.service.ServiceExam;
import com.dalviren.utils.UtilJson;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpHandlerExam extends JsonHttpResponseHandler {
    private ServiceExam serviceExam;
    private Handler handler;

    public HttpHandlerExam(ServiceExam serviceExam, Handler handler) {
        this.serviceExam = serviceExam;
        this.handler = handler;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.i("Exam", "请求成功！");
        try {
            int responseState = Integer.parseInt(response.getString("status"));
            Log.i("Exam", response.toString());
            if (responseState == -1) {
                Message msg = new Message();
                msg.what = 1;//请求失败
                handler.sendMessage(msg);
            } else if (responseState == 0) {
                // getJSONArray throws if "data" is missing or is not an array, and this happens
                // before any exam is removed.
                JSONArray array = response.getJSONArray("data");
                List<Exam> examList = UtilJson.parseToObjectList(array.toString(), Exam.class);
                // Removal comes only after parsing succeeds, so the stored exams are cleared only
                // once a replacement list exists. If saveAllExam then throws, message 3 is not
                // sent.
                serviceExam.removeAllExams();
                serviceExam.saveAllExam(examList);
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 16;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.i("Exam", "请求失败！");
        Message msg = new Message();
        msg.what = 0;//请求失败
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // Delegates so that both failure overloads log once and send 0.
        onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
    }

    @Override
    public void onFinish() {
        Log.i("Exam", "请求完成！");
    }
}
