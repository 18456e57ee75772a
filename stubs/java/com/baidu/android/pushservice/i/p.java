/*
 * Stand-in for the part of the Baidu push service's statistics sender that q.java uses; that
 * service cannot be had here and nothing in the app starts it.
 */
package com.baidu.android.pushservice.i;

import android.content.Context;

public class p {
    Context context;
    boolean sending;

    static void send(p sender, boolean flag) {
    }
}
