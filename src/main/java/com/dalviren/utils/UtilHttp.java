/*
 * Each call site pairs one get…Url method with its params builder and passes both to post, which
 * sends a form POST through one shared asynchronous client; the reply then reaches the given
 * response handler, such as the HttpHandler classes. Because addresses are built at call time, a
 * change to the setting takes effect on the next request.
 */
package com.dalviren.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * Every request to the academic server: its addresses and the form fields each call sends.
 * The server address is the setting "jiaowutong.server", read each time an address is built.
 * Where one address serves several calls, the field "action" tells them apart.
 */
public class UtilHttp {
    /**
     * Each request runs in its own context over the client's shared one. Requests that overlap,
     * such as weeks and GPA after a login, would otherwise read each other's connection from the
     * shared context, and one of them would fail with "Connection has been shut down".
     */
    private static AsyncHttpClient client = new AsyncHttpClient() {
        // Every request this client builds passes through here. A BasicHttpContext made with a
        // parent looks attributes up in the parent when it has none of its own but keeps its own
        // writes, so the shared settings still apply while each request's connection state stays
        // apart.
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
                    responseHandler, context);
        }
    };

    /**
     * Returns at once; the reply or failure reaches the handler later through its callbacks.
     */
    public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(url, params, handler);
    }

    private static String url(String path) {
        return System.getProperty("jiaowutong.server", "http://127.0.0.1:8080/") + path;
    }

    /**
     * Takes names and values in turn: params("token", t, "kkxq", k) puts token=t and kkxq=k. The
     * count must be even, since with an odd count keyValues[i + 1] runs past the end and throws
     * ArrayIndexOutOfBoundsException.
     */
    private static RequestParams params(String... keyValues) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    public static String getTokenValidateUrl() {
        return url("token");
    }

    public static RequestParams getTokenValidateParams(String token, String versionCode, String platform) {
        return params("token", token, "versionCode", versionCode, "platform", platform);
    }

    /**
     * Sends the same three fields as the token check; only the path differs.
     */
    public static String getCheckUpadateUrl() {
        return url("update");
    }

    public static RequestParams getCheckUpadateParams(String token, String versionCode, String platform) {
        return params("token", token, "versionCode", versionCode, "platform", platform);
    }

    public static String getLoginUrl() {
        return url("login");
    }

    /**
     * The only builder in this class that sends no token field.
     */
    public static RequestParams getLoginParams(String xh, String pwd, String date, String registrationId, String sysInfo) {
        return params("xh", xh, "pwd", pwd, "date", date, "registrationId", registrationId, "sysInfo", sysInfo);
    }

    public static String getLogoutUrl() {
        return url("logout");
    }

    public static RequestParams getLogoutParams(String token) {
        return params("token", token);
    }

    public static String getWeekUrl() {
        return url("weeks");
    }

    /**
     * Weeks, GPA, course table and exam all send the same token and kkxq pair, each to its own
     * path.
     */
    public static RequestParams getWeeksParams(String token, String kkxq) {
        return params("token", token, "kkxq", kkxq);
    }

    public static String getTermsUrl() {
        return url("terms");
    }

    public static RequestParams getTermsParams(String token) {
        return params("token", token);
    }

    public static String getGpaUrl() {
        return url("gpa");
    }

    public static RequestParams getGpaParams(String token, String kkxq) {
        return params("token", token, "kkxq", kkxq);
    }

    public static String getCourseTableUrl() {
        return url("coursetable");
    }

    public static RequestParams getCourseTableParams(String token, String kkxq) {
        return params("token", token, "kkxq", kkxq);
    }

    public static String getExamUrl() {
        return url("exam");
    }

    public static RequestParams getExamParams(String token, String kkxq) {
        return params("token", token, "kkxq", kkxq);
    }

    public static String getScoresUrl() {
        return url("scores");
    }

    public static RequestParams getScoresParams(String token) {
        return params("token", token);
    }

    public static String getSingleScoreUrl() {
        return url("singlescore");
    }

    public static RequestParams getSingleScoreParams(String token, String kkhm, String kslb, String score) {
        return params("token", token, "kkhm", kkhm, "kslb", kslb, "score", score);
    }

    public static String getScoreGenrExamUrl() {
        return url("levelexam");
    }

    public static RequestParams getScoreGenrExamParams(String token) {
        return params("token", token);
    }

    public static String getPyjhUrl() {
        return url("pyjh");
    }

    public static RequestParams getPyjhParams(String token, String nj, String xyh, String zyh) {
        return params("token", token, "nj", nj, "xyh", xyh, "zyh", zyh);
    }

    public static String getJudgeListUrl() {
        return url("judgelist");
    }

    public static RequestParams getJudgeListParams(String token) {
        return params("token", token);
    }

    public static String getJudgeTeacherUrl() {
        return url("judge");
    }

    /**
     * The five radio arguments go out under other names, in order: radio1 as jxzb, radio2 as jxnr,
     * radio3 as jxff, radio4 as jxxg and radio5 as jssy, so swapping two arguments swaps the
     * answers sent.
     */
    public static RequestParams getJudgeTeacherParams(String token, String kkxq, String xsxm, String rkjs, String rkjsxm,
                                                      String kkhm, String bj, String kcmc, String kcdm, String score,
                                                      String suggest, String radio1, String radio2, String radio3,
                                                      String radio4, String radio5) {
        return params("token", token, "kkxq", kkxq, "xsxm", xsxm, "rkjs", rkjs, "rkjsxm", rkjsxm, "kkhm", kkhm,
                "bj", bj, "kcmc", kcmc, "kcdm", kcdm, "score", score, "suggest", suggest, "jxzb", radio1,
                "jxnr", radio2, "jxff", radio3, "jxxg", radio4, "jssy", radio5);
    }

    /**
     * Three builders share this path, told apart by action: getSelectCourseParams sends list,
     * getSubmitSelectReasultParames sends submit and getDropCourseParames sends drop.
     */
    public static String getSelectCourseUrl() {
        return url("selectcourse");
    }

    public static RequestParams getSelectCourseParams(String token, String kkxq) {
        return params("action", "list", "token", token, "kkxq", kkxq);
    }

    public static RequestParams getSubmitSelectReasultParames(String token, String kkxq, String courses) {
        return params("action", "submit", "token", token, "kkxq", kkxq, "courses", courses);
    }

    /**
     * Unlike the list and submit calls, the drop call sends the term under xnxq rather than kkxq,
     * together with kkhm and kkjhid.
     */
    public static RequestParams getDropCourseParames(String token, String xnxq, String kkhm, String kkjhid) {
        return params("action", "drop", "token", token, "xnxq", xnxq, "kkhm", kkhm, "kkjhid", kkjhid);
    }

    public static String getTeacherInfoUrl() {
        return url("teacher");
    }

    public static RequestParams getTeacherInfoParams(String token, String zgh) {
        return params("token", token, "zgh", zgh);
    }

    public static String getEmptyClassroomUrl() {
        return url("classroom");
    }

    /**
     * The classroom query sends date, qsj, zzj, jslx and jxl exactly as given; no formatting
     * happens here.
     */
    public static RequestParams getEmptyClassroomParams(String token, String date, String qsj, String zzj,
                                                        String jslx, String jxl) {
        return params("token", token, "date", date, "qsj", qsj, "zzj", zzj, "jslx", jslx, "jxl", jxl);
    }

    /**
     * Two builders share this path: getMessageParams with action news, plus datetime, type and
     * count, and getNoticeParams with action notice and the token only.
     */
    public static String getMessageUrl() {
        return url("message");
    }

    public static RequestParams getMessageParams(String token, String datetime, String type, String count) {
        return params("action", "news", "token", token, "datetime", datetime, "type", type, "count", count);
    }

    public static RequestParams getNoticeParams(String token) {
        return params("action", "notice", "token", token);
    }

    /**
     * Two builders share this path: getPersonInfoParams with action get and changePersonInfoParams
     * with action change.
     */
    public static String getUserUrl() {
        return url("user");
    }

    public static RequestParams getPersonInfoParams(String xh, String token) {
        return params("action", "get", "xh", xh, "token", token);
    }

    /**
     * The field name is the upper-case "QQ", unlike the lower-case names elsewhere, and the server
     * receives that exact string.
     */
    public static RequestParams changePersonInfoParams(String token, String qq, String lxdh, String email) {
        return params("action", "change", "token", token, "QQ", qq, "lxdh", lxdh, "email", email);
    }

    public static String getMsgSetUrl() {
        return url("msgset");
    }

    public static RequestParams getMsgSetParams(String token, String type, String state) {
        return params("token", token, "type", type, "state", state);
    }

    public static String getFeedbackUrl() {
        return url("feedback");
    }

    public static RequestParams getFeedbackParams(String token, String content) {
        return params("token", token, "content", content);
    }

    public static String getBaishitongUrl() {
        return url("baishitong");
    }

    public static RequestParams getBaishitongParams(String token, String type) {
        return params("token", token, "type", type);
    }

    /**
     * Three builders share this path, told apart by action: list, add and change.
     */
    public static String getHomeworkUrl() {
        return url("homework");
    }

    public static RequestParams getMyHomewoekParams(String token) {
        return params("action", "list", "token", token);
    }

    public static RequestParams AddHomeworkParams(String kkhm, String coursename, String token, String details,
                                                  String endTime) {
        return params("action", "add", "kkhm", kkhm, "coursename", coursename, "token", token, "details", details,
                "endTime", endTime);
    }

    public static RequestParams ChangeHomeworkStateParams(String id, String state, String token) {
        return params("action", "change", "id", id, "state", state, "token", token);
    }
}
