/*
 * Receives Firebase Cloud Messaging callbacks and posts data-only messages as local notifications,
 * and its static helpers create the shared "chid" channel, check and request notification
 * permission, and start token retrieval. Init enables this service component, stores the token
 * callback in a static field and asks for the current token, and onNewToken later reports
 * refreshed tokens to the same callback. A data message goes from onMessageReceived to
 * sendNotification, which finds a launch activity by class name, builds the notification with the
 * app icon, registers the channel and posts it. The Application is found through a reflective
 * lookup of ActivityThread, either here or through OkApplication.
 */
package com.lanvotec.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.lang.reflect.Method;

public class FCMService extends FirebaseMessagingService {
    private static final String TAG = "FCMMessagingService";

    public FCMService() {
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);
        Log.d(TAG, "onMessageReceived: ");

        // Only payloads without a notification body go on to sendNotification, and their title and
        // body come from the data map, so either one is null when its key is missing.
        if (message.getNotification() != null &&
                message.getNotification().getBody() != null) {
            // Notification 已展示，直接返回
            return;
        }

        sendNotification(getApplicationContext(), message.getData().get("title"), message.getData().get("body"));
    }

    private void sendNotification(Context context, String title, String body) {
        Log.d(TAG, "Notification:" + title + ":" + body);

        // The launch target is found by name, trying the Unity player activity first and then the
        // app's MainActivity; if neither class loads, nothing is posted.
        Class<?> clazz = null;
        try {
            clazz = Class.forName("com.unity3d.player.UnityPlayerActivity");
        } catch (Exception ignore) {
        }
        if (clazz == null) {
            try {
                clazz = Class.forName("com.lanvotec.firstapp.MainActivity");
            } catch (Exception ignore) {
            }
        }
        if (clazz == null) {
            Log.e(TAG, "Notification: MainActivity not found ");
            return;
        }

        Intent intent = new Intent(this, clazz);
        PendingIntent contentIntent = null;
        // Android 12 (S) and later require a mutability flag on every PendingIntent, while older
        // versions use FLAG_ONE_SHOT so the intent can be sent only once. The request code is a
        // random value from 0 to 999.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(this, (int) (Math.random() * 1000), intent, PendingIntent.FLAG_MUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(this, (int) (Math.random() * 1000), intent, PendingIntent.FLAG_ONE_SHOT);
        }
        // DEFAULT_ALL makes sound, vibration and lights all follow the system defaults. The channel
        // id must match the one CreateChannel registers below.
        NotificationCompat.Builder build = new NotificationCompat.Builder(this, "chid")
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(body);

        // A null bitmap only leaves the notification without a large icon.
        Bitmap bitmap = getBitmap(this);
        if (bitmap != null) {
            build.setLargeIcon(bitmap);
        }

        // The notification is built and posted only when a small icon resource id is found, and an
        // id of 0 means the package lookup failed.
        int icon = getAppIcon(this);
        if (icon != 0) {
            build.setSmallIcon(icon);
            // The channel is created right before posting, so on Android 8 and later the "chid" id
            // used by the builder exists when notify runs.
            CreateChannel(this, "chid");
            NotificationManager mgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The id is a random integer from 0 to 9, so at most ten of these notifications are
            // shown at once, and a repeated id replaces the earlier notification.
            mgr.notify((int) (Math.random() * 10), build.build());
        } else {
            Log.e(TAG, "Notification: AppIcon not found ");
        }
    }

    /**
     * A null context falls back to the application from OkApplication. Below API 26 (O) channels
     * do not exist and the method returns without creating one; otherwise it registers a
     * high-importance channel with vibration.
     */
    public static void CreateChannel(Context context, String channelid) {
        if (context == null) {
            context = OkApplication.get();
        }

        if (context == null) return;

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mNotificationChannel = new NotificationChannel(
                    channelid, "Notify",
                    importance);
            mNotificationChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(mNotificationChannel);
        }
    }

    /**
     * Below API 26 this returns true because no channel is needed. It returns false only when no
     * context can be found or when the channel id is not registered.
     */
    public static boolean hasChannel(Context context, String channelid) {
        if (context == null) {
            context = OkApplication.get();
        }
        if (context == null) return false;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        NotificationChannel mChannel = mNotificationManager.getNotificationChannel(channelid);
        return mChannel != null;
    }

    /**
     * Returns the icon resource id from the package's ApplicationInfo, or 0 if the package cannot
     * be found.
     */
    public static int getAppIcon(@NonNull Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.applicationInfo.icon;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Icons that are not BitmapDrawables (adaptive, vector and the like) are drawn at their
     * intrinsic size onto an ARGB_8888 bitmap. Returns null when the package cannot be found.
     */
    public static Bitmap getBitmap(@NonNull Context context) {
        PackageManager localPackageManager = context.getPackageManager();
        try {
            localPackageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        try {
            Drawable drawable = localPackageManager.getApplicationInfo(context.getPackageName(), 0).loadIcon(localPackageManager);
            if (!(drawable instanceof BitmapDrawable)) {
                // A non-bitmap icon with a 108x108 intrinsic size becomes a 108x108 bitmap,
                // because its bounds are set to the whole canvas before drawing.
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);

                return bitmap;
            }
            return ((BitmapDrawable) drawable).getBitmap();
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }

    /**
     * Firebase calls this when the token changes, and the new token goes to the callback stored by
     * Init, if one is set.
     */
    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        Log.d(TAG, "onNewToken:" + s);

        if (mGetTokenListener != null) {
            mGetTokenListener.token(s);
        }
    }

    /**
     * Reaches the running Application through
     * ActivityThread.currentActivityThread().getApplication() by reflection. Any failure along
     * that chain is printed and returns null.
     */
    public static Application getApp() {
        Application app;
        try {
            @SuppressLint("PrivateApi") final Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            if (activityThreadClass == null) return null;
            final Method method = activityThreadClass.getMethod("currentActivityThread");
            if (method == null) return null;
            method.setAccessible(true);
            final Object activityThread = method.invoke(null);
            final Method method2 = activityThread.getClass().getMethod("getApplication");
            if (method2 == null) return null;
            app = (Application) method2.invoke(activityThread);
        } catch (final Throwable e) {
            e.printStackTrace();
            return null;
        }
        return app;
    }

    /**
     * Receives registration tokens, both from the first fetch started in Init and from later
     * refreshes in onNewToken.
     */
    public interface OnGetTokenCallBack {
        void token(String token);
    }

    /**
     * The field is static so the service instance the system creates can reach the callback
     * registered through Init, and each Init call replaces it.
     */
    private static OnGetTokenCallBack mGetTokenListener;

    /**
     * If the FirebaseMessaging class is missing or getInstance fails, a warning is logged and the
     * method returns before enabling the component or storing the listener.
     */
    public static void Init(OnGetTokenCallBack _listener) {
        FirebaseMessaging firebase = null;
        try {
            Class.forName("com.google.firebase.messaging.FirebaseMessaging");
            firebase = FirebaseMessaging.getInstance();
        } catch (Exception e) {
            Log.w(TAG, "com.google.firebase.messaging.FirebaseMessaging not found");
            return;
        }
        Application application = getApp();
        ComponentName receiver = new ComponentName(application, FCMService.class);
        PackageManager pm = application.getPackageManager();
        // Enables the FCMService component at runtime without killing the app process, and the
        // listener is stored only after that.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        mGetTokenListener = _listener;
        Log.d(TAG, "initFirebase: ");
        // The token arrives asynchronously. A failed task only logs a warning, and the callback is
        // not called.
        firebase.getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.w(TAG, "Fetching FCM FirebaseMessaging token failed:" + task.getException());
                    return;
                }

                // Get new FirebaseMessaging token
                String token = task.getResult();
                Log.w(TAG, "initFirebase:" + token);
                // The static field is read when the task completes, so a listener set by a later
                // Init call gets this result.
                if (mGetTokenListener != null) {
                    mGetTokenListener.token(token);
                }
            }
        });
    }

    /**
     * Returns true only when the application can be found and NotificationManagerCompat reports
     * notifications as enabled for it.
     */
    public static boolean hasNotificationPermission() {
        Application application = OkApplication.get();
        if (application != null) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(application);
            if (notificationManagerCompat.areNotificationsEnabled()) {
                return true;
            }
        }
        return false;
    }

    public static void requestNotificationPermission(Activity activity) {
        // The channel is created before the permission check, so it exists whether or not
        // permission is already granted.
        CreateChannel(null, "chid");
        if (hasNotificationPermission()) {
            return;
        }
        // A null activity falls back to the resumed one from OkApplication. The request uses
        // request code 1, and this method does not wait for the user's answer.
        if (activity == null) {
            activity = OkApplication.getCurrentActivity();
        }
        if (activity != null) {
            if (activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        1);
            }
        }
    }
}
