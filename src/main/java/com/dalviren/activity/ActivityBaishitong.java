/*
 * Opens a web page in an embedded WebView for the user holding the token. onCreate configures the
 * WebView and posts the token with the value know to the Baishitong endpoint. On status 0 the
 * handler loads the returned url, and on status -1 it shows a login-expired dialog. A progress
 * dialog covers the page load and closes when WebChromeClient reports progress 100.
 */
package com.dalviren.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalviren.component.DialogInfo;
import com.dalviren.utils.UtilHttp;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import fzu.jiaowutong.R;

import org.json.JSONObject;

public class ActivityBaishitong extends Activity implements View.OnClickListener {

    private ImageView returnBtn;
    private ProgressDialog progressDialog;
    private String token = "";
    private String url;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baishitong);

        token = getIntent().getStringExtra("token");

        returnBtn = (ImageView) findViewById(R.id.retBtn);
        returnBtn.setOnClickListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("");
        progressDialog.setMessage("正在加载数据...");
        progressDialog.setProgress(0);

        webView = (WebView) findViewById(R.id.contentWebview);
        // Password saving is off, JavaScript is on and the cache is bypassed, so each load fetches
        // the page from the network. These settings are in place before any url is loaded.
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only a report of 100 closes the dialog, so a load that never reaches it leaves
                // the dialog open.
                if (newProgress == 100){
                    progressDialog.dismiss();
                }
            }
        });
        UtilHttp.post(UtilHttp.getBaishitongUrl(), UtilHttp.getBaishitongParams(token, "know"), new HttpHandlerBaishitong());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.retBtn){
            finish();
        }
    }

    private class HttpHandlerBaishitong extends JsonHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

            try {
                int status = Integer.parseInt(response.getString("status"));
                if (status == 0){
                    url = response.getString("url");
                    // Showing the dialog just before loadUrl ties it to the page load rather than
                    // to the request. Any status other than 0 or -1 leaves the WebView blank
                    // without a message.
                    progressDialog.show();
                    webView.loadUrl(url);
                }
                else if (status == -1){
                    DialogInfo dialog = new DialogInfo(ActivityBaishitong.this, R.style.ExitBtnStyle, "您的登录已经过期！", token, true);
                    dialog.setCancelable(false);
                    dialog.show();
                }
             } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            Toast.makeText(ActivityBaishitong.this, "请检查网络", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // JSON error responses reuse the string overload, so both kinds of failure show the
            // network toast.
            onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
        }
    }
}
