/*
 * Runs onTick repeatedly on a java.util.Timer thread, with start and stop managing a single Timer
 * at a time.
 */
package com.gartenix.treasure.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 周期计时：start 后先等 delay 毫秒，再每 period 毫秒调用一次 onTick（在计时线程上）。
 * 停止后可再次 start；再次 start 会先停掉上一次。
 */
public abstract class HeartbeatTimer {

    private Timer timer;

    public abstract void onTick();

    public void start(long delay, long period) {
        // Stopping first keeps at most one timer alive; a cancelled Timer can't be rescheduled, so
        // a new one is created each time.
        stop();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                onTick();
            }
        }, delay, period);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void cancel() {
        stop();
    }
}
