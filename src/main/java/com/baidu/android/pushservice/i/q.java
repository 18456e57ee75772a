package com.baidu.android.pushservice.i;

import com.baidu.android.pushservice.f.a;

class q implements Runnable {
    final p sender;
    final boolean flag;

    q(p sender, boolean flag) {
        this.sender = sender;
        this.flag = flag;
    }

    @Override
    public void run() {
        // If the check fails, nothing is sent and sending keeps its value. Only the warning below
        // is logged.
        if (a.b(this.sender.context)) {
            p.send(this.sender, this.flag);
            this.sender.sending = false;
        } else {
            com.baidu.android.pushservice.h.a.d("Statistics-BaseSender", "Network is not reachable!");
        }
    }
}
