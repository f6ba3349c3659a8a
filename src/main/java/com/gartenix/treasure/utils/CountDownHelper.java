/*
 * Runs a countdown on an Android Handler. start fixes an end time from elapsedRealtime and posts
 * message 1. Each message 1 calls tick, which reports the remaining time to the listener once per
 * interval and reschedules itself. When the end time has passed, tick calls onFinish and then
 * stop.
 */
package com.gartenix.treasure.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public class CountDownHelper {

    private long remainingMs;
    private long totalTimeMs = -1;
    private long intervalMs = 0;
    private long endTimeMs;
    private boolean finished = false;
    private TimerListener listener;

    public void setIntervalTime(long intervalTime) {
        this.intervalMs = intervalTime;
    }

    public void setTotalTime(long totalTime){
        this.totalTimeMs = totalTime;
    }

    /**
     * elapsedRealtime keeps the end time unaffected by wall-clock changes. If only an interval is
     * set, totalTimeMs stays -1, so the end time is already past and the first tick finishes at
     * once.
     */
    public void start() {
        if (totalTimeMs <= 0 && intervalMs <= 0) {
            throw new RuntimeException("you must set the totalTime > 0 or intervalTime >0");
        }
        endTimeMs = SystemClock.elapsedRealtime() + totalTimeMs;
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * stop sets the handler to null, so a later start sends nothing and the helper cannot be
     * restarted.
     */
    public void stop() {
        if (handler != null) {
            handler.removeMessages(1);
            handler = null;
        }
    }

    /**
     * new Handler() binds to the Looper of the thread that constructs the helper, so ticks and
     * listener calls run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    finished = true;
                    break;

                case 1:
                    if (!finished) {
                        tick();
                    }
                    break;

                default:
                    return;
            }
        }
    };

    private void tick() {
        remainingMs = endTimeMs - SystemClock.elapsedRealtime();
        if (remainingMs <= 0) {
            if (listener != null) {
                listener.onFinish();
                stop();
            }
        } else if (remainingMs < intervalMs) {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(1, remainingMs);
            }
        } else {
            // Example: interval 1000 and onTick takes 2300 ms gives delay = 1000 - 2300 = -1300,
            // which the loop raises twice by 1000 to 700, so the next tick lands on the next
            // interval boundary.
            long lastTickStart = SystemClock.elapsedRealtime();
            if (listener != null) {
                listener.onTick(remainingMs);
            }

            // take into account user's onTick taking time to execute
            long delay = lastTickStart + intervalMs - SystemClock.elapsedRealtime();

            // special case: user's onTick took more than interval to
            // complete, skip to next interval
            while (delay < 0) delay += intervalMs;

            if (handler != null) {
                handler.sendEmptyMessageDelayed(1, delay);
            }
        }
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    public interface TimerListener {
        void onFinish();
        void onTick(long millisUntilFinished);
    }
}
