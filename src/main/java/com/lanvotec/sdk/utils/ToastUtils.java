/*
 * Shows long toasts through one shared Toast that is created on first use and then reused with new
 * text, moving work to the UI thread when called from elsewhere.
 */
package com.lanvotec.sdk.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.Toast;

import com.lanvotec.sdk.OkApplication;

public class ToastUtils {

    private static Toast toast;

    /**
     * Resolves the text through the application's resources, then delegates.
     */
    public static void showToast(int resId) {
        Resources res = OkApplication.get().getResources();
        String message = res.getString(resId);

        showToast(message);
    }


    public static void showToast(final String toastTxt) {
        // The first call needs a current activity, whose UI thread creates and shows the toast.
        if (toast == null) {
            Activity activity = OkApplication.getCurrentActivity();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast = Toast.makeText(OkApplication.get(), toastTxt, Toast.LENGTH_LONG);
                    toast.show();
                }
            });
        } else {
            String threadName = Thread.currentThread().getName();
            // The UI thread is recognised by its name; other threads post the update through the
            // current activity.
            if ("main".equals(threadName)) {
                toast.setText(toastTxt);
                toast.show();
            } else {
                OkApplication.getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toast.setText(toastTxt);
                        toast.show();
                    }
                });
            }
        }
    }
}
