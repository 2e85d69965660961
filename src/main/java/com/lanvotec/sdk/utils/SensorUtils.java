/*
 * Turns device orientation and leave and return events into letters in one shared, time-limited
 * buffer. getInstante gets the SensorManager from the current activity and registers the listener.
 * The listener adds face-down and face-up letters, and onHomeOut and onComeBack add the leave and
 * return letters. When the buffer contains the stored key sequence, onComeBack clears it, vibrates
 * and shows the debugger on the UI thread.
 */
package com.lanvotec.sdk.utils;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.lanvotec.sdk.LanvotecApplication;
import com.lanvotec.sdk.OkApplication;

import java.sql.Timestamp;

public class SensorUtils {

    /**
     * Null until a current activity exists; every public entry point checks it, so nothing is
     * recorded before getInstante succeeds.
     */
    private static SensorManager manager;

    private static Sensor light;
    private static Sensor accelerometer;
    private static float[] mGravity;
    private static Sensor magnetic;
    private static float[] mGeomagnetic;

    private static String TAG = "SensorUtils";
    private static boolean isDown, isUp, isLight;

    /**
     * With no current activity this returns null and caches nothing, so a later call retries.
     */
    public static SensorManager getInstante() {
        if (manager == null) {
            Activity activity = OkApplication.getCurrentActivity();
            if (activity == null)
                return null;

            manager = (SensorManager) activity.getSystemService(Activity.SENSOR_SERVICE);
            accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            magnetic = manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            register();
        }
        return manager;
    }

    /**
     * Unregistering first stops repeated calls from stacking duplicate registrations of the
     * listener.
     */
    public static void register() {
        if (manager != null) {
            manager.unregisterListener(listener);
            manager.registerListener(listener, light, SensorManager.SENSOR_DELAY_NORMAL);
            manager.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            manager.registerListener(listener, magnetic, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }


    public static void unregister() {
        if (manager != null) {
            manager.unregisterListener(listener);
        }
    }

    static private String pwd = "ABABCD";
    static private String inputPwd = "";

    /**
     * Epoch seconds of the last key; starting at 0 means the first key always begins a fresh
     * buffer.
     */
    static private long start_time = 0;


    public static void onHomeOut() {
//        A 表示屏幕向下
//        B 表示屏幕向上
//        C 表示机器离开（即处于home键状态）
//        D 表示回来

        if (manager != null) {
            InputPwd("C");

        }
    }

    /**
     * A key less than 6 seconds after the previous one is appended; a longer gap restarts the
     * buffer with only this key. Example: keys at 100 s and 104 s give two letters, and a third at
     * 111 s leaves only the third.
     */
    private static void InputPwd(String key) {
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        if (timestamp.getTime() / 1000 - start_time < 6) {
            inputPwd += key;
            start_time = timestamp.getTime() / 1000;
        } else {
            start_time = timestamp.getTime() / 1000;

            inputPwd = "";
            inputPwd += key;
        }
    }

    public static void onComeBack() {
        if (manager != null) {

            InputPwd("D");
            // Substring test, so stray letters before the sequence still match, but the sequence
            // must end with this return letter; the buffer is cleared either way.
            if (inputPwd.contains(pwd)) {
                inputPwd = "";
                LanvotecApplication.Vibrator(new long[]{100, 20, 100, 30});
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        LanvotecApplication.ShowDebugger();
                    }
                });
            }
            else
                inputPwd = "";
        }
    }

    private static SensorEventListener listener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
                float luminance = event.values[0];
                Log.d(TAG, Float.toString(luminance));
                if (luminance < 10) {
                    if (!isLight) {
                        isLight = true;
                        Log.e(TAG, "phone isLight" + " : " + inputPwd);
                    }
                } else {
                    isLight = false;
                }
            }

            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                mGravity = event.values;
            }
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                mGeomagnetic = event.values;
            }
            // Nothing is derived until both sensors have reported at least once.
            if (mGravity != null && mGeomagnetic != null) {
                float R[] = new float[9];
                float I[] = new float[9];
                boolean success = SensorManager.getRotationMatrix(R, I, mGravity, mGeomagnetic);

                if (success) {

                    float[] values = new float[3];

                    SensorManager.getOrientation(R, values);

                    // 弧度值乘以 60，近似换算为角度
                    float azimuth = values[0];//azimuth
                    float pitch = values[1] * 60;//pitch
                    float roll = values[2] * 60;//roll

                    // Face down is pitch under 20 and roll beyond 160. The flag blocks repeat keys
                    // until roll falls below 155 or pitch exceeds 25, and the gap between 155 and
                    // 160 stops flicker.
                    if (Math.abs(pitch) < 20 && Math.abs(roll) > 160) {
                        if (!isDown) {
                            isDown = true;
                            InputPwd("A");
                            Log.e(TAG, "phone down");
                        }
                    } else if (Math.abs(pitch) < 20 && Math.abs(roll) < 155) {
                        isDown = false;
                    }
                    if (Math.abs(pitch) > 25) {
                        isDown = false;
                    }

                    // Face up is pitch and roll both under 20, re-armed past 25; the return skips
                    // only a pitch check that cannot hold here.
                    if (Math.abs(pitch) < 20 && Math.abs(roll) < 20) {
                        if (!isUp) {
                            isUp = true;
                            InputPwd("B");
                            Log.e(TAG, "phone up");
                            return;
                        }
                    } else if (Math.abs(pitch) < 20 && Math.abs(roll) > 25) {
                        isUp = false;
                    }
                    if (Math.abs(pitch) > 25) {
                        isUp = false;
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
}
