/*
 * Builds the full URL on the caller's thread, then loops on a background thread. Each try opens a
 * connection and reads the whole body as UTF-8 text; the first 200 answer goes to the listener. If
 * no try succeeds, the listener hears a single failure. Every call ends in exactly one callback,
 * unless the listener is null.
 */
package com.lanvotec.sdk.utils;

import com.lanvotec.sdk.LanvotecApplication;
import com.lanvotec.sdk.OkApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET requests to the backend named by the api_url meta-data. The listener runs on the worker
 * thread that made the request.
 */
public class HTTPSUtils {

    public interface OnResponseListener {
        void OnResponse(boolean isok, String resBody);
    }

    public static void HttpGet(String path, OnResponseListener listener) {
        // A single try with no retries.
        HttpGet(path, listener, 1);
    }

    /**
     * Tries up to the given number of times, a second apart; (true, body) on HTTP 200, else
     * (false, null) once the tries are spent.
     */
    public static void HttpGet(final String path, final OnResponseListener listener, final int tries) {
        // Plain concatenation, so the path carries its own leading slash, as the tests' paths do.
        final String url = LanvotecApplication.get_meta_data(OkApplication.get(), "api_url") + path;
        ThreadUtils.runInThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < tries; i++) {
                    // The pause comes before every try except the first, so tries=3 waits about 2
                    // s in all. An interrupt during the pause stops retrying and falls through to
                    // the failure callback.
                    if (i > 0) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                    String body = get(url);
                    // A null from get covers every failure: a non-200 status, an I/O error or a
                    // timeout.
                    if (body != null) {
                        if (listener != null) listener.OnResponse(true, body);
                        return;
                    }
                }
                if (listener != null) listener.OnResponse(false, null);
            }
        });
    }

    private static String get(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Each try is bounded by 10 s to connect and 10 s per blocking read.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Only 200 counts; other 2xx codes, such as 204, are treated as failure too.
            if (conn.getResponseCode() != 200) return null;
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // A buffer of nonzero length never yields 0, so the loop ends only at end of stream
            // (-1).
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on success and on failure alike, releasing the connection.
            if (conn != null) conn.disconnect();
        }
    }
}
