/*
 * Stand-in for the push service's (JPush) client, which cannot be had here. There is no push
 * server: setTags accepts the tags and answers its callback on the main thread with success.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setTags(Context context, final Set<String> tags, final TagAliasCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, null, tags);
            }
        });
    }
}
