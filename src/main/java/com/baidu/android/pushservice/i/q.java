package com.baidu.android.pushservice.i;

import com.baidu.android.pushservice.f.a;

class q implements Runnable {
    final p b;
    final boolean a_4;

    q(p sender, boolean flag) {
        this.b = sender;
        this.a_4 = flag;
    }

    @Override
    public void run() {
        // If the check fails, nothing is sent and c_3 keeps its value. Only the warning below is
        // logged.
        if (a.b(this.b.a_4)) {
            p.access$2300(this.b, this.a_4);
            this.b.c_3 = false;
        } else {
            com.baidu.android.pushservice.h.a.d("Statistics-BaseSender", "Network is not reachable!");
        }
    }
}
