/*
 * Checks a token on the server and reports to the given Handler with a single Message built up
 * front. Status 0 sends what 2 with the server's "tag" in a Bundle, 1 sends 17, -1 sends 1 and any
 * other integer sends 11. A failed request sends 0.
 */
package com.dalviren.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class HttpHandlerTokenValidate extends JsonHttpResponseHandler {
    private String token;
    private Handler handler;

    public HttpHandlerTokenValidate(String token, Handler handler) {
        this.token = token;
        this.handler = handler;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.i("TokenValidate", "请求成功！");
        Log.i("TokenValidate", response.toString());
        try {
            // The Message is created before the status is parsed, so a parse failure leaves it
            // unsent. Each branch sends it at most once.
            Message msg = new Message();
            int responseState = Integer.parseInt(response.getString("status"));
            if (responseState == -1) {
                msg.what = 1;//请求失败
                handler.sendMessage(msg);
            } else if (responseState == 0) {
                msg.what = 2;//token验证有效
                Bundle bundle = new Bundle();
                // A missing "tag" throws here, before sendMessage, so no 2 reaches the Handler.
                bundle.putString("tag", response.getString("tag"));
                Log.e("tokenTAG", "onSuccess: "+ response.getString("tag") );
                msg.setData(bundle);
                handler.sendMessage(msg);
            } else if (responseState == 1) {
                msg.what = 17;
                handler.sendMessage(msg);
            } else {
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
        Log.i("TokenValidate", "请求失败！");
        Message msg = new Message();
        msg.what = 0;//请求失败
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // String.valueOf maps a null error body to "null", and the call ends in the same what 0.
        onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
    }

    @Override
    public void onFinish() {
        Log.i("TokenValidate", "请求完成！");
    }
}
