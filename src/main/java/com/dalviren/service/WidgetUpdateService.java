package com.dalviren.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * Started by the timetable widget (action com.dalviren.service.WIDGET_SERVICE). While it runs it
 * asks the widget to redraw, at once and then every hour, so the widget follows the current week.
 */
public class WidgetUpdateService extends Service {
    public static final String UPDATE_ALL = "com.dalviren.service.widget.UPDATE_ALL";
    private static final long INTERVAL = 60 * 60 * 1000;

    private final Handler handler = new Handler();
    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            sendBroadcast(new Intent(UPDATE_ALL));
            handler.postDelayed(this, INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        handler.post(update);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(update);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
