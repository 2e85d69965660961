/*
 * Gives access to the running Application and to activity information without a Context passed in,
 * by reading the hidden android.app.ActivityThread through reflection. get fills a static field
 * lazily with double-checked locking on the class, and getPackageName builds on it. CurActivity
 * and GetActivityCount each walk the ActivityThread's mActivities map and read private flags on
 * every record. Reflection failures are caught and become null or 0.
 */
package com.lanvotec.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class OkApplication {
    /**
     * Only the private constructor writes this field. It stays null if the reflective lookup
     * fails, so a later call to get tries again.
     */
    private static Application application;

    public static Application get() {
        if (application == null) {
            synchronized (OkApplication.class) {
                if (application == null) {
                    // The new instance is thrown away, because building it only sets the static
                    // field as a side effect.
                    new OkApplication();
                }
            }
        }
        return application;
    }

    private OkApplication() {
        try {
            @SuppressLint("PrivateApi")
            final Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            if (activityThreadClass == null) return;
            final Method method = activityThreadClass.getMethod("currentActivityThread");
            if (method == null) return;
            method.setAccessible(true);
            final Object activityThread = method.invoke(null);
            final Method method2 = activityThread.getClass().getMethod("getApplication");
            if (method2 == null) return;
            application = (Application) method2.invoke(activityThread);
        } catch (final Throwable e) {
            e.printStackTrace();
        }
    }

    public static String getPackageName() {
        try {
            // The package name is read back from PackageManager for the application's own package.
            // A null application throws inside the try, and the result is then null.
            return OkApplication.get().getPackageManager().getPackageInfo(OkApplication.get().getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Activity getCurrentActivity() {
        return CurActivity();
    }

    /**
     * Returns the activity of the first record whose private "paused" flag is false, in the map's
     * iteration order. It returns null when no such record exists or any field lookup fails.
     */
    private static Activity CurActivity() {
        Class activityThreadClass;
        try {
            activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            java.lang.reflect.Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            if (activities == null)
                return null;
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                java.lang.reflect.Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Counts records whose "stopped" flag is false. A null map or any reflection failure returns 0.
     */
    public static int GetActivityCount() {
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            java.lang.reflect.Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            int count = 0;
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                java.lang.reflect.Field stoppedField = activityRecordClass.getDeclaredField("stopped");
                stoppedField.setAccessible(true);
                // With three records, one of them stopped, the count comes out as 2.
                if (!stoppedField.getBoolean(activityRecord)) {
                    count++;
                }
            }
            return count;
        } catch (Throwable e) {
            return 0;
        }
    }
}
