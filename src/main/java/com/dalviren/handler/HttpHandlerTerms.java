/*
 * Saves the list of terms from a JSON reply as one comma-joined SysConfig item under the key
 * "terms" and tells the given Handler. Status 0 stores the item and sends what 3, and -1 sends 1.
 * A failed request sends 4.
 */
package com.dalviren.handler;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalviren.bean.SysConfig;
import com.dalviren.service.ServiceSysConfig;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpHandlerTerms extends JsonHttpResponseHandler {
    private ServiceSysConfig serviceSysConfig;
    private Handler handler;

    public HttpHandlerTerms(ServiceSysConfig serviceSysConfig, Handler handler) {
        this.serviceSysConfig = serviceSysConfig;
        this.handler = handler;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.i("Terms", "请求成功！");
        try {
            int responseState = Integer.parseInt(response.getString("status"));
            if (responseState == -1) {
                Message msg = new Message();
                msg.what = 1;//请求失败
                handler.sendMessage(msg);
            } else if (responseState == 0) {
                JSONArray array = response.getJSONArray("data");
                Log.i("Terms", array.toString());
                // 以逗号拼接所有学期
                String termStr = "";
                // Example: data ["a","b","c"] gives "a", then "a,b", then "a,b,c". The first
                // element gets no leading comma because termStr is still empty. An empty array
                // stores the empty string.
                for (int i = 0; i < array.length(); i++) {
                    if (termStr.equals("")) {
                        // array.get(i).toString() also accepts numbers, so [1,2] yields "1,2".
                        termStr += array.get(i).toString();
                    } else {
                        termStr += "," + array.get(i).toString();
                    }
                }
                serviceSysConfig.insertConfigItem(new SysConfig("terms", termStr));
                Message msg = new Message();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {}
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Message msg = new Message();
        msg.what = 4;
        handler.sendMessage(msg);
        Log.i("Terms", "请求失败！");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // Delegates to the String overload so that both failure kinds send 4.
        onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
    }

    @Override
    public void onFinish() {
        Log.i("Terms", "请求完成！");
    }
}
