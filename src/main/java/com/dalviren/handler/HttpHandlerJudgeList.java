/*
 * Refreshes stored JudgeItem rows from a JSON reply and reports to the given Handler. Status 0
 * with a positive "count" replaces the stored items and sends what 12. A count of 0 or less sends
 * 13 and leaves the items as they were. Status -1 sends 1, and a failed request sends 0. onFinish
 * sends 3 on every completion, so the Handler gets two messages per request, for example 12 then
 * 3.
 */
package com.dalviren.handler;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalviren.bean.JudgeItem;
import com.dalviren.service.ServiceJudgeItem;
import com.dalviren.utils.UtilJson;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpHandlerJudgeList extends JsonHttpResponseHandler {
    private ServiceJudgeItem serviceJudgeItem;
    private Handler handler;

    public HttpHandlerJudgeList(ServiceJudgeItem serviceJudgeItem, Handler handler) {
        this.serviceJudgeItem = serviceJudgeItem;
        this.handler = handler;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.i("JudgeList", "请求成功！");
        Log.i("JudgeList", response.toString());
        try {
            int responseState = Integer.parseInt(response.getString("status"));
            if (responseState == -1) {
                Message msg = new Message();
                msg.what = 1;//请求失败
                handler.sendMessage(msg);
            } else if (responseState == 0) {
                // count is read as a string and then parsed, so "3" and 3 behave the same. It
                // gates the read of "data", so a reply with count 0 needs no data key.
                int count = Integer.parseInt(response.getString("count"));
                if (count > 0) {
                    Log.i("JudgeList", response.toString());
                    JSONArray array = response.getJSONArray("data");
                    List<JudgeItem> judgeItemList = UtilJson.parseToObjectList(array.toString(), JudgeItem.class);
                    // Parsing has already succeeded by this point, so a bad data array never
                    // empties the stored items.
                    serviceJudgeItem.removeAll();
                    serviceJudgeItem.saveAll(judgeItemList);
                    Message msg = new Message();
                    msg.what = 12;
                    handler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 13;
                    handler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Message msg = new Message();
        msg.what = 0;//请求失败
        handler.sendMessage(msg);
        Log.i("JudgeList", "请求失败！" + "status:" + statusCode + " responseString: " + responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
    }

    @Override
    public void onFinish() {
        // The library calls onFinish after onSuccess or onFailure, so this 3 follows the other
        // message. A 3 on its own does not mean the list was refreshed.
        Message msg = new Message();
        msg.what = 3;
        handler.sendMessage(msg);
        Log.i("JudgeList", "请求完成！");
    }
}
