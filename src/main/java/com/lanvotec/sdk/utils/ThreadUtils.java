/*
 * Runs work on new threads or on the main thread, and builds timers whose ticks are posted to the
 * main looper so callbacks run on the UI thread with a running count.
 */
package com.lanvotec.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class ThreadUtils {

    public static void runInThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    public static void runInUIThread(Runnable runnable) {
        ThreadUtils.runInUIThread(runnable, 0);
    }

    /**
     * A delay of zero or less posts for immediate execution.
     */
    public static void runInUIThread(Runnable runnable, long delayTime) {
        Handler uiHandler = new Handler(Looper.getMainLooper());
        if (delayTime > 0) {
            uiHandler.postDelayed(runnable, delayTime);
        } else {
            uiHandler.post(runnable);
        }
    }


    public interface SchedulerCallback {
        void run(Timer timer, int currentTimes);
    }

    /**
     * Each Scheduler call takes the next value, first 1230001, as the message code its handler
     * answers to.
     */
    private static int lastWaitid = 1230000;

    public static Timer Scheduler(final SchedulerCallback callback, long delay, final long period) {
        final Timer timer = new Timer();
        final int whatid = lastWaitid + 1;
        lastWaitid = whatid;

        // The count belongs to this handler, so currentTimes starts at 1 for every timer.
        final Handler uiHandler = new Handler(Looper.getMainLooper()) {
            int count = 0;

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == whatid) {
                    ++count;
                    if (callback != null) {
                        callback.run(timer, count);
                    }

                    // a one-shot schedule cancels itself after the first run
                    if (period == 999999999) {
                        timer.cancel();
                    }
                }
                super.handleMessage(msg);
            }
        };

        // Timer.schedule throws IllegalArgumentException for a non-positive period or negative
        // delay.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                Message message = new Message();
                message.what = whatid;
                uiHandler.sendMessage(message);
            }
        }, delay, period);
        return timer;
    }

    /**
     * Period 999999999 marks a one-shot timer.
     */
    public static Timer Scheduler(final SchedulerCallback callback, long delay) {
       return Scheduler(callback, delay, 999999999);
    }


    /**
     * Threads without a looper get null from myLooper and report false.
     */
    public static boolean isMainThread() {
        return (Looper.getMainLooper() == Looper.myLooper());
    }
}
