/*
 * Refreshes stored Pyjh rows from a JSON reply and passes the Yqxf list on to the given Handler
 * without storing it. Status 0 replaces the Pyjh rows through ServicePyjh, then sends what 3 with
 * a Bundle holding the text "yqxf_bl" and the parsed "yqxf" list. Status -1 sends 1, any other
 * integer sends 4, and a failed request sends 0.
 */
package com.dalviren.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalviren.bean.Pyjh;
import com.dalviren.bean.Yqxf;
import com.dalviren.service.ServicePyjh;
import com.dalviren.utils.UtilJson;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpHandlerPyjh extends JsonHttpResponseHandler {
    private Handler handler;
    private ServicePyjh servicePyjh;

    public HttpHandlerPyjh(ServicePyjh servicePyjh, Handler handler) {
        this.handler = handler;
        this.servicePyjh = servicePyjh;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.i("Pyjh", "请求成功！");
        try {
            int responseState = Integer.parseInt(response.getString("status"));
            if (responseState == -1) {
                Message msg = new Message();
                msg.what = 1;//请求失败
                handler.sendMessage(msg);
            } else if (responseState == 0) {
                JSONArray array = response.getJSONArray("data");
                List<Pyjh> pyjhList = UtilJson.parseToObjectList(array.toString(), Pyjh.class);
                // Pyjh rows are replaced before "yqxf" is read. A reply missing yqxf or yqxf_bl
                // therefore still changes the stored rows but sends no message.
                servicePyjh.removeAll();
                servicePyjh.saveAll(pyjhList);
                JSONArray jsonArray = response.getJSONArray("yqxf");
                List<Yqxf> yqxfs = UtilJson.parseToObjectList(jsonArray.toString(), Yqxf.class);
                // putSerializable needs a Serializable, hence the cast to ArrayList. If UtilJson
                // returns another List type, the cast throws into the catch.
                ArrayList<Yqxf> yqxfs1=(ArrayList)yqxfs;
                Message msg = new Message();
                msg.what = 3;
                Bundle bundle=new Bundle();
                bundle.putString("yqxf_bl",response.getString("yqxf_bl"));
                bundle.putSerializable("yqxf",yqxfs1);
                msg.setData(bundle);
                msg.what = 3;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 4;

                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.i("Pyjh", "请求失败！");
        Message msg = new Message();
        msg.what = 0;//请求失败
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // Funnels the JSON error body into the String overload so that both failure kinds send 0.
        onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
    }

    @Override
    public void onFinish() {
        Log.i("Pyjh", "请求完成！");
    }
}
