/*
 * Copies fields from a JSON reply into SysConfig storage through ServiceSysConfig and signals the
 * given Handler once they are all stored. Each field is read and stored in turn. The order of
 * these steps therefore decides what survives a reply with a missing key.
 */
package com.dalviren.handler;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalviren.bean.SysConfig;
import com.dalviren.service.ServiceSysConfig;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Stores the four keys "kkxq", "lastWeek", "qssj" and "zzsj" as SysConfig items and then sends 3.
 * Status -1 sends 1, and a failed request, with or without a reply, sends 0.
 */
public class HttpHandlerWeeks extends JsonHttpResponseHandler {
    private ServiceSysConfig serviceSysConfig;
    private Handler handler;

    public HttpHandlerWeeks(ServiceSysConfig serviceSysConfig, Handler handler) {
        this.serviceSysConfig = serviceSysConfig;
        this.handler = handler;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.i("Weeks", "请求成功！");
        try {
            // A numeric or digit-string status parses here; anything else throws into the catch
            // and sends nothing.
            int responseState = Integer.parseInt(response.getString("status"));
            if (responseState == -1) {
                Message msg = new Message();
                msg.what = 1;//请求失败
                handler.sendMessage(msg);
            } else if (responseState == 0) {
                Log.i("Weeks", response.toString());
                String kkxq = response.getString("kkxq");
                serviceSysConfig.insertConfigItem(new SysConfig("kkxq", kkxq));
                // Example: for a reply with kkxq but no lastWeek, kkxq is stored and then
                // getString("lastWeek") throws. The remaining keys are not written, and 3 is never
                // sent.
                String lastWeek = response.getString("lastWeek");
                serviceSysConfig.insertConfigItem(new SysConfig("lastWeek", lastWeek));
                String qssj = response.getString("qssj");
                serviceSysConfig.insertConfigItem(new SysConfig("qssj", qssj));
                String zzsj = response.getString("zzsj");
                serviceSysConfig.insertConfigItem(new SysConfig("zzsj", zzsj));
                // This line is reached only when all four inserts have returned, so 3 means every
                // key was written in this call.
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Message msg = new Message();
        msg.what = 0;
        handler.sendMessage(msg);
        // Logs the HTTP status and the body text, which reads "null" when the JSON overload passed
        // a null error body.
        Log.i("Weeks", "请求失败！" + "status:" + statusCode + " responseString: " + responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
    }

    @Override
    public void onFinish() {
        Log.i("Weeks", "请求完成！");
    }
}
