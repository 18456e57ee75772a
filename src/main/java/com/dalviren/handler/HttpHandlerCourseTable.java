/*
 * Refreshes the locally stored course table from a JSON reply and tells the given Handler how it
 * went. Status 0 parses the "data" array into Course objects, replaces the stored courses with
 * them through ServiceCourse and sends what 3. Status -1 sends 1, and a failed request sends 4.
 */
package com.dalviren.handler;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dalviren.bean.Course;
import com.dalviren.service.ServiceCourse;
import com.dalviren.utils.UtilJson;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpHandlerCourseTable extends JsonHttpResponseHandler {
    private ServiceCourse serviceCourse;
    private Handler handler;

    public HttpHandlerCourseTable(ServiceCourse serviceCourse, Handler handler) {
        this.serviceCourse = serviceCourse;
        this.handler = handler;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.i("CourseTable", "请求成功！");
        try {
            // A status sent as a number or as a digit string parses here; anything else throws
            // into the catch.
            int responseState = Integer.parseInt(response.getString("status"));
            if (responseState == -1) {
                Message msg = new Message();
                msg.what = 1;//请求失败
                handler.sendMessage(msg);
            } else if (responseState == 0) {
                JSONArray array = response.getJSONArray("data");
                Log.i("CourseTable", response.toString());
                // Parsing comes before removeAllCourse, so a malformed data array throws into the
                // catch while the old courses are still stored.
                List<Course> courseList = UtilJson.parseToObjectList(array.toString(), Course.class);
                serviceCourse.removeAllCourse();
                serviceCourse.saveCourses(courseList);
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
        msg.what = 4;
        handler.sendMessage(msg);
        Log.i("CourseTable", "请求失败！");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // Routes the JSON-bodied failure to the String overload above, so both failure kinds send
        // 4 once.
        onFailure(statusCode, headers, String.valueOf(errorResponse), throwable);
    }

    @Override
    public void onFinish() {
        Log.i("CourseTable", "请求完成！");
    }
}
